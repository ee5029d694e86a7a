/*
 * Confirms deletion from the show activity. It resets the tool to 0 and deletes the file at the
 * share path when the path is set and the file exists. It then returns to browsing unless the
 * activity was opened from the service, and finishes.
 */
package com.torridex.screenshot;

import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    DeleteConfirmListener(ShotShowActivity a) {
        activity = a;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.setTool(0);

		// remove the file anyway.
		if (activity.sharePath != null && activity.sharePath.length() > 0)
		{
			File file = new File(activity.sharePath);
			if (file != null && file.exists())
				file.delete();
		}

		if (!activity.fromService)
		{
			Intent intent = new Intent(activity, BrowseActivity.class);
			activity.startActivity(intent);
		}
		activity.finish();
	}

    final ShotShowActivity activity;
}
