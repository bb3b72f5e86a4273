package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.myphotokeyboard.theme_keyboard.newkspidr.activity.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsWatchTaskTest {
	static final String SELF = "com.myphotokeyboard.theme_keyboard.newkspidr";

	static void report(Context context, String front, String keyboard) {
		shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(front == null ? List.of() : List.of(new ActivityManager.RunningAppProcessInfo(front, 1, null)));
		shadowOf(context.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(List.of(new InputMethodInfo(keyboard, "Ime", "Keys", null)));
	}

	static boolean watchStarts(String front, String keyboard) {
		var context = RuntimeEnvironment.getApplication();
		report(context, front, keyboard);
		new SettingsWatchTask(context, false).run();
		return shadowOf(context).getNextStartedActivity() != null;
	}

	@Test
	public void enablingTheKeyboardInSettingsBringsTheUserBack() throws Exception {
		var main = Robolectric.setupActivity(MainActivity.class);
		assertEquals(SELF, main.getPackageName());
		shadowOf(main).getContentView().performClick();
		assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
		var task = new ActivityManager.RunningTaskInfo();
		task.topActivity = main.getComponentName();
		shadowOf(main.getSystemService(ActivityManager.class)).setTasks(List.of(task));
		report(main, "com.android.settings", SELF);
		Intent back;
		for (int i = 0; (back = shadowOf(main).getNextStartedActivity()) == null && i < 50; i++) Thread.sleep(100);
		assertEquals(main.getComponentName(), back.getComponent());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
	}

	@Test
	public void nothingStartsUnlessSettingsIsInFrontWithThisKeyboardEnabled() {
		assertFalse(watchStarts("com.android.settings", "com.other.keys"));
		assertFalse(watchStarts("com.other.app", SELF));
		// no lookup works: the keyboard alone decides
		assertTrue(watchStarts(null, SELF));
	}
}
