/*
 * Produces a repeating horizontal offset from wall-clock time. In the first half of each cycle the
 * offset eases out from 0 up to maxWidth, and in the second half it eases back down to 0. Nothing
 * is mutated after construction, so each getAdjustedPosition call recomputes the offset from the
 * current time.
 */
package au.com.veltelor.android.playtime.ui.utils.animations;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import au.com.veltelor.android.playtime.R;

public class AnimationHorizontalJiggler implements PositionAdjuster {

    private final long startTimeInMilliseconds;
    private final long durationInMilliseconds;

    private final int maxWidth;

    public static AnimationHorizontalJiggler forTreading(Context context, long offsetInMilliseconds) {
        int adjustment = context.getResources().getDimensionPixelSize(R.dimen.position_adjuster_animation_horizontal_jiggler_for_treading_water);
        return new AnimationHorizontalJiggler(800L, offsetInMilliseconds, adjustment);
    }

    public AnimationHorizontalJiggler(long durationInMilliseconds, long offsetInMilliseconds, int maxWidth) {
        this.maxWidth = maxWidth;
        // Moving the start back by the offset lets several jigglers built at the same moment run
        // out of phase.
        startTimeInMilliseconds = System.currentTimeMillis() - offsetInMilliseconds;
        this.durationInMilliseconds = durationInMilliseconds;
    }

    @Override
    public AdjustedPosition getAdjustedPosition() {
        // A zero duration makes this modulo throw ArithmeticException.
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

        // With 800 ms and maxWidth 20: at 200 ms, t is 0.5 and the decelerate curve gives 0.75, so
        // X is 15. At 600 ms, t is again 0.5 and the accelerate curve gives 0.25, so X is 20 - 5 =
        // 15.
        float interpolation = currentInerpolator.getInterpolation((float)deltaTimeInCycle/(float)halfDuration);
        int adjustmentX;
        if (shouldBeIncreasing) {
            adjustmentX = (int) (maxWidth * interpolation);
        } else {
            // Subtracting from maxWidth turns the rising curve into a fall back to 0, so X ends
            // the cycle where the next one starts.
            adjustmentX = maxWidth - (int) (maxWidth * interpolation);

        }


        return new AdjustedPosition(adjustmentX, 0);
    }
}
