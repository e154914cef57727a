/*
 * Supplies the current offset to apply to a drawn position.
 */
package au.com.veltelor.android.playtime.ui.utils.animations;

public interface PositionAdjuster {
    AdjustedPosition getAdjustedPosition();
}
