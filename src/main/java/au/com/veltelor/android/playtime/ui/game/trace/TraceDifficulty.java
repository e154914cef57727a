/*
 * Defines the ordered levels of the trace game, each holding the increments it may use.
 * getRandomIncrement picks one of a level's increments at random, getNext steps along a fixed
 * chain ending at LAST, and getProgress maps a level to a fraction from 0 to 1 by its declaration
 * index.
 */
package au.com.veltelor.android.playtime.ui.game.trace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum TraceDifficulty {
    FIRST(1),
    LEVEL_1_1(1),
    LEVEL_1_2(1),
    LEVEL_1_3(1),
    LEVEL_1_4(1),
    LEVEL_1_5(1),
    LEVEL_1_6(1),
    LEVEL_2_1(2),
    LEVEL_2_2(2),
    LEVEL_2_3(2),
    LEVEL_2_4(2),
    LEVEL_2_5(2),
    LEVEL_3_1(3),
    LEVEL_3_2(3),
    LEVEL_3_3(3),
    LEVEL_3_4(3),
    LEVEL_4_1(4),
    LEVEL_4_2(4),
    LEVEL_4_3(4),
    LEVEL_4_4(4),
    LEVEL_5_1(5),
    LEVEL_5_2(5),
    LEVEL_5_3(5),
    /**
     * LAST is the only level with several increments, so it is the only one where
     * getRandomIncrement varies.
     */
    LAST(1, 2, 3, 4, 5);

    private Integer[] increments;

    /**
     * Middle levels give index/24, e.g. LEVEL_3_1 at 12/24 = 0.5.
     */
    public static float getProgress(TraceDifficulty difficulty) {
        if (difficulty == FIRST) return 0.0f;
        if (difficulty == LAST) return 1.0f;

        float total = TraceDifficulty.values().length;
        float current = Arrays.asList(TraceDifficulty.values()).indexOf(difficulty);

        return current / total;
    }

    TraceDifficulty(Integer... increments) {
        this.increments = increments;
    }

    /**
     * Returns the array the constant holds, so writing to it changes the increments later calls
     * see.
     */
    public Integer[] getIncrements() {
        return increments;
    }

    public Integer getRandomIncrement() {
        // Copying into an ArrayList keeps the shuffle from reordering the stored array, which
        // Arrays.asList would write through to; the first shuffled element is a uniform pick, e.g.
        // 1 to 5 for LAST and the single value elsewhere.
        List<Integer> incrementList = new ArrayList<>(Arrays.asList(increments));
        Collections.shuffle(incrementList);
        return incrementList.get(0);
    }

    public TraceDifficulty getNext() {
        if (this == FIRST) return LEVEL_1_1;
        if (this == LEVEL_1_1) return LEVEL_1_2;
        if (this == LEVEL_1_2) return LEVEL_1_3;
        if (this == LEVEL_1_3) return LEVEL_1_4;
        if (this == LEVEL_1_4) return LEVEL_1_5;
        if (this == LEVEL_1_5) return LEVEL_1_6;
        if (this == LEVEL_1_6) return LEVEL_2_1;
        if (this == LEVEL_2_1) return LEVEL_2_2;
        if (this == LEVEL_2_2) return LEVEL_2_3;
        if (this == LEVEL_2_3) return LEVEL_2_4;
        if (this == LEVEL_2_4) return LEVEL_2_5;
        if (this == LEVEL_2_5) return LEVEL_3_1;
        if (this == LEVEL_3_1) return LEVEL_3_2;
        if (this == LEVEL_3_2) return LEVEL_3_3;
        if (this == LEVEL_3_3) return LEVEL_3_4;
        if (this == LEVEL_3_4) return LEVEL_4_1;
        if (this == LEVEL_4_1) return LEVEL_4_2;
        if (this == LEVEL_4_2) return LEVEL_4_3;
        if (this == LEVEL_4_3) return LEVEL_4_4;
        if (this == LEVEL_4_4) return LEVEL_5_1;
        if (this == LEVEL_5_1) return LEVEL_5_2;
        if (this == LEVEL_5_2) return LEVEL_5_3;
        if (this == LEVEL_5_3) return LAST;

        // Only LAST reaches here, returning itself.
        return LAST;
    }
}
