/*
 * Runs the end-of-round celebration on its own thread as a timeline keyed on elapsed milliseconds.
 * The constructor copies the row layout's band bounds and splits images into those that reached
 * their destination and those that did not. It also works out an exit offset for each image that
 * did not. run plays a sound and slides the three bands up one after another, writing new bounds
 * into the shared ColorRowLayout and Y offsets into the dropped images. It then walks the
 * unfinished images off screen, stops all sounds and asks the screen responder for the next
 * screen.
 */
package au.com.veltelor.android.playtime.ui.game.colors;

import android.app.Activity;
import android.content.Context;
import android.view.animation.DecelerateInterpolator;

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

public class ColorWinningThread extends Thread {

    /**
     * Each slide window equals its duration: 500-350 is 150, 800-500 is 300 and 1250-800 is 450,
     * so each row's progress runs from 0 to 1 within its window. The walk-off window, 2850-1250,
     * likewise equals 1600.
     */
    private static final float START_TIME_OF_SLIDE_OUT_ROW_1 = 350;
    private static final float START_TIME_OF_SLIDE_OUT_ROW_2 = 500;
    private static final float START_TIME_OF_SLIDE_OUT_ROW_3 = 800;
    private static final float START_TIME_OF_DURATION_OF_IMAGES_WALKING_OFF = 1250;
    private static final float DURATION_OF_SLIDE_OUT_ROW1_IN_MILLISECONDS = 150;
    private static final float DURATION_OF_SLIDE_OUT_ROW2_IN_MILLISECONDS = 300;
    private static final float DURATION_OF_SLIDE_OUT_ROW3_IN_MILLISECONDS = 450;
    private static final float START_TIME_OF_DURATION_OF_END = 2850;
    private static final float DURATION_OF_REMAINING_IMAGES_WALKING_OFF = 1600;

    private final List<ColorPositionedImage> finishedRealImages;
    private final List<ColorPositionedImage> unFinishedrealImages;
    /**
     * Exit offsets keyed by image UUID, one per unfinished image, filled by the constructor and
     * read on every pass of the walk-off.
     */
    private final Map<String, WinningUnfinishedImageDestination> unfinishedImageIdsToDestination;

    private ColorRowLayout colorRowLayout;
    private GameBoundry gameBoundry;
    private CurrentScreenResponder currentScreenResponder;
    private Context context;

    private final SoundPoolPlayer soundPoolPlayer;

    private final int heightOfARow;
    /**
     * volatile, so a call to setRunning from another thread is seen by the loop in run.
     */
    private volatile boolean running;
    private long startTimeInMilliseconds;
    /**
     * Phases already entered; only the celebration and walk-off checks read it, so their one-time
     * steps run once.
     */
    private Set<String> phasesRun;
    /**
     * Bounds from before any slide; each pass computes from these fixed values, not from the
     * values it wrote on the pass before.
     */
    private int originalRow1EndY, originalRow2EndY, originalRow3EndY;
    private int originalRow1StartY, originalRow2StartY, originalRow3StartY;

    public ColorWinningThread(ColorRowLayout colorRowLayout, List<ColorPositionedImage> gameImages, GameBoundry gameBoundary, Activity activity, CurrentScreenResponder currentScreenResponder) {
        this.soundPoolPlayer = new SoundPoolPlayer(activity);
        this.currentScreenResponder = currentScreenResponder;
        this.heightOfARow = colorRowLayout.getHeightOfARow();
        this.colorRowLayout = colorRowLayout;
        originalRow1EndY = colorRowLayout.getRow1EndY();
        originalRow2EndY = colorRowLayout.getRow2EndY();
        originalRow3EndY = colorRowLayout.getRow3EndY();
        originalRow1StartY = colorRowLayout.getRow1StartY();
        originalRow2StartY = colorRowLayout.getRow2StartY();
        originalRow3StartY = colorRowLayout.getRow3StartY();

        finishedRealImages = new ArrayList<>();
        unfinishedImageIdsToDestination = new HashMap<>();
        unFinishedrealImages = new ArrayList<>();
        phasesRun = new HashSet<String>();

        this.gameBoundry = gameBoundary;

        this.context = activity;

        running = true;

        // Images that reached their destination stay with their rows; the rest get exit offsets
        // and walk away.
        for (ColorPositionedImage gameImage : gameImages) {
            if (gameImage.isReachedDestination()) {
                finishedRealImages.add(gameImage);
            } else {
                unFinishedrealImages.add(gameImage);
            }
        }
        // X is tested first: the left third exits left, the right third exits right, and the
        // middle third splits at half Y into top and bottom. Example: end X 900 gives cut-offs 300
        // and 600, so an image at X 450 below half Y exits at the bottom. The thirds come from end
        // X alone, not start X.
        int yCutOff = gameBoundary.getHalfY();
        int leftCutOff = gameBoundary.getEndX() / 3;
        int rightCutOff = leftCutOff * 2;

        for (ColorPositionedImage unfinished : unFinishedrealImages) {
            int x = unfinished.getImageBitmapX();
            int y = unfinished.getImageBitmapY();

            if (x < leftCutOff) {
                calculateUnfinishedSilhouetteMovementLeft(unfinished);
            } else if (x > rightCutOff) {
                calculateUnfinishedSilhouetteMovementRight(unfinished);
            } else if (y < yCutOff) {
                calculateUnfinishedSilhouetteMovementTop(unfinished);
            } else {
                calculateUnfinishedSilhouetteMovementBottom(unfinished);
            }

        }


    }

