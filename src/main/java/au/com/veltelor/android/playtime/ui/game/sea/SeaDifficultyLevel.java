/*
 * Defines the ladder of difficulty settings for the sea game, from FIRST through LEVEL_1 to
 * LEVEL_18 and on to FINAL. Each constant bundles a jump timing, a hang-time factor, a count of
 * jumping images, three target counts, a tolerance for wrong taps and a count of targets in the
 * initial setup. getNext walks the ladder one step at a time and stops at FINAL, while getProgress
 * maps a level to a fraction between 0 and 1. The nested enums hold the concrete numbers behind
 * each named timing or tolerance.
 */
package au.com.veltelor.android.playtime.ui.game.sea;

import java.util.Arrays;

public enum SeaDifficultyLevel {

    /**
     * Arguments follow the constructor order: jump duration, number of jumping images, hang time,
     * three target counts, incorrect tolerance, then targets in the initial setup. Difficulty does
     * not rise evenly: LEVEL_7 and LEVEL_16 go back to long timings while adding a jumping image.
     */
    FIRST(SeaDifficultyJumpDuration.LONG, 4, SeaDifficultyHangTime.LONG, 1, 1, 1, SeaDifficultyIncorrectTolerance.HIGH, 1),
    LEVEL_1(SeaDifficultyJumpDuration.LONG, 4, SeaDifficultyHangTime.LONG, 1, 1, 2, SeaDifficultyIncorrectTolerance.HIGH, 1),
    LEVEL_2(SeaDifficultyJumpDuration.LONG, 4, SeaDifficultyHangTime.LONG, 2, 2, 2, SeaDifficultyIncorrectTolerance.MEDIUM, 2),
    LEVEL_3(SeaDifficultyJumpDuration.MEDIUM, 5, SeaDifficultyHangTime.MEDIUM, 2, 2, 2, SeaDifficultyIncorrectTolerance.MEDIUM, 2),
    LEVEL_4(SeaDifficultyJumpDuration.MEDIUM, 5, SeaDifficultyHangTime.MEDIUM, 3, 2, 3, SeaDifficultyIncorrectTolerance.LOW, 2),
    LEVEL_5(SeaDifficultyJumpDuration.SHORT, 5, SeaDifficultyHangTime.SHORT, 2, 3, 3, SeaDifficultyIncorrectTolerance.HIGH, 2),
    LEVEL_6(SeaDifficultyJumpDuration.SHORT, 5, SeaDifficultyHangTime.SHORT, 3, 3, 3, SeaDifficultyIncorrectTolerance.MEDIUM, 2),
    LEVEL_7(SeaDifficultyJumpDuration.LONG, 6, SeaDifficultyHangTime.LONG, 3, 3, 3, SeaDifficultyIncorrectTolerance.MEDIUM, 2),
    LEVEL_8(SeaDifficultyJumpDuration.MEDIUM, 6, SeaDifficultyHangTime.MEDIUM, 3, 4, 3, SeaDifficultyIncorrectTolerance.MEDIUM, 2),
    LEVEL_9(SeaDifficultyJumpDuration.SHORT, 6, SeaDifficultyHangTime.SHORT, 3, 4, 4, SeaDifficultyIncorrectTolerance.HIGH, 2),
    LEVEL_10(SeaDifficultyJumpDuration.SHORT, 6, SeaDifficultyHangTime.SHORT, 3, 4, 4, SeaDifficultyIncorrectTolerance.MEDIUM, 2),
    LEVEL_11(SeaDifficultyJumpDuration.SHORT, 6, SeaDifficultyHangTime.SHORT, 4, 4, 4, SeaDifficultyIncorrectTolerance.LOW, 3),
    LEVEL_12(SeaDifficultyJumpDuration.MEDIUM, 7, SeaDifficultyHangTime.MEDIUM, 4, 4, 5, SeaDifficultyIncorrectTolerance.HIGH, 3),
    LEVEL_13(SeaDifficultyJumpDuration.MEDIUM, 7, SeaDifficultyHangTime.MEDIUM, 5, 4, 5, SeaDifficultyIncorrectTolerance.MEDIUM, 3),
    LEVEL_14(SeaDifficultyJumpDuration.MEDIUM, 7, SeaDifficultyHangTime.MEDIUM, 5, 5, 5, SeaDifficultyIncorrectTolerance.LOW, 3),
    LEVEL_15(SeaDifficultyJumpDuration.MEDIUM, 7, SeaDifficultyHangTime.MEDIUM, 5, 5, 5, SeaDifficultyIncorrectTolerance.ZERO, 3),
    LEVEL_16(SeaDifficultyJumpDuration.LONG, 8, SeaDifficultyHangTime.LONG, 5, 5, 5, SeaDifficultyIncorrectTolerance.HIGH, 3),
    LEVEL_17(SeaDifficultyJumpDuration.MEDIUM, 8, SeaDifficultyHangTime.MEDIUM, 5, 5, 5, SeaDifficultyIncorrectTolerance.MEDIUM, 3),
    LEVEL_18(SeaDifficultyJumpDuration.SHORT, 8, SeaDifficultyHangTime.SHORT, 5, 5, 5, SeaDifficultyIncorrectTolerance.LOW, 3),
    /**
     * FINAL repeats LEVEL_18's settings except that no wrong tap is allowed.
     */
    FINAL(SeaDifficultyJumpDuration.SHORT, 8, SeaDifficultyHangTime.SHORT, 5, 5, 5, SeaDifficultyIncorrectTolerance.ZERO, 3);

