// Stand-in for FragmentAnimations (com.labo.kaji.fragmentanimations), which no registry here serves: the
// fragment view moves in or out sideways (Move) or turns about its edge like a cube face (Cube).
package com.labo.kaji.fragmentanimations;

public class MoveAnimation extends ViewPropertyAnimation {
    private MoveAnimation(int direction, boolean enter, long duration) {
        super(direction, enter, duration);
    }

    public static MoveAnimation create(int direction, boolean enter, long duration) {
        return new MoveAnimation(direction, enter, duration);
    }

    @Override
    protected void frame(float t, float[] out) {
        float p = enter ? t - 1 : t;
        boolean vertical = direction == UP || direction == DOWN;
        float shift = sign() * p * (vertical ? height : width);
        out[0] = vertical ? 0 : shift;
        out[1] = vertical ? shift : 0;
    }
}
