/*
 * Holds one draggable category picture and draws it each frame in one of three ways: following the
 * finger while touched, easing back to its original spot after release, or dashing into a slot
 * given by a CategoryIdentifierPositionedImage and then fading to partial alpha. setTouched
 * records the release time and start corner that draw uses for the ease-back.
 * markHasReachedDestination records the time and start corner for the dash and stops any further
 * touch handling. Two offsets are added only at draw time: the PositionAdjuster's value, skipped
 * while touched, and the animation offsets set from outside.
 */
package au.com.veltelor.android.playtime.ui.game.categories;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.DecelerateInterpolator;

import au.com.veltelor.android.playtime.ui.utils.animations.AdjustedPosition;
import au.com.veltelor.android.playtime.ui.utils.animations.DoNothingPositionAdjuster;
import au.com.veltelor.android.playtime.ui.utils.animations.PositionAdjuster;

public class CategoryPositionedImage {

    private Bitmap imageBitmap;
    private CategoryImage gameImage;

    /**
     * Current top-left corner in canvas coordinates. draw overwrites it on every frame of the
     * return and dash animations, and handleActionDown hit-tests against it.
     */
    private int imageBitmapX;
    private int imageBitmapY;

    /**
     * Resting corner that a released image eases back to; draw runs the return animation only
     * while the current corner differs from it.
     */
    private int originalImageBitmapX;
    private int originalImageBitmapY;

    private int imageBitmapHeight;
    private int imageBitmapWidth;

    private CategoryForGame categoryForGame;

    private boolean touched;

    /**
     * draw divides elapsed milliseconds by these to get a 0..1 fraction, e.g. 125 ms elapsed gives
     * 0.5 before interpolation.
     */
    private final float MILLIS_TO_DASH_TO_FINAL_DESTINATION = 250f;
    private final float MILLIS_TO_DASH_TO_ORIGINAL_LOCATION = 250f;

    // time to fade out after reaching destination
    private final float MILLIS_TO_FADE_OUT_AFTER_REACHING_DESTINATION = 5000f;

    // final alpha of image - 190 = 75%
    private final int REACHED_DESTINATION_ALPHA = 190;

    /**
     * These offsets are added only when drawing and never stored in imageBitmapX/Y, so they do not
     * move the hit bounds or the animation start points.
     */
    private int adjustedForAnimationX = 0;
    private int adjustedForAnimationY = 0;

    /**
     * The field initialiser runs before the constructor body, so the adjuster passed to the
     * constructor replaces this default.
     */
    private PositionAdjuster positionAdjuster  = new DoNothingPositionAdjuster();

    public CategoryPositionedImage(PositionAdjuster positionAdjuster) {
        this.positionAdjuster = positionAdjuster;
    }

    /**
     * Captured by markHasReachedDestination; draw interpolates from the start corner to the final
     * destination over 250 ms counted from this timestamp.
     */
    private long timeReachedDestinationInMilliseconds = 0;
    private int startOfFinalDestinationX;
    private int startOfFinalDestinationY;
    private int finalDestinationX;
    private int finalDestinationY;

    /**
     * Captured by setTouched and used as the start time and start corner of the ease-back to the
     * original position.
     */
    private long timeNotTouchedInMilliseconds = 0;
    private int startOfReturnToOriginalX;
    private int startOfReturnToOriginalY;

    private boolean reachedDestination = false;

    public void setOriginalImageBitmapY(int originalImageBitmapY) {
        this.originalImageBitmapY = originalImageBitmapY;
    }

    public void setOriginalImageBitmapX(int originalImageBitmapX) {
        this.originalImageBitmapX = originalImageBitmapX;
    }

    public void setPositionAdjuster(PositionAdjuster positionAdjuster) {
        this.positionAdjuster = positionAdjuster;
    }

    public void setAdjustedForAnimationX(int adjustedForAnimationX) {
        this.adjustedForAnimationX = adjustedForAnimationX;
    }

    /**
     * The category is derived again whenever the image changes, so getCategoryForGame always
     * matches getGameImage.
     */
    public void setGameImage(CategoryImage gameImage) {
        this.gameImage = gameImage;
        this.categoryForGame = CategoryForGame.fromColorImage(gameImage);
    }

    public CategoryForGame getCategoryForGame() {
        return categoryForGame;
    }

