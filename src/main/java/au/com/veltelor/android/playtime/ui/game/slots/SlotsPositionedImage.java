/*
 * Holds one slot image at a fixed x and a resting y, plus an offset set while its line is dragged.
 * Drawing, the on-screen check and the distance query all use y plus that offset, and untouch
 * folds the offset into y. Drawing fades the image toward the top and bottom of an area of height
 * maxY.
 */
package au.com.veltelor.android.playtime.ui.game.slots;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class SlotsPositionedImage {

    /**
     * Alpha range used by draw: fully opaque at the middle, down to 100 at half the area height
     * away or more.
     */
    private final int MIN_ALPHA = 100;
    private final int MAX_ALPHA = 255;
    private final int DISTANCE_BETWEEN_MIN_AND_MAX_ALPHA = MAX_ALPHA - MIN_ALPHA;

    private final Integer slotImageResourceId;
    private int x;
    private int y;

    private final Bitmap bitmap;
    private int maxY;

    private final int bitmapWidth;
    private final int bitmapHeight;
    private final int halfBitmapHeight;
    private final int midYOfScreen;

    private final int halfHeightOfScreen;

    private int adjustedY = 0;

    public SlotsPositionedImage(Bitmap bitmap, Integer slotImageResourceId,
                                int x, int y, int maxY) {
        this.slotImageResourceId = slotImageResourceId;
        this.x = x;
        this.y = y;
        this.bitmap = bitmap;
        this.maxY = maxY;
        this.bitmapWidth = bitmap.getWidth();
        this.bitmapHeight = bitmap.getHeight();
        this.halfBitmapHeight = bitmapHeight / 2;
        this.midYOfScreen = maxY / 2;
        this.halfHeightOfScreen = this.midYOfScreen;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getY() {
        return this.y;
    }

    public Integer getSlotImageResourceId() {
        return this.slotImageResourceId;
    }

    /**
     * Measured from the image's vertical centre, including the current offset, to maxY / 2.
     */
    public int getMidYAbsoluteDistanceFromMiddleOfScreen() {

        int positionOfMidY = getThisY() + halfBitmapHeight;
        return Math.abs(midYOfScreen - positionOfMidY);
    }

    /**
     * Replaces the offset rather than adding to it, so callers pass the total distance from y.
     */
    public void setAdjustedY(int distance) {

        this.adjustedY = distance;
    }

    public void draw(Canvas canvas) {

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        int thisY = getThisY();

        // fade images out the further they are from the middle of the screen
        int positionOfMidY = (thisY + halfBitmapHeight);
        int absoluteDistanceFromMiddle = Math.abs(this.midYOfScreen - positionOfMidY);

        // Example: maxY 1000, height 100 and drawn y 150 put the centre at 200, which is 300 from
        // 500. That gives a ratio of 0.6 and an alpha of 255 - 93 = 162.
        float alphaRatio = (float) absoluteDistanceFromMiddle / halfHeightOfScreen;

        if (alphaRatio > 1) {
            alphaRatio = 1;

        } else if (alphaRatio < 0) {
            alphaRatio = 0;
        }
        paint.setAlpha(MAX_ALPHA - (int) (DISTANCE_BETWEEN_MIN_AND_MAX_ALPHA * alphaRatio));

        canvas.drawBitmap(bitmap, x, thisY, paint);
    }

    public int getThisY() {
        return y + adjustedY;
    }

    /**
     * Counts as on screen unless its bottom is more than 30 pixels above the top edge or its top
     * more than 30 pixels below maxY.
     */
    public boolean onScreen() {

        int maxOffScreenTolerance = 30;
        int minOffScreenTolerance = -30;

        int yOfBottom = (getThisY() + bitmapHeight);
        int yOfTop = getThisY();

        return !(yOfBottom < minOffScreenTolerance || yOfTop > (maxY + maxOffScreenTolerance));
    }

    /**
     * Keeps the drawn position unchanged, because the offset becomes part of y before it is reset.
     */
    public void untouch() {

        y = getThisY();
        adjustedY = 0;
    }
}
