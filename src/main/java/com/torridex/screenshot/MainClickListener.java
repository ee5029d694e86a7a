/*
 * Routes the launcher's three buttons by view id: the app wall icon opens AppWallListActivity and
 * settings opens SettingsActivity. Start either calls MainActivity.startShooting directly or,
 * while ScreenshotPrefs says to prompt for a rating, shows a dialog whose positive and negative
 * buttons go to MainDialogPositiveListener and MainDialogNegativeListener.
 */
package com.torridex.screenshot;

import android.content.Intent;
import android.view.View;

import com.torridex.commonlib.dialog.DialogBuilder;
import com.torridex.commonlib.ui.AppWallListActivity;
import com.xiaowen.screenshot.R;

/**
 * The launcher's buttons: the app wall, start and settings.
 */
class MainClickListener implements View.OnClickListener {
    MainClickListener(MainActivity a) {
        activity = a;
    }

    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.app_wall_icon_btn:
            activity.startActivity(new Intent(activity, AppWallListActivity.class));
            break;
        case R.id.start_btn:
            // The rating prompt comes first until the user turns it off.
            if (ScreenshotPrefs.getPromptRate(activity)) {
                // As MainActivityTest shows, the positive button still starts capturing, while the
                // negative one turns the prompt off without starting anything.
                new DialogBuilder(activity).setMessage(R.string.rate_message)
                        .setPositiveButton(R.string.start, new MainDialogPositiveListener(activity))
                        .setNegativeButton(R.string.rate_never, new MainDialogNegativeListener(activity))
                        .setDefaultButton(0).create().show();
            } else {
                activity.startShooting();
            }
            break;
        case R.id.settings_btn:
            activity.startActivity(new Intent(activity, SettingsActivity.class));
            break;
        }
    }

    final MainActivity activity;
}
