/*
 * A drawn stroke: own path and paint, plus text that starts null.
 */
package com.torridex.screenshot;

import android.graphics.Paint;
import android.graphics.Path;

public class StrokeItem {
    public Path path;
    public Paint paint;
    public String text = null;
    public StrokeItem() {
        path = new Path();
        paint = new Paint();
    }
}
