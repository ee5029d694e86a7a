/*
 * Bridges the view-level click on the positive button to the dialog-level listener stored on the
 * builder. The field is read at click time, so a listener set on the builder after create() still
 * takes effect.
 */
package com.torridex.commonlib.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Runs the caller's positive listener with which = DialogInterface.BUTTON_POSITIVE, then always
 * dismisses.
 */
class PositiveClickListener implements View.OnClickListener {
    private final CustomDialog dialog;

    PositiveClickListener(DialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (builder.positiveListener != null) {
            builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
        dialog.dismiss();
    }

    final DialogBuilder builder;
}
