/*
 * Ranks the slots game levels from easiest to hardest. Each level fixes the column count, the
 * number of distractor images per column, the errors a round may have and still pass, and whether
 * every column shows the same picture. getNext walks a fixed chain that ends at FINAL, and
 * getProgress maps a level onto the range 0 to 1.
 */
package au.com.veltelor.android.playtime.ui.game.slots;

import java.util.Arrays;

public enum SlotsDifficulty {

    FIRST(2, 4, 2, true),
    LEVEL_1_1(2, 6, 2, false),
    LEVEL_2_1(3, 4, 3, true),
    LEVEL_2_2(3, 6, 2, true),
    LEVEL_2_3(3, 8, 0, true),
    LEVEL_2_4(3, 4, 3, false),
    LEVEL_2_5(3, 8, 1, false),
    LEVEL_3_1(4, 4, 4, true),
    LEVEL_3_2(4, 6, 2, true),
    LEVEL_3_3(4, 10, 0, true),
    LEVEL_3_4(4, 4, 4, false),
    LEVEL_3_5(4, 8, 2, false),
    LEVEL_3_6(4, 10, 0, false),
    LEVEL_4_1(5, 6, 5, true),
    LEVEL_4_2(5, 8, 3, false),
    LEVEL_4_3(5, 10, 1, false),
    FINAL(5, 10, 0, false);

    /**
     * FIRST is pinned to 0 and FINAL to 1. Every other level is its declaration index divided by
     * all 17 constants, computed in float. For example, LEVEL_2_1 gives 2/17 ≈ 0.12 and LEVEL_4_3
     * gives 15/17 ≈ 0.88.
     */
    public static float getProgress(SlotsDifficulty difficulty) {
        if (difficulty == FIRST) {
            return 0;
        } else if (difficulty == FINAL) {
            return 1;
        }


        float count = SlotsDifficulty.values().length;
        float ordinal = Arrays.asList(SlotsDifficulty.values()).indexOf(difficulty);
        return ordinal / count;
    }

    private final int countOfColumns;
    private final int countOfOtherImagesInEachColumn;
    private final int acceptableNumberOfErrorsBeforePassing;
    /**
     * When true, SlotsGameTypeSession repeats a single target picture across all columns instead
     * of showing different pictures from the category.
     */
    private final boolean sameTypeMatch;

    SlotsDifficulty(int countOfColumns, int countOfOtherImagesInEachColumn, int acceptableNumberOfErrorsBeforePassing, boolean sameTypeMatch) {
        this.sameTypeMatch = sameTypeMatch;
        this.countOfColumns = countOfColumns;
        this.countOfOtherImagesInEachColumn = countOfOtherImagesInEachColumn;
        this.acceptableNumberOfErrorsBeforePassing = acceptableNumberOfErrorsBeforePassing;
    }

    public boolean isSameTypeMatch() {
        return sameTypeMatch;
    }

    public int getCountOfColumns() {
        return countOfColumns;
    }

    public int getCountOfOtherImagesInEachColumn() {
        return countOfOtherImagesInEachColumn;
    }

    public int getAcceptableNumberOfErrorsBeforePassing() {
        return acceptableNumberOfErrorsBeforePassing;
    }

    /**
     * Steps one level forward in declaration order. FINAL falls through to the last return, so it
     * maps to itself and progression stops there.
     */
    public SlotsDifficulty getNext() {
        if (this == FIRST) {
            return LEVEL_1_1;
        } else if (this == LEVEL_1_1) {
            return LEVEL_2_1;
        } else if (this == LEVEL_2_1) {
            return LEVEL_2_2;
        }  else if (this == LEVEL_2_2) {
            return LEVEL_2_3;
        }   else if (this == LEVEL_2_3) {
            return LEVEL_2_4;
        }   else if (this == LEVEL_2_4) {
            return LEVEL_2_5;
        }   else if (this == LEVEL_2_5) {
            return LEVEL_3_1;
        }   else if (this == LEVEL_3_1) {
            return LEVEL_3_2;
        }   else if (this == LEVEL_3_2) {
            return LEVEL_3_3;
        } else if (this == LEVEL_3_3) {
            return LEVEL_3_4;
        } else if (this == LEVEL_3_4) {
            return LEVEL_3_5;
        } else if (this == LEVEL_3_5) {
            return LEVEL_3_6;
        } else if (this == LEVEL_3_6) {
            return LEVEL_4_1;
        } else if (this == LEVEL_4_1) {
            return LEVEL_4_2;
        } else if (this == LEVEL_4_2) {
            return LEVEL_4_3;
        } else if (this == LEVEL_4_3) {
            return FINAL;
        }
        return FINAL;
    }
}
