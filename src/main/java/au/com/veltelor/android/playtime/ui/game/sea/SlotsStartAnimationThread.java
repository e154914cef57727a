/*
 * Runs the slots game's opening sequence on a background thread as a loop over elapsed time and
 * phase, recording each phase name in phasesRun so that its one-time actions fire once. During the
 * first 2000 ms it hides the right panel and raises the curtain on the UI thread, and plays the
 * image group sound from another thread after 500 ms. It then flings every line once, with a
 * random speed and alternating direction, and loops until none is still flinging. Last, it stops
 * the sounds, animates the right panel in on the UI thread, waits 300 ms, plays a random effect if
 * still running, and enables interaction on the play area. setRunning(false) before that last step
 * ends the loop without allowInteraction being called.
 */
package au.com.veltelor.android.playtime.ui.game.sea;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.sounds.SoundPoolCache;
import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.ui.game.slots.SlotsGameTypeSession;
import au.com.veltelor.android.playtime.ui.game.slots.SlotsLayoutCalculator;
import au.com.veltelor.android.playtime.ui.game.slots.SlotsLineImage;
import au.com.veltelor.android.playtime.ui.game.slots.SlotsPlayArea;
import au.com.veltelor.android.playtime.utils.ThreadUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SlotsStartAnimationThread extends Thread {
    public static final float DURATION_OF_ROTATIONS = 500f;
    public static final float DURATION_OF_RIGHT_PANEL_DROP_IN = 300f;
    /**
     * Length in ms of the first phase; the loop compares elapsed time only against this, since the
     * later phases are driven by the lines' fling state.
     */
    private static final float START_TIME = 2000f;
    private static final float START_TIME_OF_RIGHT_PANEL_IN = START_TIME + DURATION_OF_ROTATIONS;
    private static final float END_TIME_OF_RIGHT_PANEL_IN = START_TIME_OF_RIGHT_PANEL_IN + DURATION_OF_RIGHT_PANEL_DROP_IN;
    private final View game_slots_right_panel_container;
    private final Activity activity;
    private static final float START_TIME_OF_ROTATIONS = START_TIME;
    private static final float END_TIME_OF_ROTATIONS = START_TIME_OF_ROTATIONS + DURATION_OF_ROTATIONS;
    private static final float END_TIME = START_TIME_OF_RIGHT_PANEL_IN + DURATION_OF_RIGHT_PANEL_DROP_IN;
    private final SoundPoolPlayer soundPoolPlayer;
    private CurrentScreenResponder currentScreenResponder;
    private List<SlotsLineImage> slotsLineImages;
    private SlotsLayoutCalculator slotsLayoutCalculator;
    private SlotsPlayArea slotsPlayArea;
    /**
     * Volatile so that a setRunning call from another thread is seen by the loop in run.
     */
    private volatile boolean running = true;
    private long startTimeInMilliseconds;
    private Set<String> phasesRun;
    private SlotsGameTypeSession slotsGameTypeSession;

    public SlotsStartAnimationThread(Activity activity,
                                     SlotsPlayArea slotsPlayArea,
                                     CurrentScreenResponder currentScreenResponder,
                                     List<SlotsLineImage> slotsLineImages,
                                     SlotsLayoutCalculator slotsLayoutCalculator,
                                     SlotsGameTypeSession slotsGameTypeSession) {
        this.activity = activity;
        this.slotsGameTypeSession = slotsGameTypeSession;
        // The view is looked up once here and is then touched only inside runOnUiThread blocks.
        this.game_slots_right_panel_container = activity.findViewById(R.id.game_slots_right_panel_container);
        this.slotsPlayArea = slotsPlayArea;
        this.currentScreenResponder = currentScreenResponder;
        this.slotsLineImages = slotsLineImages;
        this.slotsLayoutCalculator = slotsLayoutCalculator;
        this.soundPoolPlayer = new SoundPoolPlayer(activity);
    }

    @Override
    public void run() {
        // pre-load the noise that's played during rotation
        SoundPoolCache.INSTANCE.preLoad(activity, R.raw.slot_spin_1);
        startTimeInMilliseconds = System.currentTimeMillis();

        phasesRun = new HashSet<>();

        boolean waitingForRotationsToFinish = true;

        // keep looping through the phases until the intro finishes or the thread is stopped
        while (running) {

            long elapsedOfAnimation = System.currentTimeMillis() - startTimeInMilliseconds;

            // This branch does not sleep, so the loop spins until 2000 ms have passed.
            if (elapsedOfAnimation < START_TIME) {
                if (!phasesRun.contains("START_TIME")) {
                    phasesRun.add("START_TIME");

                    // The delayed sound runs on its own thread so the 500 ms wait does not stall
                    // the phase loop.
                    new Thread() {
                        public void run() {
                            // on a separate thread, wait 500ms then play the sound of the image group
                            ThreadUtil.sleep(500);
                            soundPoolPlayer.playReliably(slotsGameTypeSession.getImageGroup().getSoundResourceId());
                        }
                    }.start();

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // hide the right panel
                            game_slots_right_panel_container.setVisibility(View.GONE);

                            // raise the curtain
                            currentScreenResponder.raiseCurtain();
                        }
                    });
                }
                continue;
            }

            if (waitingForRotationsToFinish) {
                // begin flinging
                if (!phasesRun.contains("END_TIME_OF_ROTATIONS")) {
                    phasesRun.add("END_TIME_OF_ROTATIONS");

                    // play the fling sound
                    soundPoolPlayer.playFling();

                    Resources res = activity.getResources();
                    // velocity of initial fling
                    int minimumVelocity = res.getDimensionPixelSize(R.dimen.slots_initial_fling_velocity_minimum);
                    int variationOfVelocity = res.getDimensionPixelSize(R.dimen.slots_initial_fling_velocity_variation);

                    // randomise velocity as the lines are flung, alternating direction
                    int direction = 1;

                    for (SlotsLineImage slotsLineImage : slotsLineImages) {
                        // For example, a minimum of 1000, a variation of 400 and a random 0.5 give
                        // 1200, negated for every second line.
                        int randomisedVariationOfVelocitySlowingFling = (int) (Math.random() * variationOfVelocity);
                        int velocityToStartFlingToTopAfterFlingingToBottom = (minimumVelocity + randomisedVariationOfVelocitySlowingFling) * direction;
                        // Each line is flung toward the image position in the middle row that the
                        // layout calculator reports.
                        slotsLineImage.startFling(velocityToStartFlingToTopAfterFlingingToBottom, slotsLayoutCalculator.getPositionOfMiddleImageY());
                        direction *= -1;
                    }
                }

                // check if the lines have finished flinging
                waitingForRotationsToFinish = false;
                for (SlotsLineImage slotsLineImage : slotsLineImages) {
                    if (slotsLineImage.isFlinging()) {
                        waitingForRotationsToFinish = true;
                        break;
                    }
                }
                continue;
            }

            if (!phasesRun.contains("END_TIME")) {
                phasesRun.add("END_TIME");
                // then kill the noise that's playing and drop in the right panel
                soundPoolPlayer.stopAll();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // drop the right panel into place
                        Animation rightPanelInAnimation = AnimationUtils.loadAnimation(activity, R.anim.slots_intro_right_panel_in);
                        game_slots_right_panel_container.clearAnimation();
                        game_slots_right_panel_container.setVisibility(View.VISIBLE);
                        game_slots_right_panel_container.startAnimation(rightPanelInAnimation);
                    }
                });

                // Same length as DURATION_OF_RIGHT_PANEL_DROP_IN, though the literal is used here.
                ThreadUtil.sleep(300);

                // don't play the sound if the thread was stopped meanwhile
                if (running) {
                    soundPoolPlayer.playRandomQuirkySoundEffect();
                }
            }
            // intro animation finished
            running = false;

            // now let the user play for real
            slotsPlayArea.allowInteraction();
            break;
        }

    }

    public void setRunning(boolean running) {
        // Once set to false, the loop exits at its next check, including during the busy waits of
        // the first two phases.
        this.running = running;
    }
}
