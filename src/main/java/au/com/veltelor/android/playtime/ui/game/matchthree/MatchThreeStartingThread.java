/*
 * Plays the timed opening of a match-three round on its own thread. After a short wait the curtain
 * is raised, the images walk from off-screen starting points to their grid cells in three
 * overlapping waves, and the left panel slides in. At the end every image is snapped to its cell
 * and given a small wiggle, and the play area is told through startDone. run polls the clock every
 * 5 ms and picks the phase from the time since it began, so branches run many times and one-time
 * actions are guarded by names recorded in phasesRun. Positions and position adjusters are written
 * straight onto the shared image objects.
 */
package au.com.veltelor.android.playtime.ui.game.matchthree;

import android.app.Activity;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.ui.game.matchthree.leftpanel.MatchThreeLeftPanelConfiguration;
import au.com.veltelor.android.playtime.ui.utils.animations.AnimationVerticalJiggler;
import au.com.veltelor.android.playtime.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MatchThreeStartingThread extends Thread {

    /**
     * The walk-in windows overlap: first image 400–3400 ms, second and third 1200–3000 ms,
     * remaining images 1950–3350 ms, all inside the 400–3400 ms span that run tests first.
     */
    private static final float START_TIME_OF_FIRST_OBJECT_WALKING_IN = 400;
    private static final float END_TIME_OF_FIRST_OBJECT_WALKING_IN = 3400;

    private static final float START_TIME_OF_SECOND_AND_THIRD_OBJECT_WALKING_IN = 1200;
    private static final float END_TIME_OF_SECOND_AND_THIRD_OBJECT_WALKING_IN = 3000;


    private static final float START_TIME_OF_REMAINING_OBJECTS_WALKING_IN = 1950;
    private static final float END_TIME_OF_REMAINING_OBJECTS_WALKING_IN = 3350;


    private static final float START_TIME_OF_ALL_OBJECTS_WALKING_IN = 400;
    private static final float END_TIME_OF_ALL_OBJECTS_WALKING_IN = 3400;



    /**
     * The left panel starts only once the walking span has ended, so it runs from 3400 to 3550 ms.
     */
    private static final float START_TIME_OF_LEFT_PANEL_COMING_IN = 3400f;
    private static final float DURATION_OF_LEFT_PANEL_COMING_IN = 150f;
    private static final float END_TIME_OF_LEFT_PANEL_COMING_IN =
            START_TIME_OF_LEFT_PANEL_COMING_IN + DURATION_OF_LEFT_PANEL_COMING_IN;

    private static final float START_TIME_OF_CURTAIN_RAISED = 200;
    private static final float DURATION_OF_CURTAIN_RAISED = 200;
    private static final float END_TIME_OF_CURTAIN_RAISED =
            START_TIME_OF_CURTAIN_RAISED + DURATION_OF_CURTAIN_RAISED;

    private static final float DURATION_BETWEEN_FIRST_AND_SECOND_HIDDEN_IMAGES_WALKING_IN = 800;

    private static final float DURATION_OF_FIRST_HIDDEN_IMAGES_WALKING_IN = 3000f;


    private static final float DURATION_OF_REMAINING_HIDDEN_IMAGES_WALKING_IN = 1400f;

    private static final float DURATION_BETWEEN_FIRST_AND_REMAINING_HIDDEN_IMAGES_WALKING_IN = 1550f;

    private static final float DURATION_OF_SECOND_AND_THIRD_HIDDEN_IMAGES_WALKING_IN = 1800f;


    private static final float END_TIME_OF_ALL = 3550;

    /**
     * Volatile so that a value set through setRunning from another thread is seen by the polling
     * loop.
     */
    private volatile boolean running = true;
    private long startTimeInMilliseconds;
    private final MatchThreePlayArea playArea;
    private final MatchThreeLeftPanelConfiguration leftPanelConfiguration;
    private final List<MatchThreeGridPositionedImage> gridImages;
    private final Activity activity;
    private final CurrentScreenResponder currentScreenResponder;
    /**
     * Names of one-shot steps already done; created in run, so it starts empty each time run
     * starts.
     */
    private Set<String> phasesRun;
    /**
     * Seed for the next small wiggle, raised by 100 after each use so every image gets a different
     * seed.
     */
    private int startSeedOfSmallWiggle;


    private final MatchThreeGridPositionedImage firstImage;
    private final MatchThreeGridPositionedImage secondImage;
    private final MatchThreeGridPositionedImage thirdImage;

    private final List<MatchThreeGridPositionedImage> remainingImages;

    private SoundPoolPlayer soundPoolPlayer;

    public MatchThreeStartingThread(MatchThreePlayArea matchThreePlayArea,
                                    List<MatchThreeGridPositionedImage> list, Activity activity,
                                    CurrentScreenResponder currentScreenResponder,
                                    MatchThreeGridPositionedImage firstImage,
                                    MatchThreeGridPositionedImage secondImage,
                                    MatchThreeGridPositionedImage thirdImage,
                                    MatchThreeLeftPanelConfiguration leftPanelConfiguration) {
        this.soundPoolPlayer = new SoundPoolPlayer(activity);
        this.playArea = matchThreePlayArea;
        this.leftPanelConfiguration = leftPanelConfiguration;
        // Copied so later changes to the caller's list do not change which images are animated.
        this.gridImages = new ArrayList<MatchThreeGridPositionedImage>(list);
        this.activity = activity;
        this.currentScreenResponder = currentScreenResponder;
        this.firstImage = firstImage;
        // randomly swap the order of the second and third images
        if (System.currentTimeMillis() % 2 == 0) {
            this.thirdImage = thirdImage;
            this.secondImage = secondImage;
        } else {
            this.thirdImage = secondImage;
            this.secondImage = thirdImage;
        }

        // Every image except the three featured ones walks in with the last wave; remove drops
        // only the first equal entry, so a duplicate of a featured image in the list would stay.
        this.remainingImages = new ArrayList<MatchThreeGridPositionedImage>(gridImages);
        remainingImages.remove(firstImage);
        remainingImages.remove(this.secondImage);
        remainingImages.remove(this.thirdImage);

        startSeedOfSmallWiggle = 0;
    }

    @Override
    public void run() {
        // All phase times are measured from this moment, not from construction.
        startTimeInMilliseconds = System.currentTimeMillis();
        phasesRun = new HashSet<String>();
        while (running) {

            long currentRelativeTime = System.currentTimeMillis() - startTimeInMilliseconds;


            // Branches are tested in time order, so each later else-if also carries the earlier
            // lower bounds; the left panel branch, for example, only sees times above 3400 ms.
            if (currentRelativeTime < START_TIME_OF_CURTAIN_RAISED) {
                // just waiting!
            } else if (currentRelativeTime < START_TIME_OF_ALL_OBJECTS_WALKING_IN) {

                if (!phasesRun.contains("START_TIME_OF_FIRST_OBJECT_WALKING_IN")) {
                    // Fires once, on the first poll between 200 and 400 ms.
                    currentScreenResponder.raiseCurtain();
                    phasesRun.add("START_TIME_OF_FIRST_OBJECT_WALKING_IN");
                }
            } else if (currentRelativeTime >= START_TIME_OF_ALL_OBJECTS_WALKING_IN &&
                    currentRelativeTime <= END_TIME_OF_ALL_OBJECTS_WALKING_IN) {

                // ********************************************************************************
                // first item
                // ********************************************************************************
                if (currentRelativeTime >= START_TIME_OF_FIRST_OBJECT_WALKING_IN &&
                        currentRelativeTime <= END_TIME_OF_FIRST_OBJECT_WALKING_IN) {
                    if (!phasesRun.contains("FIRST_IMAGE_WALKING")) {

                        // The running-in sound starts with the first image and is stopped only in
                        // the final pass.
                        soundPoolPlayer.playRunningIn();

                        // Walking jiggler seeds differ per image: 0 here, 100 and 200 for the
                        // second and third images, and 300 upward for the rest.
                        firstImage.setPositionAdjuster(
                                AnimationVerticalJiggler.forWalking(activity, 0));
                        phasesRun.add("FIRST_IMAGE_WALKING");
                    }

                    walkInFirst(currentRelativeTime);
                } else if (!phasesRun.contains("END_TIME_OF_FIRST_OBJECT_WALKING_IN")) {
                    correctBitmapLocation(firstImage);
                    adjustJigglerToSmallWiggle(firstImage);
                    phasesRun.add("END_TIME_OF_FIRST_OBJECT_WALKING_IN");
                }

                // ********************************************************************************
                // 2nd and 3rd items
                // ********************************************************************************
                if (currentRelativeTime >= START_TIME_OF_SECOND_AND_THIRD_OBJECT_WALKING_IN &&
                        currentRelativeTime <= END_TIME_OF_SECOND_AND_THIRD_OBJECT_WALKING_IN) {
                    if (!phasesRun.contains("2nd_IMAGE_WALKING")) {

                        secondImage.setPositionAdjuster(
                                AnimationVerticalJiggler.forWalking(activity, 100));
                        thirdImage.setPositionAdjuster(
                                AnimationVerticalJiggler.forWalking(activity, 200));
                        phasesRun.add("2nd_IMAGE_WALKING");
                    }
                    walkInSecondAndThirdImage(currentRelativeTime);
                } else if (currentRelativeTime > END_TIME_OF_SECOND_AND_THIRD_OBJECT_WALKING_IN &&
                        !phasesRun.contains("END_TIME_OF_SECOND_AND_THIRD_OBJECT_WALKING_IN")) {
                    // Runs once, on the first poll after 3000 ms, snapping both images onto their
                    // cells before switching them to the small wiggle.
                    correctBitmapLocation(secondImage);
                    correctBitmapLocation(thirdImage);
                    adjustJigglerToSmallWiggle(secondImage);
                    adjustJigglerToSmallWiggle(thirdImage);
                    phasesRun.add("END_TIME_OF_SECOND_AND_THIRD_OBJECT_WALKING_IN");
                }

                // ********************************************************************************
                // 4th to last item
                // ********************************************************************************
                if (currentRelativeTime >= START_TIME_OF_REMAINING_OBJECTS_WALKING_IN &&
                        currentRelativeTime <= END_TIME_OF_REMAINING_OBJECTS_WALKING_IN) {

                    if (!phasesRun.contains("REMAINING_IMAGE_WALKING")) {
                        // Remaining image n, counted from zero, gets seed 300 + 50n, so the fourth
                        // one in the list gets 450.
                        int startTime = 300;
                        for (MatchThreeGridPositionedImage mgpi : remainingImages) {
                            mgpi.setPositionAdjuster(
                                    AnimationVerticalJiggler.forWalking(activity, startTime));
                            startTime += 50;
                        }
                        phasesRun.add("REMAINING_IMAGE_WALKING");
                    }

                    int cnt = 0;
                    for (MatchThreeGridPositionedImage mgpi : remainingImages) {
                        // The decelerate factor cycles by list position through 1.1, 1.2, 1.3, 1.1
                        // and so on, so neighbouring images slow down at different rates.
                        int forCalc = cnt++ % 3;
                        float interpolatorFactory;
                        if (forCalc == 0) {
                            interpolatorFactory = 1.10f;
                        } else if (forCalc == 1) {
                            interpolatorFactory = 1.2f;
                        } else {
                            interpolatorFactory = 1.3f;
                        }

                        walkInImage(currentRelativeTime,
                                START_TIME_OF_REMAINING_OBJECTS_WALKING_IN,
                                DURATION_OF_REMAINING_HIDDEN_IMAGES_WALKING_IN, mgpi,
                                interpolatorFactory);
                    }
                }
            } else if (currentRelativeTime < START_TIME_OF_LEFT_PANEL_COMING_IN +
                    DURATION_OF_LEFT_PANEL_COMING_IN) {
                // Only reached for times above 3400 and below 3550 ms.
                slideInLeftPanel(currentRelativeTime);
            } else {
                // Final pass: the remaining images and the first image are snapped here, because
                // their walking branches never snap them. All images then get a small wiggle, the
                // play area is told the start is done, and the loop ends.
                soundPoolPlayer.stopAll();

                // Forces the panel fully in, since the last slide-in poll can land short of the
                // end.
                leftPanelConfiguration.adjustSlideInPosition(1f);

                for (MatchThreeGridPositionedImage mgpi : remainingImages) {
                    correctBitmapLocation(mgpi);
                    adjustJigglerToSmallWiggle(mgpi);
                }

                correctBitmapLocation(firstImage);
                adjustJigglerToSmallWiggle(firstImage);
                adjustJigglerToSmallWiggle(secondImage);
                adjustJigglerToSmallWiggle(thirdImage);

                playArea.startDone();

                // The loop still sleeps once more before it exits.
                running = false;
            }
            // The 5 ms pause sets how often positions are updated; every timing above is checked
            // only at these polls.
            ThreadUtil.sleep(5);
        }
    }

    private void slideInLeftPanel(long currentRelativeTime) {
        float relativeStartTime = currentRelativeTime - START_TIME_OF_LEFT_PANEL_COMING_IN;

        float interpolatorFactory = 1.3f;
        Interpolator interpolator = new DecelerateInterpolator(interpolatorFactory);

        // Example: at 3475 ms progress is 75 / 150 = 0.5, and the decelerate curve 1 - (1 - t)^(2
        // × 1.3) turns that into about 0.83 of the slide.
        float relativeProgress = relativeStartTime / DURATION_OF_LEFT_PANEL_COMING_IN;

        float newPercentageX = interpolator.getInterpolation(relativeProgress);

        leftPanelConfiguration.adjustSlideInPosition(newPercentageX);
    }


    private void adjustJigglerToSmallWiggle(MatchThreeGridPositionedImage mgpi) {
        int distanceFactor = activity.getResources()
                .getDimensionPixelSize(R.dimen.position_adjuster_animation_vertical_jiggler_1);

        // Replaces whatever adjuster the image had, including its walking jiggler, with one whose
        // distance comes from a dimension resource.
        mgpi.setPositionAdjuster(new AnimationVerticalJiggler(750, startSeedOfSmallWiggle,
                distanceFactor));
        startSeedOfSmallWiggle += 100;
    }

    private void correctBitmapLocation(MatchThreeGridPositionedImage mgpi) {
        // Puts the drawn position exactly on the grid cell, covering any distance left by an
        // unfinished walk.
        mgpi.setBitmapX(mgpi.getGridX());
        mgpi.setBitmapY(mgpi.getGridY());
    }

    private void walkInSecondAndThirdImage(long currentRelativeTime) {
        float interpolatorFactory = 1.1f;
        walkInImage(currentRelativeTime, START_TIME_OF_SECOND_AND_THIRD_OBJECT_WALKING_IN,
                DURATION_OF_SECOND_AND_THIRD_HIDDEN_IMAGES_WALKING_IN, secondImage,
                interpolatorFactory);
        interpolatorFactory = 1.2f;
        walkInImage(currentRelativeTime, START_TIME_OF_SECOND_AND_THIRD_OBJECT_WALKING_IN,
                DURATION_OF_SECOND_AND_THIRD_HIDDEN_IMAGES_WALKING_IN, thirdImage,
                interpolatorFactory);
    }

    private void walkInFirst(long currentRelativeTime) {
        float interpolatorFactor = 1.1f;
        walkInImage(currentRelativeTime, START_TIME_OF_FIRST_OBJECT_WALKING_IN,
                DURATION_OF_FIRST_HIDDEN_IMAGES_WALKING_IN, firstImage, interpolatorFactor);
    }

    private void walkInImage(long currentRelativeTime, float startTimeOfWalkingIn,
                             float durationOfWalkingIn, MatchThreeGridPositionedImage image,
                             float interpolatorFactory) {

        // images further along the running column arrive sooner
        float endTimeForThisItem = durationOfWalkingIn - (image.getRunningColumn() * 100);
        float relativeStartTime = currentRelativeTime - startTimeOfWalkingIn;

        Interpolator interpolator = new DecelerateInterpolator(interpolatorFactory);

        // After its own end time the image is not moved here and keeps its last drawn position
        // until correctBitmapLocation snaps it. Example: duration 1800 and running column 3 give
        // an end of 1500 ms; 750 ms in, progress is 0.5, which the factor-1.1 curve 1 - (1 -
        // t)^2.2 maps to about 0.78.
        if (relativeStartTime <= endTimeForThisItem) {

            float relativeProgress = relativeStartTime / endTimeForThisItem;

            float newPercentageY = interpolator.getInterpolation(relativeProgress);
            // X and Y use the same interpolated fraction, so the image travels in a straight line.
            float newPercentageX = interpolator.getInterpolation(relativeProgress);

            int startingX = image.getOffscreenStartingX();
            int startingY = image.getOffscreenStartingY();

            int differenceX = startingX - image.getGridX();
            int differenceY = startingY - image.getGridY();

            // Start minus fraction times (start − grid) gives the off-screen start at 0 and the
            // grid cell at 1, whichever side the start lies on.
            image.setBitmapX((int) (startingX - (newPercentageX * differenceX)));
            image.setBitmapY((int) (startingY - (newPercentageY * differenceY)));
        }

    }

    /**
     * Setting false ends run at its next loop check and skips the final pass, so no snap, sound
     * stop or startDone happens.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }
}
