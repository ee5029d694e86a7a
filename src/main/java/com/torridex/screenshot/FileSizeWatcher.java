package com.torridex.screenshot;

import java.io.File;

/**
 * Polls the file length once a second until it stops growing. Two equal non-zero readings count as
 * complete. Growth or an empty file retries up to 8 runs.
 */
class FileSizeWatcher implements Runnable {
    FileSizeWatcher(ShotService service) {
        this.service = service;
    }

    public void run() {
        service.count++;
        File f = new File(service.lastPath);
        long length = f.length();
        if (service.accumulatedTime > 0 && length == service.accumulatedTime) {
            service.handler.removeCallbacks(service.cleanupRunnable);
			service.savedPath = service.lastPath;
			service.handler.postDelayed(service.cleanupRunnable, 10);
		} else if (length > service.accumulatedTime && service.count <= 8) {
            service.handler.postDelayed(service.notifyRunnable, 1000);
        } else if (length == 0 && service.count <= 8) {
            service.handler.postDelayed(service.notifyRunnable, 1000);
        }
        service.accumulatedTime = length;
	}

    final ShotService service;
}
