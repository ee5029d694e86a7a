/*
 * Click handler that starts the browse activity on top of settings, which is not finished and
 * stays underneath.
 */
package com.torridex.screenshot;

import android.content.Intent;
import android.view.View;

class OpenBrowseListener implements View.OnClickListener {
    OpenBrowseListener(SettingsActivity a) {
        activity = a;
    }

    public void onClick(View view) {
        Intent i = new Intent(activity, BrowseActivity.class);
        activity.startActivity(i);
    }

    final SettingsActivity activity;
}
