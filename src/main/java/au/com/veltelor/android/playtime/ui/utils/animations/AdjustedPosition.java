/*
 * Immutable pair of pixel offsets that position adjusters return and that a composite adjuster
 * sums axis by axis.
 */
package au.com.veltelor.android.playtime.ui.utils.animations;

public class AdjustedPosition {

    private final int adjustmentX;
    private final int adjustmentY;

    public AdjustedPosition(int adjustmentX, int adjustmentY) {
        this.adjustmentX = adjustmentX;
        this.adjustmentY = adjustmentY;
    }

    public int getAdjustmentY() {
        return adjustmentY;
    }

    public int getAdjustmentX() {

        return adjustmentX;
    }
}
