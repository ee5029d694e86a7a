/*
 * Drives BrowseActivity under Robolectric over three PNG files that Shots writes into the
 * screenshot folder, their modification times one minute apart. The tests check the newest-first
 * order, opening a tapped shot, that a reused grid cell loses its old thumbnail, and that select
 * mode marks, unmarks and deletes only the chosen files. AsyncTasks run inline, and the main
 * looper is idled before thumbnails are checked.
 */
package com.torridex.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.xiaowen.screenshot.R;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class BrowseActivityTest {
	/**
	 * The three shots in order of age: files[0] oldest, files[2] newest.
	 */
	private File[] files = new File[3];

	@Before
	public void setUp() throws Exception {
		// AsyncTask work runs at once on the calling thread, so thumbnail loading completes
		// without a background pool.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Empties the folder so each test starts with only the files it writes.
		Shots.clearScreenshotDirectory();
		String dir = StorageUtils.getScreenshotDirectory();
		for (int i = 0; i < 3; i++) {
			files[i] = Shots.writeChecker(new File(dir, "Screenshot_2026-12-0" + (i + 1) + "-08-00-00.png"), 40, 60);
			// Times of 1,000,000,000,000 ms plus 0, 60,000 and 120,000 ms make files[2] the newest
			// by a minute.
			files[i].setLastModified(1_000_000_000_000L + i * 60_000L);
		}
	}

	@Test
	public void listsNewestFirstAndOpensATappedShot() {
		BrowseActivity activity = Robolectric.buildActivity(BrowseActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.photo_grid);
		assertEquals(3, grid.getCount());
		// Newest first: position 0 is files[2], position 2 is files[0].
		assertEquals(files[2].getAbsolutePath(), grid.getItemAtPosition(0));
		assertEquals(files[0].getAbsolutePath(), grid.getItemAtPosition(2));
		assertEquals(View.VISIBLE, activity.bannerAd.getVisibility());
		// Runs the posted main-thread work so the first cell's thumbnail is set before it is
		// checked.
		ShadowLooper.idleMainLooper();
		assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.photo_image)).getDrawable());

		grid.performItemClick(null, 1, 1);
		Intent editor = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShotShowActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(files[1].getAbsolutePath(), editor.getStringExtra("file_path_from_browse"));
		// Opening a shot from the grid also closes the browser.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aRecycledCellDropsThePreviousThumbnail() throws Exception {
		// Thirty extra shots, all older than the three from setUp, lengthen the list so the last
		// one sits far down the grid.
		for (int i = 10; i < 40; i++) {
			Shots.writeChecker(new File(StorageUtils.getScreenshotDirectory(), "Screenshot_2026-11-01-08-00-" + i + ".png"), 40, 60)
					.setLastModified(900_000_000_000L + i);
		}
		BrowseActivity activity = Robolectric.buildActivity(BrowseActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.photo_grid);
		ShadowLooper.idleMainLooper();
		View cell = grid.getChildAt(0);
		ImageView image = (ImageView) cell.findViewById(R.id.photo_image);
		assertNotNull(image.getDrawable());

		// the grid hands the first cell back for the last shot, which has not been loaded yet
		assertSame(cell, activity.adapter.getView(grid.getCount() - 1, cell, grid));
		// The reused cell's image must be cleared at once instead of still showing the first shot.
		assertNull(image.getDrawable());
	}

	@Test
	public void deletesJustTheSelectedShots() {
		BrowseActivity activity = Robolectric.buildActivity(BrowseActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.photo_grid);
		View select = activity.findViewById(R.id.select_btn);
		// First round: mark one shot, then leave select mode, which must drop the mark.
		select.performClick();
		grid.performItemClick(null, 1, 1);
		select.performClick();
		assertTrue(activity.adapter.getSelectedPaths().isEmpty());

		select.performClick();
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 1);
		grid.performItemClick(null, 2, 2);
		// The second tap on position 1 unmarks it, leaving files[0] and files[2] selected.
		grid.performItemClick(null, 1, 1);
		// Taps in select mode only mark; they must not open the editor and finish the browser.
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.delete_btn).performClick();
		// Confirming deletes the two marked files and leaves only files[1] in the grid.
		Shots.clickDialog(R.id.positiveButton);

		assertEquals(Arrays.asList(false, true, false),
				Arrays.asList(files[0].exists(), files[1].exists(), files[2].exists()));
		assertEquals(1, grid.getCount());
		assertEquals(files[1].getAbsolutePath(), grid.getItemAtPosition(0));
	}
}
