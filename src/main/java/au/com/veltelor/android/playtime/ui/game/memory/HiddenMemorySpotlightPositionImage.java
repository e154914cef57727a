/*
 * Paints a filled yellow circle over a picture's area while a spotlight flag is on, with a radius
 * that can be grown by a fraction. The caller places it with setBitmapX and setBitmapY, turns it
 * on with spotlight(), and may change the growth with expandSpotlight between frames; draw reads
 * all three on each call. The bitmap is used only for the width and height read in the
 * constructor, and only the circle is painted, never the image. Nothing is painted while the flag
 * is off.
 */
package au.com.veltelor.android.playtime.ui.game.memory;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import au.com.veltelor.android.playtime.ui.utils.animations.DoNothingPositionAdjuster;
import au.com.veltelor.android.playtime.ui.utils.animations.PositionAdjuster;

public class HiddenMemorySpotlightPositionImage {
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
    private int bitmapX;
    private int bitmapY;
    private PositionAdjuster positionAdjuster = new DoNothingPositionAdjuster();
    private boolean spotlight = false;
    /**
     * This is a fraction of the base radius that is added on: 0 keeps the base circle and 1
     * doubles it. unSpotlight leaves the value in place, so the next spotlight() draws at the last
     * expansion unless expandSpotlight is called again.
     */
    private float percentageToExpandSpotlight = 0;

    public HiddenMemorySpotlightPositionImage(Bitmap imageBitmap, RightPanelGameImage gameImage, int finalX, int finalY, int offScreenX, int offScreenY,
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

    public void draw(Canvas canvas, boolean peekThroughDarkness) {
        if ( spotlight) {
            // The radius is half the bitmap width plus the padding, and the height is not used.
            // For example, width 120 and padding 10 give 70, and an expansion of 0.5 gives 70 + 35
            // = 105. The cast drops any fraction.
            int radius = paddingOfSpotlight + imageBitmapWidth / 2;
            int expandedRadius = radius + (int) (radius * percentageToExpandSpotlight);
            // The center is the middle of the bitmap's box at the stored top-left coordinates, for
            // example bitmapX 200 with width 120 gives 260. The position adjuster's offset is not
            // applied here.
            int centerX = bitmapX + imageBitmapWidth / 2;
            int centerY = bitmapY + imageBitmapHeight / 2;

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#FAD351"));
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // The stroke is centered on the circle's edge, so with width 5 the disc reaches about
            // 2.5 pixels beyond expandedRadius.
            paint.setStrokeWidth(5);
            canvas.drawCircle(centerX, centerY, expandedRadius, paint);
        }
    }

    public boolean isSpotlight() {
        return this.spotlight;
    }

    public void spotlight() {
        this.spotlight = true;
    }

    /**
     * The value is stored without bounds. A negative fraction shrinks the circle, and -1 or less
     * leaves a radius of 0 or below.
     */
    public void expandSpotlight(float percentageToExpandSpotlight) {
        this.percentageToExpandSpotlight = percentageToExpandSpotlight;
    }

    public void unSpotlight() {
        this.spotlight = false;
    }
}
