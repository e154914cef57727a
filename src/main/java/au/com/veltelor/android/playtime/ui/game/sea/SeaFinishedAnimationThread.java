/*
 * Runs the end-of-game sequence on its own thread as one timed loop of about 3.9 seconds, measured
 * from the moment run starts. Each pass reads the elapsed time and falls into the first phase
 * whose end it has not reached. The phases are a success sound with all jumping images tapped,
 * three waves sinking one after another, a plane flying left that pulls the top panel row with it,
 * and a short wait before sounds stop and the responder moves to the next screen. One-off actions
 * in each phase are guarded by keys in phasesRun, while the per-pass work moves shapes shared with
 * SeaPlayArea.
 */
package au.com.veltelor.android.playtime.ui.game.sea;

import android.app.Activity;
import android.content.res.Resources;
import android.view.animation.AccelerateInterpolator;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;

import java.util.HashSet;
import java.util.Set;

public class SeaFinishedAnimationThread extends Thread {

    /**
     * Timeline in milliseconds: pause from 0 to 250, wave 1 sinks from 250 to 550, wave 2 from 550
     * to 850, wave 3 from 850 to 1150, the plane flies from 1150 to 3650, and the loop ends at
     * 3900.
     */
    private static final float START_TIME_OF_PLANE_FLYING_IN = 1150;
    private static final float DURATION_OF_FINAL_WAIT = 250;
    private static final float START_TIME = DURATION_OF_FINAL_WAIT;

    private static final float DURATION_OF_PLANE_FLYING = 2500;
    private static final float END_TIME_OF_PLANE_FLYING_IN = START_TIME_OF_PLANE_FLYING_IN + DURATION_OF_PLANE_FLYING;

    private static final float DURATION_OF_WAVE_DROP_OUT = 300;
    private static final float START_TIME_OF_WAVE_1_DROP_OUT = START_TIME;
    private static final float START_TIME_OF_WAVE_2_DROP_OUT = START_TIME_OF_WAVE_1_DROP_OUT + DURATION_OF_WAVE_DROP_OUT;
    private static final float START_TIME_OF_WAVE_3_DROP_OUT = START_TIME_OF_WAVE_2_DROP_OUT + DURATION_OF_WAVE_DROP_OUT;
    private static final float END_TIME_OF_WAVE_1_DROP_OUT = START_TIME_OF_WAVE_2_DROP_OUT;
    private static final float END_TIME_OF_WAVE_2_DROP_OUT = START_TIME_OF_WAVE_3_DROP_OUT;
    private static final float END_TIME_OF_WAVE_3_DROP_OUT = START_TIME_OF_PLANE_FLYING_IN;

    private static final float END_TIME = END_TIME_OF_PLANE_FLYING_IN + DURATION_OF_FINAL_WAIT;

    private final CurrentScreenResponder currentScreenResponder;
    private Activity activity;
    private SeaPlayArea seaPlayArea;
    private volatile boolean running = true;
    private final SoundPoolPlayer soundPoolPlayer;
    private final int sea_target_image_finished_gap_between_plane_and_target_image_box;
    private final int widthOfPlaneTravel;
    private long startTimeInMilliseconds;
    /**
     * Names of phases whose one-off actions have already run; it is created fresh in run, so each
     * phase's setup happens once per run.
     */
    private Set<String> phasesRun;

    public SeaFinishedAnimationThread(CurrentScreenResponder currentScreenResponder, Activity activity,
                                      SeaPlayArea seaPlayArea, int widthOfPlaneTravel) {
        Resources resources = activity.getResources();
        sea_target_image_finished_gap_between_plane_and_target_image_box = resources.getDimensionPixelSize(R.dimen.sea_target_image_finished_gap_between_plane_and_target_image_box);
        this.widthOfPlaneTravel = widthOfPlaneTravel;
        this.currentScreenResponder = currentScreenResponder;
        this.activity = activity;
        this.seaPlayArea = seaPlayArea;
        soundPoolPlayer = new SoundPoolPlayer(activity);
    }


