/*
 * Plays the jigsaw completion sequence on its own thread, timed from the start of run(). It plays
 * a success sound, fades the images in, pauses, zooms out with a whoosh and an
 * anticipate-overshoot curve, hides everything, pauses again, then stops all sounds and advances
 * to the next screen. One-shot actions are remembered in phasesRun so that each fires once.
 * setRunning(false) ends the loop early without advancing the screen.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw;

import android.app.Activity;
import android.view.animation.AnticipateOvershootInterpolator;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;

import java.util.HashSet;
import java.util.Set;

public class JigsawFinishedAnimationThread extends Thread {

	private Activity activity;

	private JigsawPlayArea jigsawPlayArea;

	private long startTimeInMilliseconds;

	private volatile boolean running = true;

	private Set<String> phasesRun;

	private final CurrentScreenResponder currentScreenResponder;

	/**
	 * The phase times add up in sequence: fading runs from 500 to 1250 ms, the pause lasts until
	 * 3250 ms, the zoom until 3670 ms and the final pause until 4170 ms.
	 */
	private static final float START_TIME_OF_FADING_IMAGES_IN = 500;

	private static final float DURATION_OF_FADING_IMAGES_IN = 750;

	private static final float END_START_TIME_OF_FADING_IMAGES_IN = START_TIME_OF_FADING_IMAGES_IN
			+ DURATION_OF_FADING_IMAGES_IN;

	private static final float START_TIME_OF_PAUSE_BEFORE_ZOOM = END_START_TIME_OF_FADING_IMAGES_IN;

	private static final float DURATION_OF_PAUSE_BEFORE_ZOOM = 2000;

	private static final float END_TIME_OF_PAUSE_BEFORE_ZOOM = START_TIME_OF_PAUSE_BEFORE_ZOOM
			+ DURATION_OF_PAUSE_BEFORE_ZOOM;

	private static final float START_TIME_OF_ZOOM_OUT = END_TIME_OF_PAUSE_BEFORE_ZOOM;

	private static final float DURATION_OF_ZOOM_OUT = 420;

	private static final float END_TIME_OF_ZOOM_OUT = START_TIME_OF_ZOOM_OUT
			+ DURATION_OF_ZOOM_OUT;

	private static final float START_TIME_OF_FINAL_PAUSE = END_TIME_OF_ZOOM_OUT;

	private static final float DURATION_OF_FINAL_PAUSE = 500;

	private static final float END_TIME_OF_FINAL_PAUSE = START_TIME_OF_FINAL_PAUSE
			+ DURATION_OF_FINAL_PAUSE;

	private final SoundPoolPlayer soundPoolPlayer;


	public JigsawFinishedAnimationThread(
			CurrentScreenResponder currentScreenResponder, Activity activity,
			JigsawPlayArea jigsawPlayArea) {
		super();
		this.currentScreenResponder = currentScreenResponder;
		this.activity = activity;
		this.jigsawPlayArea = jigsawPlayArea;
		this.soundPoolPlayer = new SoundPoolPlayer(activity);
	}

	@Override
	public void run() {
		startTimeInMilliseconds = System.currentTimeMillis();
		phasesRun = new HashSet<String>();

		// The loop polls the clock with no sleep, calling the play area on every pass while a
		// phase is active.
		while (running) {
			float currentTimeInMilliseconds = System.currentTimeMillis()
					- startTimeInMilliseconds;

			if (currentTimeInMilliseconds < START_TIME_OF_FADING_IMAGES_IN) {
				if (!phasesRun.contains("START_TIME_OF_FADING_IMAGES_IN")) {
					phasesRun.add("START_TIME_OF_FADING_IMAGES_IN");
					soundPoolPlayer.playSuccessSoundEffect();
				}
				continue;

			} else if (currentTimeInMilliseconds < END_START_TIME_OF_FADING_IMAGES_IN) {
				float transitionTime = currentTimeInMilliseconds
						- START_TIME_OF_FADING_IMAGES_IN;
				float proportionOfTransitionTimeClosed = transitionTime
						/ DURATION_OF_FADING_IMAGES_IN;
				// Converts progress to a whole percentage. For example, 875 ms gives 375/750 =
				// 0.5, which becomes 50.
				int proportionFixedPoint = (int) (proportionOfTransitionTimeClosed * 100.0f);
				jigsawPlayArea.fadeInImages(proportionFixedPoint);
				continue;

			} else if (currentTimeInMilliseconds < END_TIME_OF_PAUSE_BEFORE_ZOOM) {
				continue;

			} else if (currentTimeInMilliseconds < END_TIME_OF_ZOOM_OUT) {
				if (!phasesRun.contains("END_TIME_OF_ZOOM_OUT")) {
					phasesRun.add("END_TIME_OF_ZOOM_OUT");
					soundPoolPlayer.playReliably(R.raw.jigsaw_finished_whoosh);
				}
				float transitionTime = currentTimeInMilliseconds
						- START_TIME_OF_ZOOM_OUT;
				float proportionOfTransitionTimeClosed = transitionTime
						/ DURATION_OF_ZOOM_OUT;
				// With tension 1.5 the value dips below 0 at first and rises past 1 before
				// settling at 1. zoomOut therefore gets values outside 0 to 1; 210 ms into the
				// zoom the proportion passed in is 0.5.
				float interpolationScaler = new AnticipateOvershootInterpolator(
						1.5f).getInterpolation(proportionOfTransitionTimeClosed);
				jigsawPlayArea.zoomOut(interpolationScaler);
				continue;

			} else if (currentTimeInMilliseconds < END_TIME_OF_FINAL_PAUSE) {
				if (!phasesRun.contains("END_TIME_OF_FINAL_PAUSE")) {
					phasesRun.add("END_TIME_OF_FINAL_PAUSE");
					// Hiding everything is done once, when the final pause begins.
					jigsawPlayArea.hideEverything();
					
				}
				continue;

			} else {
				// Reached from 4170 ms onward. This is the only path that moves on to the next
				// screen.
				soundPoolPlayer.stopAll();
				running = false;
				currentScreenResponder.nextScreen();
				break;
			}

		}

	}

	/**
	 * running is volatile, so a false value set from another thread is seen by the loop on its
	 * next pass.
	 */
	public void setRunning(boolean running) {
		this.running = running;
	}




}
