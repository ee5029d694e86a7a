/*
 * Builds the screenshot browser: onCreate lists the PNG files of the screenshot folder newest
 * first and hands the paths to a PhotoGridAdapter bound to the grid. It wires grid taps to
 * BrowseItemClickListener, both buttons to one shared BrowseClickListener, and loads a banner ad.
 * The adapter and multiSelectMode are package fields because those listeners read and change them.
 * onDestroy cancels the adapter's loading before the activity goes.
 */
package com.torridex.screenshot;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.xiaowen.screenshot.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A grid of the screenshots that the app saved, newest first. A tap opens one in the editor; in
 * select mode taps mark files to delete.
 */
public class BrowseActivity extends Activity {
	PhotoGridAdapter adapter;
	/**
	 * Flipped by BrowseClickListener's select button; false when the browser opens.
	 */
	boolean multiSelectMode = false;
	AdView bannerAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browse);

		GridView grid = (GridView) findViewById(R.id.photo_grid);
		adapter = new PhotoGridAdapter(this, listScreenshots(), grid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new BrowseItemClickListener(this));

		BrowseClickListener listener = new BrowseClickListener(this);
		findViewById(R.id.select_btn).setOnClickListener(listener);
		findViewById(R.id.delete_btn).setOnClickListener(listener);

		bannerAd = (AdView) findViewById(R.id.banner_ad);
		bannerAd.setAdListener(new BannerAdListener(this));
		bannerAd.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * The PNG files of the screenshot folder, newest first.
	 */
	private List<String> listScreenshots() {
		// listFiles gives null when the folder is missing or cannot be read, so that case returns
		// an empty list and the grid shows nothing.
		File[] files = new File(StorageUtils.getScreenshotDirectory()).listFiles();
		List<String> paths = new ArrayList<String>();
		if (files == null) {
			return paths;
		}
		// Sorts by last-modified time, descending because b is compared to a: for times 1000 and
		// 2000 the 2000 file comes first. Filtering happens after the sort, so the order carries
		// over to the kept entries.
		Arrays.sort(files, new Comparator<File>() {
			public int compare(File a, File b) {
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		for (File file : files) {
			// Only plain files whose name ends in .png, in any letter case, are kept; folders and
			// other files are left out.
			if (file.isFile() && file.getName().toLowerCase().endsWith(".png")) {
				paths.add(file.getAbsolutePath());
			}
		}
		return paths;
	}

	@Override
	protected void onDestroy() {
		// Called before super.onDestroy, so the adapter's loading is cancelled while the activity
		// still exists.
		adapter.cancelLoading();
		super.onDestroy();
	}
}
