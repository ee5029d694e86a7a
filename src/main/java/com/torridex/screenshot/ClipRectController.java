/*
 * Keeps a crop rectangle inside the image bounds, lets the user drag its four corners to resize
 * it, and draws it. Touches arrive through onTouchEvent: a press picks the corner near the finger,
 * each move applies the finger's change to that corner, and the resize step holds the rectangle to
 * a minimum size and then to the bounds. setBounds must be given the image area before touches or
 * getNormalizedRect, since both read it. draw dims everything outside the rectangle and paints the
 * outline and handles.
 */
package com.torridex.screenshot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.view.MotionEvent;

import com.xiaowen.screenshot.R;

public class ClipRectController {
    private boolean dragging = false;
    /**
     * Radius of each drawn handle in pixels; the touch zone around a corner is four times this.
     */
    private int     handleRadius = 1;
    private boolean enabled = true;
    /**
     * Area the clip rect must stay within, and the origin and scale that getNormalizedRect
     * measures against.
     */
    private Rect    imageBounds = new Rect();
    private Rect    clipRect = new Rect();
    private boolean moved = false;
    /**
     * Smallest width and height the resize steps allow, 65dp converted to pixels.
     */
    private int     minSize = 0;
    private Paint   paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int     strokeWidth = 5;
    /**
     * Previous pointer position, so each move applies only the change since the last event.
     */
    private float   lastTouchX;
    private float   lastTouchY;
    /**
     * Corner being dragged: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right, -1 none.
     */
    private int     activeHandle = -1;
    private Context context = null;

    public ClipRectController(Context context) {
        this.context = context;
        initDimensions(context);
    }

    /**
     * Returns the first corner whose touch circle holds the point, tested top-left, top-right,
     * bottom-right, bottom-left, so where circles overlap on a small rect the earlier corner wins.
     */
    private int hitTestHandle(Rect rect, float x, float y) {
        float left = rect.left;
        float top = rect.top;
        float right = rect.right;
        float bottom = rect.bottom;
        int handle;
        // Example: at density 2.0 handleRadius is 16, so a touch up to 64 pixels from a corner
        // grabs it.
        float radius = handleRadius * 4;
        if (isWithinRadius(x, y, left, top, radius)) {
            handle = 0; // upper left
        } else if (isWithinRadius(x, y, right, top, radius)) {
            handle = 1; // upper right
        } else if (isWithinRadius(x, y, right, bottom, radius)) {
            handle = 3; // bottom right
        } else if (isWithinRadius(x, y, left, bottom, radius)) {
            handle = 2; // bottom left
        } else {
            handle = -1;
        }
        return handle;
    }

    /**
     * With activeHandle at -1 no case matches and the rect stays as it is.
     */
    private void moveActiveHandle(float x, float y) {
        switch (activeHandle) {
        case 0:
            resizeTopLeft(x, y);
            break;
        case 1:
            resizeTopRight(x, y);
            break;
        case 2:
            resizeBottomLeft(x, y);
            break;
        case 3:
            resizeBottomRight(x, y);
            break;
        }
    }

