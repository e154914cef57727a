/*
 * Runs the closing animation of a trace game on its own thread, polling the wall clock about every
 * 5 ms and choosing a phase from the elapsed time. The completed dots are held for 1500 ms. Over
 * the next 700 ms the big image fades in while the play area's dots fade out, and the big image is
 * then held until 3700 ms. After that the dots are deactivated, sounds are stopped and the screen
 * responder moves to the next screen. setRunning(false) from another thread ends the loop early
 * and skips that final step.
 */
package au.com.veltelor.android.playtime.ui.game.trace;

import android.app.Activity;

import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.utils.ThreadUtil;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class TraceFinishedAnimationThread extends Thread {

    private static final float START_TIME_OF_HOLD_ON_COMPLETED_DOTS = 0f;
    private final LinkedList<TracePositionedDotImage> completeDots;
    private final LinkedList<TracePositionedDotImage> incompleteDots;
    private static final float DURATION_OF_HOLD_ON_COMPLETED_DOTS = 1500f;
    private static final float DURATION_OF_HOLD_ON_BIG_IMAGE = 1500f;
    private static final float DURATION_OF_FADE_IN_OF_BIG_IMAGE = 700f;

    private static final float END_TIME_OF_HOLD_ON_COMPLETED_DOTS = 1500f;
    public static final int MAX_ALPHA = 255;
    /**
     * Together these give the timeline: the fade runs from 1500 to 2200 ms, the hold on the big
     * image from 2200 to 3700 ms, and everything ends after 3700 ms.
     */
    private static final float START_TIME_OF_HOLD_ON_BIG_IMAGE = END_TIME_OF_HOLD_ON_COMPLETED_DOTS + DURATION_OF_FADE_IN_OF_BIG_IMAGE;
    private static final float START_TIME_OF_FADING_IN_OFF_BIG_IMAGE = END_TIME_OF_HOLD_ON_COMPLETED_DOTS;
    private static final float END_TIME_OF_FADING_IN_OFF_BIG_IMAGE = START_TIME_OF_FADING_IN_OFF_BIG_IMAGE + DURATION_OF_FADE_IN_OF_BIG_IMAGE;
    private static final float END_TIME_OF_HOLD_ON_BIG_IMAGE = START_TIME_OF_HOLD_ON_BIG_IMAGE + DURATION_OF_HOLD_ON_BIG_IMAGE;
    private static final float END_TIME_OF_EVERYTHING = END_TIME_OF_HOLD_ON_BIG_IMAGE;

    private long startTimeInMilliseconds;

    private TracePlayArea tracePlayArea;
    private CurrentScreenResponder currentScreenResponder;

    /**
     * Volatile, so a setRunning call from another thread is seen by the loop in run.
     */
    private volatile boolean running;
    /**
     * Names of phases whose one-time setup has already run, so the setup does not repeat on later
     * ticks of the same phase.
     */
    private Set<String> phasesRun;
    private TraceBigImage traceBigImage;
    private final SoundPoolPlayer soundPoolPlayer;

    public TraceFinishedAnimationThread(TracePlayArea tracePlayArea,
                                        CurrentScreenResponder currentScreenResponder,
                                        TraceBigImage traceBigImage,
                                        Activity activity,
                                        LinkedList<TracePositionedDotImage> completeDots,
                                        LinkedList<TracePositionedDotImage> incompleteDots) {
        this.tracePlayArea = tracePlayArea;
        this.currentScreenResponder = currentScreenResponder;
        this.traceBigImage = traceBigImage;
        this.completeDots = completeDots;
        this.incompleteDots = incompleteDots;

        this.running = true;


        soundPoolPlayer = new SoundPoolPlayer(activity);

    }

    @Override
    public void run() {

        // The time origin is taken when the thread starts, not at construction.
        startTimeInMilliseconds = System.currentTimeMillis();
        phasesRun = new HashSet<>();
        while (running) {
            long elapsedTime = System.currentTimeMillis() - startTimeInMilliseconds;

            if (elapsedTime < START_TIME_OF_HOLD_ON_COMPLETED_DOTS) {
                for (TracePositionedDotImage dot : completeDots) {
                    dot.setAlpha(0);
                }
                for (TracePositionedDotImage dot : incompleteDots) {
                    dot.setAlpha(0);
                }

            } else if (elapsedTime < END_TIME_OF_HOLD_ON_COMPLETED_DOTS) {

                if (!phasesRun.contains("END_TIME_OF_HOLD_ON_COMPLETED_DOTS")) {
                    phasesRun.add("END_TIME_OF_HOLD_ON_COMPLETED_DOTS");
                }
            } else if (elapsedTime < END_TIME_OF_FADING_IN_OFF_BIG_IMAGE) {

                // On the first tick of the fade, the big image is reset to transparent and
                // activated before any fade alpha is applied.
                if (!phasesRun.contains("END_TIME_OF_FADING_IN_OFF_BIG_IMAGE")) {
                    phasesRun.add("END_TIME_OF_FADING_IN_OFF_BIG_IMAGE");
                    this.traceBigImage.setAlpha(0);
                    this.traceBigImage.setActive(true);
                }
                fadeInBigImage(elapsedTime);
            } else if (elapsedTime > END_TIME_OF_EVERYTHING) {

                for (TracePositionedDotImage dot : completeDots) {
                    dot.setActive(false);
                }
                for (TracePositionedDotImage dot : incompleteDots) {
                    dot.setActive(false);
                }
                this.soundPoolPlayer.stopAll();
                // Clears running and calls nextScreen once, then returns instead of sleeping.
                running = false;
                currentScreenResponder.nextScreen();
                return;

            }


            // Between 2200 and 3700 ms inclusive no branch matches, so each tick only sleeps and
            // the big image keeps its last fade alpha.
            ThreadUtil.sleep(5);
        }

    }

    private void fadeInBigImage(long elapsedTime) {
        // Fraction of the fade elapsed, from 0 at 1500 ms toward 1 at 2200 ms; at 1850 ms it is
        // 350 / 700 = 0.5, which gives an image alpha of (int)(0.5 * 255) = 127.
        float percentAsDecimal = (elapsedTime - END_TIME_OF_HOLD_ON_COMPLETED_DOTS) / DURATION_OF_FADE_IN_OF_BIG_IMAGE;

        int alpha = (int) (percentAsDecimal * (MAX_ALPHA));
        this.traceBigImage.setAlpha(alpha);


        // Dots fade by the complementary fraction, so the image and dot alphas sum to about 255
        // throughout the fade.
        int alphaDots = (int) ((1 - percentAsDecimal) * (MAX_ALPHA));


        this.tracePlayArea.setAlphaOfDots(alphaDots);
    }




    /**
     * Lets another thread stop the loop, which exits after its current tick without calling
     * nextScreen or stopping sounds.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }
}
