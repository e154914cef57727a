/*
 * Combines several adjusters by summing their X and Y offsets each time a position is requested,
 * so a horizontal and a vertical jiggler together move on both axes.
 */
package au.com.veltelor.android.playtime.ui.utils.animations;

public class CompositePositionAdjuster implements PositionAdjuster {

    private final PositionAdjuster[] adjusters;

    public CompositePositionAdjuster(PositionAdjuster... positionAdjusters) {
        this.adjusters = positionAdjusters;
    }

    @Override
    public AdjustedPosition getAdjustedPosition() {
        int adjustedX = 0;
        int adjustedY = 0;
        // With no adjusters the loop is skipped and the result is (0, 0). The varargs array is
        // stored as passed.
        for (PositionAdjuster adjuster : adjusters) {
            AdjustedPosition adjustedPosition = adjuster.getAdjustedPosition();
            adjustedX += adjustedPosition.getAdjustmentX();
            adjustedY += adjustedPosition.getAdjustmentY();
        }

        return new AdjustedPosition(adjustedX, adjustedY);
    }
}
