/*
 * Runs the win animation of the silhouette game on its own thread, moving images through three
 * timed phases and then handing over to the next screen. The constructor splits the supplied
 * images into those that reached their destination and those that did not, and computes an exit
 * offset for each unfinished image keyed by its uuid. run() then polls the clock about every 5 ms.
 * First the finished images slide down, then they slide up while the background's finished end y
 * is pulled up, then the unfinished images walk off toward an edge. The images and background are
 * mutated from this thread, and each phase's one-time setup is tracked in phasesRun.
 */
package au.com.veltelor.android.playtime.ui.game.silhouette;

import android.app.Activity;
import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.ui.game.silhouette.images.SilhouetteRealPositionedImage;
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

public class SilhouetteWinningThread extends Thread {

    /**
     * Phase timeline in milliseconds since run() began: slide down up to 200, slide out from 200
     * to 400, walk-off from 400 to 2000, then finish.
     */
    private static final float DURATION_OF_REMAINING_IMAGES_WALKING_OFF = 1600;
    private static final float START_TIME_OF_DURATION_OF_REMAINING_IMAGES_RUNNING_AWAY = 400;
    private static final float DURATION_OF_SLIDE_DOWN_IN_MILLISECONDS = 200;

    private static final float DURATION_OF_SLIDE_OUT_IN_MILLISECONDS = 200;
    private static final float START_TIME_OF_DURATION_OF_SLIDE_OUT_IN_MILLISECONDS_SINCE_START = 200;
    /**
     * Works out to 200 + 200 + 1600 = 2000 ms, which is also where walk-off progress reaches 1
     * because walk-off starts at 400.
     */
    private static final float START_TIME_OF_DURATION_OF_END = START_TIME_OF_DURATION_OF_SLIDE_OUT_IN_MILLISECONDS_SINCE_START + DURATION_OF_SLIDE_OUT_IN_MILLISECONDS + DURATION_OF_REMAINING_IMAGES_WALKING_OFF;

    private final SilhouettePositionedBackground silhouettePositionedBackground;
    /**
     * Filled once in the constructor from isReachedDestination; finished images take the slide
     * animations, unfinished ones walk off.
     */
    private final List<SilhouetteRealPositionedImage> finishedRealImages;
    private final List<SilhouetteRealPositionedImage> unFinishedrealImages;

    /**
     * Exit offsets for unfinished images keyed by uuid; every unfinished image gets an entry, so
     * the lookup during walk-off finds one, and images sharing a uuid would share the last
     * computed entry.
     */
    private final Map<String, WinningUnfinishedImageDestination> unfinishedSilhouetteImageIdsToDestination;


    /**
     * Pixel distance the finished images slide down in the first phase, read from a dimension
     * resource.
     */
    private final int silhouette_finished_slide_down_width;


    private SoundPoolPlayer soundPoolPlayer = null;

    private GameBoundry gameBoundry;
    private Context context;
    private CurrentScreenResponder currentScreenResponder;
    /**
     * Volatile so that setRunning(false) from another thread ends the loop; stopping this way
     * skips stopAll and nextScreen.
     */
    private volatile boolean running;

    private long startTimeInMilliseconds;
    /**
     * Markers for one-time phase setup; each string only acts as a key and is added on the first
     * frame of its phase.
     */
    private Set<String> phasesRun;

    public SilhouetteWinningThread(SilhouettePositionedBackground silhouettePositionedBackground, List<SilhouetteRealPositionedImage> preConstructedImages, GameBoundry gameBoundry, Activity context, CurrentScreenResponder currentScreenResponder) {

        soundPoolPlayer = new SoundPoolPlayer(context);

        this.finishedRealImages = new ArrayList<>();
        this.unFinishedrealImages = new ArrayList<>();
        this.unfinishedSilhouetteImageIdsToDestination = new HashMap<>();

        this.silhouettePositionedBackground = silhouettePositionedBackground;

        this.gameBoundry = gameBoundry;
        this.context = context;
        this.currentScreenResponder = currentScreenResponder;
        this.running = true;

        this.silhouette_finished_slide_down_width = context.getResources().getDimensionPixelSize(R.dimen.silhouette_finished_slide_down_width);
        this.phasesRun = new HashSet<>();

        for (SilhouetteRealPositionedImage image : preConstructedImages) {
            if (image.isReachedDestination()) {
                finishedRealImages.add(image);
            }else{
                unFinishedrealImages.add(image);
            }
        }

        // Destinations are fixed here, so they use image positions at construction time, not
        // positions when run() starts.
        calculateUnfinishdSilhouetteImageDestinations();

    }

