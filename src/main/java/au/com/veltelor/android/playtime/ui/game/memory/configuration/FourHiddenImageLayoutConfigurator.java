/*
 * Places four pictures in a two-by-two grid. The width less the buffer zone and the full height
 * are halved, and each image is centered in its quadrant. The center is turned into a top-left
 * corner by subtracting half the resized size, and the base class then adds random off-screen
 * start and finish points for the same index. The calculate methods and maps are protected so a
 * subclass can change the placement. Overrides run during this constructor, before the subclass's
 * own fields are set.
 */
package au.com.veltelor.android.playtime.ui.game.memory.configuration;

import android.content.Context;

import au.com.veltelor.android.playtime.ui.game.memory.MemorySizingCalculator;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;

import java.util.HashMap;
import java.util.Map;

public class FourHiddenImageLayoutConfigurator extends AbstractHiddenImageLayoutConfigurator implements HiddenImageLayoutConfigurator {
    protected final Map<Integer, Integer> xForImage = new HashMap<Integer, Integer>();
    protected final Map<Integer, Integer> yForImage = new HashMap<Integer, Integer>();
    private final Context context;
    private final GameBoundry gameBoundry;
    protected MemorySizingCalculator calculator;

    public FourHiddenImageLayoutConfigurator(Context context, GameBoundry gameBoundry, MemorySizingCalculator calculator, int bufferZone) {
        super(context, calculator);
        this.context = context;
        this.gameBoundry = gameBoundry;
        this.calculator = calculator;

        // For example, truWidth 1200 with buffer 200 gives an x_spacing of 500, and truHeight 800
        // gives a y_spacing of 400. The quadrant centers are then at x 250 or 750 and y 200 or
        // 600.
        int x_spacing = gameBoundry.getTruWidth() - bufferZone;
        x_spacing = x_spacing / 2;

        int y_spacing = gameBoundry.getTruHeight();
        y_spacing = y_spacing / 2;

        calculateImage0(x_spacing, y_spacing);
        calculateImage1(x_spacing, y_spacing);
        calculateImage2(x_spacing, y_spacing);
        calculateImage3(x_spacing, y_spacing);
    }

    /**
     * With those spacings and a 225x150 image, the top-left quadrant center (250, 200) becomes
     * (138, 125).
     */
    protected void calculateImage0(int x_spacing, int y_spacing) {
        int x0_reference = x_spacing / 2;
        int y0_reference = y_spacing / 2;

        int x0 = x0_reference - calculator.getHalfWidthOfResizedImage();
        xForImage.put(0, x0);

        int y0 = y0_reference - calculator.getHalfHeightOfResizedImage();
        yForImage.put(0, y0);

        addOffscreenStartXFor(0);
        addOffscreenStartYFor(0);
    }

    protected void calculateImage1(int x_spacing, int y_spacing) {
        // The half is truncated, so an odd spacing of 501 gives 501 + 250 = 751.
        int x1_reference = x_spacing + (x_spacing/2);
        int y1_reference = y_spacing / 2;

        int x1 = x1_reference - calculator.getHalfWidthOfResizedImage();
        xForImage.put(1, x1);

        int y1 = y1_reference - calculator.getHalfHeightOfResizedImage();
        yForImage.put(1, y1);

        addOffscreenStartXFor(1);
        addOffscreenStartYFor(1);
    }

    /**
     * The bottom-left center (250, 600) gives a top-left corner of (138, 525).
     */
    protected void calculateImage2(int x_spacing, int y_spacing) {
        int x2_reference = x_spacing/2;
        int y2_reference = y_spacing + (y_spacing/2);

        int x2 = x2_reference - calculator.getHalfWidthOfResizedImage();
        xForImage.put(2, x2);

        int y2 = y2_reference - calculator.getHalfHeightOfResizedImage();
        yForImage.put(2, y2);

        addOffscreenStartXFor(2);
        addOffscreenStartYFor(2);
    }

    /**
     * The bottom-right center (750, 600) gives a top-left corner of (638, 525).
     */
    protected void calculateImage3(int x_spacing, int y_spacing) {
        int x3_reference = x_spacing + (x_spacing/2);
        int y3_reference = y_spacing + (y_spacing/2);

        int x3 = x3_reference - calculator.getHalfWidthOfResizedImage();
        xForImage.put(3, x3);

        int y3 = y3_reference - calculator.getHalfHeightOfResizedImage();
        yForImage.put(3, y3);

        addOffscreenStartXFor(3);
        addOffscreenStartYFor(3);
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
