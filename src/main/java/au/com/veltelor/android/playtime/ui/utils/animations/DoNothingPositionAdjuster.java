/*
 * Adjuster that always returns a zero offset on both axes.
 */
package au.com.veltelor.android.playtime.ui.utils.animations;

public class DoNothingPositionAdjuster implements PositionAdjuster {
    @Override
    public AdjustedPosition getAdjustedPosition() {
        return new AdjustedPosition(0,0);
    }
}
