/*
 * Handles the browser's select and delete buttons against the shared BrowseActivity: select
 * toggles the activity's multiSelectMode and clears the adapter's marks when the mode turns off,
 * and delete opens a confirmation dialog whose positive button runs DeleteSelectedListener.
 */
package com.torridex.screenshot;

import android.view.View;

import com.torridex.commonlib.dialog.DialogBuilder;
import com.xiaowen.screenshot.R;

/**
 * The browser's buttons: select switches multi-select mode, delete asks before the selected files
 * go.
 */
class BrowseClickListener implements View.OnClickListener {
    BrowseClickListener(BrowseActivity a) {
        activity = a;
    }

    public void onClick(View view) {
        if (view.getId() == R.id.select_btn) {
            activity.multiSelectMode = !activity.multiSelectMode;
            // Leaving select mode drops the marks.
            if (!activity.multiSelectMode) {
                activity.adapter.clearSelection();
            }
        } else if (view.getId() == R.id.delete_btn) {
            // Nothing is deleted here; removal waits for the dialog's positive button, and cancel
            // has no listener of its own.
            new DialogBuilder(activity).setMessage(R.string.delete_selected_confirm)
                    .setPositiveButton(R.string.delete, new DeleteSelectedListener(activity))
                    .setNegativeButton(R.string.cancel, null)
                    .setDefaultButton(0).create().show();
        }
    }

    final BrowseActivity activity;
}
