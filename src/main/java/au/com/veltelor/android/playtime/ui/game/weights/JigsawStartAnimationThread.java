/*
 * Runs the jigsaw intro as a busy-polling timeline on its own thread. Each loop pass measures the
 * time elapsed since run() began and picks the one phase that time falls in. In order, pieces turn
 * solid one by one with a flip sound, are pulled up, pause, and then drop down, and each phase
 * drives JigsawPlayArea with a 0..1 progress value. Phase end times are derived from the piece
 * count, so the timeline grows with the list size. At the end it preloads the jigsaw sounds,
 * enables interaction, records the session start time and exits; setRunning(false) stops it early.
 */
package au.com.veltelor.android.playtime.ui.game.weights;

import android.app.Activity;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.sounds.SoundPoolCache;
import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.ui.game.jigsaw.JigsawGameTypeSession;
import au.com.veltelor.android.playtime.ui.game.jigsaw.JigsawIntroAnimatedSuckedUpImage;
import au.com.veltelor.android.playtime.ui.game.jigsaw.JigsawPiecePositionedImage;
import au.com.veltelor.android.playtime.ui.game.jigsaw.JigsawPlayArea;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class JigsawStartAnimationThread extends Thread {
	
	/**
	 * Offsets in milliseconds from the start of run(). Every later phase boundary is computed from
	 * these by the getters below, each chained from the previous one.
	 */
	private static final float START_TIME_OF_JIGSAW_PIECES_TURNING_SOLID_COLOR = 500f;
	/**
	 * Spacing between successive piece flips, so the whole turning phase lasts this value times
	 * the piece count.
	 */
	public static final float  DURATION_OF_EACH_PIECE_TURNING_SOLID_COLOR = 140;
	private static final float DURATION_OF_PAUSE_AFTER_TURNING = 0;
	private static final float DURATION_OF_SUCK_UP = 1200;
	private static final float DURATION_OF_PAUSE_AFTER_SUCK_UP = 650;
	private static final float DURATION_OF_DROP_DOWN = 1200;

	private Activity activity;
	private JigsawPlayArea jigsawPlayArea;
	private List<JigsawPiecePositionedImage> jigsawImages;
	private List<JigsawIntroAnimatedSuckedUpImage> introAnimatedImages;
	private long startTimeInMilliseconds;
	/**
	 * Volatile so that a setRunning(false) made from another thread is seen by the polling loop.
	 */
	private volatile boolean running = true;
	private CurrentScreenResponder currentScreenResponder;
	private Set<String> phasesRun;
	private boolean playedDropDownSoundEffect;
	private boolean playedSuckedUpSoundEffect;
	private final SoundPoolPlayer soundPoolPlayer;
	private JigsawGameTypeSession jigsawGameTypeSession;

	public JigsawStartAnimationThread(Activity activity, JigsawPlayArea jigsawPlayArea, CurrentScreenResponder currentScreenResponder, List<JigsawPiecePositionedImage> jigsawImages, List<JigsawIntroAnimatedSuckedUpImage> introAnimatedImages, JigsawGameTypeSession jigsawGameTypeSession) {
		this.jigsawGameTypeSession = jigsawGameTypeSession;
		this.playedDropDownSoundEffect = false;
		this.playedSuckedUpSoundEffect = false;
		this.activity = activity;
		this.jigsawPlayArea = jigsawPlayArea;
		this.currentScreenResponder = currentScreenResponder;
		this.jigsawImages = jigsawImages;
		this.introAnimatedImages = introAnimatedImages;
		// The thread builds and owns its own player from the activity.
		this.soundPoolPlayer = new SoundPoolPlayer(activity);
	}
	
	private float get_END_TIME_OF_JIGSAW_PIECES_TURNING_SOLID_COLOR() {
		return START_TIME_OF_JIGSAW_PIECES_TURNING_SOLID_COLOR + getDurationOfJigsawPiecesTurningSolidColor();
	}

	/**
	 * With 4 pieces this is 560 ms. Turning then ends at 1060 ms, the pull-up at 2260 ms, the
	 * pause after it at 2910 ms and the drop-down at 4110 ms.
	 */
	private float getDurationOfJigsawPiecesTurningSolidColor() {
		return jigsawImages.size() * DURATION_OF_EACH_PIECE_TURNING_SOLID_COLOR;
	}

	private float get_END_TIME_OF_PAUSE_AFTER_TURNING() {
		return get_END_TIME_OF_JIGSAW_PIECES_TURNING_SOLID_COLOR() + DURATION_OF_PAUSE_AFTER_TURNING;
	}

	private float get_START_TIME_OF_SUCKED_UP() {
		return get_END_TIME_OF_PAUSE_AFTER_TURNING();
	}

	private float get_END_TIME_OF_SUCKED_UP() {
		return get_START_TIME_OF_SUCKED_UP() + DURATION_OF_SUCK_UP;
	}

	private float get_END_TIME_OF_PAUSE_AFTER_SUCKED_UP() {
		return get_END_TIME_OF_SUCKED_UP() + DURATION_OF_PAUSE_AFTER_SUCK_UP;
	}

	private float get_START_TIME_OF_DROP_DOWN() {
		return get_END_TIME_OF_PAUSE_AFTER_SUCKED_UP();
	}

	/**
	 * Measured from the end of the post-pull-up pause, which is the same instant as the drop-down
	 * start.
	 */
	private float get_END_TIME_OF_DROP_DOWN() {
		return get_END_TIME_OF_PAUSE_AFTER_SUCKED_UP() + DURATION_OF_DROP_DOWN;
	}

	@Override
    public void run() {
        startTimeInMilliseconds = System.currentTimeMillis();
        
        phasesRun = new HashSet<String>();
        // Taken once. Near the end of the turning phase the computed flip number climbs towards
        // pieces + 1 (4.99 at 1059 ms with 4 pieces), so capping the counter at this value stops
        // an extra flip.
        int countOfJigsawPieces = jigsawImages.size();
        int countOfFlipsSoFar = 0;
        
        while (running) {
        	// Elapsed time is recomputed on every pass. The if-chain is ordered by ascending
        	// boundary, so exactly one branch runs per pass.
        	float elapsedInMilliseconds = System.currentTimeMillis() - startTimeInMilliseconds;
        	if (elapsedInMilliseconds < START_TIME_OF_JIGSAW_PIECES_TURNING_SOLID_COLOR) {
        		if (!phasesRun.contains("START_TIME_OF_JIGSAW_PIECES_TURNING_SOLID_COLOR")) {
        			phasesRun.add("START_TIME_OF_JIGSAW_PIECES_TURNING_SOLID_COLOR");
        		}
        	} else if (elapsedInMilliseconds < get_END_TIME_OF_JIGSAW_PIECES_TURNING_SOLID_COLOR()) {
        		if (!phasesRun.contains("get_END_TIME_OF_JIGSAW_PIECES_TURNING_SOLID_COLOR")) {
        			phasesRun.add("get_END_TIME_OF_JIGSAW_PIECES_TURNING_SOLID_COLOR");
        		}
        		// At 500 ms this is 1, so the first flip fires; at 640 ms it is 2. At most one
        		// flip fires per pass, so a late pass catches up over the following passes.
        		float nextNumberOfFlips = ((elapsedInMilliseconds - START_TIME_OF_JIGSAW_PIECES_TURNING_SOLID_COLOR) / DURATION_OF_EACH_PIECE_TURNING_SOLID_COLOR) + 1;
        		if (nextNumberOfFlips > countOfFlipsSoFar && countOfFlipsSoFar < countOfJigsawPieces) {
        			countOfFlipsSoFar++;
        			// do a flip
        			soundPoolPlayer.playReliably(R.raw.jigsaw_image_flip_2);
        			this.jigsawPlayArea.introTurnNewJigsawPiece();
        		}
        	} else if (elapsedInMilliseconds < get_END_TIME_OF_PAUSE_AFTER_TURNING()) {
        		if (!phasesRun.contains("get_END_TIME_OF_PAUSE_AFTER_TURNING")) {
        			phasesRun.add("get_END_TIME_OF_PAUSE_AFTER_TURNING");
        			// to ensure all turn to solid
        			this.jigsawPlayArea.introEnsureAllTurnedIntoSolid();
        		}
        	} else if (elapsedInMilliseconds < get_END_TIME_OF_SUCKED_UP()) {
        		if (!phasesRun.contains("get_END_TIME_OF_SUCKED_UP")) {
        			phasesRun.add("get_END_TIME_OF_SUCKED_UP");
        		}
        		float timeIntoThisPhase = elapsedInMilliseconds - get_START_TIME_OF_SUCKED_UP();
        		// The 40 ms threshold and the flag make the pull-up sound play once, just after
        		// the motion starts.
        		if (!playedSuckedUpSoundEffect && timeIntoThisPhase > 40) {
        			playedSuckedUpSoundEffect = true;
            		soundPoolPlayer.playReliably(R.raw.jigsaw_start_suck_2);
        		}
        		
        		// Stays below 1 here because this branch only runs before the pull-up ends.
        		float percentage = timeIntoThisPhase / DURATION_OF_SUCK_UP;

        		this.jigsawPlayArea.introSetPercentageFrom0To1InPullingUp(percentage);
        	} else if (elapsedInMilliseconds < get_END_TIME_OF_PAUSE_AFTER_SUCKED_UP()) {
        		if (!phasesRun.contains("get_END_TIME_OF_PAUSE_AFTER_SUCKED_UP")) {
        			phasesRun.add("get_END_TIME_OF_PAUSE_AFTER_SUCKED_UP");
        			// to ensure all removed from flying up
        			this.jigsawPlayArea.introSetPercentageFrom0To1InPullingUp(1000);
        		}
        	} else if (elapsedInMilliseconds < get_END_TIME_OF_DROP_DOWN()) {
        		if (!phasesRun.contains("get_END_TIME_OF_DROP_DOWN")) {
        			phasesRun.add("get_END_TIME_OF_DROP_DOWN");
        		}
        		float timeIntoThisPhase = elapsedInMilliseconds - get_START_TIME_OF_DROP_DOWN();
        		
        		// Played once, 300 ms into the drop-down, so the sound follows the start of the
        		// fall.
        		if (!playedDropDownSoundEffect && timeIntoThisPhase > 300) {
        			soundPoolPlayer.playReliably(R.raw.jigsaw_start_drop_down_1);
        			playedDropDownSoundEffect = true;
        		}

        		float percentage = (timeIntoThisPhase / DURATION_OF_DROP_DOWN); 
        		this.jigsawPlayArea.introSetPercentageFrom0To1InDroppingDown(percentage);
        	} else {
        		
        		// Reached on the first pass past the drop-down end. The break below makes these
        		// preloads and the calls after them happen once.
        		SoundPoolCache.INSTANCE.preLoad(activity, R.raw.jigsaw_finished_whoosh);
        		SoundPoolCache.INSTANCE.preLoad(activity, R.raw.jigsaw_image_flip);
        		SoundPoolCache.INSTANCE.preLoad(activity, R.raw.jigsaw_image_flip_2);
        		SoundPoolCache.INSTANCE.preLoad(activity, R.raw.jigsaw_start_suck_1);
        		SoundPoolCache.INSTANCE.preLoad(activity, R.raw.jigsaw_achievement);
        		SoundPoolCache.INSTANCE.preLoad(activity, R.raw.jigsaw_success_win_2);
        		SoundPoolCache.INSTANCE.preLoad(activity, R.raw.jigsaw_finished_success);
        		SoundPoolCache.INSTANCE.preLoad(activity, R.raw.jigsaw_start_suck_2);
        		SoundPoolCache.INSTANCE.preLoad(activity, R.raw.jigsaw_start_drop_down_1);
        		SoundPoolCache.INSTANCE.preLoad(activity, R.raw.jigsaw_success_win_coins);
                running = false;
                jigsawPlayArea.enableinteraction();
        		// The session start time is taken here, after the intro has finished, not when the
        		// thread began.
        		jigsawGameTypeSession.setStartTimeInMillis(System.currentTimeMillis());
                break;
        	}
        }
	}

	/**
	 * Called from another thread to stop the loop early; the finishing steps in the else branch
	 * are then skipped.
	 */
	public void setRunning(boolean running) {
        this.running = running;
    }
}
