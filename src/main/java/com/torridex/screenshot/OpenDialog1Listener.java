package com.torridex.screenshot;

import android.view.View;

/**
 * Shows dialog id 1.
 */
class OpenDialog1Listener implements View.OnClickListener {
    OpenDialog1Listener(SettingsActivity a) {
        activity = a;
    }

    public void onClick(View view) {
        activity.showDialog(1);
    }

    final SettingsActivity activity;
}
