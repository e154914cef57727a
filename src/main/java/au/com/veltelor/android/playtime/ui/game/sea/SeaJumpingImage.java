/*
 * Animates one sea image through a timed life measured from its start time. It rises from below
 * its resting spot, drifts sideways, shakes in place, then jumps in an arc and lands with a
 * splash. A touch during the jump shrinks it away behind a stars effect. The caller sets the start
 * time and then calls draw each frame. draw reads the clock, picks the phase from the elapsed time
 * and updates the shared position fields floatingX and floatingY, which handleActionDown reads for
 * hit testing. Touch is enabled only while draw is in the jump phase, and hasExpired reports when
 * the image's splash or stars time is also over.
 */
package au.com.veltelor.android.playtime.ui.game.sea;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;

import au.com.veltelor.android.playtime.utils.GeneralListener;

/**
 * Sea target image that has the swimming, shaking plus jumping zones for the game.
 */
public class SeaJumpingImage implements SeaScreenImage {

    /**
     * Full opacity for Paint.setAlpha; the touched shrink scales it down toward zero.
     */
    public static final int MAX_ALPHA = 255;
    /**
     * Factor for distance to float to either side in the relation to the width of the screen
     */
    private static final float PERCENTAGE_OF_X_DISTANCE_TO_FLOAT = 0.06f;
    /**
     * Example: a 100px wide bitmap shakes up to 10px to the right of its jump spot.
     */
    public static final float PERCENTAGE_OF_WIDTH_OF_IMAGE_TO_SHAKE = 0.10f;
    /**
     * In millis
     */
    private static final float DURATION_OF_EACH_SHAKE_IN_MILLIS = 150;
    /**
     * Nine 150ms shakes give 1350ms of shaking before the jump.
     */
    private static final float COUNT_OF_SHAKES = 9;
    /**
     * Sentinel in timeTouchedInMillis meaning the image has not been touched; hasExpired and draw
     * switch to their touched path once it changes.
     */
    public static final int DEFAULT_TIME_TOUCHED_IN_MILLIS = -1;
    /**
     * Length of the opening rise phase; treading water starts right after it, since pop-in starts
     * at offset zero.
     */
    public static final float DURATION_OF_POP_IN = 1000f;
    public static final int ONE_MINUTE = 60000;
    /**
     * Minimum time after a touch before hasExpired returns true; a longer stars duration replaces
     * it.
     */
    public static final float DURATION_OF_TOUCHED_SUCCESS = 1000f;
    /**
     * Length of the shrink-and-fade drawn right after a touch; after it only the stars are drawn.
     */
    public static final float DURATION_OF_TOUCHED_SUCCESS_SHRINK = 150f;
    /**
     * Touch is only enabled while the image is jumping
     */
    private boolean isTouchEnabled;
    /**
     * Sideways drift span while treading water, 6% of the screen width, scaled and signed by
     * preferredXDirectionMoveFactor.
     */
    private float xDistanceToFloat;
    private int initialX;
    /**
     * Current draw position; draw rewrites these each frame, and the hit test and tapped() read
     * them.
     */
    private int floatingX;
    /**
     * Resting top edge after pop-in, and the baseline the jump leaves from and returns to.
     */
    private int initialY;
    private int floatingY;
    /**
     * The bitmap holding this image
     */
    private Bitmap bitmap;

    /**
     * Wall-clock start; the phase times below are offsets from it.
     */
    private long startTimeInMillis;

