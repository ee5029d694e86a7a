/*
 * Negative-button handler that calls ScreenshotPrefs.setPromptRate with false for the activity;
 * the dialog and button id are ignored.
 */
package com.torridex.screenshot;

import android.content.DialogInterface;

class MainDialogNegativeListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainDialogNegativeListener(MainActivity act) {
        this.activity = act;
    }
    public void onClick(DialogInterface dialog, int id) {
        ScreenshotPrefs.setPromptRate(activity, false);
    }
}
