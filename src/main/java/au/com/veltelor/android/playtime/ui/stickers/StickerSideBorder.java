/*
 * Draws a pair of side-border bitmaps, right and mirrored left, at fixed x positions. Both share a
 * base y that is shifted by a vertical offset set from outside.
 */
package au.com.veltelor.android.playtime.ui.stickers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class StickerSideBorder {

    private StickerRightBorderType rightBorder;
    private final Bitmap sideBorderBitmap;
    private Bitmap leftBorderInvertedBitmap;
    private final int startLeftX;
    private final int startRightX;
    private final int y;
    private int adjustedY;

    public StickerSideBorder(StickerRightBorderType rightBorder,
                             Bitmap sideBorderBitmap,
                             Bitmap leftBorderInvertedBitmap,
                             int startLeftX,
                             int startRightX,
                             int y) {
        this.rightBorder = rightBorder;
        this.sideBorderBitmap = sideBorderBitmap;
        this.leftBorderInvertedBitmap = leftBorderInvertedBitmap;
        this.startLeftX = startLeftX;
        this.startRightX = startRightX;
        this.y = y;
        // Starts 10000 pixels above its base y, so drawing before any offset is set places it far
        // above its spot.
        this.adjustedY = -10000;

    }

    public void setAdjustedY(int adjustedY) {
        this.adjustedY = adjustedY;
    }

    public void draw(Canvas canvas, boolean alphaHigh) {
        //Draw right and left borders
        Paint paint = new Paint();
        // Alpha is out of 255: about 90% opaque when alphaHigh, about 47% otherwise.
        if (alphaHigh) {
            paint.setAlpha(230);
        } else {
            paint.setAlpha(120);
        }
        canvas.drawBitmap(sideBorderBitmap, startRightX, y + adjustedY, paint);
        // Both bitmaps share one paint and one y, so they move and fade together.
        canvas.drawBitmap(leftBorderInvertedBitmap, startLeftX, y + adjustedY, paint);
    }
}
