/*
 * Watches the media store for new screenshots and passes them to a listener. start registers a
 * media-store observer once and reads the screenshot directory at that moment; stop unregisters
 * it. The observer reads context, listener, screenshotDir and isScreenshotName from this object.
 * lastPath holds the last reported path so that repeats are suppressed.
 */
package com.torridex.screenshot;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

public class ScreenshotObserver {
    // ===========================================================
    // Fields
    // ===========================================================
    
    Context context = null;
    
    ScreenshotListener listener = null;
    String lastPath = null;

    private boolean registered = false;

    private ContentResolver resolver = null;
    
    private ContentObserver observer = null;

    String screenshotDir = null;

    // ===========================================================
    // Constructors
    // ===========================================================
    public ScreenshotObserver(Context context, ScreenshotListener listener) {
        this.context = context;
        this.listener = listener;
        this.resolver = this.context.getContentResolver();
        this.registered = false;
    }

    // ===========================================================
    // Methods
    // ===========================================================

    final boolean isScreenshotName(String name) {
        if (TextUtils.isEmpty(name))
        {
            return false;
        }

        // Matches six digit groups, each followed by a dash or underscore except the last. The
        // first three groups have 2 to 4 digits and the last three exactly 2, then lowercase .png,
        // with any prefix allowed. So "a12-34-56_78_90_12.png" matches, but a .PNG or .jpg name
        // does not.
        return name.matches(".*\\d{2,4}[-_]{1}\\d{2,4}[-_]{1}\\d{2,4}[-_]{1}\\d{2}[-_]{1}\\d{2}[-_]{1}\\d{2}\\.png");
    }

    public void start() {
        // The registered flag makes repeated start calls do nothing.
        if (!registered)
        {
            this.screenshotDir = StorageUtils.getScreenshotDirectory();

            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // new Handler() binds to the calling thread's looper, so start must run on a looper
            // thread, and onChange is delivered there.
            observer = new MediaStoreObserver(this, new Handler());
            resolver.registerContentObserver(uri, false,
                    observer);
            registered = true;
        }
    }

    public void stop() {
        if (registered)
        {
            resolver.unregisterContentObserver(observer); 
            registered = false;
            this.resolver = null;
        }
    }
}
