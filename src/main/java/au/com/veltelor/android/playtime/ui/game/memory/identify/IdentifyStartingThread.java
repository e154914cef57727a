/*
 * Plays the identify game's opening sequence on its own thread. Every 5 ms it measures elapsed
 * wall-clock time and runs whichever phase window that time falls in. The phases raise the
 * curtain, walk the hidden images in from offscreen, let them wiggle in place, then turn the
 * lights off and bring in the right panel. One-shot phases are remembered by name in a set. Each
 * plain image and its spotlight twin are moved together by index. The loop ends at lights-off or
 * when setRunning(false) is called, and then notifies the play area.
 */
package au.com.veltelor.android.playtime.ui.game.memory.identify;

import android.app.Activity;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.ui.game.memory.HiddenMemoryPositionImage;
import au.com.veltelor.android.playtime.ui.game.memory.HiddenMemorySpotlightPositionImage;
import au.com.veltelor.android.playtime.ui.initializers.CurrentGameScreenMemoryInitializer;
import au.com.veltelor.android.playtime.ui.utils.animations.AnimationVerticalJiggler;
import au.com.veltelor.android.playtime.utils.RandomNumberUtil;
import au.com.veltelor.android.playtime.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class IdentifyStartingThread extends Thread {

    /**
     * Timeline in milliseconds from the start of run: the curtain window is 200 to 400, walking is
     * 400 to 2000, and stillness runs from 2000 until lights-off.
     */
    private static final float START_TIME_OF_CURTAIN_RAISED = 200f;
    private static final float DURATION_OF_CURTAIN_RAISED = 200f;
    private static final float START_TIME_OF_HIDDEN_IMAGES_WALKING_IN = 400f;
    private static final float DURATION_OF_HIDDEN_IMAGES_WALKING_IN = 1600f;

    private static final float START_TIME_OF_STILLNESS_BEFORE_LIGHTS_OFF = 2000f;

    /**
     * Extra time after lights-off before the sequence ends; at 0 it ends at the lights-off
     * instant.
     */
    public static final int DURATION_TO_LINGER_WITH_LIGHTS_OFF = 0;

    private List<HiddenMemoryPositionImage> positionImages;
    private List<HiddenMemorySpotlightPositionImage> spotlightPositionImages;

    private long startTimeInMilliseconds;
    private IdentifyPlayArea identifyPlayArea;

    /**
     * Volatile because the play area's stop clears it from another thread.
     */
    private volatile boolean running = true;
    private final SoundPoolPlayer soundPoolPlayer;
    /**
     * Names of the one-shot phases already fired, so a phase's setup runs once however many passes
     * land in its window.
     */
    private Set<String> phasesRun;
    private Activity activity;
    private CurrentScreenResponder currentScreenResponder;
    private CurrentGameScreenMemoryInitializer initializer;

    public IdentifyStartingThread(IdentifyPlayArea identifyPlayArea, List<HiddenMemoryPositionImage> hiddenPositionImages, List<HiddenMemorySpotlightPositionImage> spotlightPositionImages, Activity activity, CurrentScreenResponder currentScreenResponder, final CurrentGameScreenMemoryInitializer initializer) {
        this.soundPoolPlayer = new SoundPoolPlayer(activity);
        this.identifyPlayArea = identifyPlayArea;
        this.spotlightPositionImages = spotlightPositionImages;
        this.currentScreenResponder = currentScreenResponder;
        this.initializer = initializer;

        // Copied before the shuffle below, so this copy keeps build order and stays index-aligned
        // with spotlightPositionImages.
        this.positionImages = new ArrayList<HiddenMemoryPositionImage>(hiddenPositionImages);

        // Shuffles the caller's list in place, which is the play area's own positionImages. Only
        // its draw order changes; this thread's copy is unaffected.
        Collections.shuffle(hiddenPositionImages, new Random(RandomNumberUtil.getRandomNumber()));
        this.activity = activity;
    }

    @Override
    public void run() {
        this.startTimeInMilliseconds = System.currentTimeMillis();
        phasesRun = new HashSet<String>();

        while (running) {
            long timeInMilliseconds = System.currentTimeMillis() - startTimeInMilliseconds;
            float timeElapsed = timeInMilliseconds;

            if (isCurtainRaisingTime(timeElapsed) && !phasesRun.contains("START_TIME_OF_CURTAIN_RAISED")) {
                phasesRun.add("START_TIME_OF_CURTAIN_RAISED");
                currentScreenResponder.raiseCurtain();
            } else if (isImagesWalkingInTime(timeElapsed) && !phasesRun.contains("START_TIME_OF_HIDDEN_IMAGES_WALKING_IN")) {
                phasesRun.add("START_TIME_OF_HIDDEN_IMAGES_WALKING_IN");

                soundPoolPlayer.playRunningIn();
                adjustJigglerToMakeItLookLikeWalking();

                walkIn(timeInMilliseconds);
            } else if (isImagesWalkingInTime(timeElapsed) && phasesRun.contains("START_TIME_OF_HIDDEN_IMAGES_WALKING_IN")) {
                walkIn(timeInMilliseconds);
            } else if (isStillnessBeforeLightsOff(timeElapsed) && !phasesRun.contains("START_TIME_OF_STILLNESS_BEFORE_LIGHTS_OFF")) {
                soundPoolPlayer.stopAll();
                phasesRun.add("START_TIME_OF_STILLNESS_BEFORE_LIGHTS_OFF");

                adjustJigglerToSmallWiggle();

            } else if (isNowTooLateInThread(timeElapsed)) {
                // Runs once because it also ends the loop. With three images it fires at 2000 +
                // 3000 = 5000 ms.
                soundPoolPlayer.playReliably(R.raw.sound_effect_pop);
                adjustJigglerToSmallWiggle();
                identifyPlayArea.lightsOff();
                initializer.bringInRightPanel();
                running = false;
            }

            // Phase boundaries are tested against real elapsed time, not against a count of
            // passes.
            ThreadUtil.sleep(5);
        }

        // Reached both after a normal finish and after setRunning(false).
        identifyPlayArea.startAnimationFinished();
    }

    private boolean isNowTooLateInThread(float elapsedTime) {
        return elapsedTime >= startTimeOfLightsOff() + DURATION_TO_LINGER_WITH_LIGHTS_OFF;
    }

    private boolean isStillnessBeforeLightsOff(float timeElapsed) {
        return timeElapsed >= START_TIME_OF_STILLNESS_BEFORE_LIGHTS_OFF && timeElapsed < startTimeOfLightsOff();
    }

    /**
     * Gives the same instant that isNowTooLateInThread tests against.
     */
    private float startTimeUntilEnd() {
        return startTimeOfLightsOff() + DURATION_TO_LINGER_WITH_LIGHTS_OFF;
    }

    private float startTimeOfLightsOff() {
        return START_TIME_OF_STILLNESS_BEFORE_LIGHTS_OFF + maxTimeToLinger();
    }

    /**
     * Stillness lasts 1000 ms per image, capped at 4000 ms. Three images give 3000 and six give
     * 4000; no images give 0, so the lights go off right at 2000.
     */
    private int maxTimeToLinger() {
        if (positionImages.size() > 4) {
            return 4000;
        }

        return positionImages.size() * 1000;
    }

    private boolean isImagesWalkingInTime(float timeElapsed) {
        return timeElapsed >= START_TIME_OF_HIDDEN_IMAGES_WALKING_IN && timeElapsed < START_TIME_OF_STILLNESS_BEFORE_LIGHTS_OFF;
    }

    private boolean isCurtainRaisingTime(float timeElapsed) {
        return timeElapsed >= START_TIME_OF_CURTAIN_RAISED && timeElapsed < START_TIME_OF_CURTAIN_RAISED + DURATION_OF_CURTAIN_RAISED;
    }

    private void walkIn(long timeInMilliseconds) {
        float positionMovingInTime = timeInMilliseconds - START_TIME_OF_HIDDEN_IMAGES_WALKING_IN;

        Interpolator xInterpolation = new DecelerateInterpolator(1.1f);
        Interpolator yInterpolation = new DecelerateInterpolator(1.1f);

        int breatherPeriodBefore = 0;
        for (int imageCount = 0; imageCount < positionImages.size(); imageCount++) {
            HiddenMemoryPositionImage positionImage = positionImages.get(imageCount);
            HiddenMemorySpotlightPositionImage spotlightPositionImage = spotlightPositionImages.get(imageCount);

            // Each image still moving adds 50 ms to the next image's head start and shortens its
            // trip. The first three images get trips of 1600, 1550 and 1500 ms.
            float totalDurationOfImageMoving = DURATION_OF_HIDDEN_IMAGES_WALKING_IN - breatherPeriodBefore;

            // Once past its trip time, an image switches to the small wiggle. breatherPeriodBefore
            // is not increased in this branch, so every later image gets the same trip time and is
            // also treated as arrived.
            if (positionMovingInTime > totalDurationOfImageMoving) {
                int dimensionPixelSize = activity.getResources().getDimensionPixelSize(R.dimen.position_adjuster_animation_vertical_jiggler_2);

                positionImage.setPositionAdjuster(new AnimationVerticalJiggler(750l, breatherPeriodBefore, dimensionPixelSize));
                spotlightPositionImage.setPositionAdjuster(new AnimationVerticalJiggler(750l, breatherPeriodBefore, dimensionPixelSize));
            } else {
                // Fraction of the trip done. For example, 800 ms into walking with a 1600 ms trip
                // gives 0.5. The decelerating curve maps that to about 0.78, so an image going
                // from x -200 to 300 lands near 191.
                float xDuration = (positionMovingInTime / totalDurationOfImageMoving);
                float yDuration = (positionMovingInTime / totalDurationOfImageMoving);

                float pixelsTraveledX = xInterpolation.getInterpolation(xDuration);
                float pixelsTraveledY = yInterpolation.getInterpolation(yDuration);

                int finalX = positionImage.getFinalX();
                int finalY = positionImage.getFinalY();

                int offScreenX = positionImage.getOffScreenX();
                int offScreenY = positionImage.getOffScreenY();

                // Blends linearly from the offscreen point to the final point by the eased
                // fraction, truncated to int.
                int newX = (int) (offScreenX + ((finalX - offScreenX) * pixelsTraveledX));
                int newY = (int) (offScreenY + ((finalY - offScreenY) * pixelsTraveledY));

                positionImage.setBitmapX(newX);
                positionImage.setBitmapY(newY);

                // Keeps the spotlight twin at the same coordinates as the plain image.
                spotlightPositionImage.setBitmapX(newX);
                spotlightPositionImage.setBitmapY(newY);

                breatherPeriodBefore += 50;
            }
        }
    }

    /**
     * Gives each image a 750 ms small wiggle shifted by 100 ms per index, so neighbouring images
     * bob out of step.
     */
    private void adjustJigglerToSmallWiggle() {
        int period = 0;
        int dimensionPixelSize = activity.getResources().getDimensionPixelSize(R.dimen.position_adjuster_animation_vertical_jiggler_2);

        for (int imageCount = 0; imageCount < positionImages.size(); imageCount++) {
            HiddenMemoryPositionImage hiddenMemoryPositionImage = positionImages.get(imageCount);
            HiddenMemorySpotlightPositionImage spotlightPositionImage = spotlightPositionImages.get(imageCount);

            hiddenMemoryPositionImage.setPositionAdjuster(new AnimationVerticalJiggler(750l, period, dimensionPixelSize));
            spotlightPositionImage.setPositionAdjuster(new AnimationVerticalJiggler(750l, period, dimensionPixelSize));

            period += 100;
        }
    }

    /**
     * Walking jiggle shifted by 100 ms per index, the same offsets the play area used when it
     * built the images.
     */
    private void adjustJigglerToMakeItLookLikeWalking() {
        int period = 0;

        for (int imageCount = 0; imageCount < positionImages.size(); imageCount++) {
            HiddenMemoryPositionImage hiddenMemoryPositionImage = positionImages.get(imageCount);
            HiddenMemorySpotlightPositionImage spotlightPositionImage = spotlightPositionImages.get(imageCount);

            hiddenMemoryPositionImage.setPositionAdjuster(AnimationVerticalJiggler.forWalking(activity, period));
            spotlightPositionImage.setPositionAdjuster(AnimationVerticalJiggler.forWalking(activity, period));

            period +=100;
        }
    }

    /**
     * The play area's stop calls this with false, ending the loop at its next pass.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }
}
