/*
 * Computes the scale factor for the bottom-border artwork as the target pixel height from the
 * dimension resource divided by the height of the decoded sample bitmap. Widths play no part.
 */
package au.com.veltelor.android.playtime.ui.stickers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;

public class StickerBottomBorderSizingCalculator {

    private final int stickers_screen_board_border_bottom_height;
    private final Activity activity;
    private final GameBoundry gameBoundry;
    private float scalingRatio;

    public StickerBottomBorderSizingCalculator(GameBoundry gameBoundaries, Activity activity) {
        this.gameBoundry = gameBoundaries;
        this.activity = activity;
        stickers_screen_board_border_bottom_height = this.activity.getResources().getDimensionPixelSize(
                R.dimen.stickers_screen_board_border_bottom_height);
        Bitmap source = BitmapFactory.decodeResource(activity.getResources(), R.drawable.sticker_bottom_border_sample);

        // Example: a 30 px target over a 60 px tall sample gives 0.5, halving the artwork.
        scalingRatio = (float) stickers_screen_board_border_bottom_height /
                (float) source.getHeight();
    }

    public float getScalingRatio() {
        return scalingRatio;
    }
}
