/*
 * Click handler that finishes the settings activity, returning to whatever lies beneath it.
 */
package com.torridex.screenshot;

import android.view.View;

class SettingsCloseListener implements View.OnClickListener {
    SettingsCloseListener(SettingsActivity a) {
        activity = a;
    }

    public void onClick(View view) {
        activity.finish();
    }

    final SettingsActivity activity;
}
