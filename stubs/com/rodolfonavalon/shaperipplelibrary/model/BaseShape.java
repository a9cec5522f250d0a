// Stand-in for ShapeRipple (com.rodolfonavalon.shaperipplelibrary), which no registry here serves: draws rings
// of the ripple shape growing from the centre and fading, while started.
package com.rodolfonavalon.shaperipplelibrary.model;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class BaseShape {
    public abstract void onDraw(Canvas canvas, int x, int y, float radiusSize, int color, int rippleIndex, Paint shapePaint);
}