    /**
     * Moves up by max Y minus the boundary's start Y, which brings the image's max Y to the top
     * edge, and drifts right by half that. Example: max Y 400 and start Y 0 store adjustments of
     * +200 X and -400 Y.
     */
    private void calculateUnfinishedSilhouetteMovementTop(ColorPositionedImage unfinishedOne) {
        int distanceToTravel = unfinishedOne.getMaxY() - gameBoundry.getStartY();
        int distanceToTravelXAxis = distanceToTravel / 2;

        int desintationY = unfinishedOne.getImageBitmapY() - distanceToTravel;
        int destinationX = unfinishedOne.getImageBitmapX() + distanceToTravelXAxis;
        WinningUnfinishedImageDestination winningUnfinishedImageDestination = new WinningUnfinishedImageDestination(destinationX, desintationY, distanceToTravelXAxis, -distanceToTravel);

        this.unfinishedImageIdsToDestination.put(unfinishedOne.getUuid(), winningUnfinishedImageDestination);
    }

    /**
     * Moves down by end Y minus min Y, bringing min Y to the bottom edge; the stored X adjustment
     * is half that distance.
     */
    private void calculateUnfinishedSilhouetteMovementBottom(ColorPositionedImage unfinishedOne) {
        int distanceToTravel = gameBoundry.getEndY() - unfinishedOne.getMinY();
        int distanceToTravelXAxis = distanceToTravel / 2;

        int desintationY = unfinishedOne.getMinY() + distanceToTravel;
        int destinationX = unfinishedOne.getImageBitmapX() - distanceToTravelXAxis;
        WinningUnfinishedImageDestination winningUnfinishedImageDestination = new WinningUnfinishedImageDestination(destinationX, desintationY, distanceToTravelXAxis, +distanceToTravel);

        this.unfinishedImageIdsToDestination.put(unfinishedOne.getUuid(), winningUnfinishedImageDestination);
    }


    /**
     * Moves left by max X minus start X, bringing max X to the left edge, and up by half that;
     * both stored adjustments are negative.
     */
    private void calculateUnfinishedSilhouetteMovementLeft(ColorPositionedImage unfinishedOne) {
        int distanceToTravel = unfinishedOne.getMaxX() - gameBoundry.getStartX();
        int distanceToTravelYAxis = distanceToTravel / 2;
        int destinationX = unfinishedOne.getMaxX() - distanceToTravel;
        int destinationY = unfinishedOne.getImageBitmapY() - distanceToTravelYAxis;

        WinningUnfinishedImageDestination winningUnfinishedImageDestination = new WinningUnfinishedImageDestination(destinationX, destinationY, -distanceToTravel, -distanceToTravelYAxis);
        this.unfinishedImageIdsToDestination.put(unfinishedOne.getUuid(), winningUnfinishedImageDestination);
    }

    /**
     * Moves right by end X minus min X, bringing min X to the right edge, and down by half that.
     */
    private void calculateUnfinishedSilhouetteMovementRight(ColorPositionedImage unfinishedOne) {
        int distanceToTravel = gameBoundry.getEndX() - unfinishedOne.getMinX();
        int distanceToTravelYAxis = distanceToTravel / 2;
        int destinationX = unfinishedOne.getMinX() + distanceToTravel;
        int destinationY = unfinishedOne.getImageBitmapY() + distanceToTravelYAxis;

        WinningUnfinishedImageDestination winningUnfinishedImageDestination = new WinningUnfinishedImageDestination(destinationX, destinationY, distanceToTravel, distanceToTravelYAxis);
        this.unfinishedImageIdsToDestination.put(unfinishedOne.getUuid(), winningUnfinishedImageDestination);
    }

