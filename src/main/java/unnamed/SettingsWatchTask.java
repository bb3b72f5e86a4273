package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.myphotokeyboard.theme_keyboard.newkspidr.activity.MainActivity;

import java.util.List;
import java.util.TimerTask;

public class SettingsWatchTask extends TimerTask {
	Context context;
	ActivityManager activityManager;

	@SuppressLint("Instantiatable")
	public SettingsWatchTask(Context context, boolean isFordefaultInputMethod) {
		this.context = context;
		activityManager = (ActivityManager) this.context
				.getSystemService(Context.ACTIVITY_SERVICE);
	}

	@Override
	public void run() {
		String foregroundAppPackageName = "com.android.settings";
		try {
			List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);

			if (!runningTaskInfo.isEmpty()) {
				ComponentName componentName = runningTaskInfo.get(0).topActivity;
				boolean isLive = componentName.getPackageName().equals(context.getPackageName());
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  // For android 5+ - getRunningAppProcesses()
				List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
				// The first process in the list is taken as the foreground app.
				foregroundAppPackageName = processes.get(0).processName;
			} else {
				List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(1);
				foregroundAppPackageName = taskList.get(0).topActivity
						.getPackageName();
			}
		} catch (Exception e) {
			try {
				List<ActivityManager.RunningTaskInfo> taskList = activityManager
						.getRunningTasks(1);
				foregroundAppPackageName = taskList.get(0).topActivity
						.getPackageName();
			} catch (Exception e2) {
			}
		}

		// If every lookup above throws, the name keeps its Settings default, so the launch then
		// depends only on whether the input method is enabled.
		if ((foregroundAppPackageName.equals("com.android.settings"))
				&& isInputMethodEnabled(context)) {
			Intent mIntent = new Intent(context, MainActivity.class);
			// NEW_TASK is required when starting from a non-activity context; CLEAR_TASK discards
			// that task's existing activities.
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(mIntent);
			// Cancelling after the launch means MainActivity is opened at most once per scheduled
			// task.
			this.cancel();
		}
	}

	private boolean isInputMethodEnabled(Context context) {
		InputMethodManager inputManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		List<InputMethodInfo> list = inputManager.getEnabledInputMethodList();
		// Matches by substring of the whole list's text, so any enabled entry whose description
		// mentions this package name counts.
		if (list.toString().contains(context.getPackageName()))
			return true;
		return false;
	}
}
