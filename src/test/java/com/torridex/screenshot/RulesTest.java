/*
 * Unit checks of helper rules under Robolectric: segment-against-rect geometry, which file names
 * count as screenshots, how ClipRectController drags its rect while keeping a minimum size and
 * staying on the image, and how MosaicTool averages a block cut short by the image's edge.
 */
package com.torridex.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	/**
	 * Tests a segment against the fixed rect from (10,10) to (20,20).
	 */
	private static boolean crosses(float x1, float y1, float x2, float y2) {
		return GeometryUtils.segmentIntersectsRect(new FloatPoint(x1, y1), new FloatPoint(x2, y2),
				new Rect(10, 10, 20, 20));
	}

	@Test
	public void segmentsThatCrossTouchOrMissARect() {
		// A horizontal line through the middle crosses; the main diagonal, a segment wholly
		// inside, (0,20)-(10,20) touching only the corner (10,20), and the anti-diagonal through
		// (15,15) all count as well.
		assertTrue(crosses(0, 15, 30, 15));
		assertTrue(crosses(0, 0, 30, 30));
		assertTrue(crosses(12, 12, 14, 14));
		assertTrue(crosses(0, 20, 10, 20));
		assertTrue(crosses(0, 30, 30, 0));
		// A line at y 5 stays above the rect.
		assertFalse(crosses(0, 5, 30, 5));
		// its box overlaps the rect, the segment itself passes the corner
		assertFalse(crosses(0, 15, 15, 0));
	}

	@Test
	public void screenshotNames() {
		ScreenshotObserver observer = new ScreenshotObserver(RuntimeEnvironment.getApplication(), null);
		// Both the long dashed and the short underscored date patterns match, with lowercase .png
		// only.
		assertTrue(observer.isScreenshotName("Screenshot_2026-12-12-08-00-00.png"));
		assertTrue(observer.isScreenshotName("S_26_12_12_08_00_00.png"));
		assertFalse(observer.isScreenshotName("Screenshot_2026-12-12-08-00-00.PNG"));
		assertFalse(observer.isScreenshotName("Screenshot_2026-12-12-08-00-00.jpg"));
		// A date without dashes between its parts is rejected; empty and null names give false
		// instead of throwing.
		assertFalse(observer.isScreenshotName("Screenshot_20261212-080000.png"));
		assertFalse(observer.isScreenshotName(""));
		assertFalse(observer.isScreenshotName(null));
	}

	/**
	 * Sends down, move and up with one timestamp, so the controller sees a single drag by (dx,
	 * dy).
	 */
	private static void drag(ClipRectController clip, float x, float y, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		clip.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		clip.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		clip.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	@Test
	public void clipRectKeepsItsMinimumAndStaysOnTheImage() {
		// density 1: handles answer within 32 px, and the rect stays at least 65 px
		ClipRectController clip = new ClipRectController(RuntimeEnvironment.getApplication());
		// The image spans 100..300 by 100..500, 200 by 400 px, so the clip 150..250 by 200..400
		// normalises to (50/200, 100/400, 150/200, 300/400), a quarter inset on each side.
		clip.setBounds(new Rect(100, 100, 300, 500));
		clip.setClipRect(150, 200, 250, 400);
		assertEquals(new RectF(0.25f, 0.25f, 0.75f, 0.75f), clip.getNormalizedRect());

		// Dragging the bottom-right handle by (-90,-190) would leave 10 by 10; it stops at the 65
		// px minimum, right 215 and bottom 265, which normalise to 115/200 and 165/400.
		drag(clip, 250, 400, -90, -190);
		assertEquals(new RectF(0.25f, 0.25f, 115 / 200f, 165 / 400f).toString(), clip.getNormalizedRect().toString());
		// The top-left handle dragged far past the image is held at the image's corner, giving 0
		// and 0.
		drag(clip, 150, 200, -100, -300);
		assertEquals(new RectF(0, 0, 115 / 200f, 165 / 400f).toString(), clip.getNormalizedRect().toString());
		// (200,300) lies inside neither the rect nor a handle's 32 px reach, being 35 px below the
		// bottom-right corner at (215,265), so the rect stays put.
		drag(clip, 200, 300, 50, 50);
		assertEquals(new RectF(0, 0, 115 / 200f, 165 / 400f).toString(), clip.getNormalizedRect().toString());
	}

	@Test
	public void mosaicAveragesAPartialEdgeBlockOverItsOwnPixels() {
		// Runs MosaicTask's work inline so the blocks are ready before the touches arrive.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Application app = RuntimeEnvironment.getApplication();
		// the 320 px wide screen gives 22 px blocks: the third column of a 50 px image is 6 wide
		Bitmap bitmap = Bitmap.createBitmap(50, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		for (int x = 47; x < 50; x++) {
			for (int y = 0; y < 30; y++) {
				bitmap.setPixel(x, y, Color.BLUE);
			}
		}
		MosaicTool tool = new MosaicTool(app, bitmap);
		long t = SystemClock.uptimeMillis();
		// A stroke from (45,5) to (49,5) with no offset touches only the block of columns 44..49
		// and rows 0..21.
		tool.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 45, 5, 0), 0, 0);
		tool.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 49, 5, 0), 0, 0);
		// Columns 44..46 are red and 47..49 blue, so red and blue each average 765/6 = 127.5, kept
		// as 127; (44,21) is the block's last row.
		assertEquals(Color.rgb(127, 0, 127), bitmap.getPixel(44, 21));
		assertEquals(Color.rgb(127, 0, 127), bitmap.getPixel(49, 0));
		// Column 43 belongs to the second block column and row 22 to the next block row, so both
		// stay red.
		assertEquals(Color.RED, bitmap.getPixel(43, 0));
		assertEquals(Color.RED, bitmap.getPixel(45, 22));
	}
}