    /**
     * Converts dp to pixels by the display density; the int cast truncates, so at density 1.5 the
     * 65dp minimum becomes 97 pixels.
     */
    private void initDimensions(Context context) {
        strokeWidth = (int) (1 * context.getResources().getDisplayMetrics().density);
        minSize = (int) (65 * context.getResources().getDisplayMetrics().density);
        handleRadius = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Euclidean distance test that counts a point on the circle's edge as inside.
     */
    private boolean isWithinRadius(float touchX, float touchY, float x, float y, float radius) {
        float r = (float) Math.sqrt((touchX - x) * (touchX - x) + (touchY - y) * (touchY - y));
        if (r <= radius)
            return true;
        else
            return false;
    }

    /**
     * Moves the left and bottom edges by the delta, then applies the minimum size before the image
     * bounds, so the bounds win when the two conflict. The compound assignment truncates the float
     * sum to int, so 100 + 0.7 stays 100.
     */
    private void resizeBottomLeft(float x, float y) {
        clipRect.left += x;
        clipRect.bottom += y;
        if (clipRect.right - clipRect.left < minSize) {
            clipRect.left = clipRect.right - minSize;
        }
        if (clipRect.left < imageBounds.left) {
            clipRect.left = imageBounds.left;
        }
        if (clipRect.bottom - clipRect.top < minSize) {
            clipRect.bottom = clipRect.top + minSize;
        }
        if (clipRect.bottom > imageBounds.bottom) {
            clipRect.bottom = imageBounds.bottom;
        }
    }

    /**
     * Same order as the other corners; top and left keep the minimum size by being pulled back
     * from bottom and right.
     */
    private void resizeTopLeft(float x, float y) {
        clipRect.left += x;
        clipRect.top += y;
        if (clipRect.right - clipRect.left < minSize) {
            clipRect.left = clipRect.right - minSize;
        }
        if (clipRect.left < imageBounds.left) {
            clipRect.left = imageBounds.left;
        }
        if (clipRect.bottom - clipRect.top < minSize) {
            clipRect.top = clipRect.bottom - minSize;
        }
        if (clipRect.top < imageBounds.top) {
            clipRect.top = imageBounds.top;
        }
    }

    /**
     * Example with minSize 130 and left 100: dragging right to 180 gives width 80, so right
     * becomes 230; if the image ends at 200, right is then clamped to 200, leaving a width below
     * the minimum.
     */
    private void resizeBottomRight(float x, float y) {
        clipRect.right += x;
        clipRect.bottom += y ;
        if (clipRect.right - clipRect.left < minSize) {
            clipRect.right = clipRect.left + minSize;
        }
        if (clipRect.right > imageBounds.right) {
            clipRect.right = imageBounds.right;
        }
        if (clipRect.bottom - clipRect.top < minSize) {
            clipRect.bottom = clipRect.top + minSize;
        }
        if (clipRect.bottom > imageBounds.bottom) {
            clipRect.bottom = imageBounds.bottom;
        }
    }

    /**
     * Mirrors resizeTopLeft for the top edge and resizeBottomRight for the right edge.
     */
    private void resizeTopRight(float x, float y) {
        clipRect.right += x;
        clipRect.top += y;
        if (clipRect.right - clipRect.left < minSize) {
            clipRect.right = clipRect.left + minSize;
        }
        if (clipRect.right > imageBounds.right) {
            clipRect.right = imageBounds.right;
        }
        if (clipRect.bottom - clipRect.top < minSize) {
            clipRect.top = clipRect.bottom - minSize;
        }
        if (clipRect.top < imageBounds.top) {
            clipRect.top = imageBounds.top;
        }
    }

    /**
     * Maps the clip rect to fractions of the image bounds: bounds (100,50)-(500,350) and clip
     * (200,50)-(300,200) give (0.25, 0, 0.5, 0.5). With zero-width or zero-height bounds the float
     * division yields infinite or NaN values.
     */
    public RectF getNormalizedRect() {
        RectF normalized = new RectF();
        float w = imageBounds.right - imageBounds.left;
        float h = imageBounds.bottom - imageBounds.top;
        float x1 = clipRect.left - imageBounds.left;
        float x2 = clipRect.right - imageBounds.left;
        float y1 = clipRect.top - imageBounds.top;
        float y2 = clipRect.bottom -imageBounds.top;
        normalized.set(x1/w, y1/h, x2/w, y2/h);
        return normalized;
    }
    /**
     * Sets the rect as given, without the minimum-size or bounds checks that resizing applies.
     */
    public void setClipRect(int left, int top, int right, int bottom) {
        clipRect.set(left, top, right, bottom);
    }
    /**
     * Mode 0 draws nothing, mode 1 draws the dimmed surround, outline and corner handles, and any
     * other mode omits the handles.
     */
    public void draw(Canvas canvas, int mode) {
        if (mode == 0) {
            return;
        }
        // dim the area outside the clip rect
        if (!(Build.MODEL.contains("htc") 
                || Build.MODEL.contains("HTC")
                || Build.MODEL.contains("GT"))) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(Color.BLACK);
            paint.setAlpha(120);
            // Save and restore bracket the DIFFERENCE clip so the outline and handles drawn
            // afterwards are not cut away inside the rect.
            canvas.save();
            canvas.clipRect(clipRect, Region.Op.DIFFERENCE);
            canvas.drawRect(imageBounds, paint);
            canvas.restore();
        }
        // draw clip outline
        paint.setColor(context.getResources().getColor(
                R.color.clip_line_color));
        // The paint is shared by every step, so style and width are set again before each use; the
        // handles reuse the outline colour.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawRect(clipRect, paint);
        // draw clip handles
        if (mode == 1) {
            paint.setStyle(Paint.Style.FILL);
            // Handles are drawn at handleRadius while the touch zone is four times larger.
            canvas.drawCircle(clipRect.left, clipRect.top, handleRadius,
                    paint);
            canvas.drawCircle(clipRect.right, clipRect.top, handleRadius,
                    paint);
            canvas.drawCircle(clipRect.right, clipRect.bottom, handleRadius,
                    paint);
            canvas.drawCircle(clipRect.left, clipRect.bottom, handleRadius,
                    paint);
        }
    }

    public void setBounds(Rect bounds) {
        this.imageBounds.set(bounds);
    }

    /**
     * Always returns true so the following events of the gesture keep arriving; a press away from
     * every corner leaves dragging false, so the later moves change nothing.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dragging = false;
            float x = event.getX();
            float y = event.getY();
            activeHandle = hitTestHandle(clipRect, x, y);
            if (activeHandle >= 0) {
                dragging = true;
                lastTouchX = x;
                lastTouchY = y;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (dragging) {
                moved = true;
                float x = event.getX();
                float y = event.getY();
                float dx = x - lastTouchX;
                float dy = y - lastTouchY;
                moveActiveHandle(dx, dy);
                // Updating after each move keeps deltas incremental rather than measured from the
                // press point.
                lastTouchX = x;
                lastTouchY = y;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            dragging = false;
        }
        return true;
    }
}
