/*
 * Maps each editor button to ShotShowActivity: crop, mosaic and pen pick edit modes 1, 2 and 3
 * through setTool, and the pen settings button goes to the ShotView. Save and share both start a
 * ProcessTask, and delete asks for confirmation before DeleteConfirmListener runs.
 */
package com.torridex.screenshot;

import android.view.View;

import com.torridex.commonlib.dialog.DialogBuilder;
import com.xiaowen.screenshot.R;

/**
 * The editor's buttons: the three tools, the pen settings, save, share and delete.
 */
class ShotShowClickListener implements View.OnClickListener {
    ShotShowClickListener(ShotShowActivity a) {
        activity = a;
    }

    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.crop_btn:
            activity.setTool(1);
            break;
        case R.id.mosaic_btn:
            activity.setTool(2);
            break;
        case R.id.pen_btn:
            activity.setTool(3);
            break;
        case R.id.pen_settings_btn:
            activity.shotView.showPenSettings();
            break;
        case R.id.share_btn:
            // Share differs from save only in this flag, set on the activity before the same
            // ProcessTask starts.
            activity.shareRequested = true;
            new ProcessTask(activity).execute();
            break;
        case R.id.save_btn:
            new ProcessTask(activity).execute();
            break;
        case R.id.delete_btn:
            // Deleting waits for the dialog's positive button; cancel has no listener of its own.
            new DialogBuilder(activity).setMessage(R.string.delete_confirm)
                    .setPositiveButton(R.string.delete, new DeleteConfirmListener(activity))
                    .setNegativeButton(R.string.cancel, null)
                    .setDefaultButton(0).create().show();
            break;
        }
    }

    final ShotShowActivity activity;
}
