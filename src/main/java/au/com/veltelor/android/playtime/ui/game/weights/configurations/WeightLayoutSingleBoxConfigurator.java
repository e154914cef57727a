/*
 * Places a single random picture in row 1, with its size drawn by shuffling a copy of the
 * difficulty's sizes. FIRST therefore always gives LARGE, and LEVEL_1_1 gives LARGE or MEDIUM with
 * equal chance.
 */
package au.com.veltelor.android.playtime.ui.game.weights.configurations;

import au.com.veltelor.android.playtime.ui.game.weights.WeightGameImage;
import au.com.veltelor.android.playtime.ui.game.weights.WeightImageSize;
import au.com.veltelor.android.playtime.ui.game.weights.WeightLayoutImage;

import java.util.Collections;
import java.util.List;

public class WeightLayoutSingleBoxConfigurator implements WeightLayoutConfigurator {

    @Override
    public WeightLayoutConfiguration create(WeightDifficulty difficulty) {
        WeightLayoutConfiguration layoutConfiguration = new WeightLayoutConfiguration();

        List<WeightImageSize> sizes = difficulty.getAllWeightImageSizes();
        Collections.shuffle(sizes);
        WeightImageSize size = sizes.get(0);

        layoutConfiguration.addRow1Image(new WeightLayoutImage(WeightGameImage.getRandom(), size));

        return layoutConfiguration;
    }

}
