package com.torridex.screenshot;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.torridex.commonlib.dialog.ProcessDialog;

/**
 * Saves the image off the UI thread. Touch is blocked via isSaving until the task completes.
 */
class ProcessTask extends AsyncTask {
    ProcessTask(ShotShowActivity a) {
        super();

        activity = a;
    }

    protected Object doInBackground(Object... args) {
		activity.saveMessage = activity.saveImage();

		return args;
	}

    protected void onPostExecute(Object result) {
		// If the activity was destroyed, only the dialog and isSaving are reset.
		if (!activity.destroyed)
		{
			// The message is the value returned by saveImage.
			Toast toast = Toast.makeText(activity, activity.saveMessage, Toast.LENGTH_LONG);
			toast.show();
			if (activity.shareRequested)
			{
				activity.shareImage();
				activity.shareRequested = false;
			}
			else
			{
				if (!activity.fromService)
				{
					Intent intent = new Intent(activity, BrowseActivity.class);
					activity.startActivity(intent);
				}
				activity.finish();
			}
			
			super.onPostExecute(result);
		}
		activity.loadingDialog.dismiss();
		ShotShowActivity.isSaving = false;
	}

    protected void onPreExecute() {
        ShotShowActivity.isSaving = true;
		
		activity.loadingDialog = new ProcessDialog(activity);
		
		activity.loadingDialog.setMessage(" ");
		activity.loadingDialog.setCanceledOnTouchOutside(false);
		activity.loadingDialog.show();
		
		super.onPreExecute();
	}

    final ShotShowActivity activity;
}
