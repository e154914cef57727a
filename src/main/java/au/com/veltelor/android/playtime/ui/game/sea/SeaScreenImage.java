/*
 * Contract for sea images that render themselves onto a Canvas.
 */
package au.com.veltelor.android.playtime.ui.game.sea;

import android.graphics.Canvas;

public interface SeaScreenImage {

	public void draw(Canvas canvas);
}
