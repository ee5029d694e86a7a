/*
 * Starts the show activity from the service and passes it the saved path. The new-task flag is
 * required because a service context has no activity task.
 */
package com.torridex.screenshot;

import android.content.Intent;

class LaunchShowRunnable implements Runnable {
    LaunchShowRunnable(ShotService s) {
        service = s;
    }

    public void run() {
		Intent intent = new Intent(service, ShotShowActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("file_path_from_service", service.savedPath);
		service.startActivity(intent);
	}

    final ShotService service;
}
