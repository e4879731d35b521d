/*
 * Computes the point per axis as (1-t)²·start + 2t(1-t)·control + t²·end and truncates each
 * coordinate to int.
 */
package com.solvevex.beehive.anim;

import android.animation.TypeEvaluator;
import android.graphics.Point;

/**
 * Point on the quadratic Bezier curve from the start value to the end value through the control
 * point.
 */
public class BezierEvaluator implements TypeEvaluator<Point> {
    private Point control;

    public BezierEvaluator(Point control) {
        this.control = control;
    }

    @Override
    public Point evaluate(float t, Point start, Point end) {
        float u = 1 - t;
        // Example: with start (0,0), control (100,0), end (100,100) and t=0.5, x = 0.5·100 +
        // 0.25·100 = 75 and y = 0.25·100 = 25.
        int x = (int) (u * u * start.x + 2 * t * u * control.x + t * t * end.x);
        int y = (int) (u * u * start.y + 2 * t * u * control.y + t * t * end.y);
        return new Point(x, y);
    }
}
