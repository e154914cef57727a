/*
 * Works out how much the side-border artwork must be scaled: the target pixel width from the
 * dimension resource divided by the width of the decoded sample bitmap.
 */
package au.com.veltelor.android.playtime.ui.stickers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;

public class StickerBorderSizingCalculator {

    private final int sideBorderWidth;
    private final Activity activity;
    private final GameBoundry gameBoundry;
    private float scalingRatio;

    public StickerBorderSizingCalculator(GameBoundry gameBoundaries, Activity activity) {
        this.gameBoundry = gameBoundaries;
        this.activity = activity;
        sideBorderWidth = this.activity.getResources().getDimensionPixelSize(
                R.dimen.stickers_screen_board_border_side_width);
        Bitmap source = BitmapFactory.decodeResource(activity.getResources(), R.drawable.sticker_side_border_sample);
        // For example, a 48 px target and a 24 px sample give 2.0; a sample wider than the target
        // gives a ratio below 1.
        scalingRatio = (float) sideBorderWidth / (float) source.getWidth();
    }

    public float getScalingRatio() {
        return scalingRatio;
    }
}
