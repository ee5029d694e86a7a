/*
 * Holds one finished pen stroke: its path, its paint, and the PenTool that made it.
 */
package com.torridex.screenshot;

import android.graphics.Paint;
import android.graphics.Path;

public class Stroke {
	public Path path;
	public Paint paint;
	final PenTool owner;
	
	public Stroke(PenTool owner) {
		this.owner = owner;
		this.path = new Path();
		this.paint = new Paint();
	}
}
