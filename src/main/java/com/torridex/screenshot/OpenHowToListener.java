/*
 * Click handler for the settings activity that opens a managed dialog by its numeric id.
 */
package com.torridex.screenshot;

import android.view.View;

/**
 * Shows the how-to dialog, id 1.
 */
class OpenHowToListener implements View.OnClickListener {
    OpenHowToListener(SettingsActivity a) {
        activity = a;
    }

    public void onClick(View view) {
        activity.showDialog(1);
    }

    final SettingsActivity activity;
}
