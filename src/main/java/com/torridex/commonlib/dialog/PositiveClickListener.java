package com.torridex.commonlib.dialog;

import android.view.View;

/**
 * Runs the caller's positive listener with which = -1, the value DialogInterface uses for the
 * positive button, then always dismisses.
 */
class PositiveClickListener implements View.OnClickListener {
    private final CustomDialog dialog;

    PositiveClickListener(DialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (builder.positiveListener != null) {
            builder.positiveListener.onClick(dialog, -1);
        }
        // Dismisses even when no listener was set, so a tap always closes the dialog.
        dialog.dismiss();
    }

    final DialogBuilder builder;
}
