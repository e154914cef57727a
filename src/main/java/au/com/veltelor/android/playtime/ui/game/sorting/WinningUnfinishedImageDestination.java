/*
 * Immutable value that holds a destination's x and y together with separate x and y adjustment
 * offsets; only the adjustments have getters.
 */
package au.com.veltelor.android.playtime.ui.game.sorting;

public class WinningUnfinishedImageDestination {

    private final int x;
    private final int y;
    private final int xAdjustment;
    private final int yAdjustment;

    public WinningUnfinishedImageDestination(int x, int y, int xAdjustment, int yAdjustment) {
        this.x = x;
        this.y = y;
        this.xAdjustment = xAdjustment;
        this.yAdjustment = yAdjustment;
    }

    public int getyAdjustment() {
        return yAdjustment;
    }

    public int getxAdjustment() {
        return xAdjustment;
    }
}
