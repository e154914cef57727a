/*
 * Lists the ordered levels of the identify game, each carrying the image counts it allows. getNext
 * advances one level along a fixed chain ending at FINAL, and getProgress derives a fraction from
 * 0 to 1 from the level's declaration index.
 */
package au.com.veltelor.android.playtime.ui.game.memory.identify;

import java.util.Arrays;
import java.util.List;

public enum IdentifyGameDifficulty {
    FIRST(1),
    LEVEL_1_1(1, 2),
    LEVEL_1_2(2, 3),
    LEVEL_2_1(2, 3),
    LEVEL_2_2(2, 3),
    LEVEL_2_3(2, 3),
    LEVEL_2_4(2, 3),
    LEVEL_2_5(2, 3),
    LEVEL_2_6(2, 3),
    /**
     * LEVEL_3_1 is the only level between FIRST and FINAL that offers a single count, 3.
     */
    LEVEL_3_1(3),
    LEVEL_4_1(3, 4),
    LEVEL_4_2(3, 4),
    LEVEL_4_3(3, 4),
    LEVEL_4_4(3, 4),
    LEVEL_4_5(3, 4),
    LEVEL_4_6(3, 4),
    FINAL(2, 3, 4);

    private final List<Integer> numberOfImages;

    /**
     * With 17 constants, middle levels give index/17, e.g. LEVEL_2_1 at 3/17 ≈ 0.176 and LEVEL_4_6
     * at 15/17 ≈ 0.882.
     */
    public static float getProgress(IdentifyGameDifficulty difficulty) {
        if (difficulty == FIRST) return 0.0f;
        if (difficulty == FINAL) return 1.0f;

        float total = IdentifyGameDifficulty.values().length;
        float current = Arrays.asList(IdentifyGameDifficulty.values()).indexOf(difficulty);

        return current / total;
    }

    IdentifyGameDifficulty(Integer... numberOfImages) {
        this.numberOfImages = Arrays.asList(numberOfImages);
    }

    public List<Integer> getNumberOfImages() {
        return numberOfImages;
    }

    public IdentifyGameDifficulty getNext() {
        if (this == FIRST) return LEVEL_1_1;
        if (this == LEVEL_1_1) return LEVEL_1_2;
        if (this == LEVEL_1_2) return LEVEL_2_1;
        if (this == LEVEL_2_1) return LEVEL_2_2;
        if (this == LEVEL_2_2) return LEVEL_2_3;
        if (this == LEVEL_2_3) return LEVEL_2_4;
        if (this == LEVEL_2_4) return LEVEL_2_5;
        if (this == LEVEL_2_5) return LEVEL_2_6;
        if (this == LEVEL_2_6) return LEVEL_3_1;
        if (this == LEVEL_3_1) return LEVEL_4_1;
        if (this == LEVEL_4_1) return LEVEL_4_2;
        if (this == LEVEL_4_2) return LEVEL_4_3;
        if (this == LEVEL_4_3) return LEVEL_4_4;
        if (this == LEVEL_4_4) return LEVEL_4_5;
        if (this == LEVEL_4_5) return LEVEL_4_6;
        if (this == LEVEL_4_6) return FINAL;

        // FINAL falls through to here; a new constant without its own branch above would also jump
        // straight to FINAL.
        return FINAL;
    }
}
