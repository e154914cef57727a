/*
 * Tracks one draggable picture in the game and draws it each frame according to its state. Idle
 * pictures sit at their original spot, offset by the position adjuster's jiggle, and touched
 * pictures follow the finger. Released pictures glide back to the original spot, while pictures
 * placed in a ColorRowLayout glide to their slot and fade. The touch methods only record
 * positions, flags and timestamps, and draw reads those fields on every call to compute the
 * current frame. setImageBitmap and the original-position setters must run before the picture is
 * hit-tested or drawn, since sizes and the return target come from them.
 */
package au.com.veltelor.android.playtime.ui.game.colors;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.DecelerateInterpolator;

import au.com.veltelor.android.playtime.ui.utils.animations.AdjustedPosition;
import au.com.veltelor.android.playtime.ui.utils.animations.DoNothingPositionAdjuster;
import au.com.veltelor.android.playtime.ui.utils.animations.PositionAdjuster;

public class ColorPositionedImage {
    private Bitmap imageBitmap;
    private int imageBitmapX;
    private int imageBitmapY;
    private int originalImageBitmapX;
    private int originalImageBitmapY;

    private int startOfReturnToOriginalX;
    private int startOfReturnToOriginalY;

    private int finalDestinationX;
    private int finalDestinationY;

    private int startOfFinalDestinationX;
    private int startOfFinalDestinationY;

    private int imageBitmapWidth;
    private int imageBitmapHeight;
    private boolean touched;
    private ColorGameImage gameImage;

    /**
     * Both dashes last 250 ms and the fade lasts 5 s. REACHED_DESTINATION_ALPHA equals 255 minus
     * 65, the same step draw uses while fading, so the fade ends without a jump.
     */
    private final float MILLIS_TO_DASH_TO_FINAL_DESTINATION = 250f;
    private final float MILLIS_TO_DASH_TO_ORIGINAL_LOCATION = 250f;
    private final float MILLIS_TO_FADE_OUT_AFTER_REACHING_DESTINATION = 5000f;
    private final int REACHED_DESTINATION_ALPHA = 190;

    /**
     * These offsets are added only when drawing and never change the stored position, so hit tests
     * and dashes ignore them.
     */
    private int adjustedForAnimationX = 0;
    private int adjustedForAnimationY = 0;
    private PositionAdjuster positionAdjuster = new DoNothingPositionAdjuster();

    public void setOriginalImageBitmapY(int originalImageBitmapY) {
        this.originalImageBitmapY = originalImageBitmapY;
    }

    private long timeReachedDestinationInMilliseconds = 0;
    private long timeNotTouchedInMilliseconds = 0;

    public void setOriginalImageBitmapX(int originalImageBitmapX) {
        this.originalImageBitmapX = originalImageBitmapX;
    }

    private boolean reachedDestination = false;

    public void setPositionAdjuster(PositionAdjuster positionAdjustAnimation) {
        this.positionAdjuster = positionAdjustAnimation;
    }

    public void setAdjustedForAnimationX(int adjustedForAnimationX) {
        this.adjustedForAnimationX = adjustedForAnimationX;
    }

    public ColorPositionedImage(PositionAdjuster positionAdjausterClass) {
        this.positionAdjuster = positionAdjausterClass;
    }

    public void setGameImage(ColorGameImage gameImage) {
        this.gameImage = gameImage;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
        imageBitmapWidth = imageBitmap.getWidth();
        imageBitmapHeight = imageBitmap.getHeight();

    }

    public void setImageBitmapX(int imageBitmapX) {
        this.imageBitmapX = imageBitmapX;
    }

    public void setImageBitmapY(int imageBitmapY) {
        this.imageBitmapY = imageBitmapY;
    }

    public ColorGameImage getGameImage() {
        return gameImage;
    }

    public int getImageBitmapWidth() {
        return imageBitmapWidth;
    }

    public int getImageBitmapHeight() {
        return imageBitmapHeight;
    }

    /**
     * Centres the bitmap on the finger: a finger at (500, 400) with a 100x80 bitmap puts the
     * top-left at (450, 360). The call is ignored once the picture has been placed in a row.
     */
    public void setTouchedByFingerAt(int fingerX, int fingerY) {
        if (reachedDestination) {
            return;
        }
        imageBitmapX = fingerX - (imageBitmapWidth / 2);
        imageBitmapY = fingerY - (imageBitmapHeight / 2);
    }

    public int getMiddleX() {
        return (imageBitmapX + (imageBitmapWidth / 2));
    }

    public int getMiddleY() {
        return (imageBitmapY + (imageBitmapHeight / 2));
    }

