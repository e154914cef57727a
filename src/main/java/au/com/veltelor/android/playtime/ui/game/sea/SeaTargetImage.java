/*
 * Draws one bitmap target on a canvas at a fixed position, shifted by offsets that callers set for
 * animation, and only after setEnabled(true). Before tapped() it shows an 80% sized copy at alpha
 * 170. tapped() records the time, and for the next 500 ms each draw fades that small copy out
 * while a full-alpha copy grows from zero scale on a decelerating curve. After that the full
 * bitmap is drawn plainly. The fade is timed from the wall clock, so draw must be called every
 * frame for it to move on.
 */
package au.com.veltelor.android.playtime.ui.game.sea;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.DecelerateInterpolator;

public class SeaTargetImage {
    /**
     * The elapsed time since the tap is compared against this as a float; past it, the plain
     * full-size bitmap is drawn.
     */
    private static final float DURATION_OF_FADE_IN_MILLISECONDS = 500f;
    /**
     * Alpha of the resting, untapped image and the ceiling of the faded image's alpha during the
     * fade-in.
     */
    private static final int MIN_ALPHA = 170;
    private static final int MAX_ALPHA = 255;
    private final Bitmap bitmap;
    private final int initialX;
    private final int initialY;
    private final int bitmapWidth;
    private final int bitmapHeight;
    private SeaImageType seaImageType;
    private boolean isHighlighted;
    private boolean enabled;
    /**
     * Both adjustments are subtracted from the initial position in every draw path, so positive
     * values move the image left or up.
     */
    private int xAdjustmentFactorForAnimating = 0;
    private int yAdjustmentFactorForAnimating;
    /**
     * Wall-clock time of the latest tap; only read while isHighlighted is true.
     */
    private long tappedAtInMillis;

    public SeaTargetImage(Bitmap scaled, int initialX, int initialY, SeaImageType seaImageType) {
        // enabled = false means don't draw
        this.enabled = false;
        this.seaImageType = seaImageType;
        this.isHighlighted = false;
        bitmap = scaled;
        this.initialX = initialX;
        this.initialY = initialY;
        // Width and height are cached once and serve as the full-size box that the shrunken copies
        // are centred in.
        bitmapWidth = scaled.getWidth();
        bitmapHeight = scaled.getHeight();
    }

    public void setxAdjustmentFactorForAnimating(int xAdjustmentFactorForAnimating) {
        this.xAdjustmentFactorForAnimating = xAdjustmentFactorForAnimating;
    }

    public void setyAdjustmentFactorForAnimating(int yAdjustmentFactorForAnimating) {
        this.yAdjustmentFactorForAnimating = yAdjustmentFactorForAnimating;
    }

    public int getInitialX() {
        return initialX;
    }

    public int getInitialY() {
        return initialY;
    }

    public SeaImageType getSeaImageType() {
        return seaImageType;
    }

    public int getBitmapWidth() {
        return bitmapWidth;
    }

