/*
 * Binds the activity's AppWallItem list to rows inflated from common_app_wall_list_item. Each
 * row's icon, name and description views are cached in an AppWallViewHolder stored as the row's
 * tag, so recycled rows skip the lookups. After release() drops every reference, the adapter must
 * not be asked for counts or rows.
 */
package com.torridex.commonlib.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torridex.commonlib.R;

import java.util.List;

/**
 * Adapter class shows the app wall list.
 */
public class AppWallListAdapter extends BaseAdapter {
	private AppWallHost host = null;

	private LayoutInflater inflater = null;
	private Context context = null;
	private List<AppWallItem> items = null;

	public AppWallListAdapter(AppWallHost host, Context context, List<AppWallItem> items) {
		this.host = host;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public void release() {
		items = null;
		inflater = null;
		context = null;
		host = null;
	}

	/**
	 * Get the total count of app wall item(s)
	 * 
	 */
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// Positions double as ids, so an id follows the row position rather than the app.
		return position;
	}


	/**
	 * Do the binding between the view and the data
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		AppWallViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.common_app_wall_list_item, null);

			holder = new AppWallViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
			holder.name = (TextView) convertView.findViewById(R.id.app_name_text);
			holder.description = (TextView) convertView.findViewById(R.id.app_description);
			
			convertView.setTag(holder);
		} else {
			holder = (AppWallViewHolder) convertView.getTag();
		}

		// A position past the end leaves whatever a recycled row showed instead of throwing.
		if (position < items.size()) {
		
			
			holder.icon.setImageResource(items.get(position).getIconId());
			holder.name.setText(items.get(position).getName());
			holder.description.setText(items.get(position).getDescription());
		}

		return convertView;
	}
 

}
