package com.torridex.screenshot;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the tests hand in as the device would: screenshot files, frames and touches.
 */
final class Shots {
	/**
	 * Writes a PNG of black and white 4 px squares, so that a mosaic turns it grey.
	 */
	static File writeChecker(File file, int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Squares alternate by the parity of x / 4 + y / 4.
				bitmap.setPixel(x, y, ((x / 4 + y / 4) % 2 == 0) ? 0xFF000000 : 0xFFFFFFFF);
			}
		}
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the pixels read back exactly; the quality argument is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Empties the app's folder, which outlives a test. */
	static void clearScreenshotDirectory() {
		for (File file : new File(StorageUtils.getScreenshotDirectory()).listFiles()) {
			file.delete();
		}
	}

	/** One frame of the view, as the screen would draw it. */
	static Bitmap frame(View view) {
		// The view must be laid out: a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** A finger that goes down at the first point, through the others, and up at the last. */
	static void drag(View view, float... xy) {
		long t = SystemClock.uptimeMillis();
		// Needs an even count of at least two floats, or the indexing throws.
		for (int i = 0; i < xy.length; i += 2) {
			int action = (i == 0) ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			// Event times t + i keep the events in order.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, xy[i], xy[i + 1], 0));
		}
		int last = xy.length - 2;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + xy.length, MotionEvent.ACTION_UP, xy[last], xy[last + 1], 0));
	}

	/** Taps a button of the dialog shown last. */
	static void clickDialog(int buttonId) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(buttonId).performClick();
		// Runs the work the click posts before the test reads the result.
		ShadowLooper.idleMainLooper();
	}
}
