/*
 * On each click, flips the stored show-notification setting and swaps the icon to match the new
 * value. It then sends the service an intent built with code 1 when turning the setting on, or
 * code 2 when turning it off.
 */
package com.torridex.screenshot;

import android.content.Intent;
import android.view.View;

import com.xiaowen.screenshot.R;

class NotificationToggleListener implements View.OnClickListener {
    NotificationToggleListener(SettingsActivity a) {
        activity = a;
    }

    public void onClick(View view) {
        boolean state = ScreenshotPrefs.getShowNotification(activity);
        ScreenshotPrefs.setShowNotification(activity, !state);

        // state holds the old value, so an old true shows the off icon.
        activity.showNoteIcon.setImageResource(state ? R.drawable.ic_setting_off : R.drawable.ic_setting_on);
        
        if (!state)
        {
            Intent intent = ShotService.createIntent(activity, 1);
			activity.startService(intent);
        }
        else
        {
            Intent intent = ShotService.createIntent(activity, 2);
			activity.startService(intent);
        }
    }

    final SettingsActivity activity;
}
