/*
 * Supplies fixed start coordinates on a 900 by 900 area, along with a helper that wraps groupings
 * in a modifiable list. The factories pass these values as grouping start points.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JigsawImageGroupingFactoryUtil {

    private final static int MAX_WIDTH = 900;
    private final static int MAX_HEIGHT = 900;

    public static int getWidth() {
        return MAX_WIDTH;
    }

    public static int getHeight() {
        return MAX_HEIGHT;
    }

    public static int getStartX() {
        return 0;
    }

    public static int getStartY() {
        return 0;
    }

    public static int getQuarterWidthX() {
        // This is integer division: 900 / 4 gives 225, and getThreeQuarterWidthX multiplies it
        // back up to 675. With a size not divisible by four, the remainder would be lost.
        return MAX_WIDTH / 4;
    }

    public static int getQuarterHeightY() {
        return MAX_HEIGHT / 4;
    }

    public static int getHalfWidthX() {
        return MAX_WIDTH / 2;
    }

    public static int getHalfHeightY() {
        return MAX_HEIGHT / 2;
    }

    public static int getThreeQuarterWidthX() {
        return getQuarterWidthX() * 3;
    }

    public static int getThreeQuarterHeightY() {
        return getQuarterHeightY() * 3;
    }

    public static List<JigsawImageGrouping> createListFrom(JigsawImageGrouping ...groups) {
        // Copies into an ArrayList because the list from Arrays.asList alone is fixed-size, and
        // AbstractJigsawImageGroupingFactory removes entries from the result.
        return new ArrayList<>(Arrays.asList(groups));
    }
}