    /**
     * Sorts each unfinished image by its bitmap x into the left third, the right third or the
     * middle of getEndX(). Middle images go up or down depending on which side of getHalfY their
     * bitmap y lies, and an x exactly on a third line counts as middle.
     */
    private void calculateUnfinishdSilhouetteImageDestinations() {

        int half_y = gameBoundry.getHalfY();
        int one_third_left_x = gameBoundry.getEndX() / 3;
        int two_third_right_x = one_third_left_x * 2;

        for (SilhouetteRealPositionedImage image : unFinishedrealImages) {
            int x = image.getImageBitmapX();

            if (x < one_third_left_x) {
                calculateUnfinishedSilhouetteMovementLeft(image);
            } else if (x > two_third_right_x) {
                calculateUnfinishedSilhouetteMovementRight(image);
            } else {
                int y = image.getImageBitmapY();
                if (y < half_y) {
                    calculateUnfinishedSilhouetteMovementTop(image);
                } else {
                    calculateUnfinishedSilhouetteMovementBottom(image);
                }
            }

        }
    }

    /**
     * Moves the image up by the distance from its maxY to the boundary's start y, drifting right
     * by half of that; for maxY 500 and startY 100 the offset is (200, -400).
     */
    private void calculateUnfinishedSilhouetteMovementTop(SilhouetteRealPositionedImage image) {
        int height = image.getMaxY() - gameBoundry.getStartY();
        int half_height = height / 2;
        int end_y = image.getImageBitmapY() - height;
        int end_x = image.getImageBitmapX() + half_height;
        unfinishedSilhouetteImageIdsToDestination.put(image.getUuid(), new WinningUnfinishedImageDestination(end_x, end_y, half_height, -height));
    }

    /**
     * Moves the image down by the distance from its minY to the boundary's end y, with an x offset
     * of half that distance.
     */
    private void calculateUnfinishedSilhouetteMovementBottom(SilhouetteRealPositionedImage image) {
        int height = gameBoundry.getEndY() - image.getMinY();
        int half_height = height / 2;
        int end_y = image.getMinY() + height;
        int end_x = image.getImageBitmapX() - half_height;
        unfinishedSilhouetteImageIdsToDestination.put(image.getUuid(), new WinningUnfinishedImageDestination(end_x, end_y, half_height, height));
    }

    /**
     * Moves the image left by the distance from its maxX to the boundary's start x, so its right
     * edge reaches the start x, and up by half of that distance.
     */
    private void calculateUnfinishedSilhouetteMovementLeft(SilhouetteRealPositionedImage image) {
        int width = image.getMaxX() - gameBoundry.getStartX();
        int half_width = width / 2;
        int end_x = image.getMaxX() - width;
        int end_y = image.getImageBitmapY() - half_width;
        unfinishedSilhouetteImageIdsToDestination.put(image.getUuid(), new WinningUnfinishedImageDestination(end_x, end_y, -width, -half_width));
    }

    /**
     * Moves the image right by the distance from its minX to the boundary's end x, so its left
     * edge reaches the end x, and down by half of that distance.
     */
    private void calculateUnfinishedSilhouetteMovementRight(SilhouetteRealPositionedImage image) {
        int width = gameBoundry.getEndX() - image.getMinX();
        int half_width = width / 2;
        int end_x = image.getMinX() + width;
        int end_y = image.getImageBitmapY() + half_width;
        unfinishedSilhouetteImageIdsToDestination.put(image.getUuid(), new WinningUnfinishedImageDestination(end_x, end_y, width, half_width));
    }

