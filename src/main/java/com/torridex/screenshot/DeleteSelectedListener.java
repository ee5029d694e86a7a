/*
 * Dialog button handler that asks the browse activity's adapter to delete its selected items.
 */
package com.torridex.screenshot;

import android.content.DialogInterface;

class DeleteSelectedListener implements DialogInterface.OnClickListener {
    DeleteSelectedListener(BrowseActivity a) {
        activity = a;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.adapter.deleteSelected();
    }

    final BrowseActivity activity;
}