    private int widthOfTheScreen;
    private long timeToLiveInMillis;
    /**
     * Created on the first jump frame and null before that, so expiry adds splash time only once a
     * jump has begun.
     */
    private SeaSplashImage seaSplashImage;
    private int bitmapHeight;
    private int bitmapWidth;
    /**
     * Pixels to move either left or right while shaking before the jump
     */
    private float xDistanceToShake;
    /**
     * Multiplies the drift distance; its sign picks left or right and its size scales the drift.
     */
    private int preferredXDirectionMoveFactor;
    private float durationOfHalfAShake;
    private float durationOfJumpInMillis;
    /**
     * These phase boundaries are offsets in millis from startTimeInMillis, set once in the
     * constructor.
     */
    private float startTimeOfJumpInMillis;
    private float startTimeOfReadyToJumpInMillis;
    private long endTimeOfJumpInMillis;
    /**
     * Largest x that keeps the whole bitmap on screen; used to bounce the drift and to size and
     * bound the jump.
     */
    private int furtherstRightX;
    private int jumpLength;
    /**
     * Guards the one-time choice of jump length and the splash creation on the first jump frame.
     */
    private boolean processedJumpArc = false;
    /**
     * Captured on the first shake frame from the drift position; the shake and the jump are both
     * measured from it.
     */
    private Integer xPositionOfJumpSpot = null;
    /**
     * How much higher than starting position to be able to jump.
     */
    private int maxHeightOfJump;
    private long timeTouchedInMillis = DEFAULT_TIME_TOUCHED_IN_MILLIS;
    private float totalTimeSpentTreadingWater;
    private float totalTimeSpentShakingInMillis;
    private SeaStarsImage seaStarsImage;
    private float durationOfHalfJump;

    private int startingHiddenYBeforePopIn;
    private int distanceOfPopIn;
    private float startTimeOfTreadingWater;

    private final int startTimeOfPopIn;

    /**
     * Handed to the splash when it is created; this class does not call it itself.
     */
    private final GeneralListener onSplashListener;
    private final SeaWaveImage seaWaveImage;
    private boolean target;
    private int radiusOfStars;
    private int radiusOfSplashBall;
    private final SeaDifficultyLevel difficultyLevel;

    private SeaImageType imageType;

    /**
     * Sets up the bitmap metrics and the fixed phase timeline. Example: with a 6000ms life and a
     * 1500ms jump, treading water lasts 6000 - 1500 - 1350 - 1000 = 2150ms. Drift then runs from
     * 1000 to 3150ms, shaking from 3150 to 4500ms and the jump from 4500 to 6000ms after the start
     * time.
     */
    public SeaJumpingImage(Bitmap bitmap, int initialX, int initialY, int widthOfTheScreen, long timeToLiveInMillis, int preferredXDirectionMoveFactor, int maxHeightOfJump, SeaImageType imageType, boolean target, int radiusOfSplashBall, int radiusOfStars, SeaWaveImage seaWaveImage, GeneralListener onSplashListener, SeaDifficultyLevel difficultyLevel) {
        this.onSplashListener = onSplashListener;
        this.radiusOfStars = radiusOfStars;
        this.seaWaveImage = seaWaveImage;
        this.target = target;
        this.radiusOfSplashBall = radiusOfSplashBall;
        this.difficultyLevel = difficultyLevel;
        this.isTouchEnabled = false;
        this.maxHeightOfJump = maxHeightOfJump;
        this.imageType = imageType;
        this.bitmapWidth = bitmap.getWidth();
        this.bitmapHeight = bitmap.getHeight();
        this.xDistanceToShake = bitmapWidth * PERCENTAGE_OF_WIDTH_OF_IMAGE_TO_SHAKE;
        this.preferredXDirectionMoveFactor = preferredXDirectionMoveFactor;
        this.bitmap = bitmap;
        this.floatingX = initialX;
        this.initialX = initialX;
        this.initialY = initialY;

        // The image starts two bitmap heights below initialY and rises that far during pop-in.
        this.distanceOfPopIn = bitmap.getHeight() * 2;
        this.startingHiddenYBeforePopIn = distanceOfPopIn + initialY;
        this.floatingY = startingHiddenYBeforePopIn;

        this.widthOfTheScreen = widthOfTheScreen;
        this.startTimeInMillis = System.currentTimeMillis() + ONE_MINUTE;  // not started until a start time is set
        this.timeToLiveInMillis = timeToLiveInMillis;
        this.xDistanceToFloat = widthOfTheScreen * PERCENTAGE_OF_X_DISTANCE_TO_FLOAT;
        this.durationOfHalfAShake = DURATION_OF_EACH_SHAKE_IN_MILLIS / 2;
        this.durationOfJumpInMillis = difficultyLevel.getJumpDuration().getDurationOfJumpInMillis();
        this.durationOfHalfJump = durationOfJumpInMillis / 2;

        this.totalTimeSpentShakingInMillis = DURATION_OF_EACH_SHAKE_IN_MILLIS * COUNT_OF_SHAKES;
        this.totalTimeSpentTreadingWater = timeToLiveInMillis - (durationOfJumpInMillis) - totalTimeSpentShakingInMillis - DURATION_OF_POP_IN;

        this.startTimeOfPopIn = 0;
        this.startTimeOfTreadingWater = this.startTimeOfPopIn + DURATION_OF_POP_IN;
        this.startTimeOfReadyToJumpInMillis = startTimeOfTreadingWater + totalTimeSpentTreadingWater;
        this.startTimeOfJumpInMillis = startTimeOfReadyToJumpInMillis + totalTimeSpentShakingInMillis;
        this.endTimeOfJumpInMillis = (long) (startTimeOfJumpInMillis + durationOfJumpInMillis);

        this.furtherstRightX = widthOfTheScreen - bitmapWidth;
    }

