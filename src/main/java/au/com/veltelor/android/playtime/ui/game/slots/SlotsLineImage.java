/*
 * Models one scrolling reel column of a slot game: it paints the column, its middle box, side
 * lines and an optional highlight, then moves its images in response to drags and flings. Callers
 * feed input through handleActionDown, updateCurrentTouchPositionY, unTouch and startFling, and
 * call reCalculatePositions repeatedly so that draw shows the current drag, fling or settling
 * motion. allImages is kept in top-to-bottom order around the focused image and is rotated
 * circularly whenever another image becomes nearest the screen middle. While a release settles,
 * enabled is false, which blocks new touches and flings until the settle finishes.
 */
package au.com.veltelor.android.playtime.ui.game.slots;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;

import au.com.veltelor.android.playtime.utils.GeneralListener;

import java.util.ArrayList;
import java.util.List;

public class SlotsLineImage {
    public static final float DURATION_TO_RESET_POSITIONS = 200f;
    public static final int FLING_DURATION = 2500;
    public static final int MAX_FLING_FACTOR = 40;
    public static final int MAX_VELOCITY = 16000;
    /**
     * Sentinel shared by both touch Y fields and by startTimeOfFling, meaning no active touch or
     * no active fling.
     */
    private static final int NOT_TOUCHED_INDICATOR = -999999999;
    private static final int WHITE = Color.parseColor("#44FFFFFF");
    private static final int LINE_BACKGROUND_COLOR = Color.parseColor("#F7D050");
    private static final int MIDDLE_SQUARE_COLOR = Color.parseColor("#FAD351");
    private final List<SlotsPositionedImage> aboves;
    private final List<SlotsPositionedImage> belows;
    private final int countOfAboves;
    private final int countOfBelows;
    private final SlotsPositionedImage targetImage;
    /**
     * Y of the target image at construction; the reset animation pulls the focused image back
     * toward this position.
     */
    private final int yPositionOfRestingFocusedImage;
    private final int startX;
    private final int startY;
    private final int endX;
    private final int endY;
    private final int halfY;
    private final int startYOfMiddleBox;
    private final int endYOfMiddleBox;
    /**
     * Spacing applied between neighbouring images when the reel is reordered around a new focus.
     */
    private final int yMovementDistance;
    private final GeneralListener resetFinishedListener;
    private final GeneralListener flingStoppedListener;
    /**
     * Makes the reset listeners fire only once per reset; it is cleared again when the reset
     * finishes.
     */
    private boolean resetSoundPlayed = false;
    private int slots_lines_side_lines_width;
    private List<SlotsPositionedImage> allImages;
    private SlotsPositionedImage focus;
    private int touchDownPositionY = NOT_TOUCHED_INDICATOR;
    private int currentTouchPositionY = NOT_TOUCHED_INDICATOR;
    /**
     * Start of the reset window; it is 0 until the first untouch, so early calls find the window
     * long past.
     */
    private long timeUnTouchedInMillis;
    /**
     * flingDistance holds a magnitude, while flingDuration carries the fling direction in its
     * sign.
     */
    private float flingDistance = -1E09f;
    private float flingDuration = -1E09f;
    private long startTimeOfFling = -999999999L;
    /**
     * Null means no highlight is drawn.
     */
    private Integer highlightColor;
    private int startYOfFling;
    /**
     * False while a release settles back to rest; isHandledBy and startFling then ignore input.
     */
    private boolean enabled;
    private int slots_highlight_border_rounded_radius;
    private final int slots_highlight_border_width;
    private final int slots_highlight_border_interval_width;
    private boolean standStill;

