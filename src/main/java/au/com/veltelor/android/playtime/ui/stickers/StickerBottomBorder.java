/*
 * Paints one bottom-border bitmap at a fixed x and y plus a vertical offset, more opaque when
 * highlighted.
 */
package au.com.veltelor.android.playtime.ui.stickers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class StickerBottomBorder {
    private final Bitmap bitmap;
    private final int y;
    private final int widthOfBitmap;
    private final int heightOfBitmap;
    private int x;
    private int adjustedY;
    private int finalXOfStickerBackground;

    public StickerBottomBorder(Bitmap image, int x, int y, int finalXOfStickerBackground) {
        this.bitmap = image;
        this.x = x;
        this.y = y;
        this.finalXOfStickerBackground = finalXOfStickerBackground;
        // Starts 10000 px above y, so the border is not drawn in its expected place until
        // setAdjustedY is called, e.g. with 0.
        adjustedY = -10000;
        this.widthOfBitmap = image.getWidth();
        this.heightOfBitmap = image.getHeight();
    }

    public void setAdjustedY(int adjustedY) {
        this.adjustedY = adjustedY;
    }

    public void draw(Canvas canvas, boolean shouldHighlight) {
        Paint paint = new Paint();

        if (shouldHighlight) {
            // Alpha 230 of 255 when highlighted versus 120 otherwise, roughly 90% against 47%
            // opacity.
            paint.setAlpha(230);
        } else {
            paint.setAlpha(120);
        }

        canvas.drawBitmap(bitmap, x, y + adjustedY, paint);
    }
}
