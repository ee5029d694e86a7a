/*
 * Polls the service's last file to see when its size stops changing. When two readings match and
 * are non-zero, it records the saved path and reposts the editor launch after 10 ms. A growing or
 * empty file is checked again one second later while checkCount stays at most 8; any other reading
 * ends the polling.
 */
package com.torridex.screenshot;

import java.io.File;

class FileSizeWatcher implements Runnable {
    FileSizeWatcher(ShotService service) {
        this.service = service;
    }

    public void run() {
        service.checkCount++;
        File f = new File(service.lastPath);
        long length = f.length();
        if (service.lastLength > 0 && length == service.lastLength) {
            service.handler.removeCallbacks(service.launchEditor);
			service.savedPath = service.lastPath;
			service.handler.postDelayed(service.launchEditor, 10);
		} else if (length > service.lastLength && service.checkCount <= 8) {
            service.handler.postDelayed(service.sizeWatcher, 1000);
        } else if (length == 0 && service.checkCount <= 8) {
            service.handler.postDelayed(service.sizeWatcher, 1000);
        }
        service.lastLength = length;
	}

    final ShotService service;
}
