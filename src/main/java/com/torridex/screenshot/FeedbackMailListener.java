/*
 * Dialog button handler that opens a mail composer for feedback, using a SENDTO intent with a
 * mailto URI.
 */
package com.torridex.screenshot;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class FeedbackMailListener implements DialogInterface.OnClickListener {
    FeedbackMailListener(SettingsActivity a) {
        activity = a;
    }

    public void onClick(DialogInterface dialog, int which) {
        // When no app handles the intent, startActivity throws, and the click then does nothing.
        try {
            Uri uri = Uri.parse("mailto:feedback@mail.example");
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);

            activity.startActivity(it);
        } catch (Exception e) {
            // catch any exception if has no email account.
        }
    }

    final SettingsActivity activity;
}