    @Override
    public void run() {
        // All phase times are measured from this moment, so the animation begins when the thread
        // starts.
        startTimeInMilliseconds = System.currentTimeMillis();

        int truWidth = gameBoundry.getTruWidth();

        // AccelerateInterpolator maps t to t raised to twice the factor, so this curve is t cubed
        // and the next one is t to the 1.4. The steeper curve drives the background's finished end
        // y, the gentler one the image travel.
        AccelerateInterpolator slideUpInterpolator = new AccelerateInterpolator(1.5f);

        AccelerateInterpolator slideUpInterpolatorOfScreenEnd = new AccelerateInterpolator(0.7f);
        silhouettePositionedBackground.setEndX(truWidth + 1);

        DecelerateInterpolator slideDownInterpolator = new DecelerateInterpolator(1f);

        while (running) {

            // Phases are chosen purely by elapsed time, so a late frame skips ahead rather than
            // slowing the animation.
            long timeSinceStart = System.currentTimeMillis() - startTimeInMilliseconds;

            if (timeSinceStart <= START_TIME_OF_DURATION_OF_SLIDE_OUT_IN_MILLISECONDS_SINCE_START) {
                // Plays the celebration sound once, on the first frame of the phase.
                if(!phasesRun.contains("START_TIME_OF_DURATION_OF_SLIDE_OUT_IN_MILLISECONDS_SINCE_START")){
                    phasesRun.add("START_TIME_OF_DURATION_OF_SLIDE_OUT_IN_MILLISECONDS_SINCE_START");
                    soundPoolPlayer.playCelebration();
                }

                slideDownAllobjects(slideDownInterpolator, timeSinceStart);

            } else if (timeSinceStart <= START_TIME_OF_DURATION_OF_REMAINING_IMAGES_RUNNING_AWAY) {
                if(!phasesRun.contains("START_TIME_OF_DURATION_OF_STAR_SPANGLED_ANIMATINO_SINCE_START")){
                    phasesRun.add("START_TIME_OF_DURATION_OF_STAR_SPANGLED_ANIMATINO_SINCE_START");
                    // Runs once, before the first slide-out frame.
                    resetAllImagesToBottomMost();
                }

                slideOutAllObjects(slideUpInterpolatorOfScreenEnd, slideUpInterpolator, timeSinceStart);

            } else if (timeSinceStart <= START_TIME_OF_DURATION_OF_END) {
                if(!phasesRun.contains("START_TIME_OF_DURATION_OF_REMAINING_IMAGES_RUNNING_AWAY")){
                    phasesRun.add("START_TIME_OF_DURATION_OF_REMAINING_IMAGES_RUNNING_AWAY");
                    // Walk-off setup runs once: walking jigglers, the running-out sound and a
                    // switch to drawing only the background.
                    adjustJigglerToMakeItLookLikeWalking();
                    soundPoolPlayer.playRunningOut();
                    silhouettePositionedBackground.drawOnlyBackground();
                }

                walkOffAllRemainingImages(timeSinceStart);

            } else {
                // Past 2000 ms the sounds stop, the background is drawn alone, and nextScreen is
                // called once before the thread returns.
                soundPoolPlayer.stopAll();
                silhouettePositionedBackground.drawOnlyBackground();
                running = false;
                currentScreenResponder.nextScreen();
                return;
            }

            // About 5 ms between frames; progress still depends only on the clock.
            ThreadUtil.sleep(5);
        }
    }

    /**
     * Gives each unfinished image a walking jiggler, with the delay growing by 100 ms per image in
     * list order: 0, 100, 200 and so on.
     */
    private void adjustJigglerToMakeItLookLikeWalking() {
        int delay = 0;
        for (SilhouetteRealPositionedImage image : unFinishedrealImages) {
            AnimationVerticalJiggler walkingjiggler = AnimationVerticalJiggler.forWalking(context, delay);
            image.setPositionAdjuster(walkingjiggler); // set walking jiggler
            delay+=100;
        }

    }