    @Override
    public void run() {

        // Time is counted from here, not from construction, so a delay before the thread starts
        // does not shorten any phase.
        startTimeInMilliseconds = System.currentTimeMillis();

        phasesRun = new HashSet<String>();

        while (running) {
            float elapsed = System.currentTimeMillis() - startTimeInMilliseconds;

            if (elapsed < START_TIME) {
                if (!phasesRun.contains("START_TIME")) {
                    phasesRun.add("START_TIME");
                    soundPoolPlayer.playSuccessSoundEffect();
                    seaPlayArea.tapAllJumpingImages();
                }
                continue;
            }

            if (elapsed < END_TIME_OF_WAVE_1_DROP_OUT) {
                if (!phasesRun.contains("END_TIME_OF_WAVE_1_DROP_OUT")) {
                    phasesRun.add("END_TIME_OF_WAVE_1_DROP_OUT");
                    // The parity of the current millisecond picks one of two wave clips, giving a
                    // rough coin toss.
                    int audioId = (System.currentTimeMillis() % 2 == 0) ? R.raw.sea_intro_waves_rising_1 : R.raw.sea_intro_waves_rising_2;
                    soundPoolPlayer.playReliably(audioId);
                }

                float segTimeElapsed = elapsed - START_TIME_OF_WAVE_1_DROP_OUT;
                // Wave 1 moves linearly from its final y back to its initial y; at 400 ms the
                // fraction is 0.5, so it sits halfway.
                float segPercentage = segTimeElapsed / DURATION_OF_WAVE_DROP_OUT;
                SeaWaveImage wave1 = seaPlayArea.getWave1();

                int originalY = wave1.getFinalYPositionOfWaves();
                int newY = originalY + (int) (segPercentage * (wave1.getInitialYPositionOfWaves() - originalY));
                wave1.setyPositionOfWaves(newY);
                continue;
            }

            if (elapsed < END_TIME_OF_WAVE_2_DROP_OUT) {
                if (!phasesRun.contains("END_TIME_OF_WAVE_2_DROP_OUT")) {
                    phasesRun.add("END_TIME_OF_WAVE_2_DROP_OUT");
                    // On entering the next phase, wave 1 is snapped to its initial y and disabled,
                    // because the last pass of its own phase ran with a fraction below 1.
                    SeaWaveImage wave1 = seaPlayArea.getWave1();
                    wave1.setyPositionOfWaves(wave1.getInitialYPositionOfWaves());
                    wave1.setEnabled(false);
                }

                float segTimeElapsed = elapsed - START_TIME_OF_WAVE_2_DROP_OUT;
                float segPercentage = segTimeElapsed / DURATION_OF_WAVE_DROP_OUT;
                SeaWaveImage wave2 = seaPlayArea.getWave2();

                int originalY = wave2.getFinalYPositionOfWaves();
                int newY = originalY + (int) (segPercentage * (wave2.getInitialYPositionOfWaves() - originalY));
                wave2.setyPositionOfWaves(newY);

                continue;
            }

            if (elapsed < END_TIME_OF_WAVE_3_DROP_OUT) {
                if (!phasesRun.contains("END_TIME_OF_WAVE_3_DROP_OUT")) {
                    phasesRun.add("END_TIME_OF_WAVE_3_DROP_OUT");
                    SeaWaveImage wave2 = seaPlayArea.getWave2();
                    wave2.setyPositionOfWaves(wave2.getInitialYPositionOfWaves());
                    wave2.setEnabled(false);
                }
                float segTimeElapsed = elapsed - START_TIME_OF_WAVE_3_DROP_OUT;
                float segPercentage = segTimeElapsed / DURATION_OF_WAVE_DROP_OUT;
                SeaWaveImage wave3 = seaPlayArea.getWave3();

                int originalY = wave3.getFinalYPositionOfWaves();
                int newY = originalY + (int) (segPercentage * (wave3.getInitialYPositionOfWaves() - originalY));
                wave3.setyPositionOfWaves(newY);

                continue;
            }

            if (elapsed < END_TIME_OF_PLANE_FLYING_IN) {

                SeaTopPanelRow topPanelRow = seaPlayArea.getTopPanelRow();
                int topPanelRowStartX = topPanelRow.getInitialStartX();

                if (!phasesRun.contains("END_TIME_OF_PLANE_FLYING_IN")) {
                    phasesRun.add("END_TIME_OF_PLANE_FLYING_IN");
                    SeaWaveImage wave3 = seaPlayArea.getWave3();
                    wave3.setyPositionOfWaves(wave3.getInitialYPositionOfWaves());
                    wave3.setEnabled(false);

                    // raise ropes
                    seaPlayArea.getTopPanelRow().raiseRopes();
                    seaPlayArea.startPlaneFlight(topPanelRowStartX);

                    int audioId = (System.currentTimeMillis() % 2 == 0) ? R.raw.sea_finished_plane_flyby_4 : R.raw.sea_finished_plane_flyby_5;

                    soundPoolPlayer.playReliably(audioId);

                }

                float segTimeElapsed = elapsed - START_TIME_OF_PLANE_FLYING_IN;
                float segPercentage = segTimeElapsed / DURATION_OF_PLANE_FLYING;
                AccelerateInterpolator interpolator = new AccelerateInterpolator(2.0f);
                // AccelerateInterpolator with factor 2 returns the fraction to the fourth power,
                // so the plane starts slowly and speeds up: halfway through the 2500 ms it has
                // covered 0.0625 of widthOfPlaneTravel.
                float segPercentageUpdate = interpolator.getInterpolation(segPercentage);

                SeaPlaneFlyingImage seaPlaneFlyingImage = seaPlayArea.getSeaPlaneFlyingImage();
                // x decreases, so the plane travels leftwards from its initial x.
                seaPlaneFlyingImage.setX(seaPlaneFlyingImage.getInitialX() - (int) (widthOfPlaneTravel * segPercentageUpdate));

                int midX = seaPlaneFlyingImage.getMidX();
                int maxX = seaPlaneFlyingImage.getMaxX();
                // checkPoint is the plane's right edge plus a fixed gap from resources.
                int checkPoint = maxX + sea_target_image_finished_gap_between_plane_and_target_image_box;

                // Once that point moves left of the row's original start, the row and all target
                // images are shifted by the difference; a start x of 800 and a checkpoint of 750
                // give an adjustment of 50.
                if (checkPoint < topPanelRowStartX) {
                    int xAdjustment = topPanelRowStartX - checkPoint;
                    topPanelRow.setxAdjustment(xAdjustment);
                    seaPlaneFlyingImage.setTopPanelRowStartX(checkPoint);
                    seaPlayArea.updateAllTargetImagesWithXAdjustment(xAdjustment);
                }

                // The tow bar is switched on once the plane's middle has passed left of the row's
                // start, and the call repeats on every later pass of this phase.
                if (midX < topPanelRowStartX) {
                    seaPlaneFlyingImage.toggleTowBarOn();
                }

                continue;
            }

            // Between 3650 and 3900 ms no branch above matches and nothing is done, which forms
            // the final wait. From 3900 ms sounds stop, the loop ends and the return makes
            // nextScreen run once.
            if (!(elapsed < END_TIME)) {
                // stop everything
                soundPoolPlayer.stopAll();
                running = false;
                currentScreenResponder.nextScreen();
                return;
            }

        }
    }

    /**
     * Passing false ends the loop without calling nextScreen. A call made before run starts is
     * kept, so the loop does not run at all.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }
}
