/*
 * Plays the end-of-round animation on its own thread after a successful match. Untouched grid
 * images walk toward their offscreen positions while the left panel background slides out, then
 * the three touched images rise off the top, then it stops all sounds and asks the
 * CurrentScreenResponder for the next screen. Like the checking thread, it busy-polls the time
 * since run() began and uses a phase-name set for one-time setup. Each pass recomputes positions
 * from elapsed time through DecelerateInterpolator and writes them into the image and panel
 * objects it shares with the play area. setRunning(false) ends it early.
 */
package au.com.veltelor.android.playtime.ui.game.matchthree;

import android.app.Activity;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.ui.game.matchthree.leftpanel.MatchThreeLeftPanelConfiguration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MatchThreeFinishingThread extends Thread {

    /**
     * Milliseconds after run() starts: other images walk from 200 to 1600, the panel slides from
     * 200 to 400, the touched images rise from 1600 to 1800, and a dwell lasts until END_TIME.
     */
    private static final float START_TIME = 200;
    private static final float END_TIME_OF_LEFT_PANEL_SLIDING_OUT = 400;
    private static final float START_TIME_OF_OTHER_IMAGES_WALKING_OFF = START_TIME;
    private static final float END_TIME_OF_OTHER_IMAGES_WALKING_OFF = 1600;
    private static final float START_TIME_OF_WALK_OUT_LEFT_PANEL_IMAGES = END_TIME_OF_OTHER_IMAGES_WALKING_OFF;
    private static final float END_TIME_OF_WALK_OUT_LEFT_PANEL_IMAGES = 1800;
    private static final float START_TIME_OF_LEFT_PANEL_SLIDING_OUT = START_TIME;
    public static final int DURATION_TO_DWELL_BEFORE_CURTAIN_DROPS = 300;
    /**
     * 1800 + 300 gives 2100 ms in total.
     */
    private final static float END_TIME = END_TIME_OF_WALK_OUT_LEFT_PANEL_IMAGES + DURATION_TO_DWELL_BEFORE_CURTAIN_DROPS;

    /**
     * These durations divide elapsed time into 0..1 progress ratios: 200 ms for the touched
     * images, 200 ms for the panel and 1400 ms for the other images.
     */
    private final static float DURATION_OF_ALL_LEFT_PANEL_IMAGES_WALKING_OUT = END_TIME_OF_WALK_OUT_LEFT_PANEL_IMAGES - START_TIME_OF_WALK_OUT_LEFT_PANEL_IMAGES;
    private final static float DURATION_OF_SLIDING_OUT_LEFT_PANEL_BACKGROUND = END_TIME_OF_LEFT_PANEL_SLIDING_OUT - START_TIME_OF_LEFT_PANEL_SLIDING_OUT;
    private static final float DURATION_OF_REMAINING_HIDDEN_IMAGES_WALKING_OUT = END_TIME_OF_OTHER_IMAGES_WALKING_OFF - START_TIME_OF_OTHER_IMAGES_WALKING_OFF;

    private volatile boolean running = true;

    private final MatchThreePlayArea matchThreePlayArea;

    private long startTimeInMilliseconds;

    private Set<String> phasesRun;

    private final List<MatchThreeGridPositionedImage> imagesToWalkOff;

    private final Activity activity;
    private final CurrentScreenResponder currentScreenResponder;
    private final SoundPoolPlayer soundPoolPlayer;

    private MatchThreeLeftPanelConfiguration leftPanelConfiguration;
    /**
     * Indexed 0 to 2 by walkOutLeftImage, so this list must hold at least three images.
     */
    private final List<MatchThreeGridPositionedImage> touchedImages;

    public MatchThreeFinishingThread(MatchThreePlayArea matchThreePlayArea, List<MatchThreeGridPositionedImage> imagesToWalkOff,
                                     Activity activity, CurrentScreenResponder currentScreenResponder,
                                     List<MatchThreeGridPositionedImage> touchedImages,
                                     MatchThreeLeftPanelConfiguration leftPanelConfiguration) {
        soundPoolPlayer = new SoundPoolPlayer(activity);
        this.matchThreePlayArea = matchThreePlayArea;
        this.leftPanelConfiguration = leftPanelConfiguration;

        this.imagesToWalkOff = new ArrayList<>(imagesToWalkOff);

        this.activity = activity;
        this.currentScreenResponder = currentScreenResponder;

        this.touchedImages = new ArrayList<>(touchedImages);
        // Removes the touched images, matched by equals, so that they are animated only by the
        // rise phase and not also by walkOutImages.
        this.imagesToWalkOff.removeAll(this.touchedImages);
    }

    @Override
    public void run() {
        startTimeInMilliseconds = System.currentTimeMillis();

        phasesRun = new HashSet<>();

        while (running)
        {
            float currentRunningTime = (System.currentTimeMillis() - startTimeInMilliseconds);

            if (currentRunningTime < START_TIME) {
                // Do nothing - waiting for animation to start
            }
            else if (currentRunningTime < END_TIME_OF_OTHER_IMAGES_WALKING_OFF) {
                // Runs on the first pass of this window only: it starts the sounds and resets
                // every left-panel image to INDIFFERENT before marking the phase done.
                if (!phasesRun.contains("END_TIME_OF_OTHER_IMAGES_WALKING_OFF")) {
                    soundPoolPlayer.playRunningOut();
                    soundPoolPlayer.playCelebration();

                    List<MatchThreeLeftPanelImage> leftPanelImages = leftPanelConfiguration.getLeftPanelImages();

                    for(MatchThreeLeftPanelImage leftPanelImage: leftPanelImages) {
                        leftPanelImage.setCorrectness(MatchingThreeGridPositionedImageCorrectness.INDIFFERENT);
                    }

                    phasesRun.add("END_TIME_OF_OTHER_IMAGES_WALKING_OFF");
                }

                walkOutImages(currentRunningTime);
                // Acts only while time is at most 400 ms, though it is called throughout this
                // window.
                slideOutLeftPanel(currentRunningTime);
            }
            else if (currentRunningTime < END_TIME_OF_WALK_OUT_LEFT_PANEL_IMAGES) {
                if (!phasesRun.contains("END_TIME_OF_WALK_OUT_LEFT_PANEL_IMAGES")) {
                    // Pins the panel fully out. The last slide update may have landed just before
                    // 400 ms with a ratio below 1, so this completes the slide.
                    leftPanelConfiguration.adjustSlideOutPosition(1.0f);
                }

                walkOutLeftImage1(currentRunningTime);
                walkOutLeftImage2(currentRunningTime);
                walkOutLeftImage3(currentRunningTime);
                walkOutLeftPanelImages(currentRunningTime);

            }
            else if (currentRunningTime < END_TIME) {
                // do nothing - pausing before finishing screen
            }
            else {

                // Stops the sounds and the loop before nextScreen; the break leaves immediately
                // rather than waiting for the loop test.
                soundPoolPlayer.stopAll();

                running = false;

                currentScreenResponder.nextScreen();

                break;
            }
        }
    }

    /**
     * Progress over the 200 ms rise window, eased by a decelerate factor of 1.2, which gives 1 −
     * (1 − t)^2.4. At 1700 ms, t = 0.5 and the eased value is about 0.81.
     */
    private void walkOutLeftPanelImages(float currentRunningTime) {

        float relativeTimeInTransition = (currentRunningTime - START_TIME_OF_WALK_OUT_LEFT_PANEL_IMAGES) / DURATION_OF_ALL_LEFT_PANEL_IMAGES_WALKING_OUT;
        float interpolatedDistance = new DecelerateInterpolator(1.2f).getInterpolation(relativeTimeInTransition);

        leftPanelConfiguration.adjustSlideOutLeftPanelImages(interpolatedDistance);
    }

    private void walkOutLeftImage3(float currentRunningTime) {
        walkOutLeftImage(currentRunningTime, 2);
    }

    private void walkOutLeftImage2(float currentRunningTime) {
        walkOutLeftImage(currentRunningTime, 1);
    }

    private void walkOutLeftImage1(float currentRunningTime) {
        walkOutLeftImage(currentRunningTime, 0);
    }

    /**
     * Moves one touched image upward from its grid Y toward twice its bitmap height above the top
     * edge. With gridY 300 and height 100, the target is −200 and the travel is 500 px, so an
     * eased value of 0.81 puts it near −105.
     */
    private void walkOutLeftImage(float currentRunningTime, int imageIndex) {

        MatchThreeGridPositionedImage leftImage = touchedImages.get(imageIndex);

        float relativeTimeInTransition = (int)(currentRunningTime - START_TIME_OF_WALK_OUT_LEFT_PANEL_IMAGES) / DURATION_OF_ALL_LEFT_PANEL_IMAGES_WALKING_OUT;
        float interpolatedDistance = new DecelerateInterpolator(1.2f).getInterpolation(relativeTimeInTransition);

        int y = -(leftImage.getImageBitmapHeight() * 2);

        int gridY = leftImage.getGridY();

        int updatedY = (int)(gridY - interpolatedDistance * Math.abs(gridY - y));

        leftImage.setBitmapY(updatedY);
    }

    private void slideOutLeftPanel(float currentRunningTime) {
        // The <= bound lets the frame at exactly 400 ms reach a ratio of 1.
        if (currentRunningTime <= END_TIME_OF_LEFT_PANEL_SLIDING_OUT) {
            float relativeTimeInSlidingOutTransition = (currentRunningTime - START_TIME_OF_LEFT_PANEL_SLIDING_OUT) / DURATION_OF_SLIDING_OUT_LEFT_PANEL_BACKGROUND;
            float interpolatedDistance = new DecelerateInterpolator(1.2f).getInterpolation(relativeTimeInSlidingOutTransition);

            leftPanelConfiguration.adjustSlideOutPosition(interpolatedDistance);
        }
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Gives the 1st, 2nd, 3rd and 4th images deceleration factors of 1.1, 1.2, 1.3 and 1.0,
     * repeating every four, so that neighbouring images move at different rates.
     */
    private void walkOutImages(float currentRunningTime) {
        //if more updates, consider switch instead

        int loopNumber = 0;
        for (MatchThreeGridPositionedImage imageToWalkOff : imagesToWalkOff) {
            loopNumber++;
            float multiple = 1.3f;
            if (loopNumber % 4 == 0) {
                multiple = 1.0f;
            }
            else if (loopNumber % 4 == 1) {
                multiple = 1.1f;
            }
            else if (loopNumber % 4 == 2) {
                multiple = 1.2f;
            }

            walkOutImages(currentRunningTime, imageToWalkOff, multiple);
        }
    }

    /**
     * Eases from the grid position to the offscreen ending, with one ratio for both axes so the
     * path is straight. For example, with factor 1.0, t = 0.5 gives 1 − 0.5² = 0.75, so starting
     * at x = 100 and heading for −300 gives x = 100 + 0.75 × (−400) = −200.
     */
    private void walkOutImages(float currentRunningTime, MatchThreeGridPositionedImage imageToWalkOff, float walkingMultiple) {
        Interpolator interpolator = new DecelerateInterpolator(walkingMultiple);
        float timeInLinkTransition = (currentRunningTime - START_TIME) / DURATION_OF_REMAINING_HIDDEN_IMAGES_WALKING_OUT;
        float interpolatedRatioX = interpolator.getInterpolation(timeInLinkTransition);
        float interpolatedRatioY = interpolator.getInterpolation(timeInLinkTransition);

        int offscreenX = imageToWalkOff.getOffscreenEndingX();
        int offscreenY = imageToWalkOff.getOffscreenEndingY();

        int translateStartX = imageToWalkOff.getGridX();
        int translateStartY = imageToWalkOff.getGridY();

        int updatedX = (int)(translateStartX + interpolatedRatioX*(offscreenX - translateStartX));
        int updatedY = (int)(translateStartY + interpolatedRatioY*(offscreenY- translateStartY));

        imageToWalkOff.setBitmapX(updatedX);
        imageToWalkOff.setBitmapY(updatedY);
    }
}
