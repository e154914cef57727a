/*
 * Plays the end-of-round celebration on a fixed timeline measured from when run starts: a
 * celebration sound, then three slot rows sliding up in turn with their finished images, then
 * every image still outside a slot walking off toward a screen edge, and finally a move to the
 * next screen. The constructor splits the images into finished and unfinished and precomputes each
 * unfinished image's walk-off offsets, keyed by UUID. run only changes positions and offsets on
 * the shared image objects; drawing is left to whatever renders them. setRunning(false) ends the
 * loop at its next check.
 */
package au.com.veltelor.android.playtime.ui.game.categories;

import android.app.Activity;
import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.ui.game.sorting.WinningUnfinishedImageDestination;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;
import au.com.veltelor.android.playtime.ui.utils.animations.AnimationVerticalJiggler;
import au.com.veltelor.android.playtime.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CategoryWinningThread extends Thread{

    /**
     * Jump height in pixels, read from a dimension resource; jumpUpAndDown scales its movement by
     * it.
     */
    private final int category_slot_area_jump_up;

    // -----------------------------------------------------------------------
    // Winner - types of animation
    // -----------------------------------------------------------------------
    private int originalRowStartY;
    /**
     * Taken from the first slot row in the constructor. Every slide and reset measures from these
     * values, so all rows are treated as sharing that row's Y positions.
     */
    private int originalRowEndY;
    private int originalBitmapStartY;
    /**
     * Gap between a slot area's top and its bitmap. It is re-added whenever a slot area moves, so
     * the bitmap keeps its place inside the area.
     */
    private int yDistanceBetweenSlotAreaTopBorderAndBitmapY;
    /**
     * Set at the start of run rather than in the constructor, so the timeline begins when the
     * thread starts.
     */
    private long startTimeInMilliseconds;

    /**
     * Timeline in ms: jump window 0-1000, row 1 slide 1000-1150, row 2 1150-1300, row 3 1300-1450,
     * walk-off 1450-3050, end after 3050.
     */
    private static final float START_TIME_OF_JUMP_UP = 0;
    private static final float DURATION_OF_JUMP_UP = 1000;

    private static final float START_TIME_OF_SLIDE_OUT_ROW_1 = START_TIME_OF_JUMP_UP + DURATION_OF_JUMP_UP;
    private static final float START_TIME_OF_SLIDE_OUT_ROW_2 = START_TIME_OF_SLIDE_OUT_ROW_1 + 150;
    private static final float START_TIME_OF_SLIDE_OUT_ROW_3 = START_TIME_OF_SLIDE_OUT_ROW_2 + 150;
    private static final float DURATION_OF_SLIDE_OUT = 150;

    private static final float START_TIME_OF_DURATION_OF_IMAGES_WALKING_OFF = START_TIME_OF_SLIDE_OUT_ROW_3+DURATION_OF_SLIDE_OUT;
    private static final float DURATION_OF_REMAINING_IMAGES_WALKING_OFF = 1600;

    private static final float START_TIME_OF_DURATION_OF_END = START_TIME_OF_DURATION_OF_IMAGES_WALKING_OFF+DURATION_OF_REMAINING_IMAGES_WALKING_OFF;

    // sounds
    private final SoundPoolPlayer soundPoolPlayer;

    // -----------------------------------------------------------------------
    // Winner - winning player
    // -----------------------------------------------------------------------
    private final List<CategoryIdentifierPositionedImage> categoryIdentifierPositionedImages;

    // finished...
    private final List<CategoryPositionedImage> finishedRealImages;

    // unfinished
    private final List<CategoryPositionedImage> unFinishedrealImages;
    /**
     * Filled once in the constructor with one entry per unfinished image and read by
     * walkOffAllRemainingImages. If two images share a UUID, the later put replaces the earlier
     * entry.
     */
    private final Map<String, WinningUnfinishedImageDestination> unfinishedImageIdsToDestination;
    private final List<CategoryPositionedImage> positionedImages;

    // -----------------------------------------------------------------------


    private volatile boolean running;
    private Context context;

    /**
     * Names of phases already entered, so one-off actions such as sounds and resets happen once
     * even though the loop passes every few milliseconds.
     */
    private Set<String> phasesRun;

    private CurrentScreenResponder currentScreenResponder;

    private GameBoundry gameBoundry;

    /**
     * Reads index 0 of the identifier list here and indexes 1 and 2 in run, so at least three slot
     * rows are needed. The Activity supplies sounds and resources.
     */
    public CategoryWinningThread(List<CategoryIdentifierPositionedImage> categoryIdentifierPositionedImages,
                                 List<CategoryPositionedImage> positionedImages, GameBoundry gameBoundry,
                                 Activity context, CurrentScreenResponder currentScreenResponder) {
        this.soundPoolPlayer = new SoundPoolPlayer(context);

        this.categoryIdentifierPositionedImages = categoryIdentifierPositionedImages;
        this.positionedImages = positionedImages;
        this.currentScreenResponder = currentScreenResponder;

        // Winner - types of movement
        this.originalRowStartY = categoryIdentifierPositionedImages.get(0).getStartY();
        this.originalBitmapStartY = categoryIdentifierPositionedImages.get(0).getBitmapY();
        this.originalRowEndY = categoryIdentifierPositionedImages.get(0).getEndY();
        this.yDistanceBetweenSlotAreaTopBorderAndBitmapY = categoryIdentifierPositionedImages.get(0).getBitmapY() - originalRowStartY;

        // finished
        this.finishedRealImages = new ArrayList<CategoryPositionedImage>();

        // unfinished
        this.unfinishedImageIdsToDestination = new HashMap<String, WinningUnfinishedImageDestination>();
        this.unFinishedrealImages = new ArrayList<CategoryPositionedImage>();

        this.phasesRun = new HashSet<String>();

        this.gameBoundry = gameBoundry;

        this.context = context;
        this.running = true;
        // Resource lookup needs the Activity, which is why a Context-typed field alone is not
        // enough at construction time.
        this.category_slot_area_jump_up = context.getResources().getDimensionPixelSize(R.dimen.category_slot_area_jump_up);


        //------------------------------------------------------------------------------------
        // put the images into either finished or real images
        //------------------------------------------------------------------------------------
        for (CategoryPositionedImage categoryPositionedImage : positionedImages) {
            // The split happens once here; an image that reaches a slot after construction stays
            // in the unfinished list.
            if (categoryPositionedImage.isReachedDestination()) {
                this.finishedRealImages.add(categoryPositionedImage);
            } else {
                this.unFinishedrealImages.add(categoryPositionedImage);
            }
        }

        //------------------------------------------------------------------------------------
        // Calculate the images that haven't finished where they should go
        //------------------------------------------------------------------------------------
        int middleY = gameBoundry.getHalfY();
        // The screen is split into thirds by the image's left edge. With endX 900 the thirds are
        // at 300 and 600: x 100 heads left, x 700 heads right, and x 450 heads up or down
        // depending on whether its y is above half the height.
        int third = gameBoundry.getEndX() / 3;
        int lastThird = third * 2;
        for (CategoryPositionedImage unFinishedrealImage : unFinishedrealImages) {
            int imageBitmapX = unFinishedrealImage.getImageBitmapX();

            if (imageBitmapX < third) {
                // we can assume that the object needs to head left
                calculateUnfinishedSilhouetteMovementLeft(unFinishedrealImage);
            } else if (imageBitmapX > lastThird) {
                // we can assume that the object needs to head right
                calculateUnfinishedSilhouetteMovementRight(unFinishedrealImage);
            } else {
                if (unFinishedrealImage.getImageBitmapY() < middleY) {
                    calculateUnfinishedSilhouetteMovementTop(unFinishedrealImage);
                } else {
                    // we can assume that the object needs to head down
                    calculateUnfinishedSilhouetteMovementBottom(unFinishedrealImage);
                }
            }
        }
    }

    /**
     * Moves the image up by the distance from its bottom edge to the boundary top. Example:
     * boundary startY 0, image y 100, height 80 gives maxY 180 and offsets (90, -180), leaving its
     * bottom at the boundary top.
     */
    private void calculateUnfinishedSilhouetteMovementTop(CategoryPositionedImage positionedImage) {
        int xAdjustment;
        int yAdjustment;

        int imageHeight = positionedImage.getMaxY() - gameBoundry.getStartY();
        yAdjustment = -imageHeight;
        int imageBitmapY = positionedImage.getImageBitmapY();
        xAdjustment = imageHeight / 2;
        int destinationY = imageBitmapY - imageHeight;
        int left = positionedImage.getImageBitmapX() + xAdjustment;

        this.unfinishedImageIdsToDestination.put(positionedImage.getUuid(), new WinningUnfinishedImageDestination(left, destinationY, xAdjustment, yAdjustment));
    }

    /**
     * Moves the image down by the distance from its top edge to the boundary end. Example: endY
     * 1000 and minY 700 give stored offsets (150, 300).
     */
    private void calculateUnfinishedSilhouetteMovementBottom(CategoryPositionedImage positionedImage) {
        int xAdjustment;
        int yAdjustment;

        int imageHeight = gameBoundry.getEndY() - positionedImage.getMinY();
        yAdjustment = imageHeight;
        xAdjustment = imageHeight / 2;
        int destinationY =  positionedImage.getMinY() + imageHeight;
        int left = positionedImage.getImageBitmapX() - xAdjustment;

        this.unfinishedImageIdsToDestination.put(positionedImage.getUuid(), new WinningUnfinishedImageDestination(left, destinationY, xAdjustment, yAdjustment));
    }

    /**
     * Moves the image left by the distance from its right edge to the boundary's left, plus half
     * that upward. Example: startX 0, x 100, width 80 gives offsets (-180, -90).
     */
    private void calculateUnfinishedSilhouetteMovementLeft(CategoryPositionedImage positionedImage) {
        int yAdjustment;
        int imageWidth = positionedImage.getMaxX() - gameBoundry.getStartX();
        yAdjustment = imageWidth / 2;
        int maxX = positionedImage.getMaxX();
        int destinationX = maxX - imageWidth;
        int top = positionedImage.getImageBitmapY() - yAdjustment;

        this.unfinishedImageIdsToDestination.put(positionedImage.getUuid(), new WinningUnfinishedImageDestination(destinationX, top, -imageWidth, -yAdjustment));
    }

    /**
     * Moves the image right until its left edge reaches the boundary end, plus half that downward.
     * Example: endX 900 and x 700 give offsets (200, 100).
     */
    private void calculateUnfinishedSilhouetteMovementRight(CategoryPositionedImage positionedImage) {
        int yAdjustment;
        int imageWidth = gameBoundry.getEndX() - positionedImage.getMinX();
        yAdjustment = imageWidth / 2;
        int destinationX = positionedImage.getMinX() + imageWidth;
        int top = positionedImage.getImageBitmapY() + yAdjustment;
        this.unfinishedImageIdsToDestination.put(positionedImage.getUuid(), new WinningUnfinishedImageDestination(destinationX, top, imageWidth, yAdjustment));
    }

    @Override
    public void run() {
        startTimeInMilliseconds = System.currentTimeMillis();
        // One interpolator is shared by all three row slides.
        DecelerateInterpolator decelerateInterp = new DecelerateInterpolator();
        while (running) {
            // Each pass picks exactly one phase from elapsed time through the if/else chain, so a
            // late pass skips straight into the current phase.
            long diff = System.currentTimeMillis() - startTimeInMilliseconds;
            float timeDiff = (float) diff;

            /**
             * ------------------------------------------------------------------------------------------------
             * Jump up and down
             * ------------------------------------------------------------------------------------------------
             */



            if (timeDiff < START_TIME_OF_JUMP_UP) {
                // nothing to animate yet
            } else if (timeDiff < START_TIME_OF_JUMP_UP + DURATION_OF_JUMP_UP) {

                // Only the celebration sound is triggered in this window, and only on its first
                // pass.
                if (!phasesRun.contains("START_TIME_OF_JUMP_UP")) {
                    phasesRun.add("START_TIME_OF_JUMP_UP");
                    soundPoolPlayer.playCelebration();
                }
            } else if (timeDiff <= START_TIME_OF_SLIDE_OUT_ROW_1 + DURATION_OF_SLIDE_OUT) {

                // On the first pass of row 1 every row is reset to its original Y. The phase name
                // is added outside the if, so the reset happens once.
                if (!phasesRun.contains("START_TIME_OF_SLIDE_OUT_ROW_1")) {

                    // reset location of resting place display of category image ids
                    // the finished images will automatically correct them selves thanks to their animation positioning...
                    for (CategoryIdentifierPositionedImage categoryIdentifierPositionedImage : categoryIdentifierPositionedImages) {
                        categoryIdentifierPositionedImage.setSlotAreaY(this.originalRowStartY);
                        categoryIdentifierPositionedImage.setBitmapY(this.originalBitmapStartY);
                    }
                }
                phasesRun.add("START_TIME_OF_SLIDE_OUT_ROW_1");
                // The bounds use <=, so exactly 1150 ms still belongs to row 1; each row keeps the
                // position from its last pass after its window ends.
                slideUpCategoryIdentifier(diff, decelerateInterp, categoryIdentifierPositionedImages.get(0), START_TIME_OF_SLIDE_OUT_ROW_1);
            } else if (timeDiff <= START_TIME_OF_SLIDE_OUT_ROW_2 + DURATION_OF_SLIDE_OUT) {
                phasesRun.add("START_TIME_OF_SLIDE_OUT_ROW_2");
                slideUpCategoryIdentifier(diff, decelerateInterp, categoryIdentifierPositionedImages.get(1), START_TIME_OF_SLIDE_OUT_ROW_2);
            } else if (timeDiff <= START_TIME_OF_DURATION_OF_IMAGES_WALKING_OFF) {
                // This window ends at 1450 ms, which is row 3's start plus the slide duration.
                phasesRun.add("START_TIME_OF_SLIDE_OUT_ROW_3");
                slideUpCategoryIdentifier(diff, decelerateInterp, categoryIdentifierPositionedImages.get(2), START_TIME_OF_SLIDE_OUT_ROW_3);
            } else if (timeDiff <= START_TIME_OF_DURATION_OF_END) {
                // Time to walk off all the images that haven't been collected yet.
                if (!phasesRun.contains("START_TIME_OF_DURATION_OF_REMAINING_IMAGES_RUNNING_AWAY")) {
                    // The running-out sound and walking jigglers are set up once, on the first
                    // walk-off pass.
                    phasesRun.add("START_TIME_OF_DURATION_OF_REMAINING_IMAGES_RUNNING_AWAY");
                    soundPoolPlayer.playRunningOut();
                    adjustJigglerToMakeItLookLikeWalking();
                }

                // Offsets are recomputed from elapsed time on every pass, not accumulated.
                walkOffAllRemainingImages(diff);
            } else {
                // Past 3050 ms all sounds stop and the loop ends; nextScreen is called on this
                // thread, not the UI thread.
                soundPoolPlayer.stopAll();
                this.running = false;
                currentScreenResponder.nextScreen();
                return;
            }
            // Positions come from elapsed time, so the 5 ms sleep only sets how often they are
            // updated.
            ThreadUtil.sleep(5l);
        }



    }

    private void jumpUpAndDown(long diff) {
        float timeDiff = (float) (diff - START_TIME_OF_JUMP_UP);
        float percentToHalf = timeDiff / DURATION_OF_JUMP_UP;
        float bitmapX;
        if (percentToHalf <= 0.50f) {
            DecelerateInterpolator decelerateInterp = new DecelerateInterpolator();
            float adjustment = decelerateInterp.getInterpolation(percentToHalf);
            adjustment = category_slot_area_jump_up * adjustment;
            bitmapX = originalRowStartY - adjustment;
        } else {
            AccelerateInterpolator accelerateInterp = new AccelerateInterpolator();
            float percentToFullPoint = percentToHalf - 0.50f;
            float adjustment = accelerateInterp.getInterpolation(percentToFullPoint);
            adjustment = category_slot_area_jump_up * adjustment;
            bitmapX = originalRowStartY - category_slot_area_jump_up + adjustment;
        }
        for (CategoryIdentifierPositionedImage cpi : categoryIdentifierPositionedImages) {
            cpi.setSlotAreaY((int) bitmapX);
            cpi.setBitmapY((int) bitmapX + yDistanceBetweenSlotAreaTopBorderAndBitmapY);
        }
    }

    /**
     * Progress is linear and stays at or below 1 because run calls this only up to 3050 ms.
     * Example: 800 ms into the walk, offsets (-180, -90) become (-90, -45).
     */
    private void walkOffAllRemainingImages(long diff) {
        float timeDiff = (float) (diff - START_TIME_OF_DURATION_OF_IMAGES_WALKING_OFF);
        float percentToCompletion = timeDiff / DURATION_OF_REMAINING_IMAGES_WALKING_OFF;

        for (CategoryPositionedImage unFinishedrealImage : unFinishedrealImages) {
            WinningUnfinishedImageDestination winningUnfinishedImageDestination = unfinishedImageIdsToDestination.get(unFinishedrealImage.getUuid());
            int xAdjust = winningUnfinishedImageDestination.getxAdjustment();
            int yAdjust = winningUnfinishedImageDestination.getyAdjustment();
            int xAdjustDistance = (int) (xAdjust * percentToCompletion);
            int yAdjustDistance = (int) (yAdjust * percentToCompletion);

            unFinishedrealImage.setAdjustedForAnimationX(xAdjustDistance);
            unFinishedrealImage.setAdjustedForAnimationY(yAdjustDistance);
        }

    }

    /**
     * Each unfinished image gets its own walking adjuster, with the second argument rising 100 per
     * image (0, 100, 200, ...).
     */
    private void adjustJigglerToMakeItLookLikeWalking() {
        int addFromPhaseDifference = 0;
        for (CategoryPositionedImage unFinishedrealImage : unFinishedrealImages) {
            unFinishedrealImage.setPositionAdjuster(AnimationVerticalJiggler.forWalking(context, addFromPhaseDifference));
            addFromPhaseDifference += 100;

        }
    }

    /**
     * Slides a row up by up to its original end Y plus 100 over 150 ms. Example: end Y 400 gives
     * 500 px; 75 ms in, 0.5 becomes 0.75 and the row is 375 px up.
     */
    private void slideUpCategoryIdentifier(long diff, DecelerateInterpolator decelerateInterp, CategoryIdentifierPositionedImage slotAreaThatGetsMoved, float stateTimeInMillis) {
        int maxDistanceToMove = originalRowEndY + 100;
        float timeDiff = (float) (diff - stateTimeInMillis);
        float percentToTopOfJump = timeDiff / 150;
        float adjustment = decelerateInterp.getInterpolation(percentToTopOfJump);
        adjustment = maxDistanceToMove * adjustment;

        // location on screen adjustment
        float bitmapX = originalRowStartY - adjustment;

        // final/animation location adjustment...
        slotAreaThatGetsMoved.setSlotAreaY((int)bitmapX);
        slotAreaThatGetsMoved.setBitmapY((int)bitmapX + yDistanceBetweenSlotAreaTopBorderAndBitmapY);
        // Finished images get the same upward shift as an animation offset, so they rise with the
        // row while their own corners stay at the slot.
        for (CategoryPositionedImage finishedImage: slotAreaThatGetsMoved.getFinishedImages()) {
            finishedImage.setAdjustedForAnimationY(-(int)adjustment);
        }
    }

    /**
     * running is volatile, so a false set from another thread is seen at the loop's next check.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }

}
