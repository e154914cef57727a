/*
 * Runs the opening animation on its own thread, polling the wall clock every 5 ms and acting on
 * elapsed time. The dots are held invisible until 200 ms, the curtain is raised once before 400
 * ms, and a random quirky sound plays once before 1700 ms. Until 2400 ms the big image fades out
 * while the dots fade in. After that it hides the big image, starts the first dot pulsing, plays
 * the correct-choice sound, enables interaction and ends the loop. The phasesRun set keeps each
 * one-shot action to a single call, and setRunning(false) from another thread stops the loop
 * through the volatile flag.
 */
package au.com.veltelor.android.playtime.ui.game.trace;

import android.app.Activity;

import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.utils.ThreadUtil;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class TraceStartAnimationThread extends Thread {

    private static final float START_TIME_OF_CURTAIN_RAISED = 200; // in milliseconds
    private static final float DURATION_OF_CURTAIN_RAISED = 200; // in milliseconds
    private static final float END_TIME_OF_CURTAIN_RAISED = START_TIME_OF_CURTAIN_RAISED + DURATION_OF_CURTAIN_RAISED;

    private static final float START_TIME_OF_HOLDING_ON_BIG_IMAGE = START_TIME_OF_CURTAIN_RAISED + DURATION_OF_CURTAIN_RAISED;
    private static final float DURATION_OF_HOLDING_ON_BIG_IMAGE = 1300; // in milliseconds
    private static final float END_TIME_OF_HOLDING_ON_BIG_IMAGE = START_TIME_OF_HOLDING_ON_BIG_IMAGE + DURATION_OF_HOLDING_ON_BIG_IMAGE;

    private static final float START_TIME_OF_BIG_IMAGE_FADING_OUT = END_TIME_OF_HOLDING_ON_BIG_IMAGE;
    private static final float DURATION_OF_BIG_IMAGE_FADING_OUT = 700; // in milliseconds
    private static final float END_TIME_OF_BIG_IMAGE_FADING_OUT = START_TIME_OF_BIG_IMAGE_FADING_OUT + DURATION_OF_BIG_IMAGE_FADING_OUT;

    private static final float END_TIME_OF_EVERYTHING = END_TIME_OF_BIG_IMAGE_FADING_OUT;

    public static final int MAX_ALPHA = 255;

    private final LinkedList<TracePositionedDotImage> completeDots;
    private final LinkedList<TracePositionedDotImage> incompleteDots;
    private final SoundPoolPlayer soundPoolPlayer;
    private final Activity activity;
    private CurrentScreenResponder currentScreenResponder;
    private volatile boolean running;
    private long startTimeInMilliseconds;
    private TraceBigImage traceBigImage;
    private TracePlayArea tracePlayArea;
    private Set<String> phasesRun;

    public TraceStartAnimationThread(TracePlayArea tracePlayArea, CurrentScreenResponder currentScreenResponder, TraceBigImage traceBigImage, Activity activity,
                                     LinkedList<TracePositionedDotImage> completeDots, LinkedList<TracePositionedDotImage> incompleteDots) {
        this.tracePlayArea = tracePlayArea;
        this.currentScreenResponder = currentScreenResponder;
        this.traceBigImage = traceBigImage;
        this.activity = activity;
        this.completeDots = completeDots;
        this.incompleteDots = incompleteDots;
        this.running = true;

        // The sound player is created on the constructing thread, before run starts.
        this.soundPoolPlayer = new SoundPoolPlayer(activity);
    }

    @Override
    public void run() {

        startTimeInMilliseconds = System.currentTimeMillis();
        // A phase name is added before its action runs, so later polls that fall in the same
        // window skip it.
        phasesRun = new HashSet<String>();

        while (running) {
            long currentTimeInMilliseconds = System.currentTimeMillis();

            long elapsedTimeInMilliseconds = currentTimeInMilliseconds - startTimeInMilliseconds;

            // This holds elapsed milliseconds, not a percentage, as a float so it can be compared
            // with the float timeline constants.
            float currentTimeInPercent = (float) elapsedTimeInMilliseconds;

            // A one-shot action runs only if some poll lands inside its window, so a poll delayed
            // past a whole window never runs that action.
            if (currentTimeInPercent < START_TIME_OF_CURTAIN_RAISED) {

                for (TracePositionedDotImage completeDot : completeDots) {
                    completeDot.setAlpha(0);
                }
                for (TracePositionedDotImage incompleteDot : incompleteDots) {
                    incompleteDot.setAlpha(0);
                }

            } else if (currentTimeInPercent < END_TIME_OF_CURTAIN_RAISED) {

                if (!phasesRun.contains("END_TIME_OF_CURTAIN_RAISED")) {
                    phasesRun.add("END_TIME_OF_CURTAIN_RAISED");
                    currentScreenResponder.raiseCurtain();
                }
            } else if (currentTimeInPercent < END_TIME_OF_HOLDING_ON_BIG_IMAGE) {

                if (!phasesRun.contains("END_TIME_OF_HOLDING_ON_BIG_IMAGE")) {
                    phasesRun.add("END_TIME_OF_HOLDING_ON_BIG_IMAGE");
                    soundPoolPlayer.playRandomQuirkySoundEffect();
                }

            } else if (currentTimeInPercent < END_TIME_OF_BIG_IMAGE_FADING_OUT) {
                fadeOutBigImage(elapsedTimeInMilliseconds);

            } else if (currentTimeInPercent > END_TIME_OF_EVERYTHING) {
                traceBigImage.setActive(false);
                tracePlayArea.startPulsatingFirstDot();
                soundPoolPlayer.playCorrectChoice();
                this.tracePlayArea.allowInteraction();
                running = false;
            }

            ThreadUtil.sleep(5);
        }

    }

    /**
     * Takes elapsed milliseconds. For example, 2050 gives (2050 - 1700) / 700 = 0.5, which sets
     * both the big image and the dots to alpha 127, so the two cross-fade in step.
     */
    private void fadeOutBigImage(long currentTimeInPercent) {
        // set the big image to fade out
        float percentIntoFadeOut = (currentTimeInPercent - START_TIME_OF_BIG_IMAGE_FADING_OUT) / DURATION_OF_BIG_IMAGE_FADING_OUT;

        // set big image fade
        traceBigImage.setAlpha((int) (MAX_ALPHA * (1.0f - percentIntoFadeOut)));

        // fade in the dots
        tracePlayArea.setAlphaOfDots((int) (MAX_ALPHA * (percentIntoFadeOut)));
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