    public int getBitmapHeight() {
        return bitmapHeight;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void draw(Canvas canvas) {
        if (!enabled) {
            return;
        }

        if (isHighlighted) {
            // A second tap resets tappedAtInMillis and so restarts the fade from zero.
            float timeSinceTapped = (float) (System.currentTimeMillis() - tappedAtInMillis);
            // stop fading after 500ms
            if (timeSinceTapped > DURATION_OF_FADE_IN_MILLISECONDS) {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                canvas.drawBitmap(bitmap,
                        (initialX - xAdjustmentFactorForAnimating),
                        (initialY - yAdjustmentFactorForAnimating),
                        paint);
            } else {
                // For example, 250 ms after the tap gives 250 / 500 = 0.5.
                float percentComplete = timeSinceTapped / DURATION_OF_FADE_IN_MILLISECONDS;
                drawFadedImage(canvas, percentComplete);
                DecelerateInterpolator interpolator = new DecelerateInterpolator(1.5f);
                // With factor 1.5 the interpolator returns 1 - (1 - t)^3, so at t = 0.5 the real
                // image is drawn at scale 0.875 and fully opaque.
                drawRealImageFadingIn(canvas, 255, interpolator.getInterpolation(percentComplete));
            }
        } else {
            // With percentComplete 0 the alpha works out to min(340, 170) = 170, the resting look.
            drawFadedImage(canvas, 0);
        }

    }

    private void drawRealImageFadingIn(Canvas canvas, int alpha, float scale) {
        // The scaled content is drawn from the top-left corner of a full-size transparent bitmap,
        // so it must be shifted below to appear centred.
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas scaledCanvas = new Canvas(scaledBitmap);
        scaledCanvas.save();
        scaledCanvas.scale(scale, scale, 0, 0);
        scaledCanvas.drawBitmap(bitmap, 0, 0, null);
        scaledCanvas.restore();

        // The subtraction and halving are integer maths before the float store: width 200 at scale
        // 0.875 gives (200 - 175) / 2 = 12.
        float xAdjustedForZoomFactorRedux = (bitmapWidth - (int) (bitmapWidth * scale)) / 2;
        float yAdjustedForZoomFactorRedux = (bitmapHeight - (int) (bitmapHeight * scale)) / 2;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // draw always passes 255 here, so the growing image is fully opaque while it scales.
        paint.setAlpha(alpha);
        canvas.drawBitmap(scaledBitmap,
                (initialX + xAdjustedForZoomFactorRedux - xAdjustmentFactorForAnimating),
                (initialY + yAdjustedForZoomFactorRedux - yAdjustmentFactorForAnimating),
                paint);

    }

    private void drawFadedImage(Canvas canvas, float percentComplete) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        float invertedPercentComplete = 1 - percentComplete;
        // Alpha falls as the fade-in runs: held at 170 up to 0.5, then down to 0 at 1. At 0 or
        // below, nothing is drawn.
        int testAlpha = Math.min((int) ((invertedPercentComplete * 2) * (MIN_ALPHA)), MIN_ALPHA);
        // For example, percentComplete 0.75 gives inverted 0.25 and alpha (0.5 * 170) = 85; at 1.0
        // the alpha is 0 and the faded copy is skipped.
        if (testAlpha > 0) {
            paint.setAlpha(testAlpha);

            // Create a scaled bitmap first then use as normal
            float scaleFactor = 0.8f;
            // The bitmap is sized to 80% so the shrunken image fills it exactly, unlike the
            // full-size bitmap used for the fade-in.
            Bitmap scaledBitmap = Bitmap.createBitmap((int) (bitmapWidth * scaleFactor), (int) (bitmapHeight * scaleFactor), Bitmap.Config.ARGB_8888);
            Canvas scaledCanvas = new Canvas(scaledBitmap);
            scaledCanvas.save();
            scaledCanvas.scale(scaleFactor, scaleFactor, 0, 0);
            scaledCanvas.drawBitmap(bitmap, 0, 0, null);
            scaledCanvas.restore();

            // For a 100 x 100 bitmap the copy is 80 x 80, so the offsets below come to (100 - 80)
            // / 2 = 10 on each axis.
            int scaledBitmapWidth = scaledBitmap.getWidth();
            int scaledBitmapHeight = scaledBitmap.getHeight();
            // Because we scale, it asks the position to draw the bitmap at, but the bitmap will be artificially
            // smaller, so it will always be at 0,0. Need to shift it to where we actually want it to appear
            int xAdjustedForZoomFactor = (bitmapWidth - scaledBitmapWidth) / 2;
            int yAdjustedForZoomFactor = (bitmapHeight - scaledBitmapHeight) / 2;
            canvas.drawBitmap(scaledBitmap,
                    (initialX + xAdjustedForZoomFactor - xAdjustmentFactorForAnimating),
                    (initialY + yAdjustedForZoomFactor - yAdjustmentFactorForAnimating),
                    paint);
        }
    }

    public void tapped() {
        // Switches the target from the faded look to the fade-in sequence; nothing switches it
        // back.
        this.isHighlighted = true;
        this.tappedAtInMillis = System.currentTimeMillis();
    }
}