    /**
     * Builds allImages as aboves, then the target, then belows, so the target starts as focus and
     * its current Y becomes the resting position; both listeners are invoked later without null
     * checks.
     */
    public SlotsLineImage(SlotsPositionedImage targetImage,
                          int topLeftCornerXMarker,
                          int topLeftCornerYMarker,
                          int bottomRightCornerXMarker,
                          int bottomRightCornerYMarker,
                          int slots_lines_side_lines_width,
                          List<SlotsPositionedImage> aboves, List<SlotsPositionedImage> belows,
                          int yMovementDistance,
                          int startYOfMiddleBox,
                          int endYOfMiddleBox,
                          int slots_highlight_border_rounded_radius,
                          int slots_highlight_border_width,
                          int slots_highlight_border_interval_width ,
                                GeneralListener flingStoppedListener,
                                GeneralListener resetFinishedListener) {
        this.resetFinishedListener = resetFinishedListener;
        this.flingStoppedListener = flingStoppedListener;
        this.standStill = false;
        this.startYOfMiddleBox = startYOfMiddleBox;
        this.endYOfMiddleBox = endYOfMiddleBox;
        this.slots_highlight_border_rounded_radius = slots_highlight_border_rounded_radius;
        this.slots_highlight_border_width = slots_highlight_border_width;
        this.slots_highlight_border_interval_width = slots_highlight_border_interval_width;
        this.enabled = true;
        this.aboves = aboves;
        this.belows = belows;
        this.yMovementDistance = yMovementDistance;
        this.allImages = new ArrayList<>();
        this.countOfAboves = aboves.size();
        this.countOfBelows = belows.size();
        this.allImages.addAll(aboves);
        this.allImages.add(targetImage);
        this.allImages.addAll(belows);
        this.targetImage = targetImage;
        this.focus = targetImage;
        this.yPositionOfRestingFocusedImage = targetImage.getY();
        this.startX = topLeftCornerXMarker;
        this.startY = topLeftCornerYMarker;
        this.endX = bottomRightCornerXMarker;
        this.endY = bottomRightCornerYMarker;
        this.slots_lines_side_lines_width = slots_lines_side_lines_width;
        this.halfY = bottomRightCornerYMarker / 2;
    }

    public void setStandStill(boolean ss){
        this.standStill = ss;
    }

