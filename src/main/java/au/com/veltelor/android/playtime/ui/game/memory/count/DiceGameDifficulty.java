/*
 * Lays out the ordered levels of the dice game, each holding the image counts it allows and
 * whether dice are drawn with numbers. getNext steps one level forward along a fixed chain that
 * stops at FINAL, and getProgress turns a level into a fraction from 0 to 1 by its declaration
 * position, so both depend on the constant order below.
 */
package au.com.veltelor.android.playtime.ui.game.memory.count;

import java.util.Arrays;
import java.util.List;

public enum DiceGameDifficulty {
    FIRST(false, 1),
    LEVEL_1_1(false, 2),
    LEVEL_1_2(false, 2, 3),
    LEVEL_2_1(false, 2, 3),
    LEVEL_2_2(false, 2, 3),
    LEVEL_2_3(false, 2, 3),
    LEVEL_3_1(false, 2, 3, 4),
    LEVEL_3_2(false, 2, 3, 4),
    LEVEL_3_3(false, 2, 3, 4),
    LEVEL_3_4(false, 2, 3, 4),
    /**
     * Numbered dice are shown from this level onward; every earlier level passes false.
     */
    LEVEL_4_1(true, 3, 4, 5),
    LEVEL_4_2(true, 3, 4, 5),
    LEVEL_4_3(true, 3, 4, 5),
    LEVEL_4_4(true, 3, 4, 5),
    LEVEL_4_5(true, 3, 4, 5),
    LEVEL_4_6(true, 3, 4, 5),
    LEVEL_5_1(true, 6),
    FINAL(true, 3, 4, 5, 6);

    private final List<Integer> numberOfImages;
    private final boolean showNumberedDices;

    /**
     * Middle levels yield their index divided by the 18 constants, e.g. LEVEL_1_1 gives 1/18 ≈
     * 0.056 and LEVEL_5_1 gives 16/18 ≈ 0.889, so only FINAL reaches 1.
     */
    public static float getProgress(DiceGameDifficulty difficulty) {
        if (difficulty == FIRST) return 0.0f;
        if (difficulty == FINAL) return 1.0f;

        float total = DiceGameDifficulty.values().length;
        float current = Arrays.asList(DiceGameDifficulty.values()).indexOf(difficulty);

        return current / total;
    }

    DiceGameDifficulty(boolean showNumberedDices, Integer... imagesAvailable) {
        // Arrays.asList wraps the varargs array in a fixed-size list, so adding to or removing
        // from what getNumberOfImages returns throws UnsupportedOperationException.
        this.numberOfImages = Arrays.asList(imagesAvailable);
        this.showNumberedDices = showNumberedDices;
    }

    public boolean isShowNumberedDices() {
        return showNumberedDices;
    }

    public DiceGameDifficulty getNext() {
        if (this == FIRST) return LEVEL_1_1;
        if (this == LEVEL_1_1) return LEVEL_1_2;
        if (this == LEVEL_1_2) return LEVEL_2_1;
        if (this == LEVEL_2_1) return LEVEL_2_2;
        if (this == LEVEL_2_2) return LEVEL_2_3;
        if (this == LEVEL_2_3) return LEVEL_3_1;
        if (this == LEVEL_3_1) return LEVEL_3_2;
        if (this == LEVEL_3_2) return LEVEL_3_3;
        if (this == LEVEL_3_3) return LEVEL_3_4;
        if (this == LEVEL_3_4) return LEVEL_4_1;
        if (this == LEVEL_4_1) return LEVEL_4_2;
        if (this == LEVEL_4_2) return LEVEL_4_3;
        if (this == LEVEL_4_3) return LEVEL_4_4;
        if (this == LEVEL_4_4) return LEVEL_4_5;
        if (this == LEVEL_4_5) return LEVEL_4_6;
        if (this == LEVEL_4_6) return LEVEL_5_1;
        if (this == LEVEL_5_1) return FINAL;

        // Reached only by FINAL, which stays at FINAL.
        return FINAL;
    }

    public List<Integer> getNumberOfImages() {
        return numberOfImages;
    }
}
