/*
 * Reacts to changes in external image media by querying the newest row, sorted by ID descending
 * with LIMIT 1, and reporting it to the owner's listener. A row is reported only when its path
 * lies outside the owner's screenshot directory, its file name passes the owner's screenshot
 * pattern, and it differs, ignoring case, from the owner's last reported path, which it then
 * replaces. Query and cursor exceptions are swallowed, and a non-null cursor is closed in finally.
 */
package com.torridex.screenshot;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.provider.MediaStore;

class MediaStoreObserver extends ContentObserver {
    MediaStoreObserver(ScreenshotObserver o, Handler h) {
        super(h);
        owner = o;
    }
    
    public void onChange(boolean selfChange) {
        Cursor cursor = null;
        try {
            cursor = owner.context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
                    MediaStore.Images.Media._ID + " DESC LIMIT 1");
            if (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                
                if (path != null && !path.startsWith(owner.screenshotDir)) {
                    String name = path.substring(path.lastIndexOf("/") + 1);
                    if (owner.isScreenshotName(name)) {
                        if (owner.lastPath != null) {
                            // Repeated change notifications for the same newest row are dropped
                            // here.
                            if (!owner.lastPath.equalsIgnoreCase(path)) {
                                owner.lastPath = path;
                                owner.listener.onScreenshotAdded(path, size);
                            }
                        } else {
                            owner.lastPath = path;
                            owner.listener.onScreenshotAdded(path, size);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // do nothing.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    final ScreenshotObserver owner;
}
