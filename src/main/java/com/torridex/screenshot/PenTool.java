/*
 * Records freehand strokes from touch events and paints them onto the bitmap passed in. A down
 * event resets the shared path, moves extend it with smoothed curves, and an up event stores a
 * Stroke holding copies of the path and the current paint. Later color or width choices from the
 * PenWidthDialog callbacks therefore affect only new strokes. draw paints the live path and every
 * stored stroke into the bitmap through its own canvas.
 */
package com.torridex.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

/**
 * This is used to draw line on canvas, including pen width and color settings.
 * 
 */
public class PenTool implements PenSettingsListener {

	private static final float TOUCH_TOLERANCE = 4;
	private Canvas canvas = null;
	private Bitmap bitmap = null;
	private Path path = null;
	private Paint paint = null;
	private float lastX;
	private float lastY;
	private Context context = null;
	private List<Stroke> strokes = null;

	public PenTool(final Context context, final Bitmap bitmap) {
		this.context = context;
		this.path = new Path();
		this.bitmap = bitmap;
		// Drawing goes into this canvas, which writes straight into the bitmap's pixels.
		this.canvas = new Canvas(bitmap);
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setDither(true);
		this.paint.setColor(Color.RED);
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setStrokeJoin(Paint.Join.ROUND);
		this.paint.setStrokeCap(Paint.Cap.ROUND);
		this.paint.setStrokeWidth(12);
		this.strokes = new ArrayList<Stroke>();
	}

	private void startStroke(final float x, final float y) {
		path.reset();
		path.moveTo(x, y);
		lastX = x;
		lastY = y;

	}

	private void endStroke() {
		// Closes the gap between the last curve's midpoint and the final accepted point.
		path.lineTo(lastX, lastY);
		// commit the path to our offscreen
		Stroke s = new Stroke(this);
		s.path.set(path);
		s.paint.set(paint);
		strokes.add(s);
	}

	private void extendStroke(float x, float y) {
		float dx = Math.abs(x - lastX);
		float dy = Math.abs(y - lastY);
		// Moves under 4 pixels on both axes are skipped and the last point is kept. Each curve
		// uses the previous point as its control and ends halfway to the new one: from (10, 0) to
		// (20, 0) the curve ends at (15, 0).
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {

			path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
			lastX = x;
			lastY = y;
		}
	}

	public void showColorPicker() {
		int initialColor = paint.getColor();
		PenWidthDialog dialog = new PenWidthDialog(context, this, initialColor);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
	}

	@Override
	public void onColorSelected(int color) {
		paint.setColor(color);

	}

	public void draw(Canvas realCanvas, Rect destRect) {
		// Every call repaints the live path and all stored strokes onto the same bitmap.
		this.canvas.drawPath(path, this.paint);
		for (int i = 0; i < this.strokes.size(); i++) {
			Stroke line = this.strokes.get(i);
			this.canvas.drawPath(line.path, line.paint);
		}
	}

	public boolean onTouchEvent(MotionEvent ev, float originX,
			float originY) {

		float x = ev.getX() - originX;
		float y = ev.getY() - originY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startStroke(x, y);
			break;
		case MotionEvent.ACTION_MOVE:

			extendStroke(x, y);
			break;
		case MotionEvent.ACTION_UP:
			endStroke();
			break;
		default:
			return true;
		}

		return true;

	}

	@Override
	public void onPenWidthSelected(int width) {
		paint.setStrokeWidth(width);

	}

}