    /**
     * Takes the life span from the difficulty level's jump duration settings.
     */
    public SeaJumpingImage(Bitmap bitmap, int initialX, int initialY, int widthOfTheScreen, int preferredXDirectionMoveFactor, int maxHeightOfJump, SeaImageType imageType, boolean target, int radiusOfSplashBall, int radiusOfStars, SeaWaveImage seaWaveImage, GeneralListener onSplashListener, SeaDifficultyLevel difficultyLevel) {
        this(bitmap, initialX, initialY, widthOfTheScreen, difficultyLevel.getJumpDuration().getDurationOfJumpingImageLifeInMillis(), preferredXDirectionMoveFactor, maxHeightOfJump, imageType, target, radiusOfSplashBall, radiusOfStars, seaWaveImage, onSplashListener, difficultyLevel);

    }

    public void setStartTimeInMillis(long startTimeInMillis) {
        this.startTimeInMillis = startTimeInMillis;
    }

    public SeaImageType getImageType() {
        return imageType;
    }

    public int getBitmapWidth() {
        return this.bitmapWidth;
    }

    /**
     * Without a touch, expiry comes at the start time plus the life span, plus the splash duration
     * if a splash exists.
     */
    public boolean hasExpired() {
        long currentTimeMillis = System.currentTimeMillis();

        // if touched, expire once the touched duration (or the stars effect) has passed
        if (timeTouchedInMillis != DEFAULT_TIME_TOUCHED_IN_MILLIS) {
            boolean pastDuration = currentTimeMillis - timeTouchedInMillis > (seaStarsImage != null && seaStarsImage.getDurationOfStars() > DURATION_OF_TOUCHED_SUCCESS
                    ? seaStarsImage.getDurationOfStars() : DURATION_OF_TOUCHED_SUCCESS);
            return pastDuration;
        }

        return currentTimeMillis > startTimeInMillis + timeToLiveInMillis + (seaSplashImage != null ? seaSplashImage.getDurationOfSplash() : 0);
    }

    public boolean hasStarted() {
        return System.currentTimeMillis() >= startTimeInMillis;
    }

    /**
     * Dropping the bitmap makes isActive false, so draw does nothing afterwards.
     */
    public void cleanup() {
        if (this.bitmap != null) {
            this.bitmap = null;
        }
    }

    /**
     * False before the start time, after expiry and after cleanup.
     */
    public boolean isActive() {
        return hasStarted() && !hasExpired() && this.bitmap != null;
    }

