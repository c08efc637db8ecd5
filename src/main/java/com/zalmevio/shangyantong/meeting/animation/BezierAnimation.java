/*
 * For each interpolated time t, computes the point on the curve and applies it as a pure
 * translation of the view's matrix, so the coordinates are offsets from the view's laid-out
 * position.
 */
package com.zalmevio.shangyantong.meeting.animation;

import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves a view along a quadratic Bezier curve from (fromX, fromY) to (toX, toY) bent toward the
 * control point (the midpoint of both ends unless one is set).
 */
public class BezierAnimation extends Animation {

    private final int fromX;
    private final int toX;
    private final int fromY;
    private final int toY;
    private PointF controlPoint;

    public BezierAnimation(int fromX, int toX, int fromY, int toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        // The default control point lies on the straight line between the ends, so the path is
        // straight: from (0,0) to (100,200) it is (50,100).
        this.controlPoint = new PointF((fromX + toX) / 2f, (fromY + toY) / 2f);
    }

    public void setControlPoint(PointF controlPoint) {
        this.controlPoint = controlPoint;
    }

    @Override
    protected void applyTransformation(float t, Transformation transformation) {
        float u = 1 - t;
        // Quadratic Bezier: (1-t)²·from + 2(1-t)t·control + t²·to. At t=0.5 with from 0, control
        // 50 and to 100 this gives 0 + 25 + 25 = 50.
        float x = u * u * fromX + 2 * u * t * controlPoint.x + t * t * toX;
        float y = u * u * fromY + 2 * u * t * controlPoint.y + t * t * toY;
        // setTranslate replaces the matrix instead of adding to it, so each frame places the view
        // at the curve point, not at a step from the last one.
        transformation.getMatrix().setTranslate(x, y);
    }
}
