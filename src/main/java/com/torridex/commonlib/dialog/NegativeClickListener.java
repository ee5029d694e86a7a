package com.torridex.commonlib.dialog;

import android.view.View;

/**
 * Same pattern for the negative button; -2 matches DialogInterface's negative button value.
 */
class NegativeClickListener implements View.OnClickListener {
    private final CustomDialog dialog;

    NegativeClickListener(DialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (builder.negativeListener != null) {
            builder.negativeListener.onClick(dialog, -2);
        }
        dialog.dismiss();
    }

    final DialogBuilder builder;
}
