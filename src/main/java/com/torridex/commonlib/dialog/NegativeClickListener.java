/*
 * Handles clicks on the negative button. It reads the builder's negativeListener when the click
 * happens, passes it the dialog and BUTTON_NEGATIVE if one is set, and dismisses the dialog even
 * when none was given.
 */
package com.torridex.commonlib.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Same pattern for the negative button.
 */
class NegativeClickListener implements View.OnClickListener {
    private final CustomDialog dialog;

    NegativeClickListener(DialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (builder.negativeListener != null) {
            builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        dialog.dismiss();
    }

    final DialogBuilder builder;
}