    public boolean isNotActive() {
        return !isActive();
    }

    @Override
    public void draw(Canvas canvas) {

        if (isNotActive()) {
            return;
        }

        Paint paint = new Paint();

        long currentTimeMillis = System.currentTimeMillis();

        // Elapsed time picks the phase in the branches below; they are tested in order, so each
        // branch covers the span up to the next boundary.
        long timeElapsedSinceStart = currentTimeMillis - startTimeInMillis;

        // touched
        if (timeTouchedInMillis != DEFAULT_TIME_TOUCHED_IN_MILLIS) {
            final int duration = (int) DURATION_OF_TOUCHED_SUCCESS_SHRINK;
            final long timeSinceTouched = currentTimeMillis - timeTouchedInMillis;
            if (timeSinceTouched < duration) {

                // Rises from 0 to 1 over 150ms on a decelerating curve, so the image shrinks fast
                // at first.
                float percentageOfLifeSpentShrinking = new DecelerateInterpolator().getInterpolation((float) (timeSinceTouched) / duration);
                float ratioOfShrinking = 1f - percentageOfLifeSpentShrinking;
                // Scaling is from the top left, so half the lost size is added back to keep the
                // shrink centred. Example: width 100 and ratio 0.6 give a 60px image offset by
                // 20px.
                float x1Touched = (bitmapWidth - ((int) (bitmapWidth * ratioOfShrinking))) / 2;
                float y1Touched = (bitmapHeight - ((int) (bitmapHeight * ratioOfShrinking))) / 2;

                // A new full-size bitmap holds the scaled image each frame; the area outside the
                // scaled image stays transparent.
                Bitmap shrinkedBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(shrinkedBitmap);
                c.save();
                c.scale(ratioOfShrinking, ratioOfShrinking, 0, 0); // shrink from the top left corner
                c.drawBitmap(this.bitmap, 0, 0, null);
                c.restore();
                paint.setAntiAlias(true);
                // Opacity falls with the size, reaching zero at the end of the shrink.
                paint.setAlpha((int) (MAX_ALPHA * ratioOfShrinking));
                canvas.drawBitmap(shrinkedBitmap, floatingX + x1Touched, floatingY + y1Touched, paint);
            }

            // star
            if (seaStarsImage != null) {
                seaStarsImage.draw(canvas);
            }

            // Returning here skips the phase logic and the splash, so a touched image stops
            // moving.
            return;
        }

        // if yet to start treading water then pop up from below the starting position.
        if (timeElapsedSinceStart < startTimeOfTreadingWater) {
            isTouchEnabled = false;
            // The curve first dips below 0, overshoots past 1 and ends at 1, so the image bobs and
            // finishes the phase at initialY.
            int distance = (int) (new AnticipateOvershootInterpolator().getInterpolation((float) (timeElapsedSinceStart - startTimeOfPopIn) / DURATION_OF_POP_IN) * distanceOfPopIn);
            this.floatingY = this.startingHiddenYBeforePopIn - distance;

            // now treading water to left or right depending on the preferred X direction
        } else if (timeElapsedSinceStart < startTimeOfReadyToJumpInMillis) {
            isTouchEnabled = false;
            // smoothly swing to left or right smoothly
            float percentageOfLifeSpentTreading = ((float) (timeElapsedSinceStart - startTimeOfTreadingWater)) / totalTimeSpentTreadingWater;
            // Eased from 0 to 1 across the treading span, times the drift width and the direction
            // factor.
            float xToMoveToLeftOrRight = new AccelerateDecelerateInterpolator().getInterpolation(percentageOfLifeSpentTreading) * xDistanceToFloat * preferredXDirectionMoveFactor;

            float newTempFloatingX = initialX + xToMoveToLeftOrRight;
            // Positions past either edge are mirrored back inside. Example: with furtherstRightX
            // 500, -30 becomes 30 and 530 becomes 470.
            if (newTempFloatingX < 0) {
                floatingX = (int) Math.abs(newTempFloatingX);
            } else if (newTempFloatingX > furtherstRightX) {
                floatingX = (int) (furtherstRightX - (newTempFloatingX - furtherstRightX));
            } else {
                floatingX = (int) newTempFloatingX;
            }

            // shake at the jump spot before jumping
        } else if (timeElapsedSinceStart < startTimeOfJumpInMillis) {

            isTouchEnabled = false;
            // Latches the drift position once, so the shake moves around a fixed spot.
            if (xPositionOfJumpSpot == null) {
                xPositionOfJumpSpot = floatingX;
            }

            float xForJump;
            // Each 150ms shake is a triangle wave: x rises from 0 to xDistanceToShake over the
            // first 75ms and falls back over the next 75ms, on the right of the spot. Example:
            // 37.5ms into a shake with a 10px span gives 5px.
            float timeSpentThisShake = (timeElapsedSinceStart - startTimeOfReadyToJumpInMillis) % DURATION_OF_EACH_SHAKE_IN_MILLIS;
            if (timeSpentThisShake > durationOfHalfAShake) {
                float moveXDistance = ((timeSpentThisShake - durationOfHalfAShake) / durationOfHalfAShake);
                moveXDistance = 1 - moveXDistance;
                xForJump = moveXDistance * xDistanceToShake;
            } else {
                float moveXDistance = ((timeSpentThisShake) / durationOfHalfAShake);
                xForJump = moveXDistance * xDistanceToShake;
            }
            floatingX = (int) (xPositionOfJumpSpot + xForJump);

        } else if (timeElapsedSinceStart < endTimeOfJumpInMillis) {
            // Only the jump phase enables touch; every other branch disables it.
            isTouchEnabled = true;

            if (!processedJumpArc) {
                processedJumpArc = true;
                // The length is random from a quarter up to just under half of furtherstRightX;
                // 500 gives 125 to 249px. The parity of the clock picks the direction.
                int oneHalf = furtherstRightX / 2;
                int oneQuarter = furtherstRightX / 4;
                jumpLength = (int) (Math.random() * (oneHalf - oneQuarter)) + oneQuarter;
                int oneIfRight;
                if (System.currentTimeMillis() % 2 == 0) {
                    oneIfRight = -1;
                }
                else {
                    oneIfRight = 1;
                }
                jumpLength *= oneIfRight;
                int xPlaneImage1LandingPosition = xPositionOfJumpSpot + jumpLength;

                // for jumps going out of bounds then jump the other way instead
                if (jumpLengthGoesOutOfBounds(xPlaneImage1LandingPosition)) {
                    jumpLength *= -1;
                    xPlaneImage1LandingPosition = xPositionOfJumpSpot + jumpLength;
                }

                // create splash now when we know where the jump will land.
                long xStartPointThatMovesWithImage = startTimeInMillis + endTimeOfJumpInMillis;
                int yMinOfSplash = initialY + bitmapHeight;
                int yMaxOfSplash = initialY;
                int widthOfSplash = bitmapWidth;
                int heightOfSplash = bitmapHeight / 2;

                // The splash spans one bitmap width from the landing x and uses the wave colour.
                seaSplashImage = new SeaSplashImage(xPlaneImage1LandingPosition, xPlaneImage1LandingPosition + widthOfSplash, yMinOfSplash, yMaxOfSplash, xStartPointThatMovesWithImage, widthOfSplash, heightOfSplash, radiusOfSplashBall, seaWaveImage.getWaveColor(), onSplashListener);

            }
            float timeSpentJumpingThusFar = (float) (timeElapsedSinceStart - startTimeOfJumpInMillis);

            // The first half rises with deceleration to maxHeightOfJump above initialY, and the
            // second half falls with acceleration back to initialY. Both halves are shaped by the
            // hang-time factor.
            if (timeSpentJumpingThusFar > durationOfHalfJump) {
                float decelerationRatioOfJumpOnYAxis = new AccelerateInterpolator(difficultyLevel.getHangTime().getInterpolationFactor()).getInterpolation((timeSpentJumpingThusFar - durationOfHalfJump) / durationOfHalfJump);
                floatingY = initialY - maxHeightOfJump + (int) (maxHeightOfJump * decelerationRatioOfJumpOnYAxis);
            } else {
                float accelerationRatioOfJumpOnYAxis = new DecelerateInterpolator(difficultyLevel.getHangTime().getInterpolationFactor()).getInterpolation(timeSpentJumpingThusFar / durationOfHalfJump);

                int heightJumped = ((int) (accelerationRatioOfJumpOnYAxis * maxHeightOfJump));
                floatingY = initialY - heightJumped;
            }

            // Horizontal travel is linear in time and reaches jumpLength at the end of the jump.
            int currentJumpXDistance = (int) ((timeSpentJumpingThusFar / durationOfJumpInMillis) * jumpLength);

            floatingX = xPositionOfJumpSpot + currentJumpXDistance;

        } else {
            // After the jump, the image stays drawn at its landing spot until hasExpired ends it.
            isTouchEnabled = false;
        }

        canvas.drawBitmap(this.bitmap, floatingX, floatingY, paint);

        // draw splash
        if (seaSplashImage != null) {
            seaSplashImage.draw(canvas);
        }
    }

