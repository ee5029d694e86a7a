/*
 * Handles taps on browse list items. Outside multi-select mode it opens the tapped file path in
 * the show activity and finishes the browser. In multi-select mode it only toggles that item's
 * selection.
 */
package com.torridex.screenshot;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BrowseItemClickListener implements AdapterView.OnItemClickListener {
    BrowseItemClickListener(BrowseActivity a) {
        activity = a;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (!activity.multiSelectMode)
		{
			String file = (String)activity.adapter.getItem(position);

			Intent intent = new Intent(activity, ShotShowActivity.class);
			// With this flag, an existing show activity in the task is brought forward and the
			// activities above it are closed, instead of stacking a second copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("file_path_from_browse", file);
			activity.startActivity(intent);
			activity.finish();
		}
		else
		{
			activity.adapter.toggleSelection(position);
		}
	}
	
	final BrowseActivity activity;
}
