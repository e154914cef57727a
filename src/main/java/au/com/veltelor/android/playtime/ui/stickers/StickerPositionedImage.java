/*
 * Holds one sticker's bitmap, its home position and its current drawn position, and handles
 * dragging and the slide home. handleActionDown hit-tests a touch and marks the sticker touched.
 * setTouchedByFingerAt then centres it under the finger. Releasing via setTouched(false) records
 * where and when the return starts. While the sticker is untouched and not at its destination,
 * each draw adds the position adjuster's offset. Once activeInPlay is set, draw also eases
 * bitmapX/bitmapY back to the original over 250 ms. After the destination is reached, touches are
 * refused and neither the offset nor the slide applies.
 */
package au.com.veltelor.android.playtime.ui.stickers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import au.com.veltelor.android.playtime.domain.stickers.StickerType;
import au.com.veltelor.android.playtime.ui.utils.animations.AdjustedPosition;
import au.com.veltelor.android.playtime.ui.utils.animations.DoNothingPositionAdjuster;
import au.com.veltelor.android.playtime.ui.utils.animations.PositionAdjuster;

public class StickerPositionedImage {

    private final StickerType stickerType;
    private final int imageBitmapWidth;
    private final int imageBitmapHeight;
    private final Bitmap stickerImage;
    private final int originalX;
    private int originalY;
    private int bitmapX;
    private int bitmapY;
    private boolean reachedDestination;
    private boolean touched;
    /**
     * Length of the slide home; draw divides elapsed time by it, so 125 ms after release gives
     * 0.5.
     */
    private final float MILLIS_TO_DASH_TO_ORIGINAL_LOCATION = 250f;
    private long timeNotTouchedInMilliseconds;
    /**
     * Read by draw only while the sticker is untouched and not at its destination; its offset is
     * added at draw time and never written into bitmapX/bitmapY.
     */
    private PositionAdjuster positionAdjuster;
    /**
     * Position captured at release; the slide interpolates from here rather than from the current
     * position, so each frame depends only on elapsed time.
     */
    private int startOfReturnToOriginalX;
    private int startOfReturnToOriginalY;
    private boolean activeInPlay;

    public void setOriginalY(int originalYValue) {
        this.originalY = originalYValue;
    }

    public void setActiveInPlay(boolean isActiveInPlay) {
        this.activeInPlay = isActiveInPlay;
    }

    public void setPositionAdjuster(PositionAdjuster positionAdjusterValue) {
        this.positionAdjuster = positionAdjusterValue;
    }

    public void setReachedDestination(boolean localReachedDestination) {
        this.reachedDestination = localReachedDestination;
    }

    public void setBitmapX(int bitmapXPosition) {
        this.bitmapX = bitmapXPosition;
    }

    public void setBitmapY(int bitmapYPosition) {
        this.bitmapY = bitmapYPosition;
    }

    public StickerType getStickerType() {
        return stickerType;
    }

    public Bitmap getStickerImage() {
        return stickerImage;
    }

    public int getOriginalX() {
        return originalX;
    }

    public int getOriginalY() {
        return originalY;
    }

    public int getImageBitmapWidth() {
        return imageBitmapWidth;
    }

    public int getImageBitmapHeight() {
        return imageBitmapHeight;
    }

    public boolean isReachedDestination() {
        return this.reachedDestination;
    }

    public int getBitmapX() {
        return bitmapX;
    }

    public int getBitmapY() {
        return bitmapY;
    }

    public boolean isTouched() {
        return touched;
    }

    public StickerPositionedImage(int startingX, int startingY,
                                  StickerType stickerTypeValue, Bitmap bitmapValue) {
        this.bitmapX = startingX;
        this.originalY = startingY;
        this.originalX = startingX;
        this.reachedDestination = false;
        this.touched = false;
        this.stickerType = stickerTypeValue;
        this.stickerImage = bitmapValue;
        this.imageBitmapWidth = bitmapValue.getWidth();
        this.imageBitmapHeight = bitmapValue.getHeight();
        this.positionAdjuster = new DoNothingPositionAdjuster();
        this.startOfReturnToOriginalX = 0;
        this.startOfReturnToOriginalY = 0;
        this.activeInPlay = false;
    }