    /**
     * The landing x must keep the bitmap fully on screen, between 0 and furtherstRightX.
     */
    private boolean jumpLengthGoesOutOfBounds(int xPlaneImage1LandingPosition) {
        return xPlaneImage1LandingPosition < 0 || xPlaneImage1LandingPosition > furtherstRightX;
    }

    /**
     * Bounds of the current drawn rectangle; the hit test includes both edges.
     */
    private int getMaxY() {
        return getMinY() + bitmapHeight;
    }

    private int getMaxX() {
        return getMinX() + bitmapWidth;
    }

    private int getMinX() {
        return floatingX;
    }

    private int getMinY() {
        return floatingY;
    }

    public boolean isTarget() {
        return target;
    }

    /**
     * Checks to see if tapped in region, and if so does effects. Returns true if tapped in
     *
     * @param x x position tapped at
     * @param y y position tapped at
     * @return true if the image was tapped
     */
    public boolean handleActionDown(int x, int y) {

        // Taps outside the jump phase, or after a touch, are ignored.
        if (!isTouchEnabled) {
            return false;
        }

        if (x >= getMinX() && x <= getMaxX() && y >= getMinY() && y <= getMaxY()) {
            tapped(x, y);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Triggers the touched effect at the image centre without checking touch enablement or
     * position.
     */
    public void tapped() {
        tapped(((getMaxX() + getMinX()) / 2), ((getMaxY() + getMinY()) / 2));
    }

    /**
     * Starts the touched state: the timestamp switches draw and hasExpired to their touched path,
     * and disabling the splash and touch blocks a second hit.
     */
    private void tapped(int x, int y) {
        // draw a radiated stars effect at this point

        timeTouchedInMillis = System.currentTimeMillis();
        isTouchEnabled = false;
        if (seaSplashImage != null) {
            seaSplashImage.setEnabled(false);
        }

        // The stars fill a box one bitmap in size, centred on the touch point.
        int xStartForStars = x - (bitmapWidth / 2);
        int xEndForStars = x + (bitmapWidth / 2);
        int yStartForStars = y - (bitmapHeight / 2);
        int yEndForStars = y + (bitmapHeight / 2);
        seaStarsImage = new SeaStarsImage(xStartForStars, xEndForStars, yStartForStars, yEndForStars, System.currentTimeMillis(), (bitmapWidth / 2), bitmapHeight / 2, radiusOfStars);
    }

}
