// Stand-in for FragmentAnimations (com.labo.kaji.fragmentanimations), which no registry here serves: the
// fragment view moves in or out sideways (Move) or turns about its edge like a cube face (Cube).
package com.labo.kaji.fragmentanimations;

public class CubeAnimation extends ViewPropertyAnimation {
    private CubeAnimation(int direction, boolean enter, long duration) {
        super(direction, enter, duration);
    }

    public static CubeAnimation create(int direction, boolean enter, long duration) {
        return new CubeAnimation(direction, enter, duration);
    }

    @Override
    protected void frame(float t, float[] out) {
        float p = enter ? t - 1 : t;
        float s = sign();
        out[0] = s * p * width;
        out[2] = -s * p * 90f;
        // The view turns about the edge it shares with the other face.
        out[3] = enter == (s < 0) ? 0 : width;
    }
}
