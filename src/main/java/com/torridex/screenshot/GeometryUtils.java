/*
 * Plane geometry tests for points, segments and rectangles, built on the sign of a cross product.
 * segmentIntersectsRect first checks whether either endpoint lies in the rect, edges included,
 * then tests the segment against each of the four edges with segmentsIntersect, which compares
 * where each segment's endpoints lie relative to the other segment's line.
 */
package com.torridex.screenshot;

import android.graphics.Rect;

public class GeometryUtils {
    // Calculate the orientation of three points
    public static int orientation(FloatPoint p, FloatPoint q, FloatPoint r) {
        p.x -= r.x;
        p.y -= r.y;
        q.x -= r.x;
        q.y -= r.y;
        float v = p.x * q.y - p.y * q.x;
        if (v != 0) {
            return (v > 0) ? 1 : -1;
        }
        return 0;
    }
    private static Boolean isPointInRect(Rect rect, FloatPoint p) {
        if (p.x < rect.left || p.x > rect.right || p.y < rect.top || p.y > rect.bottom) {
            return false;
        }
        return true;
    }
    // Check if a segment lies in or crosses the edges of a rect
    public static Boolean segmentIntersectsRect(FloatPoint p1, FloatPoint q1, Rect rect) {
        if (isPointInRect(rect, p1)) return true;
        if (isPointInRect(rect, q1)) return true;
        if (segmentsIntersect(p1, q1, new FloatPoint(rect.left, rect.top), new FloatPoint(rect.left, rect.bottom))) {
            return true;
        }
        if (segmentsIntersect(p1, q1, new FloatPoint(rect.left, rect.bottom), new FloatPoint(rect.right, rect.bottom))) {
            return true;
        }
        if (segmentsIntersect(p1, q1, new FloatPoint(rect.right, rect.bottom), new FloatPoint(rect.right, rect.top))) {
            return true;
        }
        if (segmentsIntersect(p1, q1, new FloatPoint(rect.left, rect.top), new FloatPoint(rect.right, rect.top))) {
            return true;
        }
        return false;
    }
    // Check if two segments intersect
    public static Boolean segmentsIntersect(FloatPoint p1, FloatPoint q1, FloatPoint p2, FloatPoint
                                            q2) {
        // Endpoints with the same nonzero sign sit on one side of the other line, so no crossing;
        // a zero product lets touching segments count as intersecting.
        int o1 = orientation(p2.copy(), q2.copy(), p1.copy());
        int o2 = orientation(p2.copy(), q2.copy(), q1.copy());
        if (o1 * o2 > 0) {
            return false;
        }
        if (o1 == 0 && o2 == 0) {
            // On one line, they meet only where their extents overlap.
            return Math.max(p1.x, q1.x) >= Math.min(p2.x, q2.x) && Math.max(p2.x, q2.x) >= Math.min(p1.x, q1.x)
                    && Math.max(p1.y, q1.y) >= Math.min(p2.y, q2.y) && Math.max(p2.y, q2.y) >= Math.min(p1.y, q1.y);
        }
        int o3 = orientation(p1.copy(), q1.copy(), p2.copy());
        int o4 = orientation(p1.copy(), q1.copy(), q2.copy());
        if (o3 * o4 > 0) {
            return false;
        }
        return true;
    }

}