    /**
     * Folds the full slide-down distance into each finished image's bitmap y and clears the y
     * offset. The slide-out offsets replace the y offset, so they then start from the slid-down
     * position instead of jumping back up. The full width is added even if the last slide-down
     * frame stopped short of it.
     */
    private void resetAllImagesToBottomMost() {
        for (SilhouetteRealPositionedImage image : finishedRealImages) {
            image.setImageBitmapY(image.getImageBitmapY() + silhouette_finished_slide_down_width);
            image.setAdjustedForAnimationY(0);
        }
    }

    private void slideDownAllobjects(DecelerateInterpolator slideDownInterpolator, long timeSinceStart) {

        // Progress t / 200 runs through a decelerating curve, 1 - (1 - p)^2 for factor 1; at 100
        // ms that gives 0.75 of the slide width.
        float pctToSlide = slideDownInterpolator.getInterpolation(timeSinceStart / (float) DURATION_OF_SLIDE_DOWN_IN_MILLISECONDS);
        float amountToSlide = pctToSlide * silhouette_finished_slide_down_width;

        for (SilhouetteRealPositionedImage image : finishedRealImages) {
            image.setAdjustedForAnimationY((int) amountToSlide);
        }
    }

    private void walkOffAllRemainingImages(long timeSinceStart) {

        // Linear progress from 0 at 400 ms to 1 at 2000 ms; at 1200 ms it is 0.5, so an offset of
        // (200, -400) is applied as (100, -200).
        float pctOfEndTime = (timeSinceStart - START_TIME_OF_DURATION_OF_REMAINING_IMAGES_RUNNING_AWAY) / DURATION_OF_REMAINING_IMAGES_WALKING_OFF;

        for (SilhouetteRealPositionedImage image : unFinishedrealImages) {

            WinningUnfinishedImageDestination winningUnfinishedSilhouetteImage = unfinishedSilhouetteImageIdsToDestination.get(image.getUuid());
            int total_x_adjustment = winningUnfinishedSilhouetteImage.getxAdjustment();
            int total_y_adjust = winningUnfinishedSilhouetteImage.getyAdjustment();

            int x_adjustment_now = (int) (total_x_adjustment * pctOfEndTime);
            int y_adjustment_now = (int) (total_y_adjust * pctOfEndTime);

            image.setAdjustedForAnimationX(x_adjustment_now);
            image.setAdjustedForAnimationY(y_adjustment_now);
        }

    }

    private void slideOutAllObjects(AccelerateInterpolator slideUpInterpolatorOfScreenEnd, AccelerateInterpolator slideUpInterpolator, long timeSinceStart) {

        int pixelsUpForEnd = gameBoundry.getBottomDrawerForSortingGame();
        // Progress runs from 0 at 200 ms to 1 at 400 ms; the long is promoted, so the division is
        // done in float.
        float pctTime = ((timeSinceStart - START_TIME_OF_DURATION_OF_SLIDE_OUT_IN_MILLISECONDS_SINCE_START) / DURATION_OF_SLIDE_OUT_IN_MILLISECONDS);
        float slideUptoScreenEndPct = slideUpInterpolatorOfScreenEnd.getInterpolation(pctTime);
        float slideUpMostAmount = slideUpInterpolator.getInterpolation(pctTime);

        float amountToSlide = slideUptoScreenEndPct * pixelsUpForEnd;

        // At 300 ms progress is 0.5, so images rise by about 0.379 of the drawer height while the
        // finished end y becomes 0.875 of it. At 400 ms the images have risen the full drawer
        // height and the finished end y reaches 0.
        int adjustToDrawBackgroundOnly = (int) (gameBoundry.getBottomDrawerForSortingGame() - (slideUpMostAmount * pixelsUpForEnd));
        silhouettePositionedBackground.setFinishedEndY(adjustToDrawBackgroundOnly);

        for (SilhouetteRealPositionedImage image : finishedRealImages) {
            image.setAdjustedForAnimationY((int) -amountToSlide);
        }
    }



    /**
     * Setting false from another thread stops the loop after the current frame; setting true has
     * no effect once run() has returned.
     */
    public void setRunning(boolean running){
        this.running = running;
    }


}
