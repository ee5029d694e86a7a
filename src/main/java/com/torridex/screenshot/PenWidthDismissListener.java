/*
 * On dismiss, recycles the dialog's colour picker when onCreate has set it; a dialog dismissed
 * before creation skips this.
 */
package com.torridex.screenshot;

import android.content.DialogInterface;

class PenWidthDismissListener implements DialogInterface.OnDismissListener {
    final PenWidthDialog dialog;
    
    PenWidthDismissListener(PenWidthDialog dialog) {
        this.dialog = dialog;
    }

    public void onDismiss(DialogInterface dialogInterface) {
       if (dialog.colorPicker != null) {
           dialog.colorPicker.recycle();
       }
    }
}
