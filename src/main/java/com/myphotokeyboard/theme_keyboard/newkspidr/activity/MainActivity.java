package com.myphotokeyboard.theme_keyboard.newkspidr.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;

import java.util.Timer;

import unnamed.SettingsWatchTask;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button enable = new Button(this);
		enable.setText("Enable keyboard");
		enable.setOnClickListener(v -> {
			startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
			new Timer().schedule(new SettingsWatchTask(this, false), 500, 500);
		});
		setContentView(enable);
	}
}