    /**
     * Locks the picture into the row, so it stops reacting to touch. The slot coordinates are
     * fetched only after addToRow has added the picture, and the current position becomes the
     * start of the 250 ms dash. touched is cleared directly rather than through setTouched, so the
     * return fields are left alone; draw never reads them once reachedDestination is set.
     */
    public void markHasReachedDestination(ColorRowLayout rowLayout) {
        reachedDestination = true;
        touched = false;
        timeReachedDestinationInMilliseconds = System.currentTimeMillis();

        rowLayout.addToRow(this);
        this.finalDestinationX = rowLayout.getFinalDestinationXFor(this);
        this.finalDestinationY = rowLayout.getFinalDestinationYFor(this);
        this.startOfFinalDestinationX = imageBitmapX;
        this.startOfFinalDestinationY = imageBitmapY;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public int getImageBitmapX() {
        return imageBitmapX;
    }

    public int getImageBitmapY() {
        return imageBitmapY;
    }

    /**
     * Picks this frame's position from the state flags and timestamps and stores it back into
     * imageBitmapX/Y. It then draws with the jiggle and animation offsets added on top.
     */
    public void draw(Canvas canvas, boolean debugMode) {
        int jigglerX = 0, jigglerY = 0;
        if (!isTouched()) {
            AdjustedPosition adjustedPosition = positionAdjuster.getAdjustedPosition();
            jigglerX = adjustedPosition.getAdjustmentX();
            jigglerY = adjustedPosition.getAdjustmentY();
        }
        Paint paint = new Paint();
        if (isReachedDestination()) {
            float millisSinceTouched = System.currentTimeMillis() - timeReachedDestinationInMilliseconds;
            // Alpha falls linearly from 255. At 2500 ms the fraction is 0.5, giving 255 minus 32
            // (65 × 0.5 truncated), which is 223. From 5000 ms on, alpha stays at 190.
            float setupToFadePercentage = millisSinceTouched / MILLIS_TO_FADE_OUT_AFTER_REACHING_DESTINATION;
            if (setupToFadePercentage >= 1f) {
                paint.setAlpha(REACHED_DESTINATION_ALPHA);
            } else {
                paint.setAlpha((int) (255 - (long) (65 * setupToFadePercentage)));
            }

            //support for dashing to final destination
            float setupToDashPercentage = millisSinceTouched / MILLIS_TO_DASH_TO_FINAL_DESTINATION;
            // After 250 ms the image is placed exactly at its slot.
            if (setupToDashPercentage <= 1f) {
                // The default DecelerateInterpolator maps p to 1 - (1 - p)^2. At 125 ms (p = 0.5)
                // the picture has covered 75% of the way, so going from x 100 to a slot at x 300
                // it is at 250.
                DecelerateInterpolator interpolator = new DecelerateInterpolator();
                float interpolatedValue = interpolator.getInterpolation(setupToDashPercentage);
                imageBitmapX = startOfFinalDestinationX + (int)((finalDestinationX - startOfFinalDestinationX) * interpolatedValue);
                imageBitmapY = startOfFinalDestinationY + (int)((finalDestinationY - startOfFinalDestinationY) * interpolatedValue);
            } else {
                imageBitmapX = finalDestinationX;
                imageBitmapY = finalDestinationY;
            }
        } else {
            //support for dashing back to the original location once no longer touched
            if (!touched && (originalImageBitmapX != imageBitmapX || originalImageBitmapY != imageBitmapY)) {
                float millisSinceTouchedEnded = System.currentTimeMillis() - timeNotTouchedInMilliseconds;
                float percentageEnroute = millisSinceTouchedEnded / MILLIS_TO_DASH_TO_ORIGINAL_LOCATION;
                if (percentageEnroute <= 1f) {
                    DecelerateInterpolator interpolator = new DecelerateInterpolator();
                    float interpolatedValue = interpolator.getInterpolation(percentageEnroute);
                    imageBitmapX = startOfReturnToOriginalX + (int)((originalImageBitmapX - startOfReturnToOriginalX) * interpolatedValue);
                    imageBitmapY = startOfReturnToOriginalY + (int) ((originalImageBitmapY - startOfReturnToOriginalY) * interpolatedValue);
                } else {
                    imageBitmapX = originalImageBitmapX;
                    imageBitmapY = originalImageBitmapY;
                }
            }
        }
        canvas.drawBitmap(imageBitmap, imageBitmapX + adjustedForAnimationX + jigglerX, imageBitmapY+ adjustedForAnimationY + jigglerY, paint);
    }

    public boolean isReachedDestination() {
        return reachedDestination;
    }

    /**
     * @return true if touched and false if not touched
     */
    public boolean handleActionDown(int downX, int downY) {
        // Placed pictures never claim the touch and keep their touched flag unchanged.
        if (reachedDestination) {
            return false;
        }
        // The hit box is the stored bitmap rectangle with its edges included, without the jiggle
        // or animation offsets. A miss goes through setTouched(false), which restamps the release
        // time. A picture still gliding home therefore restarts its 250 ms return from where it
        // is.
        if (downX < getMinX() || downX > getMaxX()) {
            setTouched(false);
            return false;
        }
        if (downY < getMinY() || downY > getMaxY()) {
            setTouched(false);
            return false;
        }
        setTouched(true);
        return true;
    }

    public int getMaxY() {
        return this.getMinY() + this.imageBitmapHeight;

    }

    public int getMaxX() {
        return this.getMinX() + this.imageBitmapWidth;
    }

    public int getMinY() {
        return this.imageBitmapY;
    }

    public int getMinX() {
        return this.imageBitmapX;
    }

    public boolean isTouched() {
        return touched;
    }

    /**
     * Every call restamps the time. A release also records the current position as the start of
     * the glide back that draw animates.
     */
    public void setTouched(boolean touched) {
        this.touched = touched;
        timeNotTouchedInMilliseconds = System.currentTimeMillis();
        if (!touched) {
            startOfReturnToOriginalX = imageBitmapX;
            startOfReturnToOriginalY = imageBitmapY;
        }
    }

    /**
     * setGameImage must have been called first.
     */
    public String getUuid() {
        return gameImage.getUUID();
    }

    public void setAdjustedForAnimationY(int adjustedForAnimationY) {
        this.adjustedForAnimationY = adjustedForAnimationY;
    }
}
