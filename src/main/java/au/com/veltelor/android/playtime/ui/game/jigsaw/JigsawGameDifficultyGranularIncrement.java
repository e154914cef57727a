/*
 * Orders seventeen difficulty steps, each pairing a JigsawGameDifficulty level with a per-piece
 * touch limit and a per-piece time limit. JigsawGameSession reads the current step from
 * preferences and multiplies a puzzle's piece count by the step's touch factor and by its
 * milliseconds per piece to judge each puzzle. When enough puzzles pass, it asks preferences to
 * increment the step. getNext walks the steps in declaration order up to FINAL, and getProgress
 * turns a step's position into a fraction from 0 to 1.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw;

import java.util.Arrays;

public enum JigsawGameDifficultyGranularIncrement {

    // level 1, easy touch, easy time
    FIRST(JigsawGameDifficulty.FIRST, JigsawGameDifficultyTouchLimit.EASY, JigsawGameDifficultyTimeLimit.EASY),
    // level 1, medium touch, medium time
    LEVEL_1_2(JigsawGameDifficulty.FIRST, JigsawGameDifficultyTouchLimit.MEDIUM, JigsawGameDifficultyTimeLimit.MEDIUM),
    // level 2, easy touch, easy time
    LEVEL_2_1(JigsawGameDifficulty.LEVEL_1, JigsawGameDifficultyTouchLimit.EASY, JigsawGameDifficultyTimeLimit.EASY),
    // level 2, medium touch, easy time
    LEVEL_2_2(JigsawGameDifficulty.LEVEL_1, JigsawGameDifficultyTouchLimit.MEDIUM, JigsawGameDifficultyTimeLimit.EASY),
    // level 2, medium touch, medium time
    LEVEL_2_3(JigsawGameDifficulty.LEVEL_1, JigsawGameDifficultyTouchLimit.MEDIUM, JigsawGameDifficultyTimeLimit.MEDIUM),
    // level 2, hard touch, medium time
    LEVEL_2_5(JigsawGameDifficulty.LEVEL_1, JigsawGameDifficultyTouchLimit.HARD, JigsawGameDifficultyTimeLimit.MEDIUM),
    // level 3, easy touch, easy time
    LEVEL_3_1(JigsawGameDifficulty.LEVEL_2, JigsawGameDifficultyTouchLimit.EASY, JigsawGameDifficultyTimeLimit.EASY),
    // level 3, medium touch, easy time
    LEVEL_3_2(JigsawGameDifficulty.LEVEL_2, JigsawGameDifficultyTouchLimit.MEDIUM, JigsawGameDifficultyTimeLimit.EASY),
    // level 3, medium touch, medium time
    LEVEL_3_4(JigsawGameDifficulty.LEVEL_2, JigsawGameDifficultyTouchLimit.MEDIUM, JigsawGameDifficultyTimeLimit.MEDIUM),
    // level 3, hard touch, medium time
    LEVEL_3_5(JigsawGameDifficulty.LEVEL_2, JigsawGameDifficultyTouchLimit.HARD, JigsawGameDifficultyTimeLimit.MEDIUM),
    // level 3, hard touch, hard time
    LEVEL_3_6(JigsawGameDifficulty.LEVEL_2, JigsawGameDifficultyTouchLimit.HARD, JigsawGameDifficultyTimeLimit.HARD),
    // level 4, easy touch, easy time
    LEVEL_4_1(JigsawGameDifficulty.LEVEL_3, JigsawGameDifficultyTouchLimit.EASY, JigsawGameDifficultyTimeLimit.EASY),
    // level 4, medium touch, easy time
    LEVEL_4_2(JigsawGameDifficulty.LEVEL_3, JigsawGameDifficultyTouchLimit.MEDIUM, JigsawGameDifficultyTimeLimit.EASY),
    // level 4, medium touch, medium time
    LEVEL_4_4(JigsawGameDifficulty.LEVEL_3, JigsawGameDifficultyTouchLimit.MEDIUM, JigsawGameDifficultyTimeLimit.MEDIUM),
    // level 4, hard touch, medium time
    LEVEL_4_5(JigsawGameDifficulty.LEVEL_3, JigsawGameDifficultyTouchLimit.HARD, JigsawGameDifficultyTimeLimit.MEDIUM),
    // level 4, hard touch, hard time
    LEVEL_4_6(JigsawGameDifficulty.LEVEL_3, JigsawGameDifficultyTouchLimit.HARD, JigsawGameDifficultyTimeLimit.HARD),
    // final
    FINAL(JigsawGameDifficulty.LEVEL_3, JigsawGameDifficultyTouchLimit.HARD, JigsawGameDifficultyTimeLimit.HARD);

    /**
     * Progress is the constant's position divided by the count of constants, 17. LEVEL_2_1 sits at
     * index 2, giving 2/17 ≈ 0.118, and LEVEL_4_6 sits at index 15, giving 15/17 ≈ 0.882. FINAL is
     * pinned to 1 because its position would give only 16/17. A null argument matches neither
     * check, and indexOf then returns -1, giving about -0.059.
     */
    static public float getProgress(JigsawGameDifficultyGranularIncrement increment) {
        if (increment == FIRST) return 0f;
        if (increment == FINAL) return 1f;
        float numberValues = (values().length);
        int index = Arrays.asList(values()).indexOf(increment);
        return (float) index / numberValues;
    }

    /**
     * Scales the taps allowed for a puzzle. JigsawGameSession multiplies this factor by the piece
     * count, so a 12-piece puzzle allows 42 taps at EASY, 24 at MEDIUM and 18 at HARD.
     */
    public enum JigsawGameDifficultyTouchLimit {

        EASY(3.5f),
        MEDIUM(2f),
        HARD(1.5f);

        private final float eachPieceTouchFactor;

        JigsawGameDifficultyTouchLimit(float eachPieceTouchFactor) {
            this.eachPieceTouchFactor = eachPieceTouchFactor;
        }

        public float getEachPieceTouchFactor() {
            return eachPieceTouchFactor;
        }
    }

    /**
     * Milliseconds allowed per piece. JigsawGameSession multiplies this by the piece count, so a
     * 12-piece puzzle allows 72000 ms at EASY, 48000 at MEDIUM and 36000 at HARD.
     */
    public enum JigsawGameDifficultyTimeLimit {

        EASY(6000),
        MEDIUM(4000),
        HARD(3000);

        private final long durationInMillisPerPiece;

        JigsawGameDifficultyTimeLimit(long durationInMillisPerPiece) {
            this.durationInMillisPerPiece = durationInMillisPerPiece;
        }

        public long getDurationInMillisPerPiece() {
            return durationInMillisPerPiece;
        }
    }

    private final JigsawGameDifficultyTouchLimit touchLimit;

    private final JigsawGameDifficultyTimeLimit timeLimit;

    /**
     * Consecutive steps share a level and differ only in their limits; for example, LEVEL_2_1
     * through LEVEL_2_5 all use JigsawGameDifficulty.LEVEL_1.
     */
    private final JigsawGameDifficulty level;

    JigsawGameDifficultyGranularIncrement(JigsawGameDifficulty level, JigsawGameDifficultyTouchLimit touchLimit, JigsawGameDifficultyTimeLimit timeLimit) {
        this.touchLimit = touchLimit;
        this.timeLimit = timeLimit;
        this.level = level;
    }

    public JigsawGameDifficulty getLevel() {
        return level;
    }

    public JigsawGameDifficultyTouchLimit getTouchLimit() {
        return touchLimit;
    }

    public JigsawGameDifficultyTimeLimit getTimeLimit() {
        return timeLimit;
    }

    /**
     * Returns the next constant in declaration order, and FINAL for FINAL itself, so advancement
     * stops there. Any constant without a branch falls to the final else and jumps straight to
     * FINAL. LEVEL_4_6 and FINAL have the same level and limits, so that last step changes only
     * getProgress, from 15/17 to 1.
     */
    public JigsawGameDifficultyGranularIncrement getNext() {
        if (this == FIRST) return LEVEL_1_2;
        else if (this == LEVEL_1_2) return LEVEL_2_1;
        else if (this == LEVEL_2_1) return LEVEL_2_2;
        else if (this == LEVEL_2_2) return LEVEL_2_3;
        else if (this == LEVEL_2_3) return LEVEL_2_5;
        else if (this == LEVEL_2_5) return LEVEL_3_1;
        else if (this == LEVEL_3_1) return LEVEL_3_2;
        else if (this == LEVEL_3_2) return LEVEL_3_4;
        else if (this == LEVEL_3_4) return LEVEL_3_5;
        else if (this == LEVEL_3_5) return LEVEL_3_6;
        else if (this == LEVEL_3_6) return LEVEL_4_1;
        else if (this == LEVEL_4_1) return LEVEL_4_2;
        else if (this == LEVEL_4_2) return LEVEL_4_4;
        else if (this == LEVEL_4_4) return LEVEL_4_5;
        else if (this == LEVEL_4_5) return LEVEL_4_6;
        else if (this == LEVEL_4_6) return FINAL;
        else return FINAL;
    }
}
