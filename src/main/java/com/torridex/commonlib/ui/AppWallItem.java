package com.torridex.commonlib.ui;

/**
 * One app of the app wall list: its icon, name, description and market link.
 */
public class AppWallItem {
	private int iconId;
	private String name;
	private String description;
	private String url;

	/**
	 * Values are stored as given and never checked, so any of the three strings may be null.
	 */
	public AppWallItem(int iconId, String name, String description, String url) {
		this.iconId = iconId;
		this.name = name;
		this.description = description;
		this.url = url;
	}

	public int getIconId() {
		return iconId;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getUrl() {
		return url;
	}
}
