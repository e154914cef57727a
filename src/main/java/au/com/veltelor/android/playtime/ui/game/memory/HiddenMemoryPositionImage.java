/*
 * Holds one picture's bitmap, its fixed target, off-screen and finishing coordinates, and a
 * current drawing position, and paints the bitmap at that position shifted by the offset its
 * PositionAdjuster reports. The caller sets the position through setBitmapX and setBitmapY. draw
 * reads that position and the adjuster's current offset on each call, so the picture can be
 * animated by replacing or advancing the adjuster while the stored coordinates stay put. A
 * spotlight flag can be set, cleared and read back, but draw does not read it.
 */
package au.com.veltelor.android.playtime.ui.game.memory;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import au.com.veltelor.android.playtime.ui.utils.animations.AdjustedPosition;
import au.com.veltelor.android.playtime.ui.utils.animations.DoNothingPositionAdjuster;
import au.com.veltelor.android.playtime.ui.utils.animations.PositionAdjuster;

public class HiddenMemoryPositionImage {
    private final Bitmap imageBitmap;
    private final int imageBitmapWidth;
    private final int imageBitmapHeight;
    private final RightPanelGameImage gameImage;
    private final int finalX;
    private final int finalY;
    private final int offScreenX;
    private final int offScreenY;
    private final int finishingX;
    private final int finishingY;
    private final int paddingOfSpotlight;
    /**
     * Both coordinates start at 0, so calling draw before setBitmapX and setBitmapY paints from
     * the canvas origin plus the adjuster offset.
     */
    private int bitmapX;
    private int bitmapY;
    /**
     * The constructor overwrites this default with its argument, so draw needs a non-null adjuster
     * passed in or set later through setPositionAdjuster.
     */
    private PositionAdjuster positionAdjuster = new DoNothingPositionAdjuster();
    private boolean spotlight = false;

    public HiddenMemoryPositionImage(Bitmap imageBitmap, RightPanelGameImage gameImage, int finalX, int finalY, int offScreenX, int offScreenY,
                                         int finishingX, int finishingY, PositionAdjuster positionAdjuster, int paddingOfSpotlight) {
        this.finishingX = finishingX;
        this.finishingY = finishingY;
        this.paddingOfSpotlight = paddingOfSpotlight;
        this.imageBitmap = imageBitmap;
        this.gameImage = gameImage;
        this.finalX = finalX;
        this.finalY = finalY;
        this.offScreenX = offScreenX;
        this.offScreenY = offScreenY;
        this.imageBitmapWidth = imageBitmap.getWidth();
        this.imageBitmapHeight = imageBitmap.getHeight();
        this.positionAdjuster = positionAdjuster;
    }

    public RightPanelGameImage getGameImage() {
        return gameImage;
    }

    public PositionAdjuster getPositionAdjuster() {
        return positionAdjuster;
    }

    public int getFinalX() {
        return finalX;
    }

    public int getFinalY() {
        return finalY;
    }

    public int getFinishingY() {
        return finishingY;
    }

    public int getFinishingX() {
        return finishingX;
    }

    public int getOffScreenX() {
        return offScreenX;
    }

    public int getOffScreenY() {
        return offScreenY;
    }

    public void setPositionAdjuster(PositionAdjuster positionAdjuster) {
        this.positionAdjuster = positionAdjuster;
    }

    public void setBitmapX(int bitmapX) {
        this.bitmapX = bitmapX;
    }

    public void setBitmapY(int bitmapY) {
        this.bitmapY = bitmapY;
    }

    /**
     * The bitmap's top-left corner goes at the stored coordinates plus the adjuster's offset. For
     * example, bitmapX 100 with adjustmentX -20 draws at x 80. A new Paint is made on each call,
     * and the peekThroughDarkness argument has no effect on the result.
     */
    public void draw(Canvas canvas, boolean peekThroughDarkness) {
        Paint paint = new Paint();
        AdjustedPosition adjustedPosition = this.positionAdjuster.getAdjustedPosition();

        int adjustmentX = adjustedPosition.getAdjustmentX();
        int adjustmentY = adjustedPosition.getAdjustmentY();

        canvas.drawBitmap(imageBitmap, bitmapX + adjustmentX, bitmapY + adjustmentY, paint);
    }

    public boolean isSpotlight() {
        return this.spotlight;
    }

    public void spotlight() {
        this.spotlight = true;
    }

    public void unSpotlight() {
        this.spotlight = false;
    }
}
