/*
 * Produces a repeating vertical bob from wall-clock time, rising from 0 to maxY over the first
 * half of each cycle and settling back over the second. The start time is fixed at construction,
 * and each call derives the offset from how far the clock has moved into the current cycle.
 */
package au.com.veltelor.android.playtime.ui.utils.animations;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import au.com.veltelor.android.playtime.R;

public class AnimationVerticalJiggler implements PositionAdjuster {

    private final long startTimeInMilliseconds;
    private final long durationInMilliseconds;

    private final int maxY;

    public static AnimationVerticalJiggler forWalking(Context context, long offsetInMilliseconds) {
        int adjustment = context.getResources().getDimensionPixelSize(R.dimen.position_adjuster_animation_vertical_jiggler_for_walking);
        // A 300 ms cycle gives a quick step-like bob.
        return new AnimationVerticalJiggler(300L, offsetInMilliseconds, adjustment);
    }

    public AnimationVerticalJiggler(long durationInMilliseconds, long offsetInMilliseconds, int maxY) {
        this.maxY = maxY;
        // A nonzero offset shifts where in the cycle this instance begins, so several walkers need
        // not bob together.
        startTimeInMilliseconds = System.currentTimeMillis() - offsetInMilliseconds;
        this.durationInMilliseconds = durationInMilliseconds;
    }

    @Override
    public AdjustedPosition getAdjustedPosition() {
        // Wraps elapsed time into 0 up to duration; a zero duration throws here.
        long timeElapsedInCurrentCycleInMilliseconds = (System.currentTimeMillis() - startTimeInMilliseconds) % durationInMilliseconds;
        boolean shouldBeIncreasing;
        Interpolator currentInerpolator;
        long deltaTimeInCycle;
        long halfDuration = durationInMilliseconds / 2;
        if (timeElapsedInCurrentCycleInMilliseconds < halfDuration) {
            currentInerpolator = new DecelerateInterpolator();
            deltaTimeInCycle = timeElapsedInCurrentCycleInMilliseconds;
            shouldBeIncreasing = true;
        } else {
            currentInerpolator = new AccelerateInterpolator();
            deltaTimeInCycle = timeElapsedInCurrentCycleInMilliseconds - halfDuration;
            shouldBeIncreasing = false;
        }

        // With 300 ms and maxY 8: at 75 ms, t is 0.5 and decelerating gives 0.75, so Y is 6. At
        // 225 ms, accelerating gives 0.25, so Y is 8 - 2 = 6.
        float interpolation = currentInerpolator.getInterpolation((float)deltaTimeInCycle/(float)halfDuration);
        int adjustmentY;
        if (shouldBeIncreasing) {
            adjustmentY = (int) (maxY * interpolation);
        } else {
            adjustmentY = maxY - (int) (maxY * interpolation);

        }


        return new AdjustedPosition(0, adjustmentY);
    }
}