    /**
     * Each pass reads elapsed time, enters exactly one phase of the else-if chain, updates the
     * shared layout and images, then sleeps 5 ms. A slow pass just lands in a later phase. Exactly
     * 350 ms enters the row 1 slide with progress 0. If running is cleared early the loop ends
     * without stopping sounds or calling nextScreen.
     */
    @Override
    public void run() {

        startTimeInMilliseconds = System.currentTimeMillis();
        DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

        while (running) {
            long elapsedTime = System.currentTimeMillis() - startTimeInMilliseconds;
            if (elapsedTime < START_TIME_OF_SLIDE_OUT_ROW_1) {

                /**
                 * phase A-D
                 */

                if (phasesRun.contains("ABCD") == false) {
                    phasesRun.add("ABCD");
                    soundPoolPlayer.playCelebration();
                }

            } else if (elapsedTime <= START_TIME_OF_SLIDE_OUT_ROW_2) {

                /**
                 * phase E
                 */

                phasesRun.add("START_TIME_OF_SLIDE_OUT_ROW_1");
                slideUpRow1(elapsedTime, decelerateInterpolator);




            } else if (elapsedTime <= START_TIME_OF_SLIDE_OUT_ROW_3) {

                /**
                 * phase F
                 */
                phasesRun.add("START_TIME_OF_SLIDE_OUT_ROW_2");
                slideUpRow2(elapsedTime, decelerateInterpolator);

            } else if (elapsedTime <= START_TIME_OF_DURATION_OF_IMAGES_WALKING_OFF) {

                /**
                 * phase G
                 */
                phasesRun.add("START_TIME_OF_SLIDE_OUT_ROW_3");

                slideUpRow3(elapsedTime, decelerateInterpolator);


            } else if (elapsedTime <= START_TIME_OF_DURATION_OF_END) {

                // One-time start of the walk-off: new walking jigglers and the running-out sound,
                // before the first offset update.
                if (phasesRun.contains("START_TIME_OF_DURATION_OF_REMAINING_IMAGES_RUNNING_AWAY") == false) {
                    phasesRun.add("START_TIME_OF_DURATION_OF_REMAINING_IMAGES_RUNNING_AWAY");
                    /*
                     * adjust the jiggler so it looks like they are walking
                     */
                    adjustJigglerToMakeItLookLikeWalking();
                    soundPoolPlayer.playRunningOut();
                }
                walkOffAllRemainingImages(elapsedTime);

            } else {
                // Reached once: stops sounds, moves to the next screen and returns, so the sleep
                // is skipped.
                soundPoolPlayer.stopAll();
                running = false;
                currentScreenResponder.nextScreen();
                return;


            }
            ThreadUtil.sleep(5);
        }
    }

    private void walkOffAllRemainingImages(long elapsedTime) {
        // Progress is 0 at 1250 ms and 1 at 2850 ms; each image's offset is its stored adjustment
        // times progress, truncated toward zero. Example: at 2050 ms progress is 0.5, so an X
        // adjustment of -400 gives -200. The constructor stored a destination for every unfinished
        // image, so the map lookup finds one.
        float relativeDurationIntoSilhouetteMover = (elapsedTime - START_TIME_OF_DURATION_OF_IMAGES_WALKING_OFF) / DURATION_OF_REMAINING_IMAGES_WALKING_OFF;

        for (ColorPositionedImage unfinishedOne : this.unFinishedrealImages) {
            WinningUnfinishedImageDestination destination = this.unfinishedImageIdsToDestination.get(unfinishedOne.getUuid());
            int maxDistanceToAdjustX = destination.getxAdjustment();
            int maxDistanceToAdjustY = destination.getyAdjustment();
            int calculatedXDistanceToCurrentPosition = (int) (maxDistanceToAdjustX * relativeDurationIntoSilhouetteMover);
            int calculatedYDistanceToCurrentPosition = (int) (maxDistanceToAdjustY * relativeDurationIntoSilhouetteMover);
            unfinishedOne.setAdjustedForAnimationX(calculatedXDistanceToCurrentPosition);
            unfinishedOne.setAdjustedForAnimationY(calculatedYDistanceToCurrentPosition);
        }
    }

