package app.library;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.selvelio.taleemabadgrade6.Circle;

/**
 * Moves a Circle's angle from its current value to a target value as the animation runs.
 */
public class AngleAnimation extends Animation {
    public Circle circle;

    public float startAngle;
    public float endAngle;

    // Initialize with previous angle and next angle
    public AngleAnimation(Circle Circle, int newAngle){
        // The start angle is read when the animation is constructed, not when it starts.
        this.startAngle = Circle.getAngle();
        this.endAngle = newAngle;
        this.circle = Circle;
    }

    // The interpolation time and how the transformation should be applied
    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation)
    {
        // For example, from 90 to 270 at time 0.5 the angle is 180. requestLayout asks for a new
        // layout on every frame.
        float angle = startAngle + ((endAngle - startAngle) * interpolatedTime);
        circle.setAngle(angle);
        circle.requestLayout();
    }
}