    /**
     * Compares the int values of the resource ids, so it is true only when the settled focus shows
     * the target's image.
     */
    public boolean isCorrect(){
        return focus.getSlotImageResourceId().intValue() == targetImage.getSlotImageResourceId().intValue();
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    /**
     * Paints back to front: column fill, middle box, side lines, highlight tint, then the images
     * on top.
     */
    public void draw(Canvas canvas){
        Paint blue = new Paint();
        blue.setColor(LINE_BACKGROUND_COLOR);
        int left = startX;
        int top = startY;
        int right = endX;
        int bottom = endY;
        canvas.drawRect(left, top, right, bottom, blue);

        Paint yellow = new Paint();
        yellow.setColor(MIDDLE_SQUARE_COLOR);

        canvas.drawRect(startX, startYOfMiddleBox, endX, endYOfMiddleBox, yellow);

        // white left and right borders
        int off = slots_lines_side_lines_width / 2;
        Paint white = new Paint();
        white.setStrokeWidth(slots_lines_side_lines_width);
        white.setColor(WHITE);
        // Each line is centred half a stroke inside its edge, so the whole stroke stays in the
        // column; with width 8, off is 4 and the left line spans startX to startX+8.
        canvas.drawLine(startX + off, startY, startX+ off, endY, white);
        white = new Paint();
        white.setStrokeWidth(slots_lines_side_lines_width);
        white.setColor(WHITE);
        canvas.drawLine(endX - off, startY, endX - off, endY, white);

        if (isHighlighted()) {
            Paint paint = new Paint();
            paint.setColor(highlightColor);
            // Alpha 127 leaves the highlight about half transparent over the middle box, with the
            // images drawn above it afterwards.
            paint.setAlpha(127);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(new RectF(startX, startYOfMiddleBox, endX, endYOfMiddleBox), paint);
        }

        for (SlotsPositionedImage image : this.allImages) {
            if(image.onScreen()){
                image.draw(canvas);
            }
        }
    }

    public boolean isTouched(){
        return touchDownPositionY != NOT_TOUCHED_INDICATOR;
    }

    /**
     * When you touch down one of these lines, they should stop spinning and start this line dragging.
     * @param touchX
     * @param touchY
     * @return true if absorbed touch event.
     */
    public boolean handleActionDown(int touchX, int touchY) {
        boolean absorb = false;
        if(isHandledBy(touchX, touchY)){
            // Clears offsets left by any earlier drag and restamps the untouch time, without
            // changing enabled.
            internalUntouchNoAnimation();
            touchDownPositionY = touchY;
            currentTouchPositionY = touchY;
            // Read before the fling fields are reset, because isFlinging checks startTimeOfFling.
            boolean letClientKnow = isFlinging();
            flingDuration = -1E09f;
            flingDistance = -1E09f;
            startTimeOfFling = NOT_TOUCHED_INDICATOR;

            if(letClientKnow){
                this.flingStoppedListener.onEvent();
            }
            absorb = true;
        }
        return absorb;
    }

    public boolean isFlinging() {
        return startTimeOfFling != NOT_TOUCHED_INDICATOR;
    }

    public boolean isHandledBy(int x, int y) {
        // Strict comparisons exclude touches exactly on the column edges.
        return enabled && !standStill && x > startX && x < endX && y > startY && y < endY;
    }

    public void updateCurrentTouchPositionY(int y) {
        currentTouchPositionY = y;
    }

    /**
     * Ending a drag sets enabled to false and stamps the time, which starts the reset animation on
     * the next reCalculatePositions calls.
     */
    public void unTouch() {
        if(isTouched()) {
            internalUnTouch();
        }
    }

    private void internalUnTouch() {
        enabled = false;
        internalUntouchNoAnimation();
    }

    private void internalUntouchNoAnimation() {
        for (SlotsPositionedImage image : allImages) {
            image.untouch();
        }
        touchDownPositionY = NOT_TOUCHED_INDICATOR;
        currentTouchPositionY = NOT_TOUCHED_INDICATOR;
        timeUnTouchedInMillis = System.currentTimeMillis();
    }

    /**
     * Priority is drag, then fling, then the 200 ms reset window, then re-enabling once that
     * window has passed.
     */
    public void reCalculatePositions() {
        if(isTouched()){
            reAdjustmentOfMovingImages(currentTouchPositionY, touchDownPositionY);
        } else{
            long now = System.currentTimeMillis();
            long unTouchedDuration = now - timeUnTouchedInMillis;
            if(startTimeOfFling != NOT_TOUCHED_INDICATOR){
                float timeMovingThusFar = now - startTimeOfFling;
                // Math.abs is needed because flingDuration is negative for flings in the negative
                // direction.
                if(timeMovingThusFar > Math.abs(flingDuration)){
                    flingDuration = -1E09f;
                    flingDistance = -1E09f;
                    startTimeOfFling = NOT_TOUCHED_INDICATOR;
                    flingStoppedListener.onEvent();
                    // Disabling and restamping here makes the following calls run the reset
                    // branch.
                    internalUnTouch();
                } else{
                    DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
                    // The interpolated distance takes the sign of flingDuration, so it moves the
                    // reel in the fling's direction.
                    float yDistance = decelerateInterpolator.getInterpolation(timeMovingThusFar / Math.abs(flingDuration)) * flingDistance * Math.signum(flingDuration);
                    // A fling passes its interpolated distance as y and startYOfFling as the
                    // reference point.
                    reAdjustmentOfMovingImages(
                            (int)yDistance,
                            startYOfFling);
                }
            } else if(unTouchedDuration < DURATION_TO_RESET_POSITIONS){
                enabled = false;
                // Example: with the resting Y at 500 and the focus at 480, the distance is 20, and
                // when the bounce value is 0.5 the offset is 10.
                int yDistanceFromFocus = yPositionOfRestingFocusedImage - focus.getY();
                BounceInterpolator bounceInterpolator = new BounceInterpolator();
                float p = (float) unTouchedDuration / DURATION_TO_RESET_POSITIONS;
                float x = bounceInterpolator.getInterpolation(p);
                // Fires both listeners on the first call whose bounce value exceeds 0.5 within
                // this reset.
                if(x > 0.5 && !resetSoundPlayed){
                    resetFinishedListener.onEvent();
                    flingStoppedListener.onEvent();
                    resetSoundPlayed = true;
                }
                yDistanceFromFocus = (int) (yDistanceFromFocus * x);
                for (SlotsPositionedImage image : allImages) {
                    image.setAdjustedY(yDistanceFromFocus);
                }
            } else if (!enabled){
                resetSoundPlayed = false;
                for (SlotsPositionedImage image : allImages) {
                    image.untouch();
                }
                enabled = true;
            }
        }
    }

    /**
     * Passes the same offset to every image, finds the image whose middle is closest to the screen
     * middle, and, if that differs from the focus, rotates the reel so the new focus has equal
     * numbers of images above and below.
     */
    private void reAdjustmentOfMovingImages(int y, int yOfTouch) {
        int amountToAddUp = y - yOfTouch; // might be positive or negative

        SlotsPositionedImage theHeroOfTheTimeFocus = allImages.get(0);
        for (SlotsPositionedImage allImage : allImages) {
            allImage.setAdjustedY(amountToAddUp);

            if(allImage.getMidYAbsoluteDistanceFromMiddleOfScreen() <
                    theHeroOfTheTimeFocus.getMidYAbsoluteDistanceFromMiddleOfScreen()){
                theHeroOfTheTimeFocus = allImage;
            }
        }

        // The nearest image is compared with the focus through getSlotImageResourceId results.
        if(theHeroOfTheTimeFocus.getSlotImageResourceId() != focus.getSlotImageResourceId()){
            focus = theHeroOfTheTimeFocus;
            /** so, its in the middle...now to reset positions of others going up and down, so make UP = In front, and DOWN = behind then to sub lists */
            int indexOfFocus = allImages.indexOf(focus);
            List<SlotsPositionedImage> upImages = new ArrayList<>();
            int nextImageToFocus = indexOfFocus + 1;
            int lastIndex = allImages.size() - 1;
            List<SlotsPositionedImage> tempInFront;
            List<SlotsPositionedImage> tempBehind;
            int listEndIndex = allImages.size();
            // When the focus is the last image, nothing follows it, so only the earlier images are
            // wrapped around.
            if(nextImageToFocus > lastIndex){
                tempInFront = new ArrayList<>();
                tempBehind = allImages.subList(0, indexOfFocus);
            } else {
                tempInFront = allImages.subList(nextImageToFocus, listEndIndex);
                tempBehind = allImages.subList(0, indexOfFocus);
            }

            // Example with [A,B,C,D,E] and new focus D: upImages is [E,A,B,C], behinds is [E,A]
            // and infronts is [B,C].
            upImages.addAll(tempInFront);
            upImages.addAll(tempBehind);
            final int size = upImages.size();
            int mid = size / 2;
            List<SlotsPositionedImage> behinds = upImages.subList(0, mid);
            List<SlotsPositionedImage> infronts = upImages.subList(mid, upImages.size());

            // behinds = positive y, infronts = negative y
            // now adjust positions of actual SlotsPositionedImages
            int indexCount = infronts.size() - 1;
            int currentYPosition = focus.getY();
            // Walks infronts backwards so the last one sits just above the focus; in the example,
            // C goes to focusY minus the spacing and B goes to focusY minus twice the spacing.
            for(int i = indexCount; i >= 0 ; i--) {
                SlotsPositionedImage slotsPositionedImage = infronts.get(i);
                currentYPosition = (currentYPosition - yMovementDistance);
                slotsPositionedImage.setY(currentYPosition);
            }

            currentYPosition = focus.getY();
            // In the example, E goes to focusY plus the spacing and A goes to focusY plus twice
            // the spacing.
            for (SlotsPositionedImage behind : behinds) {
                currentYPosition = (currentYPosition + yMovementDistance);
                behind.setY(currentYPosition);
            }

            // behinds and infronts are views of upImages, not allImages, so clearing allImages
            // keeps them intact; the example result is [B,C,D,E,A].
            allImages.clear();
            allImages.addAll(infronts);
            allImages.add(focus);
            allImages.addAll(behinds);
        }
    }

    /**
     * Example: velocityY 16000 gives factor 0.5 and a duration of 1250 ms; with endY 1000, the
     * inner cast gives 20000 and the distance is 10000. A negative velocity squares away in the
     * distance, so the sign survives only in flingDuration.
     */
    public void startFling(float velocityY, int startYOfFling) {
        if(enabled && !standStill) {
            float yVFactor = velocityY / 32000f;
            flingDuration = yVFactor * SlotsLineImage.FLING_DURATION;
            flingDistance = yVFactor * (int) (endY * (SlotsLineImage.MAX_FLING_FACTOR * yVFactor));
            startTimeOfFling = System.currentTimeMillis();
            this.startYOfFling = startYOfFling;
            // Clears drag state so reCalculatePositions takes the fling branch instead of the drag
            // branch.
            internalUntouchNoAnimation();
        }
    }

    /**
     * Sets the color that draw uses to tint the middle box until removeHighlights clears it.
     */
    public void highlightGreen(){
        this.highlightColor = Color.parseColor("#1BB06C");
    }
    public void highlightRed(){
        this.highlightColor = Color.parseColor("#F42A5F");
    }
    public void removeHighlights(){
        this.highlightColor = null;
    }
    private boolean isHighlighted(){
        return this.highlightColor != null;
    }

}
