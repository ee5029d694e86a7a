/*
 * Pixelates a bitmap along the user's finger path. initMosaic snapshots the pixels into two
 * buffers and precomputes one average color per square block, so those arrays and the size fields
 * must be set before any move event arrives. Each move becomes a segment from the last point, and
 * mosaicSegment fills every block it crosses with that block's average, then copies the whole
 * buffer into the bitmap, so the effect builds up across strokes. draw scales the bitmap into the
 * given rectangle.
 */
package com.torridex.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.WindowManager;

/**
 * This is used to draw mosaic effect.
 * 
 */
public class MosaicTool {

	Bitmap bitmap;
	private Paint paint;
	private int blockSize = 40;
	/**
	 * Average color per block, in row-major order: block (row i, column j) is at index blockCols *
	 * i + j.
	 */
	private int[] blockColors;
	private int[] originalPixels;
	private int[] mosaicPixels;
	private int blockRows;
	private int blockCols;
	private int bitmapWidth;
	private int bitmapHeight;
	private float lastX;
	private float lastY;
	private final int mosaicMode = 2;
	
	public MosaicTool(Context context, Bitmap bitmap) {

		this.bitmap = bitmap;
		int canvasWidth = ((WindowManager) context.getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		// Wider displays get coarser blocks: 45 pixels above a width of 500, otherwise 22.
		if (canvasWidth > 500) {
			blockSize = 45;
		} else {
			blockSize = 22;
		}
		new MosaicTask(this).execute();
	}

	/**
	 * 
	 * @param arrays
	 * @param startX
	 * @param startY
	 * @param blockSize
	 * @param limitX
	 * @param limitY
	 * 
	 *            Get the average color in the block .
	 * @return the average color in the block.
	 * */
	private int averageColor(int[] arrays, int startX, int startY, int blockSize,
			int limitX, int limitY) {

		// End indexes are clamped to the last pixel, so edge blocks average only the pixels they
		// cover. For a height of 1000 and blocks of 45, the last row spans 990 to 999 and divides
		// by 10 rows. The sums fit in an int, since 45 by 45 pixels at 255 each is 516375.
		int endX = Math.min(startX + blockSize - 1, limitX);
		int endY = Math.min(startY + blockSize - 1, limitY);
		int r = 0;
		int g = 0;
		int b = 0;
		for (int i = startY; i <= endY; i++) {

			int rowHead = i * bitmapWidth;

			for (int j = startX; j <= endX; j++) {
				int pixel = arrays[rowHead + j];
				r += Color.red(pixel);
				g += Color.green(pixel);
				b += Color.blue(pixel);
			}
		}
		int pixelsPerBlock = (endY - startY + 1) * (endX - startX + 1);
		return Color.rgb(r / pixelsPerBlock, g / pixelsPerBlock, b / pixelsPerBlock);

	}

	private void setLastPoint(float x, float y) {
		lastX = x;
		lastY = y;
	}

	/**
	 * 
	 * @param p1
	 * @param p2
	 * 
	 *            This function will draw a mosaic in intersect of line p1p2 and
	 *            mosaic blocks.
	 * 
	 * */
	private void mosaicSegment(FloatPoint p1, FloatPoint p2) {
		float x1 = p1.x;
		float y1 = p1.y;
		float x2 = p2.x;
		float y2 = p2.y;
		float maxX = Math.max(x1, x2);
		float minX = Math.min(x1, x2);
		// The cast applies before the integer division and picks the blocks in the segment's
		// bounding box. From (10, 100) to (100, 50) with blocks of 45, this checks columns 0 to 2
		// and rows 1 to 2.
		int colStart = (int) minX / blockSize;
		int colEnd = (int) maxX / blockSize;
		float maxY = Math.max(y1, y2);
		float minY = Math.min(y1, y2);
		int rowStart = (int) minY / blockSize;
		int rowEnd = (int) maxY / blockSize;
		for (int i = rowStart; i <= rowEnd; i++) {
			for (int j = colStart; j <= colEnd; j++) {
				Rect rect = new Rect(blockSize * j, blockSize * i,
						blockSize * (j + 1), blockSize * (i + 1));
				// Only blocks that GeometryUtils reports the segment touching are filled; the rest
				// of the bounding box keeps its pixels.
				if (GeometryUtils.segmentIntersectsRect(p1.copy(), p2.copy(), rect)) {
					// The fill stops at the bitmap edge because the last row and column of blocks
					// may be partial.
					int pixelRowEnd = Math.min(blockSize * (i + 1), bitmapHeight);
					int pixelColEnd = Math.min(blockSize * (j + 1), bitmapWidth);
					for (int m = blockSize * i; m < pixelRowEnd; m++) {
						for (int n = blockSize * j; n < pixelColEnd; n++) {
							mosaicPixels[bitmapWidth * m + n] = blockColors[blockCols * i
									+ j];
						}
					}
				}
			}
		}
		if (!bitmap.isRecycled()) {
			bitmap.setPixels(mosaicPixels, 0, bitmapWidth, 0, 0, bitmapWidth,
					bitmapHeight);
		}
		return;
	}

	private void trackTouch(float x, float y) {

		float dx = Math.abs(x - lastX);
		float dy = Math.abs(y - lastY);
		// Moves smaller than 2 pixels on both axes are ignored, and the last point stays, so slow
		// strokes still add up to a segment.
		if (dx >= 2 || dy >= 2) {
			// mosaicMode is the constant 2, so every accepted move takes this branch.
			switch (mosaicMode) {
			case 2:
				FloatPoint p1 = new FloatPoint(lastX, lastY);
				FloatPoint p2 = new FloatPoint(x, y);
				mosaicSegment(p1, p2);
				break;
			}
			lastX = x;
			lastY = y;
		}

	}

	public void initMosaic(Bitmap bitmap) {
		if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0
				|| bitmap.isRecycled()) {

			throw new RuntimeException("bad bitmap to add mosaic");
		}
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();
		// Rounding up adds a partial block for leftover pixels at the right and bottom.
		blockRows = (int) Math.ceil(bitmapHeight / (float) blockSize);
		blockCols = (int) Math.ceil(bitmapWidth / (float) blockSize);
		blockColors = new int[blockRows * blockCols];
		int maxX = bitmapWidth - 1;
		int maxY = bitmapHeight - 1;
		originalPixels = new int[bitmapWidth * bitmapHeight];
		mosaicPixels = new int[bitmapWidth * bitmapHeight];
		bitmap.getPixels(originalPixels, 0, bitmapWidth, 0, 0, bitmapWidth,
				bitmapHeight);
		bitmap.getPixels(mosaicPixels, 0, bitmapWidth, 0, 0, bitmapWidth,
				bitmapHeight);
		for (int i = 0; i < blockRows; i++) {
			for (int j = 0; j < blockCols; j++) {
				int startX = blockSize * j;
				int startY = blockSize * i;
				blockColors[blockCols * i + j] = averageColor(originalPixels, startX, startY,
						blockSize, maxX, maxY);

			}
		}
		// The bitmap is reset to its original pixels; the mosaic shows only once mosaicSegment
		// writes mosaicPixels back.
		if (!bitmap.isRecycled()) {
			bitmap.setPixels(originalPixels, 0, bitmapWidth, 0, 0, bitmapWidth,
					bitmapHeight);
		}
	}

	public void draw(Canvas canvas, Rect rect) {

		canvas.drawBitmap(bitmap, null, rect, paint);
	}

	public boolean onTouchEvent(MotionEvent ev, float originX,
			float originY) {

		// Coordinates are shifted by the origin into bitmap space, and their absolute values are
		// used. ACTION_UP is ignored, and every event is reported as handled.
		float x = ev.getX()-originX;
		float y = ev.getY()-originY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setLastPoint(Math.abs(x), Math.abs(y));
			break;
		case MotionEvent.ACTION_MOVE:
			trackTouch(Math.abs(x), Math.abs(y));
			break;
		}
		return true;
	}

}
