package com.torridex.commonlib.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cache class for the item in the app wall list
 */
class AppWallViewHolder {
	public ImageView icon;
	public TextView name;
	public TextView description;

	/**
	 * Holds the adapter only as a reference; nothing reads it here.
	 */
	final AppWallListAdapter adapter;
	
	AppWallViewHolder(AppWallListAdapter adapter) {
		this.adapter = adapter;
	}
}
