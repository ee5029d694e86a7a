/*
 * Click handler for the settings activity that opens a managed dialog by its numeric id.
 */
package com.torridex.screenshot;

import android.view.View;

/**
 * Shows the about dialog, id 2.
 */
class OpenAboutListener implements View.OnClickListener {
    OpenAboutListener(SettingsActivity a) {
        activity = a;
    }

    public void onClick(View view) {
        activity.showDialog(2);
    }

    final SettingsActivity activity;
}
