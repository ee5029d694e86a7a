/*
 * Click handler for the settings activity that opens a managed dialog by its numeric id.
 */
package com.torridex.screenshot;

import android.view.View;

/**
 * Shows the feedback dialog, id 3.
 */
class OpenFeedbackListener implements View.OnClickListener {
    OpenFeedbackListener(SettingsActivity a) {
        activity = a;
    }

    public void onClick(View view) {
        activity.showDialog(3);
    }

    final SettingsActivity activity;
}
