/*
 * Places five pictures in a dice-five pattern. The width less the buffer zone and the full height
 * are each cut into quarters. Images 0 and 1 sit in the top row at one and three quarters across,
 * image 2 sits at the center, and images 3 and 4 sit in the bottom row at the same columns. Each
 * center is turned into a top-left corner by subtracting half the resized image size, and the base
 * class then records random off-screen start and finish points for the same index. The constructor
 * fills indices 0 to 4, so only those are valid for the getters.
 */
package au.com.veltelor.android.playtime.ui.game.memory.configuration;

import android.content.Context;

import au.com.veltelor.android.playtime.ui.game.memory.MemorySizingCalculator;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;

import java.util.HashMap;
import java.util.Map;

public class FiveHiddenImageLayoutConfigurator extends AbstractHiddenImageLayoutConfigurator implements HiddenImageLayoutConfigurator {
    private final Map<Integer, Integer> xForImage = new HashMap<Integer, Integer>();
    private final Map<Integer, Integer> yForImage = new HashMap<Integer, Integer>();
    private final Context context;
    private final GameBoundry gameBoundry;
    private MemorySizingCalculator calculator;

    public FiveHiddenImageLayoutConfigurator(Context context, GameBoundry gameBoundry, MemorySizingCalculator calculator, int bufferZone) {
        super(context, calculator);
        this.context = context;
        this.gameBoundry = gameBoundry;
        this.calculator = calculator;

        // The buffer zone is taken off the width only, and positions count from 0, not from any
        // boundary start. For example, truWidth 1200 with buffer 200 gives an x_spacing of 250,
        // and truHeight 800 gives a y_spacing of 200.
        int x_spacing = gameBoundry.getTruWidth() - bufferZone;
        x_spacing = x_spacing / 4;

        int y_spacing = gameBoundry.getTruHeight();
        y_spacing = y_spacing / 4;

        calculateImage0(x_spacing, y_spacing);
        calculateImage1(x_spacing, y_spacing);
        calculateImage2(x_spacing, y_spacing);
        calculateImage3(x_spacing, y_spacing);
        calculateImage4(x_spacing, y_spacing);
    }

    /**
     * With the example spacings and a 225x150 image, the center (250, 200) becomes a top-left
     * corner of (138, 125).
     */
    private void calculateImage0(int x_spacing, int y_spacing) {
        int x0_reference = x_spacing;
        int x0 = x0_reference - calculator.getHalfWidthOfResizedImage();
        xForImage.put(0, x0);
        int y0_reference = y_spacing;
        int y0 = y0_reference - calculator.getHalfHeightOfResizedImage();
        yForImage.put(0, y0);

        addOffscreenStartXFor(0);
        addOffscreenStartYFor(0);
    }

    private void calculateImage1(int x_spacing, int y_spacing) {
        int x1_reference = x_spacing * 3;
        int x1 = x1_reference - calculator.getHalfWidthOfResizedImage();
        xForImage.put(1, x1);
        int y1_reference = y_spacing;
        int y1 = y1_reference - calculator.getHalfHeightOfResizedImage();
        yForImage.put(1, y1);

        addOffscreenStartXFor(1);
        addOffscreenStartYFor(1);
    }

    /**
     * The middle spot is at (2 * 250, 2 * 200) = (500, 400), which gives a top-left corner of
     * (388, 325).
     */
    private void calculateImage2(int x_spacing, int y_spacing) {
        int x2_reference = x_spacing * 2;
        int x2 = x2_reference - calculator.getHalfWidthOfResizedImage();
        xForImage.put(2, x2);
        int y2_reference = y_spacing * 2;
        int y2 = y2_reference - calculator.getHalfHeightOfResizedImage();
        yForImage.put(2, y2);

        addOffscreenStartXFor(2);
        addOffscreenStartYFor(2);
    }

    private void calculateImage3(int x_spacing, int y_spacing) {
        int x3_reference = x_spacing;
        int x3 = x3_reference - calculator.getHalfWidthOfResizedImage();
        xForImage.put(3, x3);
        int y3_reference = y_spacing * 3;
        int y3 = y3_reference - calculator.getHalfHeightOfResizedImage();
        yForImage.put(3, y3);

        addOffscreenStartXFor(3);
        addOffscreenStartYFor(3);
    }

    /**
     * The center (750, 600) gives a top-left corner of (638, 525). Images 1 and 4 share an x, and
     * so do 0 and 3.
     */
    private void calculateImage4(int x_spacing, int y_spacing) {
        int x4_reference = x_spacing * 3;
        int x4 = x4_reference - calculator.getHalfWidthOfResizedImage();
        xForImage.put(4, x4);
        int y4_reference = y_spacing * 3;
        int y4 = y4_reference - calculator.getHalfHeightOfResizedImage();
        yForImage.put(4, y4);

        addOffscreenStartXFor(4);
        addOffscreenStartYFor(4);
    }

    @Override
    public int getXForImage(int image) {
        return xForImage.get(image);
    }

    @Override
    public int getYForImage(int image) {
        return yForImage.get(image);
    }
}
