/*
 * Handles clicks on the neutral button. It reads the builder's neutralListener when the click
 * happens, passes it the dialog and BUTTON_NEUTRAL if one is set, and dismisses the dialog even
 * when none was given.
 */
package com.torridex.commonlib.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Same pattern for the neutral button.
 */
class NeutralClickListener implements View.OnClickListener {
    private final CustomDialog dialog;

    NeutralClickListener(DialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (builder.neutralListener != null) {
            builder.neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
        }
        dialog.dismiss();
    }

    final DialogBuilder builder;
}
