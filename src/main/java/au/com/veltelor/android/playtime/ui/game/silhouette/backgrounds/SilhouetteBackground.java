/*
 * Holds the top and bottom colours of a silhouette background as ints parsed from hex strings.
 */
package au.com.veltelor.android.playtime.ui.game.silhouette.backgrounds;

import android.graphics.Color;

public class SilhouetteBackground {
    private final int topColor;
    private final int bottomColor;


    public SilhouetteBackground(String topColor, String bottomColor) {
        // A "#" is prefixed before parsing, so callers pass hex digits only; any string
        // Color.parseColor rejects is rethrown wrapped in RuntimeException.
        try {
            this.topColor = (int) Color.parseColor("#" + topColor);
            this.bottomColor = (int) Color.parseColor("#" + bottomColor);
        } catch (Exception e) {
            RuntimeException runtimeException = new RuntimeException(e);
            throw runtimeException;
        }

    }

    public int getTopColor() {
        return topColor;
    }

    public int getBottomColor() {
        return bottomColor;
    }
}
