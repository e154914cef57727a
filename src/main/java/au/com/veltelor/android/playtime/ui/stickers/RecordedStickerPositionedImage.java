/*
 * Draws one saved sticker bitmap at an integer position and, after the finger lets go, glides it
 * back to its home position over 250 ms. setTouched records the release time and starting point,
 * and each draw call then interpolates from that point toward originalX/originalY until the time
 * runs out or setFinished(true) stops the glide. Hit testing, dragging and the bounds getters all
 * use bitmapX/bitmapY, while adjustedY shifts only what is painted.
 */
package au.com.veltelor.android.playtime.ui.stickers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.DecelerateInterpolator;

import au.com.veltelor.android.playtime.domain.stickers.RecordedSticker;
import au.com.veltelor.android.playtime.domain.stickers.StickerType;

public class RecordedStickerPositionedImage {
    private static final float MILLIS_TO_DASH_TO_ORIGINAL_LOCATION = 250;

    /**
     * Vertical offset added only when painting; the min/max bounds used for hit tests ignore it.
     */
    private int adjustedY;
    private int bitmapX;
    private int bitmapY;
    private int originalX;
    private int originalY;
    /**
     * When true, draw stops steering the sticker home, leaving bitmapX/bitmapY to whoever sets
     * them directly.
     */
    private boolean finished;

    private boolean touched = false;
    /**
     * Time of the last setTouched call, whether a touch down or a release; the return glide
     * measures elapsed time from here.
     */
    private long timeNotTouchedInMilliseconds;
    /**
     * Position captured on release; the glide interpolates from here to originalX/originalY.
     */
    private int startOfReturnToOriginalX = 0;
    private int startOfReturnToOriginalY = 0;

    private final StickerType stickerType;
    private final Bitmap stickerImage;
    private final int imageBitmapWidth;
    private final int imageBitmapHeight;
    private RecordedSticker recordedSticker;

    public RecordedStickerPositionedImage(int x, int y, StickerType stickerType,
                                          Bitmap image, RecordedSticker recordedSticker) {
        this.recordedSticker = recordedSticker;
        this.adjustedY = 0;
        this.bitmapX = x;
        this.bitmapY = y;
        this.originalY = y;
        this.originalX = x;
        this.stickerType = stickerType;
        this.stickerImage = image;
        this.imageBitmapWidth = image.getWidth();
        this.imageBitmapHeight = image.getHeight();
        finished = false;
    }

    public RecordedSticker getRecordedSticker() {
        return recordedSticker;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void draw(Canvas canvas) {
        if (! isTouched() && ! finished) {
            boolean needsToReturn = (originalX != bitmapX || originalY != bitmapY);

            if (needsToReturn) {
                long timeNowInMilliseconds = System.currentTimeMillis();

                // Elapsed time as a fraction of the 250 ms glide, e.g. 125 ms gives 0.5.
                float timeFrameRequired = (timeNowInMilliseconds - timeNotTouchedInMilliseconds)
                        / MILLIS_TO_DASH_TO_ORIGINAL_LOCATION;
                if (timeFrameRequired <= 1) {
                    // DecelerateInterpolator with factor 1.1 maps 0.5 to about 0.78, so most of
                    // the distance is covered early. Going from (100, 200) back to (0, 0), that
                    // gives offsets of -78 and -156 after int truncation, placing the sticker at
                    // (22, 44).
                    float timeFrame = new DecelerateInterpolator(1.1f)
                            .getInterpolation(timeFrameRequired);

                    int adjustX = (int) ((originalX - startOfReturnToOriginalX) * timeFrame);
                    int adjustY = (int) ((originalY - startOfReturnToOriginalY) * timeFrame);

                    bitmapX = startOfReturnToOriginalX + adjustX;
                    bitmapY = startOfReturnToOriginalY + adjustY;
                } else {
                    bitmapX = originalX;
                    bitmapY = originalY;
                }
            }
        }

        Paint paint = new Paint();
        canvas.drawBitmap(stickerImage, bitmapX, bitmapY + adjustedY, paint);
    }

    public boolean isTouched() {
        return touched;
    }

    public void setTouched(boolean touched) {
        this.touched = touched;

        timeNotTouchedInMilliseconds = System.currentTimeMillis();
        if (! touched) {
            startOfReturnToOriginalX = bitmapX;
            startOfReturnToOriginalY = bitmapY;
        }
    }

    /**
     * Inclusive hit test on the unshifted bounds. Every miss also calls setTouched(false), which
     * records a new release time and start point, so a glide already under way restarts from
     * wherever the sticker is now.
     */
    public boolean handleActionDown(int xTouch, int yTouch) {
        if (xTouch >= getMinX() && xTouch <= getMaxX()) {
            if (yTouch >= getMinY() && yTouch <= getMaxY()) {
                setTouched(true);
                return true;
            }
            setTouched(false);
            return false;
        } else {
            setTouched(false);
            return false;
        }
    }

    public void setOriginalX(int originalX) {
        this.originalX = originalX;
    }

    public void setOriginalY(int originalY) {
        this.originalY = originalY;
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

    public void setAdjustedY(int adjustedY) {
        this.adjustedY = adjustedY;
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

    public int getBitmapX() {
        return bitmapX;
    }

    public void setBitmapX(int bitmapX) {
        this.bitmapX = bitmapX;
    }

    public int getBitmapY() {
        return bitmapY;
    }

    public void setBitmapY(int bitmapY) {
        this.bitmapY = bitmapY;
    }

    /**
     * Centres the bitmap on the finger; integer halving means an odd width of 101 moves the left
     * edge 50 px left of the finger.
     */
    public void setTouchedByFingerAt(int x, int y) {
        bitmapX = x - (imageBitmapWidth / 2);
        bitmapY = y - (imageBitmapHeight / 2);
    }
}
