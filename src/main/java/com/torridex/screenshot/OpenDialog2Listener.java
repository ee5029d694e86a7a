package com.torridex.screenshot;

import android.view.View;

/**
 * Shows dialog id 2.
 */
class OpenDialog2Listener implements View.OnClickListener {
    OpenDialog2Listener(SettingsActivity a) {
        activity = a;
    }

    public void onClick(View view) {
        activity.showDialog(2);
    }

    final SettingsActivity activity;
}
