/*
 * Runs a timed end-of-game phase on its own thread. It polls the clock from start until 500 ms
 * have passed, then stops all sounds on its SoundPoolPlayer and calls nextScreen on the responder
 * from this thread. Calling setRunning(false) from elsewhere ends the loop early, and nextScreen
 * is then never called.
 */
package au.com.veltelor.android.playtime.ui.game.slots;

import android.app.Activity;

import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;

import java.util.HashSet;
import java.util.Set;

public class SlotsFinishedAnimationThread extends Thread {

    private final SoundPoolPlayer soundPoolPlayer;
    private Set<String> phasesRun;
    /**
     * volatile so that setRunning writes made on another thread are seen by the polling loop.
     */
    private volatile boolean running = true;
    private long startTimeInMilliseconds;
    private Activity activity;
    private final CurrentScreenResponder currentScreenResponder;

    // times in milliseconds
    private static final float START_TIME = 0;
    private static final float END_TIME = 500;
    private static final float START_TIME_OF_HOLD = 0;
    private static final float END_TIME_OF_HOLD = 500;
    private static final float DURATION_TO_HOLD = 500;


    public SlotsFinishedAnimationThread(CurrentScreenResponder currentScreenResponder, Activity activity) {
        super();
        this.currentScreenResponder = currentScreenResponder;
        this.activity = activity;
        this.soundPoolPlayer = new SoundPoolPlayer(activity);
    }

    @Override
    public void run() {
        startTimeInMilliseconds = System.currentTimeMillis();
        phasesRun = new HashSet<String>();
        while (running) {
            // Elapsed time is below START_TIME (0) only if the clock moves backwards. The middle
            // branch does nothing, so the loop spins without sleeping until END_TIME is reached.
            float diffTime = System.currentTimeMillis() - startTimeInMilliseconds;
            if (diffTime < START_TIME) {
                if (!phasesRun.contains("START_TIME")) {
                    phasesRun.add("START_TIME");
                }
            } else if (diffTime < END_TIME) {
            } else {
                // The loop is cleared before advancing the screen, so the thread finishes right
                // after handing off.
                soundPoolPlayer.stopAll();
                running = false;
                currentScreenResponder.nextScreen();
                break;
            }
        }
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

}
