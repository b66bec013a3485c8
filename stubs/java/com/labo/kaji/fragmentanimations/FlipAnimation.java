// Stand-in for the fragment-animations library's FlipAnimation, written for this project: a card
// flip about the view's vertical (LEFT, RIGHT) or horizontal (UP, DOWN) centre line.
package com.labo.kaji.fragmentanimations;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {

    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;

    private final int m_direction;
    private final boolean m_enter;
    private final Camera m_camera = new Camera();
    private float m_centerX;
    private float m_centerY;

    private FlipAnimation(int direction, boolean enter, long duration) {
        m_direction = direction;
        m_enter = enter;
        setDuration(duration);
    }

    /**
     * The leaving view turns away over the first half and stays hidden; the entering view turns
     * in over the second half.
     */
    public static FlipAnimation create(int direction, boolean enter, long duration) {
        return new FlipAnimation(direction, enter, duration);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        m_centerX = width / 2f;
        m_centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees;
        if (m_enter) {
            degrees = interpolatedTime < 0.5f ? 90f : 180f * (1f - interpolatedTime);
        }
        else {
            degrees = interpolatedTime < 0.5f ? -180f * interpolatedTime : -90f;
        }
        if (m_direction == RIGHT || m_direction == DOWN)
            degrees = -degrees;
        t.setAlpha(Math.abs(degrees) >= 90f ? 0f : 1f);

        Matrix matrix = t.getMatrix();
        m_camera.save();
        if (m_direction == LEFT || m_direction == RIGHT)
            m_camera.rotateY(degrees);
        else
            m_camera.rotateX(degrees);
        m_camera.getMatrix(matrix);
        m_camera.restore();
        matrix.preTranslate(-m_centerX, -m_centerY);
        matrix.postTranslate(m_centerX, m_centerY);
    }
}
