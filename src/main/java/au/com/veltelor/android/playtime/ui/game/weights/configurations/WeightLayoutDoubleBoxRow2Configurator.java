/*
 * Places three random pictures, two in row 1 and one in row 2. The two row 1 sizes are drawn
 * independently from the difficulty's full size list, so they may match, while the row 2 size is
 * always MEDIUM or SMALL.
 */
package au.com.veltelor.android.playtime.ui.game.weights.configurations;

import au.com.veltelor.android.playtime.ui.game.weights.WeightGameImage;
import au.com.veltelor.android.playtime.ui.game.weights.WeightImageSize;
import au.com.veltelor.android.playtime.ui.game.weights.WeightLayoutImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WeightLayoutDoubleBoxRow2Configurator implements WeightLayoutConfigurator {

    @Override
    public WeightLayoutConfiguration create(WeightDifficulty difficulty) {
        WeightLayoutConfiguration layoutConfiguration = new WeightLayoutConfiguration();

        WeightImageSize firstSize = getFirstSize(difficulty);
        layoutConfiguration.addRow1Image(new WeightLayoutImage(WeightGameImage.getRandom(), firstSize));

        WeightImageSize secondSize = getSecondSize(difficulty);
        layoutConfiguration.addRow1Image(new WeightLayoutImage(WeightGameImage.getRandom(), secondSize));;

        // This size is picked without looking at the difficulty, so at LEVEL_3_1, where only LARGE
        // is offered, row 1 holds two LARGE images and row 2 a MEDIUM or SMALL one.
        WeightImageSize topSize = getTopSize(difficulty);
        layoutConfiguration.addRow2Image(new WeightLayoutImage(WeightGameImage.getRandom(), topSize));

        return layoutConfiguration;
    }

    /**
     * Row 2 can have Medium or small size
     */
    private WeightImageSize getTopSize(WeightDifficulty difficulty) {
        List<WeightImageSize> sizes = new ArrayList<>(Arrays.asList(WeightImageSize.MEDIUM, WeightImageSize.SMALL));
        Collections.shuffle(sizes);
        return sizes.get(0);
    }

    /**
     * Row 2 can have all sizes
     */
    private WeightImageSize getSecondSize(WeightDifficulty difficulty) {
        List<WeightImageSize> availableSizes = difficulty.getAvailableRow2Sizes();
        Collections.shuffle(availableSizes);
        return availableSizes.get(0);
    }

    /**
     * Row 2 can have all sizes
     */
    private WeightImageSize getFirstSize(WeightDifficulty difficulty) {
        // Shuffles its own copy from the difficulty, so this draw and getSecondSize do not affect
        // each other.
        List<WeightImageSize> availableSizes = difficulty.getAvailableRow2Sizes();
        Collections.shuffle(availableSizes);
        return availableSizes.get(0);
    }
}
