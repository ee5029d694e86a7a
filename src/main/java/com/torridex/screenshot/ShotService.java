/*
 * Runs a background service that watches for new screenshot files. onCreate builds a Handler on
 * the main thread, the FileSizeWatcher and LaunchShowRunnable tasks and a ScreenshotObserver that
 * reports back to this service, then starts observing. Each onScreenshotAdded records the path,
 * resets the growth counters and reposts the size watcher, and those runnables share that state
 * through the package fields. onStartCommand only manages the ongoing notification by its command
 * extra; onDestroy stops the observer and drops pending callbacks.
 */
package com.torridex.screenshot;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.xiaowen.screenshot.R;

/**
 * Watches for new screenshots while it lives and opens the editor on each one once its file has
 * stopped growing. Command 1 shows its ongoing notification, command 2 takes it away.
 */
public class ShotService extends Service implements ScreenshotListener {
	private static final int NOTIFICATION_ID = 1;

	Handler handler;
	Runnable sizeWatcher;
	Runnable launchEditor;
	/**
	 * lastPath, checkCount and lastLength are the state the size watcher works on;
	 * onScreenshotAdded resets them for each new file.
	 */
	String lastPath;
	String savedPath;
	int checkCount;
	long lastLength;

	private ScreenshotObserver observer;

	/**
	 * MainActivity starts the service with this intent; command 1 shows the notification, 2
	 * removes it, and any other value leaves it as it is.
	 */
	public static Intent createIntent(Context context, int command) {
		Intent intent = new Intent(context, ShotService.class);
		intent.putExtra("command", command);
		return intent;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler();
		sizeWatcher = new FileSizeWatcher(this);
		launchEditor = new LaunchShowRunnable(this);
		observer = new ScreenshotObserver(this, this);
		observer.start();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as after a sticky restart, or a missing extra gives 0, which neither
		// posts nor cancels the notification.
		int command = (intent != null) ? intent.getIntExtra("command", 0) : 0;
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (command == 1) {
			Intent settings = new Intent(this, SettingsActivity.class);
			// Tapping the notification opens SettingsActivity; setOngoing keeps the user from
			// swiping it away.
			Notification notification = new Notification.Builder(this)
					.setSmallIcon(R.drawable.common_logo_screenshot)
					.setContentTitle(getString(R.string.app_name))
					.setContentText(getString(R.string.notification_text))
					.setContentIntent(PendingIntent.getActivity(this, 0, settings, 0))
					.setOngoing(true)
					.build();
			// Same id as the cancel below, so command 2 removes exactly this notification and a
			// repeated command 1 replaces it instead of adding another.
			manager.notify(NOTIFICATION_ID, notification);
		} else if (command == 2) {
			manager.cancel(NOTIFICATION_ID);
		}
		// START_STICKY asks the system to recreate the service after it is killed, so watching
		// resumes.
		return START_STICKY;
	}

	public void onScreenshotAdded(String path, long size) {
		lastPath = path;
		checkCount = 0;
		lastLength = 0;
		// Removing first keeps at most one size watcher queued, so a burst of new files follows
		// only the latest path.
		handler.removeCallbacks(sizeWatcher);
		handler.post(sizeWatcher);
	}

	@Override
	public void onDestroy() {
		// Stops observing first, then removes both runnables so neither runs after the service is
		// gone.
		observer.stop();
		handler.removeCallbacks(sizeWatcher);
		handler.removeCallbacks(launchEditor);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
