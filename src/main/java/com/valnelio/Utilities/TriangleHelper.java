package com.valnelio.Utilities;

import android.graphics.PointF;

public final class TriangleHelper {

    // The point is inside when it lies on the same side of all three edges
    public static boolean isPointInTriangle(final PointF p, final PointF a, final PointF b, final PointF c) {
        // Each test is the sign of a 2D cross product, so either vertex winding works. For
        // (0,0),(1,0),(0,1) and p=(0.2,0.2) the values are 0.2, 0.6 and 0.2, so p is inside.
        final boolean a1 = orientation(p, a, b) < 0.0f;
        final boolean a2 = orientation(p, b, c) < 0.0f;
        final boolean a3 = orientation(p, c, a) < 0.0f;
        return a1 == a2 && a2 == a3;
    }

    private static float orientation(PointF pi, PointF pj, PointF pk) {
        return crossProduct(pi.x, pi.y, pj.x, pj.y, pk.x, pk.y);
    }

    private static float crossProduct(float xi, float yi, float xj, float yj, float xk, float yk) {
        return (xi - xk) * (yj - yk) - (xj - xk) * (yi - yk);
    }
}
