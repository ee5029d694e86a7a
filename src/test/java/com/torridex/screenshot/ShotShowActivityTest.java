/*
 * Robolectric tests for the screenshot editor, opened as if from the browser on a 200 x 300
 * checkerboard PNG in the screenshot folder. setUp empties that folder, because its files outlive
 * a test, and makes paused AsyncTasks run on the calling thread, so saving and sharing finish
 * within a click and a looper idle. The tests switch tools with the toolbar buttons, draw with
 * Shots.drag, then check the view's bitmap, the saved PNG, toasts, dialogs and the activities
 * started. savedFile() relies on the output being the only file in the folder besides the source.
 */
package com.torridex.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.SeekBar;
import android.widget.TextView;

import com.xiaowen.screenshot.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShotShowActivityTest {
	private File source;
	/**
	 * Kept so a test can take the same activity through pause, stop and destroy.
	 */
	private ActivityController<ShotShowActivity> controller;

	@Before
	public void setUp() throws Exception {
		// Runnable::run makes each task's background work run right away on the test thread
		// instead of on a pool.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Shots.clearScreenshotDirectory();
		source = Shots.writeChecker(new File(StorageUtils.getScreenshotDirectory(),
				"Screenshot_2026-01-01-00-00-00.png"), 200, 300);
	}

	/** Opens the editor from the browser on the source file and draws its first frame. */
	private ShotShowActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShotShowActivity.class);
		intent.putExtra("file_path_from_browse", source.getAbsolutePath());
		controller = Robolectric.buildActivity(ShotShowActivity.class, intent).setup();
		ShotShowActivity activity = controller.get();
		// Lets posted work finish, then draws one frame; touches in the tests are placed relative
		// to offsetX and offsetY read after this.
		ShadowLooper.idleMainLooper();
		Shots.frame(activity.shotView);
		return activity;
	}

	/**
	 * Returns any file in the folder other than the source, or null; listFiles has no fixed order,
	 * so this is only sound while at most one other file is there.
	 */
	private File savedFile() {
		for (File file : new File(StorageUtils.getScreenshotDirectory()).listFiles()) {
			if (!file.equals(source)) {
				return file;
			}
		}
		return null;
	}

	@Test
	public void editsAreSavedCroppedIntoTheScreenshotFolder() {
		ShotShowActivity activity = open();
		ShotView view = activity.shotView;
		float x = view.offsetX;
		float y = view.offsetY;

		activity.findViewById(R.id.crop_btn).performClick();
		// Cropping 40 px from the corner makes the saved PNG 40 px narrower and shorter than the
		// view's bitmap, whose size is read after all the edits.
		Shots.drag(view, x, y, x + 40, y + 40);
		activity.findViewById(R.id.mosaic_btn).performClick();
		Shots.drag(view, x + 50, y + 70, x + 120, y + 70);
		activity.findViewById(R.id.pen_btn).performClick();
		// A pen stroke through four points along one row, from x + 50 to x + 120.
		Shots.drag(view, x + 50, y + 170, x + 70, y + 170, x + 90, y + 170, x + 120, y + 170);
		Shots.frame(view);
		int width = view.getBitmap().getWidth();
		int height = view.getBitmap().getHeight();

		activity.findViewById(R.id.save_btn).performClick();
		ShadowLooper.idleMainLooper();

		File saved = savedFile();
		// The saved name must pass isScreenshotName; the observer is built only to make that call,
		// with null as its second argument.
		assertTrue(new ScreenshotObserver(activity, null).isScreenshotName(saved.getName()));
		assertEquals("Saved to " + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
		Bitmap png = BitmapFactory.decodeFile(saved.getAbsolutePath());
		assertEquals(width - 40, png.getWidth());
		assertEquals(height - 40, png.getHeight());
		// a mosaic block (bitmap 66..87) is one colour; the untouched checker is not
		assertEquals(png.getPixel(26, 26), png.getPixel(47, 47));
		// PNG (26, 26) and (47, 47) are bitmap (66, 66) and (87, 87) after the 40 px crop; (30,
		// 40) is bitmap (70, 80), inside the same block.
		assertEquals(png.getPixel(26, 26), png.getPixel(30, 40));
		// Two pixels 4 px apart outside the mosaic still differ, so the checker itself was not
		// flattened.
		assertNotEquals(png.getPixel(0, 100), png.getPixel(4, 100));
		// PNG (50, 130) is bitmap (90, 170), on the row of the pen stroke, and must be opaque red.
		assertEquals(0xFFFF0000, png.getPixel(50, 130));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BrowseActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// After a save the static flag must be cleared, or the next editor would still find it
		// set.
		assertFalse(ShotShowActivity.isSaving);
	}

	@Test
	public void closingTheEditorWhileItSavesFreesTouchAgain() {
		ShotShowActivity activity = open();
		activity.findViewById(R.id.save_btn).performClick();
		// The flag is still set straight after the click, because the end of the save waits for
		// the looper.
		assertTrue(ShotShowActivity.isSaving);
		controller.pause().stop().destroy();
		ShadowLooper.idleMainLooper();

		// Destroying the activity before that work runs must still dismiss the loading dialog and
		// clear the flag.
		assertFalse(activity.loadingDialog.isShowing());
		assertFalse(ShotShowActivity.isSaving);
	}

	@Test
	public void aSlowMosaicStrokeStillCoversItsBlocks() {
		ShotShowActivity activity = open();
		ShotView view = activity.shotView;
		activity.findViewById(R.id.mosaic_btn).performClick();
		// a finger that moves one pixel at a time from x 50 to 120 on row 70
		float[] xy = new float[142];
		// 71 points, x from 50 to 120 inclusive, fill the 142 floats as x, y pairs.
		for (int i = 0; i < 71; i++) {
			xy[2 * i] = view.offsetX + 50 + i;
			xy[2 * i + 1] = view.offsetY + 70;
		}
		Shots.drag(view, xy);

		Bitmap bitmap = view.getBitmap();
		// The same block as in the save test, without the crop: its corners (66, 66) and (87, 87)
		// and the inner point (70, 80) all share one colour.
		assertEquals(bitmap.getPixel(66, 66), bitmap.getPixel(87, 87));
		assertEquals(bitmap.getPixel(66, 66), bitmap.getPixel(70, 80));
	}

	@Test
	public void anAreaTallerThanTheImageFitsItByWidth() {
		// 30 px margins leave 100 x 190, taller than the 108 x 192 image; both ratios round to 1
		ShotView view = new ShotView(RuntimeEnvironment.getApplication());
		// A 160 x 250 view; with the 30 px margins the area is 100 x 190.
		view.layout(0, 0, 160, 250);
		view.setBitmap(Bitmap.createBitmap(108, 192, Bitmap.Config.ARGB_8888), null);
		view.fitBitmap();

		// The width fills the 100 px area, and 192 * 100 / 108 = 177.7 is cut to 177 rows.
		assertEquals(100, view.getBitmap().getWidth());
		assertEquals(177, view.getBitmap().getHeight());
		// The spare height, 190 - 177 = 13, is split evenly: 30 + 6.5 becomes 36 once cast to int.
		assertEquals(30 + 6, (int) view.offsetY);
	}

	@Test
	public void shareSendsTheSavedFile() {
		ShotShowActivity activity = open();
		activity.findViewById(R.id.share_btn).performClick();
		// Sharing saves a copy first; the send intent then streams that copy's file URI as
		// image/png, and the editor stays open.
		ShadowLooper.idleMainLooper();

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		assertEquals(Uri.fromFile(savedFile()), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void deleteRemovesTheFileOnceConfirmed() {
		ShotShowActivity activity = open();
		activity.findViewById(R.id.delete_btn).performClick();
		// The file stays until the positive button of the confirmation dialog is tapped.
		assertTrue(source.exists());
		Shots.clickDialog(R.id.positiveButton);

		assertFalse(source.exists());
		assertEquals(BrowseActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void penDialogHandsWidthAndColourToThePen() {
		ShotShowActivity activity = open();
		ShotView view = activity.shotView;
		activity.findViewById(R.id.pen_settings_btn).performClick();
		PenWidthDialog dialog = (PenWidthDialog) ShadowDialog.getLatestDialog();
		((SeekBar) dialog.findViewById(R.id.pen_width_seekbar)).setProgress(100);
		// a touch straight below the wheel's centre: a quarter turn, between magenta and blue
		Shots.drag(dialog.findViewById(R.id.color_picker_view), 120, 180);
		// The OK button both applies the width and colour and closes the dialog.
		dialog.findViewById(R.id.input_text_ok).performClick();
		assertFalse(dialog.isShowing());

		activity.findViewById(R.id.pen_btn).performClick();
		float x = view.offsetX;
		float y = view.offsetY;
		// A pen line along row y + 100, checked 10 px to one side once a frame is drawn.
		Shots.drag(view, x + 20, y + 100, x + 60, y + 100, x + 100, y + 100);
		Shots.frame(view);
		// the default 12 px pen would not reach 10 px beside the line; 10 * 3 = 30 does
		assertEquals(0xFF7F00FF, view.getBitmap().getPixel(60, 110));
	}

	@Test
	public void penWidthFollowsTheBarInSteps() {
		ShotShowActivity activity = open();
		activity.findViewById(R.id.pen_settings_btn).performClick();
		PenWidthDialog dialog = (PenWidthDialog) ShadowDialog.getLatestDialog();
		SeekBar bar = (SeekBar) dialog.findViewById(R.id.pen_width_seekbar);
		TextView label = (TextView) dialog.findViewById(R.id.pen_width_text);
		// The label starts at the default width of 6.
		assertEquals("Pen width: 6", label.getText().toString());
		// Pairs of bar progress and shown width: progress divided by ten, rounded down, but at
		// least 1, so 5 gives 1 and 47 gives 4.
		int[][] cases = {{5, 1}, {10, 1}, {47, 4}, {99, 9}, {100, 10}};
		for (int[] c : cases) {
			bar.setProgress(c[0]);
			assertEquals("Pen width: " + c[1], label.getText().toString());
		}
	}
}
