/*
 * Places two random pictures in row 1 and leaves row 2 empty. Both sizes come from the
 * difficulty's full size list rather than its row 1 list, so SMALL can appear here when the level
 * offers it.
 */
package au.com.veltelor.android.playtime.ui.game.weights.configurations;

import au.com.veltelor.android.playtime.ui.game.weights.WeightGameImage;
import au.com.veltelor.android.playtime.ui.game.weights.WeightImageSize;
import au.com.veltelor.android.playtime.ui.game.weights.WeightLayoutImage;

import java.util.Collections;
import java.util.List;

public class WeightLayoutDoubleBoxRow1Configurator implements WeightLayoutConfigurator {

    @Override
    public WeightLayoutConfiguration create(WeightDifficulty difficulty) {
        WeightLayoutConfiguration layoutConfiguration = new WeightLayoutConfiguration();

        WeightImageSize firstSize = getFirstSize(difficulty);
        // The two pictures come from separate getRandom calls, so nothing here keeps them
        // different.
        layoutConfiguration.addRow1Image(new WeightLayoutImage(WeightGameImage.getRandom(), firstSize));

        // The second size depends on the first, so this order is needed; with LEVEL_2_2 offering
        // LARGE and MEDIUM, a first MEDIUM forces a second LARGE, while LEVEL_2_1 gives LARGE
        // twice.
        WeightImageSize secondSize = getSecondSize(difficulty, firstSize);
        layoutConfiguration.addRow1Image(new WeightLayoutImage(WeightGameImage.getRandom(), secondSize));;

        return layoutConfiguration;
    }

    /**
     * Picks a size other than the first one, when more than one size is available
     */
    private WeightImageSize getSecondSize(WeightDifficulty difficulty, WeightImageSize firstSize) {
        List<WeightImageSize> availableSizes = difficulty.getAvailableRow2Sizes();
        if (availableSizes.size()>1)
            availableSizes.remove(firstSize);
        Collections.shuffle(availableSizes);
        return availableSizes.get(0);
    }

    /**
     * Picks a random size from the available sizes
     */
    private WeightImageSize getFirstSize(WeightDifficulty difficulty) {
        List<WeightImageSize> availableSizes = difficulty.getAvailableRow2Sizes();
        Collections.shuffle(availableSizes);
        return availableSizes.get(0);
    }

}