    /**
     * Gives each unfinished image its own vertical walking jiggler, passing 0, 100, 200 and so on
     * in list order.
     */
    private void adjustJigglerToMakeItLookLikeWalking() {
        int i = 0;
        for (ColorPositionedImage unfinishedOne : this.unFinishedrealImages) {
            unfinishedOne.setPositionAdjuster(AnimationVerticalJiggler.forWalking(this.context, i));
            i += 100;

        }
    }

    /**
     * Progress t goes from 0 to 1 over 150 ms and through the decelerate curve, 1 - (1 - t)^2 for
     * the default factor. Example: original end 300 at 425 ms gives t 0.5, eased 0.75, slide 225,
     * new end 75. Start Y is pinned at -1, so this band shrinks upward to zero height rather than
     * moving as a block. Dropped images move up by the slide distance.
     */
    private void slideUpRow1(long elapsedTime, DecelerateInterpolator decelerateInterpolator) {
        float relativeDurationRow1 = elapsedTime - START_TIME_OF_SLIDE_OUT_ROW_1;
        relativeDurationRow1 = relativeDurationRow1 / DURATION_OF_SLIDE_OUT_ROW1_IN_MILLISECONDS;
        float relavitveDurationInterpolated = decelerateInterpolator.getInterpolation(relativeDurationRow1);
        int y = originalRow1EndY;
        float distanceToSlideUpInFloatingPointNumber = (relavitveDurationInterpolated * y);
        int newEndY = (int) (this.originalRow1EndY - distanceToSlideUpInFloatingPointNumber);

        colorRowLayout.setRow1StartY(-1);
        colorRowLayout.setRow1EndY(newEndY);
        for (ColorPositionedImage dropmed : colorRowLayout.getRow1Images()) {
            int topOfRow = -1 *  (int) distanceToSlideUpInFloatingPointNumber;



            dropmed.setAdjustedForAnimationY(topOfRow);
        }
    }


    /**
     * Unlike row 1, the whole band moves: end Y falls from its original value to 0 and start Y
     * stays one shortened row height above it. The band keeps its size as it leaves through the
     * top, and dropped images get the same negative offset.
     */
    private void slideUpRow2(long elapsedTime, DecelerateInterpolator decelerateInterpolator) {

        float relativeDurationRow2 = elapsedTime - START_TIME_OF_SLIDE_OUT_ROW_2;
        relativeDurationRow2 = relativeDurationRow2 / DURATION_OF_SLIDE_OUT_ROW2_IN_MILLISECONDS;
        float relativeDurationInterpolated = decelerateInterpolator.getInterpolation(relativeDurationRow2);

        float distanceToSlideUp = relativeDurationInterpolated * originalRow2EndY;
        int newRow2EndY = (int) (this.originalRow2EndY - distanceToSlideUp);
        int newRow2StartY = newRow2EndY - this.heightOfARow;


        colorRowLayout.setRow2StartY(newRow2StartY);
        colorRowLayout.setRow2EndY(newRow2EndY);

        for (ColorPositionedImage dropmed : colorRowLayout.getRow2Images()) {
            int topOfRow = -1 * (int) (relativeDurationInterpolated * originalRow2EndY);

            dropmed.setAdjustedForAnimationY(topOfRow);
        }
    }


    /**
     * Same block slide as row 2, over 450 ms from 800 ms; with the largest original end Y, row 3
     * travels farthest.
     */
    private void slideUpRow3(long elapsedTime, DecelerateInterpolator decelerateInterpolator) {

        float relativeDurationRow3 = elapsedTime - START_TIME_OF_SLIDE_OUT_ROW_3;
        relativeDurationRow3 = relativeDurationRow3 / DURATION_OF_SLIDE_OUT_ROW3_IN_MILLISECONDS;
        float relativeDurationInterpolated = decelerateInterpolator.getInterpolation(relativeDurationRow3);


        float distanceToSlideUp = relativeDurationInterpolated * this.originalRow3EndY;
        int newEndY = (int) (originalRow3EndY - distanceToSlideUp);
        int newStartY = newEndY - this.heightOfARow;

        colorRowLayout.setRow3StartY(newStartY);
        colorRowLayout.setRow3EndY(newEndY);

        for (ColorPositionedImage dropmed : colorRowLayout.getRow3Images()) {
            int topOfRow = -1 * (int) (relativeDurationInterpolated * originalRow3EndY);
            dropmed.setAdjustedForAnimationY(topOfRow);
        }

    }

    /**
     * Setting false stops the loop at its next check.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }

}
