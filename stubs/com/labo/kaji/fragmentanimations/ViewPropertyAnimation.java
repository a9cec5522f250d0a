// Stand-in for FragmentAnimations (com.labo.kaji.fragmentanimations), which no registry here serves: the
// fragment view moves in or out sideways (Move) or turns about its edge like a cube face (Cube).
package com.labo.kaji.fragmentanimations;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Shared base: each frame sets a translation and a rotation about the Y axis. */
public abstract class ViewPropertyAnimation extends Animation {
    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;

    private final Camera camera = new Camera();
    protected final int direction;
    protected final boolean enter;
    protected float width;
    protected float height;

    protected ViewPropertyAnimation(int direction, boolean enter, long duration) {
        this.direction = direction;
        this.enter = enter;
        setDuration(duration);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.width = width;
        this.height = height;
    }

    /** Where the view is at progress t (0..1): x, y offsets, Y rotation and its pivot x. */
    protected abstract void frame(float t, float[] out);

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float[] f = new float[4];
        frame(interpolatedTime, f);
        Matrix m = t.getMatrix();
        if (f[2] != 0) {
            camera.save();
            camera.rotateY(f[2]);
            camera.getMatrix(m);
            camera.restore();
            m.preTranslate(-f[3], -height / 2);
            m.postTranslate(f[3], height / 2);
        }
        m.postTranslate(f[0], f[1]);
    }

    /** -1 for LEFT/UP (views move left or up), 1 for RIGHT/DOWN. */
    protected float sign() {
        return direction == LEFT || direction == UP ? -1f : 1f;
    }
}