    /**
     * Returns the level's declaration index divided by the 20 constants, with the ends pinned:
     * FIRST gives 0 and FINAL gives 1.
     */
    public static float getProgress(SeaDifficultyLevel level) {
        if (level == FIRST) {
            return 0;
        }
        if(level == FINAL) {
            return 1;
        }
        // values() lists the constants in declaration order, so indexOf here matches the ordinal.
        float size = values().length;
        int index = Arrays.asList(values()).indexOf(level);

        // Float division, since size is a float; LEVEL_1 gives 1/20 = 0.05 and LEVEL_18 gives 0.9,
        // so the last step to FINAL jumps from 0.9 to 1.
        return index / size;
    }

    /**
     * Maximum number of wrong taps allowed for a level, from 5 for HIGH down to 0 for ZERO.
     */
    public enum SeaDifficultyIncorrectTolerance {
        HIGH(5), MEDIUM(3), LOW(1), ZERO(0);

        private final int maxNumberAllowedToGetWrong;

        SeaDifficultyIncorrectTolerance(int maxNumberAllowedToGetWrong) {
            this.maxNumberAllowedToGetWrong = maxNumberAllowedToGetWrong;
        }

        public int getMaxNumberAllowedToGetWrong() {
            return maxNumberAllowedToGetWrong;
        }
    }

    /**
     * A per-level factor handed out through getInterpolationFactor; the values fall from 2.5 for
     * LONG to 1.0 for SHORT.
     */
    public enum SeaDifficultyHangTime {
        LONG(2.5f), MEDIUM(1.7f), SHORT(1.0f);

        private float interpolationFactor;

        SeaDifficultyHangTime(float interpolationFactor) {
            this.interpolationFactor = interpolationFactor;
        }

        public float getInterpolationFactor() {
            return interpolationFactor;
        }
    }

    /**
     * Each constant pairs a jump time with a longer life for the jumping image, both in
     * milliseconds. The constructor takes the jump time first, so SHORT is a 2700 ms jump within a
     * 5800 ms life.
     */
    public enum SeaDifficultyJumpDuration {
        LONG(5000f, 7500), MEDIUM(3500f, 7500), SHORT(2700f, 5800);

        private final long durationOfJumpingImageLifeInMillis;
        private final float durationOfJumpInMillis;

