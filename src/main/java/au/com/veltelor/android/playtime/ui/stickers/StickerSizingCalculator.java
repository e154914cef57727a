/*
 * Derives sticker layout from dimension resources: the y at which tray stickers sit and the ratio
 * that scales sticker bitmaps to the configured sticker width.
 */
package au.com.veltelor.android.playtime.ui.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;

public class StickerSizingCalculator {

    private final GameBoundry gameBoundry;
    private final Context context;
    private final int stickers_screen_board_sticker_width;
    private final int stickers_screen_board_bottom_tray_height;
    private         final int bottomTrayTopPadding;
    private         final int stickerY;
    private float scalingRatio;

    public StickerSizingCalculator(GameBoundry gameBoundry, Context context) {
        this.gameBoundry = gameBoundry;
        this.context = context;
        stickers_screen_board_sticker_width = context.getResources().getDimensionPixelSize(R.dimen.stickers_screen_board_sticker_width);
        stickers_screen_board_bottom_tray_height = context.getResources().getDimensionPixelSize(R.dimen.stickers_screen_board_bottom_tray_height);
        // A third of the tray height not taken by a sticker goes above it; a 120 px tray with 90
        // px stickers gives (120 − 90) / 3 = 10.
        bottomTrayTopPadding = (stickers_screen_board_bottom_tray_height - stickers_screen_board_sticker_width) / 3;
        // Top of the tray (bottom boundary minus tray height) plus that padding.
        stickerY = gameBoundry.getEndY() - stickers_screen_board_bottom_tray_height + bottomTrayTopPadding;
        initialize();
    }

    private void initialize() {
        Bitmap stickerSampleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_sample);
        int widthOfSticker = stickerSampleBitmap.getWidth();
        // Measured from the sample drawable, so a 180 px sample and a 90 px target give 0.5. Runs
        // from the constructor once the dimensions are read.
        scalingRatio = stickers_screen_board_sticker_width / (float) widthOfSticker;
    }

    public int getStickerY() {
        return stickerY;
    }

    public float getScalingRatio() {
        return scalingRatio;
    }
}