    /**
     * Width and height are cached here for hit testing and centring; until a bitmap is set both
     * stay 0.
     */
    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
        this.imageBitmapWidth = imageBitmap.getWidth();
        this.imageBitmapHeight = imageBitmap.getHeight();
    }

    public void setImageBitmapX(int imageX) {
        this.imageBitmapX = imageX;
    }

    public void setImageBitmapY(int imageY) {
        this.imageBitmapY = imageY;
    }

    public CategoryImage getGameImage() {
        return gameImage;
    }

    public int getImageBitmapWidth() {
        return imageBitmapWidth;
    }

    public int getImageBitmapHeight() {
        return imageBitmapHeight;
    }

    /**
     * Centres the bitmap on the finger, e.g. a 100x80 bitmap touched at (300, 200) gets its corner
     * at (250, 160).
     */
    public void setTouchedByFingerAt(int xLocationOfTouch, int yLocationOfTouch) {
        if (reachedDestination) return;
        // Half of the bitmap's width and height is taken off so the touched position is in the
        // middle of the image.
        imageBitmapX = xLocationOfTouch - imageBitmapWidth / 2;
        imageBitmapY = yLocationOfTouch - imageBitmapHeight / 2;
    }

    public int getMiddleX() {
        return imageBitmapX + (imageBitmapWidth / 2);
    }
    public int getMiddleY() {
        return imageBitmapY + (imageBitmapHeight / 2);
    }

    /**
     * addFinished runs before the destination getters, so they are asked with this image already
     * registered; the dash starts from wherever the image currently is.
     */
    public void markHasReachedDestination(CategoryIdentifierPositionedImage categoryIdentifierPositionedImage) {
        this.reachedDestination = true;
        this.touched = false;
        this.timeReachedDestinationInMilliseconds = System.currentTimeMillis();

        categoryIdentifierPositionedImage.addFinished(this);
        this.finalDestinationX = categoryIdentifierPositionedImage.getFinalDestinationXFor(this);
        this.finalDestinationY = categoryIdentifierPositionedImage.getFinalDestinationYFor(this);
        this.startOfFinalDestinationX = this.imageBitmapX;
        this.startOfFinalDestinationY = this.imageBitmapY;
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
     * Only the slot dash or the ease-back moves imageBitmapX/Y here; a touched image keeps the
     * corner that setTouchedByFingerAt last gave it.
     */
    public void draw(Canvas canvas, boolean canDrawOutsideBounds) {
        boolean isTouched = isTouched();

        int xPositionOfAdjustment = 0;
        int yPositionOfAdjustment = 0;

        // The adjuster offset is skipped while touched, so the image stays exactly under the
        // finger.
        if (!isTouched) {
            AdjustedPosition adjustedPosition = positionAdjuster.getAdjustedPosition();
            xPositionOfAdjustment = adjustedPosition.getAdjustmentX();
            yPositionOfAdjustment = adjustedPosition.getAdjustmentY();
        }

        // A new Paint starts fully opaque (alpha 255), so an image outside a slot is drawn without
        // fading.
        Paint paint = new Paint();

        // dash to destination animation
        if (isReachedDestination()) {

            // time difference since reaching destination
            float timeDiff = System.currentTimeMillis() - this.timeReachedDestinationInMilliseconds;

            // fade out
            float startFadeOutPercent = timeDiff / MILLIS_TO_FADE_OUT_AFTER_REACHING_DESTINATION;
            // Example: 2500 ms after arriving the fraction is 0.5, the drop is (int)(65 * 0.5) =
            // 32 and alpha is 223; from 5000 ms on it stays at 190.
            if (startFadeOutPercent >= 1) {
                paint.setAlpha(REACHED_DESTINATION_ALPHA);
            } else {
                // 255 is fully opaque. The alpha drops linearly from 255 towards
                // REACHED_DESTINATION_ALPHA as startFadeOutPercent goes from 0 to 1.
                long alpha = (255 - REACHED_DESTINATION_ALPHA);
                alpha = (long) (alpha * startFadeOutPercent);
                paint.setAlpha( (int) (255l - alpha ) );
            }

            float startMovingToDestinationPercent = timeDiff / MILLIS_TO_DASH_TO_FINAL_DESTINATION;

            // The interpolator is fed at most 1. After 250 ms the image is placed exactly at
            // its slot.
            if (startMovingToDestinationPercent <= 1) {
                // The default DecelerateInterpolator maps t to 1-(1-t)^2; e.g. start x 100,
                // destination 300, 125 ms in: 0.5 becomes 0.75 and x becomes 250.
                DecelerateInterpolator decelerateInterp = new DecelerateInterpolator();
                startMovingToDestinationPercent = decelerateInterp.getInterpolation(startMovingToDestinationPercent);

                int startX = this.finalDestinationX;
                this.imageBitmapX = this.startOfFinalDestinationX + (int) ((startX - this.startOfFinalDestinationX) * startMovingToDestinationPercent);

                int startY = this.finalDestinationY;
                this.imageBitmapY = this.startOfFinalDestinationY + (int) ((startY - this.startOfFinalDestinationY) * startMovingToDestinationPercent);
            } else {
                // Past 250 ms the corner is pinned to the slot, so the truncation in the formula
                // above cannot leave it a pixel short.
                this.imageBitmapX = this.finalDestinationX;
                this.imageBitmapY = this.finalDestinationY;
            }

        } else if ((!this.touched) && ((this.originalImageBitmapX != imageBitmapX) || (this.originalImageBitmapY != imageBitmapY))){

            // Runs only while released and away from the original corner. If setTouched was never
            // called the timestamp is 0, the fraction is far above 1 and the image jumps straight
            // home.
            float timeDiff = System.currentTimeMillis() - this.timeNotTouchedInMilliseconds;

            float startMovingToDestinationPercent = timeDiff / MILLIS_TO_DASH_TO_ORIGINAL_LOCATION;

            if (startMovingToDestinationPercent <= 1) {
                DecelerateInterpolator decelerateInterp = new DecelerateInterpolator();
                startMovingToDestinationPercent = decelerateInterp.getInterpolation(startMovingToDestinationPercent);

                int startX = this.originalImageBitmapX;
                this.imageBitmapX = this.startOfReturnToOriginalX + (int) ((startX - this.startOfReturnToOriginalX) * startMovingToDestinationPercent);

                int startY = this.originalImageBitmapY;
                this.imageBitmapY = this.startOfReturnToOriginalY + (int) ((startY - this.startOfReturnToOriginalY) * startMovingToDestinationPercent);

            } else {
                this.imageBitmapX = originalImageBitmapX;
                this.imageBitmapY = originalImageBitmapY;

            }
        }
        // Final position is the stored corner plus the external animation offset plus the adjuster
        // offset.
        canvas.drawBitmap(imageBitmap, imageBitmapX + adjustedForAnimationX + xPositionOfAdjustment, imageBitmapY + adjustedForAnimationY + yPositionOfAdjustment, paint);


    }

    public boolean isReachedDestination() {
        return reachedDestination;
    }

    /**
     * Detects if the given touch point lies on this image and marks the image as touched or
     * not touched accordingly. Does nothing once the image has reached its destination.
     *
     * @param axis x coordinate of the touch
     * @param yxis y coordinate of the touch
     * @return true if the user clicked directly on this image
     */
    public boolean handleActionDown(int axis, int yxis) {
        // An image in a slot never claims a touch.
        if (reachedDestination) return false;
        // Both edges count as inside, since getMaxX is x plus width. Any miss also calls
        // setTouched(false), which restarts the ease-back from the current corner.
        if (axis < getMinX() || axis > getMaxX()) {
            // click outside of the image bounds
            setTouched(false);
            return false;
        }
        if (yxis < getMinY() || yxis > getMaxY()) {
            // click outside of the image bounds
            setTouched(false);
            return false;
        }

        // click was inside image bounds
        setTouched(true);
        return true;
    }

    public int getMaxY() {
        return getMinY() + this.imageBitmapHeight;
    }

    public int getMaxX() {
        return getMinX() + this.imageBitmapWidth;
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
     * Every call stamps the time; a release also captures the current corner as the start of the
     * ease-back, so repeated releases restart that animation from wherever the image is.
     */
    public void setTouched(boolean touched) {
        this.touched = touched;
        this.timeNotTouchedInMilliseconds = System.currentTimeMillis();

        if (!touched) {
            this.startOfReturnToOriginalX = imageBitmapX;
            this.startOfReturnToOriginalY = imageBitmapY;
        }
    }

    /**
     * Needs setGameImage to have been called first, otherwise getGameImage is null and this throws
     * a NullPointerException.
     */
    public String getUuid() {
        return this.getGameImage().getUUID();
    }

    public void setAdjustedForAnimationY(int adjustedForAnimationY) {
        this.adjustedForAnimationY = adjustedForAnimationY;
    }
}
