/*
 * Positive-button handler that calls startShooting on the activity, ignoring which dialog and
 * button fired it.
 */
package com.torridex.screenshot;

import android.content.DialogInterface;

class MainDialogPositiveListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainDialogPositiveListener(MainActivity act) {
        this.activity = act;
    }
    public void onClick(DialogInterface dialog, int id) {
        activity.startShooting();
    }
}
