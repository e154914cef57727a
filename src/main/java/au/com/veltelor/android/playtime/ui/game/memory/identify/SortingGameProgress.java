/*
 * Fixed sequence of progress steps for a sorting game: FIRST, then four levels of three stages
 * each, then FINAL. getNext walks the sequence one step at a time and stays at FINAL, and
 * getProgress turns a step into a fraction from 0 to 1.
 */
package au.com.veltelor.android.playtime.ui.game.memory.identify;

import java.util.Arrays;

public enum SortingGameProgress {
    FIRST,
    LEVEL_1_1, LEVEL_1_2, LEVEL_1_3,
    LEVEL_2_1, LEVEL_2_2, LEVEL_2_3,
    LEVEL_3_1, LEVEL_3_2, LEVEL_3_3,
    LEVEL_4_1, LEVEL_4_2, LEVEL_4_3,
    FINAL;

    public static float getProgress(SortingGameProgress gameProgress) {
        if (gameProgress == FIRST) {
            return 0;
        } else if (gameProgress == FINAL) {
            return 1;
        } else {
            // Middle steps use their declaration position over the 14 constants, so LEVEL_1_1
            // gives 1/14 ≈ 0.07 and LEVEL_4_3 gives 13/14 ≈ 0.93; only FINAL reaches 1.
            float percentProgress = (float) Arrays.asList(values()).indexOf(gameProgress);
            return percentProgress / (float) values().length;
        }
    }

    public SortingGameProgress getNext() {
        if (this == FIRST) {
            return LEVEL_1_1;
        }
        if (this == LEVEL_1_1) {
            return LEVEL_1_2;
        }
        if (this == LEVEL_1_2) {
            return LEVEL_1_3;
        }
        if (this == LEVEL_1_3) {
            return LEVEL_2_1;
        }
        if (this == LEVEL_2_1) {
            return LEVEL_2_2;
        }
        if (this == LEVEL_2_2) {
            return LEVEL_2_3;
        }
        if (this == LEVEL_2_3) {
            return LEVEL_3_1;
        }
        if (this == LEVEL_3_1) {
            return LEVEL_3_2;
        }
        if (this == LEVEL_3_2) {
            return LEVEL_3_3;
        }
        if (this == LEVEL_3_3) {
            return LEVEL_4_1;
        }
        if (this == LEVEL_4_1) {
            return LEVEL_4_2;
        }
        if (this == LEVEL_4_2) {
            return LEVEL_4_3;
        }
        if (this == LEVEL_4_3) {
            return FINAL;
        }
        // FINAL is the only constant not matched above, so it maps to itself.
        return FINAL;
    }
}
