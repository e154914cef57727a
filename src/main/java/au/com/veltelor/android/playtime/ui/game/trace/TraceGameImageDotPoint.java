/*
 * Holds one fixed dot position as whole-number x and y values; every value the image
 * configurations pass in lies between 0 and 100, and nothing here checks that range.
 */
package au.com.veltelor.android.playtime.ui.game.trace;

public class TraceGameImageDotPoint {
    private final int xPercentageFrom0To100;
    private final int yPercentageFrom0To100;

    public TraceGameImageDotPoint(int xPercentageFrom0To100, int yPercentageFrom0To100) {
        this.xPercentageFrom0To100 = xPercentageFrom0To100;
        this.yPercentageFrom0To100 = yPercentageFrom0To100;
    }

    public int getxPercentageFrom0To100() {
        return xPercentageFrom0To100;
    }

    public int getyPercentageFrom0To100() {
        return yPercentageFrom0To100;
    }
}
