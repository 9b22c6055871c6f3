/*
 * Draws a circular arc whose sweep in degrees is held in angle, starting from the bottom of a
 * fixed 200-pixel circle.
 */
package com.selvelio.taleemabadgrade6;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class Circle extends View{
    public final Paint paint;
    public final RectF oval;
    public float angle;


    public Circle(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize paint
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(20);
        paint.setColor(getResources().getColor(R.color.circleanimation  ));

        // Initialize oval
        oval = new RectF(20, 20, 220, 220);
        angle = 0;
    }

    public float getAngle() {
        return angle;
    }

    /**
     * Stores the sweep only; the arc changes on the view's next draw.
     */
    public void setAngle(float angle) {
        this.angle = angle;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Android measures angles clockwise from three o'clock, so a start of 90 is straight down
        // and a positive sweep runs clockwise from there.
        canvas.drawArc(oval, 90, angle, false, paint);
    }


}
