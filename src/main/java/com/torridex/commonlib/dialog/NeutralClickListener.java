package com.torridex.commonlib.dialog;

import android.view.View;

/**
 * Same pattern for the neutral button; -3 matches DialogInterface's neutral button value.
 */
class NeutralClickListener implements View.OnClickListener {
    private final CustomDialog dialog;

    NeutralClickListener(DialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (builder.neutralListener != null) {
            builder.neutralListener.onClick(dialog, -3);
        }
        dialog.dismiss();
    }

    final DialogBuilder builder;
}
