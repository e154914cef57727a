/*
 * Plays the closing animation of the weights game as a busy-polling timeline on its own thread,
 * then moves to the next screen. After a 500 ms hold, the left panel and the images still in it
 * slide right by the panel width plus 10 px. After a short pause, every scale box moves up by
 * truHeight with deceleration, followed by a final pause, for 1600 ms in all. One-time setup for
 * each phase is guarded by names in phasesRun, and setRunning(false) stops the loop before
 * nextScreen is reached.
 */
package au.com.veltelor.android.playtime.ui.game.weights;

import android.app.Activity;
import android.view.animation.DecelerateInterpolator;

import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.ui.utils.animations.DoNothingPositionAdjuster;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WeightFinishedAnimationThread extends Thread {

	private static final float START_TIME_OF_LEFT_PANEL_ZOOM_OUT = 500f;
	/**
	 * A literal, not derived. It must stay equal to the start plus
	 * DURATION_OF_LEFT_PANEL_ZOOM_OUT, or the slide ends short of, or beyond, its full distance.
	 */
	private static final float END_TIME_OF_LEFT_PANEL_ZOOM_OUT = 750f;
	private static final float DURATION_OF_LEFT_PANEL_ZOOM_OUT = 250f;
	private static final float START_TIME_OF_MID_PAUSE = END_TIME_OF_LEFT_PANEL_ZOOM_OUT;
	private static final float DURATION_OF_MID_PAUSE = 100f;
	private static final float END_TIME_OF_MID_PAUSE = START_TIME_OF_MID_PAUSE + DURATION_OF_MID_PAUSE;
	private static final float START_TIME_OF_BOXES_FLYING_UP = END_TIME_OF_MID_PAUSE;
	private static final float DURATION_OF_BOXES_FLYING_UP = 250f;
	private static final float END_TIME_OF_BOXES_FLYING_UP = START_TIME_OF_BOXES_FLYING_UP + DURATION_OF_BOXES_FLYING_UP;
	private static final float START_TIME_OF_FINAL_PAUSE = END_TIME_OF_BOXES_FLYING_UP;
	private static final float DURATION_OF_FINAL_PAUSE = 500f;
	private static final float END_TIME_OF_FINAL_PAUSE = START_TIME_OF_FINAL_PAUSE + DURATION_OF_FINAL_PAUSE;
	private static final float END_TIME_OF_EVERYTHING = END_TIME_OF_FINAL_PAUSE;

	private volatile boolean running = true;
	private long startTimeInMilliseconds;
	private Set<String> phasesRun;
	private final WeightPlayArea weightPlayArea;
	private final CurrentScreenResponder currentScreenResponder;
	private final WeightLeftArea weightLeftArea;
	private final WeightScale weightScale;
	private final List<WeightLeftPanelPositionedImage> leftPanelImages;
	private Activity activity;
	/**
	 * Distance in pixels that every scale box travels upward.
	 */
	private int truHeight;
	private final SoundPoolPlayer soundPoolPlayer;

	public WeightFinishedAnimationThread(WeightPlayArea weightPlayArea, CurrentScreenResponder currentScreenResponder, WeightLeftArea weightLeftArea, WeightScale weightScale, List<WeightLeftPanelPositionedImage> leftPanelImages, Activity activity, int truHeight) {
		this.weightPlayArea = weightPlayArea;
		this.currentScreenResponder = currentScreenResponder;
		this.weightLeftArea = weightLeftArea;
		this.weightScale = weightScale;
		this.leftPanelImages = leftPanelImages;
		this.activity = activity;
		this.truHeight = truHeight;
		this.soundPoolPlayer = new SoundPoolPlayer(activity);
	}

	@Override
    public void run() {
        startTimeInMilliseconds = System.currentTimeMillis();
        phasesRun = new HashSet<String>();
        while (running) {
        	long elapsedInMillis = System.currentTimeMillis() - startTimeInMilliseconds;
        	float elapsedInMilliseconds = elapsedInMillis;
        	if (elapsedInMilliseconds < START_TIME_OF_LEFT_PANEL_ZOOM_OUT) {
        		// Runs on every pass during the first 500 ms, giving each visible box a fresh
        		// DoNothingPositionAdjuster each time.
        		for (WeightVisibleScalePositionImage weightVisibleScalePositionImage : this.weightScale.getAllVisibleRowImages()) {
        			weightVisibleScalePositionImage.setPositionAdjuster(new DoNothingPositionAdjuster());
				}
        	} else if (elapsedInMilliseconds < END_TIME_OF_LEFT_PANEL_ZOOM_OUT) {
        		if (!phasesRun.contains("END_TIME_OF_LEFT_PANEL_ZOOM_OUT")) {
        			phasesRun.add("END_TIME_OF_LEFT_PANEL_ZOOM_OUT");
        			// Done once, on entering the slide phase, before the first position update.
        			for (WeightLeftPanelPositionedImage weightLeftPanelPositionedImage : leftPanelImages) {
        				weightLeftPanelPositionedImage.setFinished(true);
					}
        		}
        		this.zoomOutLeftPanelArea(elapsedInMillis);
        	} else if (elapsedInMilliseconds < END_TIME_OF_MID_PAUSE) {
        		// nothing during the mid pause
        	} else if (elapsedInMilliseconds < END_TIME_OF_BOXES_FLYING_UP) {
        		if (!phasesRun.contains("END_TIME_OF_BOXES_FLYING_UP")) {
        			phasesRun.add("END_TIME_OF_BOXES_FLYING_UP");
        			// The marks are taken once here, before zoomBoxesUp first runs, because each
        			// update computes Y from the mark rather than from the current Y.
        			this.weightScale.setFinished(true);
        			for (WeightEmptyScalePositionImage weightEmptyScalePositionImage : this.weightScale.getAllEmptyRowImages()) {
        				weightEmptyScalePositionImage.markBitmapY();
        			}
        			for (WeightVisibleScalePositionImage weightVisibleScalePositionImage : this.weightScale.getAllVisibleRowImages()) {
        				weightVisibleScalePositionImage.markBitmapY();
        			}
        		}
        		this.zoomBoxesUp(elapsedInMillis);
        	} else if (elapsedInMilliseconds <= END_TIME_OF_FINAL_PAUSE) {
        		// nothing for final pause
        	} else {
        		// Reached once: stops sounds through this thread's own player, asks the responder
        		// for the next screen, and leaves the loop.
        		soundPoolPlayer.stopAll();
                running = false;
        		currentScreenResponder.nextScreen();
                break;
        	}
        }
	}

	private void zoomBoxesUp(long elapsedInMillis) {
		float timeElapsedIntoThisAnimationInMillis = (float)(elapsedInMillis - START_TIME_OF_BOXES_FLYING_UP);
		float percentage = (float)timeElapsedIntoThisAnimationInMillis/DURATION_OF_BOXES_FLYING_UP;
		DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
		// DecelerateInterpolator with its default factor maps t to 1 - (1 - t)^2. At 975 ms (t
		// 0.5) the boxes have therefore moved 0.75 of truHeight.
		float percentageToDoInFloat = decelerateInterpolator.getInterpolation(percentage);
		float amountToMove = this.truHeight * percentageToDoInFloat;
		
		// move each box up from its marked Y
		for (WeightEmptyScalePositionImage weightEmptyScalePositionImage : this.weightScale.getAllEmptyRowImages()) {
			float markedBitmapY = weightEmptyScalePositionImage.getMarkedBitmapY();
			// Subtracting moves the box up the screen, and the result is truncated to whole
			// pixels.
			int newBitmapY = (int)(markedBitmapY - amountToMove);
			weightEmptyScalePositionImage.setBitmapY(newBitmapY);
		}
		for (WeightVisibleScalePositionImage weightVisibleScalePositionImage : this.weightScale.getAllVisibleRowImages()) {
			float markedBitmapY = weightVisibleScalePositionImage.getMarkedBitmapY();
			int newBitmapY = (int)(markedBitmapY - amountToMove);
			weightVisibleScalePositionImage.setBitmapY(newBitmapY);
		}
		
	}

	private void zoomOutLeftPanelArea(long elapsedInMillis) {
		int originalLeftX = weightLeftArea.getOriginalLeftX();
		
		float timeElapsedIntoThisAnimationInMillis = (float)(elapsedInMillis - START_TIME_OF_LEFT_PANEL_ZOOM_OUT);
		
		float percentageComplete = timeElapsedIntoThisAnimationInMillis/DURATION_OF_LEFT_PANEL_ZOOM_OUT;
		
		// A linear slide over the panel width plus 10 px. At 625 ms with a 200 px wide panel, it
		// is 0.5 * 210 = 105 px.
		float amountMovedRight = (float)(percentageComplete * (this.weightLeftArea.getWidth() + 10)); 
		
		// set left
		this.weightLeftArea.setLeftX((int)((float)originalLeftX + amountMovedRight));
        
        for (WeightLeftPanelPositionedImage weightLeftPanelPositionedImage : leftPanelImages) {
        	// Images already placed in a scale box stay where they are. The rest move from their
        	// original X by the same amount as the panel.
        	if (!weightLeftPanelPositionedImage.isInScaleBox()) {
        		int originalImageBitmapX = weightLeftPanelPositionedImage.getOriginalImageBitmapX();
        		weightLeftPanelPositionedImage.setImageBitmapX((int)(originalImageBitmapX + amountMovedRight));
        	}
		}
	}

    /**
     * Stops the loop from another thread; the volatile flag makes the change visible, and
     * nextScreen is then not called.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }
    
}
