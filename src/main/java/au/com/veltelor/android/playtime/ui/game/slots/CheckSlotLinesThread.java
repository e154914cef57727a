/*
 * Checks a slots game's answers off the UI thread, showing each line's result one at a time with a
 * colour and a sound. All lines are frozen first, and whether any line is wrong is settled up
 * front. A timed loop then highlights the lines in list order until the copied list is empty or
 * setRunning(false) stops it. The celebration plays only when every line was checked and none was
 * wrong. After a wrong answer, the play area clears the highlights and re-enables movement.
 */
package au.com.veltelor.android.playtime.ui.game.slots;

import android.app.Activity;

import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;

import java.util.ArrayList;
import java.util.List;

public class CheckSlotLinesThread extends Thread {

	private static final long DURATION_OF_PAUSES = 550;
	private static final long DURATION_TO_RESET_POSITIONS = 200;
	
	private final SlotsPlayArea playArea;
	private List<SlotsLineImage> imagesNotYetChecked;
	private List<SlotsLineImage> imagesAlreadyChecked;
	private final SoundPoolPlayer soundPoolPlayer;
	
	private volatile boolean running;
	
	public CheckSlotLinesThread(Activity activity, List<SlotsLineImage> lineImages, SlotsPlayArea playArea) {
		this.playArea = playArea;
		soundPoolPlayer = new SoundPoolPlayer(activity);
		running = true;
		imagesAlreadyChecked = new ArrayList<SlotsLineImage>();
		// Copied so that removing checked lines leaves the caller's list unchanged.
		imagesNotYetChecked = new ArrayList<SlotsLineImage>(lineImages);
	}
	
	public void run() {
		boolean wrongChoiceMade = false;
		try {
			
			for (SlotsLineImage lineAI : imagesNotYetChecked) {
				lineAI.unTouch();
				lineAI.setStandStill(true);
				if(!lineAI.isCorrect()) {
					wrongChoiceMade = true;
				}
			}
			
			soundPoolPlayer.playButtonClick();
			
			long startMillis = System.currentTimeMillis();
			int timesAssessed = 0;
			
			while (running) {
				long currentMillis = System.currentTimeMillis();
				long waitingTime = currentMillis - startMillis;
				
				// No line is checked during the first 200 ms.
				if (waitingTime < DURATION_TO_RESET_POSITIONS) {
					continue;
				}
				
				// Trace with three lines: checks fire just after 200, 750 and 1300 ms, and just
				// after 1850 ms the empty list stops the loop.
				if (waitingTime - DURATION_TO_RESET_POSITIONS > timesAssessed * DURATION_OF_PAUSES) {
					timesAssessed++;
					
					if (imagesNotYetChecked.isEmpty()) {
						running = false;
					} else {
						SlotsLineImage lineImage = imagesNotYetChecked.remove(0);
						if (lineImage.isCorrect()) {
							lineImage.highlightGreen();
							soundPoolPlayer.playCorrectChoice();
						} else {
							lineImage.highlightRed();
							soundPoolPlayer.playInCorrectChoice();
						}
						
						imagesAlreadyChecked.add(lineImage);
					}
				}
			}
			
			if (imagesNotYetChecked.isEmpty()) {
				if (!wrongChoiceMade) {
					soundPoolPlayer.playCelebration();
					playArea.playEndAnimation();
				}
			}
		} finally {
			// Placed in finally so movement is restored even if the loop is stopped early or an
			// exception escapes.
			if (wrongChoiceMade) {
				playArea.removeAllHighlightsAndEnableMovement();
			}
		}
	}
	
	public void setRunning(boolean state) {
		this.running = state;
	}
}
