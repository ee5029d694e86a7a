/*
 * Callback that receives the path and byte size of a newly detected screenshot.
 */
package com.torridex.screenshot;

public interface ScreenshotListener {

    void onScreenshotAdded(String path, long size);

}