    /**
     * Every call, touch or release, restarts the slide timer; only a release captures the current
     * position as the start of the return slide.
     */
    public void setTouched(boolean touchedValue) {
        this.touched = touchedValue;
        timeNotTouchedInMilliseconds = System.currentTimeMillis();
        if (!touchedValue) {
            startOfReturnToOriginalX = bitmapX;
            startOfReturnToOriginalY = bitmapY;
        }
    }

    /**
     * Centres the bitmap on the touch point: a 100×80 bitmap touched at (300, 200) is placed at
     * (250, 160). Ignored once the destination is reached.
     */
    public void setTouchedByFingerAt(int x, int y) {
        if (reachedDestination) {
            return;
        }
        this.bitmapX = x - (getImageBitmapWidth() / 2);
        this.bitmapY = y - (getImageBitmapHeight() / 2);
    }

    public void draw(Canvas canvas) {
        int xOffset = 0;
        int yOffset = 0;
        if (!isTouched() && !isReachedDestination()) {
            AdjustedPosition adjustedPosition = positionAdjuster.getAdjustedPosition();
            xOffset = adjustedPosition.getAdjustmentX();
            yOffset = adjustedPosition.getAdjustmentY();
            // if off position then slide it back to the original location
            boolean offPosition = (originalX != bitmapX || originalY != bitmapY);
            // The slide runs only after activeInPlay is set; before that an untouched sticker
            // keeps whatever position was set on it.
            if (offPosition && activeInPlay) {
                float amountOfTimePassed = (float) (System.currentTimeMillis() - timeNotTouchedInMilliseconds);
                float timePercentage = amountOfTimePassed / MILLIS_TO_DASH_TO_ORIGINAL_LOCATION;
                if (timePercentage <= 1) {
                    Interpolator decelerateInterpolator = new DecelerateInterpolator(1.1f);
                    // Decelerating ease: with factor 1.1 the fraction is 1 − (1 − t)^2.2, so t =
                    // 0.5 gives about 0.78, and a slide from x = 100 to an original x of 300 lands
                    // at 100 + (int)(200 × 0.78) = 256.
                    float slideBackPercentage = decelerateInterpolator.getInterpolation(timePercentage);
                    int xDestinationDifference = originalX - startOfReturnToOriginalX;
                    int yDestinationDifference = originalY - startOfReturnToOriginalY;
                    bitmapX = startOfReturnToOriginalX + (int) (xDestinationDifference * slideBackPercentage);
                    bitmapY = startOfReturnToOriginalY + (int) (yDestinationDifference * slideBackPercentage);
                } else {
                    bitmapX = originalX;
                    bitmapY = originalY;
                }
            }
        }
        Paint paint = new Paint();
        canvas.drawBitmap(stickerImage, bitmapX + xOffset, bitmapY + yOffset, paint);
    }


    /**
     * Hit test against the live bounds, inclusive on every edge. A hit marks the sticker touched
     * and returns true. A miss calls setTouched(false), which also restarts the slide home from
     * the current position.
     */
    public boolean handleActionDown(int eventX, int eventY) {
        if (reachedDestination) {
            return false;
        }
        if (eventX >= (getMinX()) && (eventX <= getMaxX())) {
            if (eventY >= getMinY() && eventY <= getMaxY()) {
                setTouched(true);
                return true;
            } else {
                setTouched(false);
            }
        } else {
            setTouched(false);
        }
        return false;
    }

    public int getMinY() {
        return bitmapY;
    }

    public int getMinX() {
        return bitmapX;
    }

    public int getMaxX() {
        return getMinX() + imageBitmapWidth;
    }

    public int getMaxY() {
        return getMinY() + imageBitmapHeight;
    }

}
