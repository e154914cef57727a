/*
 * Defines the ordered difficulty ladder of the weights game, where each level holds an allowed
 * count of incorrect answers, the configurator that lays out its images, and the image sizes it
 * may use. getNext walks the constants in declaration order and stops at FINAL, while getProgress
 * turns a level's position into a fraction. The size getters hand out fresh lists, so
 * configurators can shuffle or trim them.
 */
package au.com.veltelor.android.playtime.ui.game.weights.configurations;

import au.com.veltelor.android.playtime.ui.game.weights.WeightImageSize;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Within each stage the allowed incorrects drop as MEDIUM and then SMALL join the sizes, and each
 * constant builds its own configurator instance.
 */
public enum WeightDifficulty {
    FIRST(2, new WeightLayoutSingleBoxConfigurator(), WeightImageSize.LARGE),                            // Level 0
    LEVEL_1_1(1, new WeightLayoutSingleBoxConfigurator(), WeightImageSize.LARGE, WeightImageSize.MEDIUM),  // Level 1
    LEVEL_2_1(2, new WeightLayoutDoubleBoxRow1Configurator(), WeightImageSize.LARGE),                           // Level 2
    LEVEL_2_2(1, new WeightLayoutDoubleBoxRow1Configurator(), WeightImageSize.LARGE, WeightImageSize.MEDIUM), // Level 3
    LEVEL_2_3(0, new WeightLayoutDoubleBoxRow1Configurator(), WeightImageSize.LARGE, WeightImageSize.MEDIUM, WeightImageSize.SMALL), // Level 4
    LEVEL_3_1(2, new WeightLayoutDoubleBoxRow2Configurator(), WeightImageSize.LARGE), // Level 5
    LEVEL_3_2(1, new WeightLayoutDoubleBoxRow2Configurator(), WeightImageSize.LARGE, WeightImageSize.MEDIUM), // Level 6
    LEVEL_3_3(0, new WeightLayoutDoubleBoxRow2Configurator(), WeightImageSize.LARGE, WeightImageSize.MEDIUM, WeightImageSize.SMALL), // Level 7
    LEVEL_4_1(2, new WeightLayoutDoubleBoxRow1Or2Configurator(), WeightImageSize.LARGE), // Level 8
    LEVEL_4_2(1, new WeightLayoutDoubleBoxRow1Or2Configurator(), WeightImageSize.LARGE, WeightImageSize.MEDIUM), // Level 9
    FINAL(0, new WeightLayoutDoubleBoxRow1Or2Configurator(), WeightImageSize.LARGE, WeightImageSize.MEDIUM, WeightImageSize.SMALL); // Final level

    private final WeightImageSize[] availableImageSizes;
    private final int numberOfAcceptableIncorrects;
    private final WeightLayoutConfigurator weightLayoutConfigurator;

    /**
     * Index over the eleven constants: LEVEL_2_2 at index 3 gives 3/11, about 0.27, and LEVEL_4_2
     * gives 9/11, about 0.82; FINAL is fixed at 1.0 rather than 10/11.
     */
    public static float getProgress(WeightDifficulty difficulty) {
        if (difficulty == FIRST) {
            return 0.0f;
        }
        if (difficulty == FINAL) {
            return 1.0f;
        }
        float size = (float)WeightDifficulty.values().length;
        return (float)Arrays.asList(WeightDifficulty.values()).indexOf(difficulty) / size;
    }

    WeightDifficulty(int numberOfAcceptableIncorrects, WeightLayoutConfigurator weightLayoutConfigurator, WeightImageSize... availableImageSizes) {
        this.availableImageSizes = availableImageSizes;
        this.numberOfAcceptableIncorrects = numberOfAcceptableIncorrects;
        this.weightLayoutConfigurator = weightLayoutConfigurator;
    }

    /**
     * A new list each call, so shuffling or removing from it leaves the constant's array intact.
     */
    public List<WeightImageSize> getAllWeightImageSizes() {
        return new ArrayList<WeightImageSize>(Arrays.asList(availableImageSizes));
    }

    /**
     * Drops SMALL, so row 1 offers at most LARGE and MEDIUM; for FIRST this leaves just LARGE.
     */
    public List<WeightImageSize> getAvailableRow1Sizes() {
        List<WeightImageSize> sizes = getAllWeightImageSizes();
        sizes.remove(WeightImageSize.SMALL);
        return sizes;
    }

    public List<WeightImageSize> getAvailableRow2Sizes() {
        return getAllWeightImageSizes();
    }

    public WeightLayoutConfigurator getWeightLayoutConfigurator() {
        return weightLayoutConfigurator;
    }

    public int getNumberOfAcceptableIncorrects() {
        return numberOfAcceptableIncorrects;
    }

    /**
     * Follows declaration order, so getProgress rises along the chain; FINAL returns itself, so
     * repeated calls stay on the last level.
     */
    public WeightDifficulty getNext() {
        if (this == FIRST) {
            return LEVEL_1_1;
        } else if (this == LEVEL_1_1) {
            return LEVEL_2_1;
        } else if (this == LEVEL_2_1) {
            return LEVEL_2_2;
        } else if (this == LEVEL_2_2) {
            return LEVEL_2_3;
        } else if (this == LEVEL_2_3) {
            return LEVEL_3_1;
        } else if (this == LEVEL_3_1) {
            return LEVEL_3_2;
        } else if (this == LEVEL_3_2) {
            return LEVEL_3_3;
        } else if (this == LEVEL_3_3) {
            return LEVEL_4_1;
        } else if (this == LEVEL_4_1) {
            return LEVEL_4_2;
        } else if (this == LEVEL_4_2) {
            return FINAL;
        } else { // FINAL
            return FINAL;
        }
    }
}
