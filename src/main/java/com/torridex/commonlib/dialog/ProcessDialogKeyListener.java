/*
 * Returns true for Home and Search, consuming them. Every other key returns false and falls
 * through to the dialog's default handling.
 */
package com.torridex.commonlib.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ProcessDialogKeyListener implements DialogInterface.OnKeyListener {
    final ProcessDialog dialog;

    ProcessDialogKeyListener(ProcessDialog dialog) {
        this.dialog = dialog;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_SEARCH);
    }
}
