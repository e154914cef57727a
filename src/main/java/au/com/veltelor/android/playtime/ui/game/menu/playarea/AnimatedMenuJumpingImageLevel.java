/*
 * Marks which of two levels, top or bottom, a jumping image belongs to.
 */
package au.com.veltelor.android.playtime.ui.game.menu.playarea;

public enum AnimatedMenuJumpingImageLevel {
	TOP, BOTTOM
}
