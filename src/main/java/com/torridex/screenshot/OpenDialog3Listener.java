package com.torridex.screenshot;

import android.view.View;

/**
 * Shows dialog id 3.
 */
class OpenDialog3Listener implements View.OnClickListener {
    OpenDialog3Listener(SettingsActivity a) {
        activity = a;
    }

    public void onClick(View view) {
        activity.showDialog(3);
    }

    final SettingsActivity activity;
}
