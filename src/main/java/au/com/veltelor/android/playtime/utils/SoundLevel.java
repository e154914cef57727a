/*
 * Fixed volume levels returned as constants: 0.5 for music and 0.8 for sound effects.
 */
package au.com.veltelor.android.playtime.utils;

public class SoundLevel {

    private static final float LEVEL_MUSIC = 0.50f;
    private static final float LEVEL_EFFECTS = 0.80f;

    public static float getMusicLevel() {
        return LEVEL_MUSIC;
    }

    public static float getEffectsLevel() {
        return LEVEL_EFFECTS;
    }

}
