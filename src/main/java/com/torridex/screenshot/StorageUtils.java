/*
 * Builds the path of the AllScreenshots folder under external storage, creating the folder if
 * absent, and returns it with a trailing slash.
 */
package com.torridex.screenshot;

import android.os.Environment;

import java.io.File;

public class StorageUtils {
	public static final String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static String getScreenshotDirectory() {
		String photoPath = "";
		if (externalStorageDir != null && externalStorageDir.length() > 0) {
            String directory = externalStorageDir;
            if (!directory.endsWith("/")) {
                directory += "/";
            }
            // Example: a storage root of /storage/emulated/0 gives
            // /storage/emulated/0/AllScreenshots/.
            photoPath = directory + "AllScreenshots/";
            File photoDir = new File(photoPath);
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }
		}
		return photoPath;
	}
}
