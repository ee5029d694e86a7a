/*
 * Shares a plain-text invitation for the app through the system chooser. The message resource is
 * formatted with the app name and a market details link built from the package name, then sent as
 * EXTRA_TEXT.
 */
package com.torridex.screenshot;

import android.content.Intent;
import android.view.View;

import com.xiaowen.screenshot.R;

class ShareAppListener implements View.OnClickListener {
    ShareAppListener(SettingsActivity a) {
        activity = a;
    }

    public void onClick(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        
        String appName = activity.getResources().getString(R.string.app_name);
        String marketUrl = "market://details?id=" + activity.getPackageName();
        
        
        String text = activity.getResources().getString(R.string.common_lang_share_message,
                appName, marketUrl);

        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser shows the picker on every share instead of using a remembered default
        // handler.
        activity.startActivity(Intent.createChooser(sendIntent, activity.getResources().getString(
                R.string.common_lang_share)));
    }

    final SettingsActivity activity;
}