        SeaDifficultyJumpDuration(float durationOfJumpInMillis, long durationOfJumpingImageLifeInMillis) {
            this.durationOfJumpingImageLifeInMillis = durationOfJumpingImageLifeInMillis;
            this.durationOfJumpInMillis = durationOfJumpInMillis;
        }

        public long getDurationOfJumpingImageLifeInMillis() {
            return durationOfJumpingImageLifeInMillis;
        }

        public float getDurationOfJumpInMillis() {
            return durationOfJumpInMillis;
        }
    }

    private final int countOfTargetsInInitialSetup;
    private final SeaDifficultyHangTime hangTime;
    private final SeaDifficultyIncorrectTolerance tolerance;
    private final SeaDifficultyJumpDuration jumpDuration;
    private final int numberOfJumpingImages;
    private final int targetCount1;
    private final int targetCount2;
    private final int targetCount3;

    /**
     * Fields are stored from the arguments unchanged, with no range checks, so the counts in the
     * constants are used as given.
     */
    SeaDifficultyLevel(SeaDifficultyJumpDuration jumpDuration, int numberOfJumpingImages, SeaDifficultyHangTime hangTime,
                       int targetCount1, int targetCount2, int targetCount3, SeaDifficultyIncorrectTolerance tolerance,
                       int countOfTargetsInInitialSetup) {
        this.countOfTargetsInInitialSetup = countOfTargetsInInitialSetup;
        this.hangTime = hangTime;
        this.tolerance = tolerance;
        this.jumpDuration = jumpDuration;
        this.numberOfJumpingImages = numberOfJumpingImages;
        this.targetCount1 = targetCount1;
        this.targetCount2 = targetCount2;
        this.targetCount3 = targetCount3;
    }

    public int getCountOfTargetsInInitialSetup() {
        return countOfTargetsInInitialSetup;
    }

    public SeaDifficultyHangTime getHangTime() {
        return hangTime;
    }

    public SeaDifficultyIncorrectTolerance getTolerance() {
        return tolerance;
    }

    public SeaDifficultyJumpDuration getJumpDuration() {
        return jumpDuration;
    }

    public int getNumberOfJumpingImages() {
        return numberOfJumpingImages;
    }

    public int getTargetCount1() {
        return targetCount1;
    }

    public int getTargetCount2() {
        return targetCount2;
    }

    public int getTargetCount3() {
        return targetCount3;
    }

    /**
     * Moves one step along the declaration order; FINAL returns itself, so repeated calls settle
     * at FINAL rather than wrapping.
     */
    public SeaDifficultyLevel getNext() {
        if(this == FIRST) {
            return LEVEL_1;
        }
        if(this == LEVEL_1) {
            return LEVEL_2;
        }
        if(this == LEVEL_2) {
            return LEVEL_3;
        }
        if(this == LEVEL_3) {
            return LEVEL_4;
        }
        if(this == LEVEL_4) {
            return LEVEL_5;
        }
        if(this == LEVEL_5) {
            return LEVEL_6;
        }
        if(this == LEVEL_6) {
            return LEVEL_7;
        }
        if(this == LEVEL_7) {
            return LEVEL_8;
        }
        if(this == LEVEL_8) {
            return LEVEL_9;
        }
        if(this == LEVEL_9) {
            return LEVEL_10;
        }
        if(this == LEVEL_10) {
            return LEVEL_11;
        }
        if(this == LEVEL_11) {
            return LEVEL_12;
        }
        if(this == LEVEL_12) {
            return LEVEL_13;
        }
        if(this == LEVEL_13) {
            return LEVEL_14;
        }
        if(this == LEVEL_14) {
            return LEVEL_15;
        }
        if(this == LEVEL_15) {
            return LEVEL_16;
        }
        if(this == LEVEL_16) {
            return LEVEL_17;
        }
        if(this == LEVEL_17) {
            return LEVEL_18;
        }
        if(this == LEVEL_18) {
            return FINAL;
        }
        if(this == FINAL) {
            return FINAL;
        }
        // Every current constant is matched above, so this fallback is reached only by a constant
        // added without its own branch.
        return FIRST;
    }
}
