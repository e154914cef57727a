/*
 * Builds a new image layout for the given difficulty level.
 */
package au.com.veltelor.android.playtime.ui.game.weights.configurations;

public interface WeightLayoutConfigurator {
    WeightLayoutConfiguration create(WeightDifficulty type);
}
