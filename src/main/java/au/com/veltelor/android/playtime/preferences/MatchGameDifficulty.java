/*
 * Defines the ordered match-game levels, from 3x3 up to 5x5. Each level has a suggested column
 * count, a row count and whether duplicates are allowed. getNext moves one level forward and stays
 * at FINAL. getProgress turns a level into a fraction from 0 to 1 based on its position among the
 * 17 constants.
 */
package au.com.veltelor.android.playtime.preferences;

import java.util.Arrays;
import java.util.List;

public enum MatchGameDifficulty {

    FIRST(3, 3, false),
    LEVEL_1_2(3, 3, false),
    LEVEL_2_1(4, 3, false),
    LEVEL_2_2(4, 3, false),
    LEVEL_3_1(4, 4, false),
    LEVEL_3_2(4, 4, false),
    LEVEL_3_3(4, 4, false),
    LEVEL_4_1(4, 4, true),
    LEVEL_4_2(4, 4, true),
    LEVEL_4_3(4, 4, true),
    LEVEL_5_1(4, 5, false),
    LEVEL_5_2(4, 5, false),
    LEVEL_5_3(4, 5, false),
    LEVEL_6_1(4, 5, true),
    LEVEL_6_2(4, 5, true),
    LEVEL_6_3(4, 5, true),
    FINAL(5, 5, true),
    ;

    /**
     * FIRST gives 0 and FINAL gives 1. Every other level gives its index divided by 17. For
     * example, LEVEL_3_1 at index 4 gives about 0.235, and LEVEL_6_3 at index 15 gives about 0.88,
     * so the value reaches 1 only at FINAL.
     */
    public static float getProgress(MatchGameDifficulty currentlySelectedDifficulty) {
        if (currentlySelectedDifficulty == FIRST) {
            return 0;
        } else if (currentlySelectedDifficulty == FINAL) {
            return 1;
        }
        // The count is a float, so the division below is floating point rather than integer
        // division, which would truncate to 0.
        float numberOfLevels = values().length;
        List<MatchGameDifficulty> allLevels = Arrays.asList(values());
        float numberCompleted = allLevels.indexOf(currentlySelectedDifficulty);
        return numberCompleted / numberOfLevels;
    }

    /**
     * Equal to 5, the largest row count of any level.
     */
    public static final int NUMBER_OF_ROWS_FOR_SIZING = 5;

    private int suggestedNumberOfColumns;
    private int numberOfRows;
    private boolean allowDuplicates;

    MatchGameDifficulty(int suggestedNumberOfColumns, int numberOfRows, boolean allowDuplicates) {
        this.numberOfRows = numberOfRows;
        this.suggestedNumberOfColumns = suggestedNumberOfColumns;
        this.allowDuplicates = allowDuplicates;
    }

    /**
     * Each branch names its successor explicitly instead of using ordinal order. Adding or
     * reordering levels needs a change here too. FINAL and any constant without a branch return
     * FINAL.
     */
    public MatchGameDifficulty getNext() {
        if (this == FIRST) {
            return LEVEL_1_2;
        } else if (this == LEVEL_1_2) {
            return LEVEL_2_1;
        } else if (this == LEVEL_2_1) {
            return LEVEL_2_2;
        } else if (this == LEVEL_2_2) {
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
            return LEVEL_4_3;
        } else if (this == LEVEL_4_3) {
            return LEVEL_5_1;
        } else if (this == LEVEL_5_1) {
            return LEVEL_5_2;
        } else if (this == LEVEL_5_2) {
            return LEVEL_5_3;
        } else if (this == LEVEL_5_3) {
            return LEVEL_6_1;
        } else if (this == LEVEL_6_1) {
            return LEVEL_6_2;
        } else if (this == LEVEL_6_2) {
            return LEVEL_6_3;
        } else if (this == LEVEL_6_3) {
            return FINAL;
        } else {
            return FINAL;
        }
    }

    public boolean isAllowDuplicates() {
        return allowDuplicates;
    }

    public int getNumberOfRows() {
        return numberOfRows;
    }

    public int getSuggestedNumberOfColumns() {
        return suggestedNumberOfColumns;
    }
}
