/*
 * Draws a straight line that seems to grow from its start point to its end point over five
 * seconds. animateLine builds a new paint and path, measures the path length and starts an
 * animator on the phase property. Each animator step calls setPhase, which shifts a dash pattern
 * and requests a redraw, and onDraw strokes the path with that paint.
 */
package com.selvelio.taleemabadgrade6;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import app.util.AppUtils;

public class AnimatedLine extends View {
    public Path path;
    public Paint paint;
    public float pathLength;


    public AnimatedLine(Context context) {
        super(context);
    }

    public AnimatedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        path = new Path();

    }

    public AnimatedLine(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
    }

    /**
     * Coordinates are in this view's pixel space; each call replaces the previous path and paint,
     * so only the latest line is drawn.
     */
    public void animateLine(int startX, int startY, int endX, int endY) {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.animatedline));
        paint.setStrokeWidth(15);
        paint.setStyle(Paint.Style.STROKE);
        path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);

        pathLength = new PathMeasure(path, false).getLength();
        float[] temper={pathLength,pathLength};
        // The animator finds setPhase through the property name phase and drives it from 1 down to
        // 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "phase", 1.0f, 0.0f);
        animator.setDuration(5000);
        animator.start();



    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    public void setPhase(float phase) {
        Log.d("pathview",  AppUtils.newBuilder("setPhase called with:").append(String.valueOf(phase)).toString());
        // Dash and gap both equal the full length, so the offset sets how much shows: with length
        // 200 and phase 0.25 the offset is 50, which draws the first 150 pixels. Phase 1 shows
        // nothing and phase 0 shows the whole line; negative phases clamp to 0.
        paint.setPathEffect(new DashPathEffect(new float[]{pathLength, pathLength}, Math.max(phase * pathLength, 0.0f)));
        invalidate();
    }
}
