/*
 * Gives the layouts per-image off-screen motion points, keyed by image index. Each index gets a
 * random start point off the left edge and in the upper half, and a finishing point below the
 * bottom edge. Subclasses must call addOffscreenStartXFor and addOffscreenStartYFor for each index
 * they lay out. The getters unbox a map lookup, so an index that was never added throws a
 * NullPointerException.
 */
package au.com.veltelor.android.playtime.ui.game.memory.configuration;

import android.content.Context;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.ui.game.memory.MemorySizingCalculator;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public abstract class AbstractHiddenImageLayoutConfigurator implements HiddenImageLayoutConfigurator {
    /**
     * This margin in pixels is added beyond the image size so that a picture starts and ends fully
     * out of view.
     */
    public static final int OFFSCREEN_BUFFER = 60;
    private final Map<Integer, Integer> offscreenStartingXForImage = new HashMap<Integer, Integer>();
    private final Map<Integer, Integer> offscreenStartingYForImage = new HashMap<Integer, Integer>();
    private final Map<Integer, Integer> offscreenFinishingXForImage = new HashMap<Integer, Integer>();
    private final Map<Integer, Integer> offscreenFinishingYForImage = new HashMap<Integer, Integer>();
    private final MemorySizingCalculator calculator;
    private final Random random = new Random();

    private final int memory_off_screen_start_y_offset;
    private final int memory_off_screen_y_offset;

    protected AbstractHiddenImageLayoutConfigurator(Context context, MemorySizingCalculator calculator) {
        this.calculator = calculator;
        this.memory_off_screen_start_y_offset = context.getResources().getDimensionPixelSize(R.dimen.memory_off_screen_start_y_offset);
        this.memory_off_screen_y_offset = context.getResources().getDimensionPixelSize(R.dimen.memory_off_screen_y_offset);
    }

    protected void addOffscreenStartXFor(int image) {
        // This puts the image's right edge 60 pixels left of x 0, for example a width of 225 gives
        // -285.
        int startX = -calculator.getWidthOfResizedImage() - OFFSCREEN_BUFFER;
        offscreenStartingXForImage.put(image, startX);

        float maxX = calculator.getMaxX();
        // A random offset in [0, maxX), so the finishing X lies above 0 and up to maxX. For
        // example, maxX 1000 with an offset of 234 gives 766. A maxX of 0 gives an offset of 0.
        int offset = (int) (random.nextFloat() * maxX);
        int finishingX = calculator.getMaxX() - offset;
        offscreenFinishingXForImage.put(image, finishingX);

    }

    protected void addOffscreenStartYFor(int image) {
        // getMaxY() / 2 is integer division done before the float conversion, so 999 gives 499.
        // The start Y falls in [0, 499).
        float halfMaxY = calculator.getMaxY() / 2;
        int startY = (int) (random.nextFloat() * halfMaxY);
        offscreenStartingYForImage.put(image, startY);

        // This puts the image's top edge below the bottom by its own height plus the buffer, for
        // example maxY 900 with height 150 gives 1110.
        int finishingY = calculator.getMaxY() + calculator.getHeightOfResizedImage() + OFFSCREEN_BUFFER;
        offscreenFinishingYForImage.put(image, finishingY);
    }

    @Override
    public int getOffscreenXForImage(int image) {
        return offscreenStartingXForImage.get(image);
    }

    @Override
    public int getOffscreenYForImage(int image) {
        return offscreenStartingYForImage.get(image);
    }

    @Override
    public int getFinishingXForImage(int image) {
        return offscreenFinishingXForImage.get(image);
    }

    @Override
    public int getFinishingYForImage(int image) {
        return offscreenFinishingYForImage.get(image);

    }
}
