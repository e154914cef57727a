/*
 * Runs the sea game's opening sequence on its own thread, polling the wall clock in a loop and
 * choosing a phase from the time since run began. Three waves rise one after another for 300 ms
 * each from 250 ms, then the top panel row and target images drop in from 1150 to 1550 ms. After
 * that, jumping images start, sounds are preloaded, interaction is enabled and the thread ends. A
 * set of phase names makes each phase's entry work happen once, and each entry snaps the wave
 * animated by the previous phase to its final position. setRunning lets another thread stop the
 * loop early.
 */
package au.com.veltelor.android.playtime.ui.game.sea;

import android.app.Activity;
import android.view.animation.AnticipateOvershootInterpolator;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.sounds.SoundPoolCache;
import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;

import java.util.HashSet;
import java.util.Set;

public class SeaStartAnimationThread extends Thread
{
	
	public static final float DURATION_OF_WAVE_RISING = 300;
	
	public static final float DURATION_OF_TOP_PANEL_DROP_IN = 400f;
	
	private final static float START_TIME_OF_SEA_RISING = 250;
	
	/**
	 * The wave phases follow each other without gaps: 250 to 550, 550 to 850 and 850 to 1150 ms.
	 */
	private final static float START_TIME_OF_WAVE_1_RISING = 250;
	private final static float END_TIME_OF_WAVE_1_RISING = START_TIME_OF_WAVE_1_RISING + DURATION_OF_WAVE_RISING;
	private final static float START_TIME_OF_WAVE_2_RISING = END_TIME_OF_WAVE_1_RISING;
	private final static float END_TIME_OF_WAVE_2_RISING = START_TIME_OF_WAVE_2_RISING + DURATION_OF_WAVE_RISING;
	private final static float START_TIME_OF_WAVE_3_RISING = END_TIME_OF_WAVE_2_RISING;
	private final static float END_TIME_OF_WAVE_3_RISING = START_TIME_OF_WAVE_3_RISING + DURATION_OF_WAVE_RISING;

	/**
	 * The top panel begins exactly when the third wave ends (250 + 3 x 300 = 1150) and finishes at
	 * 1550.
	 */
	private final static float START_TIME_OF_TOP_PANEL_DROPPING_IN = 1150;
	private final static float END_TIME_OF_TOP_PANEL_DROPPING_IN = START_TIME_OF_TOP_PANEL_DROPPING_IN + DURATION_OF_TOP_PANEL_DROP_IN;

	private final Activity activity;

	private SeaPlayArea seaPlayArea;

	/**
	 * Volatile, so a setRunning(false) from another thread is seen by the polling loop.
	 */
	private volatile boolean running = true;

	private long startTimeInMilliseconds;

	/**
	 * Names of phases whose one-time entry work has run; created in run, so it exists only once
	 * the thread has started.
	 */
	private Set<String> phasesRun;

	private CurrentScreenResponder currentScreenResponder;

	private final SoundPoolPlayer soundPoolPlayer;
	
	public SeaStartAnimationThread(Activity activity, SeaPlayArea seaPlayArea, CurrentScreenResponder currentScreenResponder)
	{
		super();
		
		this.activity = activity;
		this.seaPlayArea = seaPlayArea;
		this.currentScreenResponder = currentScreenResponder;
		
		soundPoolPlayer = new SoundPoolPlayer(activity);
	}

	public void run()
	{
		// The timeline is measured from when the thread starts, not from when it was constructed.
		startTimeInMilliseconds = System.currentTimeMillis();
		phasesRun = new HashSet<String>();
		
		while (running)
		{
			long now = System.currentTimeMillis();
			float timeSinceStartInMilliseconds = now - startTimeInMilliseconds;
			
			// time before sea starts to rise
			if (timeSinceStartInMilliseconds < START_TIME_OF_SEA_RISING)
			{
				// This phase only records its name; nothing moves during the first 250 ms.
				if (!phasesRun.contains("START_TIME_OF_SEA_RISING"))
				{
					phasesRun.add("START_TIME_OF_SEA_RISING");
				}
			}
			
			// first wave rising
			else if (timeSinceStartInMilliseconds < END_TIME_OF_WAVE_1_RISING)
			{
				if (!phasesRun.contains("END_TIME_OF_WAVE_1_RISING"))
				{
					phasesRun.add("END_TIME_OF_WAVE_1_RISING");
					
					// play waves sound
					int soundResId = ( System.currentTimeMillis() % 2 == 0 ) ? R.raw.sea_intro_waves_rising_1 : R.raw.sea_intro_waves_rising_2;
					soundPoolPlayer.playReliably(soundResId);
				}
				
				// E.g. at 400 ms the progress is (400 - 250) / 300 = 0.5.
				float progress = ( timeSinceStartInMilliseconds - START_TIME_OF_WAVE_1_RISING ) / DURATION_OF_WAVE_RISING;
				
				// amount image should travel up
				final float interpolatedProgress = new AnticipateOvershootInterpolator().getInterpolation(progress);
				
				// change the position of the wave
				SeaWaveImage wave = seaPlayArea.getWave3();
				
				// Moving up means a smaller y: with initial 800 and final 500 the full
				// displacement is 300, and progress 1 puts the wave at 800 - 300 = 500.
				int maxYDisplacement = wave.getInitialYPositionOfWaves() - wave.getFinalYPositionOfWaves();
				int currentYDisplacement = (int) (interpolatedProgress * maxYDisplacement);
				int yPositionOfImage = wave.getInitialYPositionOfWaves() - currentYDisplacement; 
				wave.setyPositionOfWaves( yPositionOfImage );
				wave.setEnabled(true);
			}
			
			// 2nd wave rising
			else if (timeSinceStartInMilliseconds < END_TIME_OF_WAVE_2_RISING)
			{
				if (!phasesRun.contains("END_TIME_OF_WAVE_2_RISING"))
				{
					// The last frame of the previous phase may have stopped short of progress 1,
					// so the finished wave is snapped to its final position here.
					phasesRun.add("END_TIME_OF_WAVE_2_RISING");
					
					// finished wave 1 rising, show wave 1 in final position
					SeaWaveImage wave = seaPlayArea.getWave3();
					wave.setyPositionOfWaves( wave.getFinalYPositionOfWaves() );
					wave.setEnabled(true);
				}
				
				float progress = ( timeSinceStartInMilliseconds - START_TIME_OF_WAVE_2_RISING ) / DURATION_OF_WAVE_RISING;
				
				// amount image should travel up
				final float interpolatedProgress = new AnticipateOvershootInterpolator().getInterpolation(progress);
				
				// change the position of the wave
				SeaWaveImage wave = seaPlayArea.getWave2();
				
				int maxYDisplacement = wave.getInitialYPositionOfWaves() - wave.getFinalYPositionOfWaves();
				int currentYDisplacement = (int) (interpolatedProgress * maxYDisplacement);
				int yPositionOfImage = wave.getInitialYPositionOfWaves() - currentYDisplacement; 
				wave.setyPositionOfWaves( yPositionOfImage );
				wave.setEnabled(true);
			}
			
			// 3rd wave rising
			else if (timeSinceStartInMilliseconds < END_TIME_OF_WAVE_3_RISING)
			{
				if (!phasesRun.contains("END_TIME_OF_WAVE_3_RISING"))
				{
					phasesRun.add("END_TIME_OF_WAVE_3_RISING");
					
					// finished wave 2 rising, show wave 2 in final position
					SeaWaveImage wave = seaPlayArea.getWave2();
					wave.setyPositionOfWaves( wave.getFinalYPositionOfWaves() );
					wave.setEnabled(true);
				}
				
				float progress = ( timeSinceStartInMilliseconds - START_TIME_OF_WAVE_3_RISING ) / DURATION_OF_WAVE_RISING;
				
				// amount image should travel up
				final float interpolatedProgress = new AnticipateOvershootInterpolator().getInterpolation(progress);
				
				// change the position of the wave
				SeaWaveImage wave = seaPlayArea.getWave1();
				
				int maxYDisplacement = wave.getInitialYPositionOfWaves() - wave.getFinalYPositionOfWaves();
				int currentYDisplacement = (int) (interpolatedProgress * maxYDisplacement);
				int yPositionOfImage = wave.getInitialYPositionOfWaves() - currentYDisplacement; 
				wave.setyPositionOfWaves( yPositionOfImage );
				wave.setEnabled(true);
			}
			
			// top panel dropping in
			else if (timeSinceStartInMilliseconds < END_TIME_OF_TOP_PANEL_DROPPING_IN)
			{
				if (!phasesRun.contains("END_TIME_OF_TOP_PANEL_DROPPING_IN"))
				{
					phasesRun.add("END_TIME_OF_TOP_PANEL_DROPPING_IN");
					
					// finished wave 3 rising, show wave 3 in final position
					SeaWaveImage wave = seaPlayArea.getWave1();
					wave.setyPositionOfWaves( wave.getFinalYPositionOfWaves() );
					wave.setEnabled(true);
				}
				
				// E.g. at 1350 ms the progress is (1350 - 1150) / 400 = 0.5.
				float progress = ( timeSinceStartInMilliseconds - START_TIME_OF_TOP_PANEL_DROPPING_IN ) / DURATION_OF_TOP_PANEL_DROP_IN;
				
				final float interpolatedProgress = new AnticipateOvershootInterpolator().getInterpolation(progress);
				
				// get the top panel row, set its Y-change so that it can adjust all its images correctly, then adjust images 
				SeaTopPanelRow topPanelRow = seaPlayArea.getTopPanelRow();
				
				// The offset shrinks from the full drop distance at progress 0 to 0 at progress 1,
				// e.g. distance 200 gives 200 at the start; while the interpolator overshoots, the
				// offset briefly turns negative.
				int yAdjustment = (int) (topPanelRow.getDistanceToAnimateIn()*( 1 - interpolatedProgress));
				
				// The row and the target images get the same offset, so they move together.
				topPanelRow.setyAdjustmentFactorForAnimating(yAdjustment);
				
				// change all target images
				this.seaPlayArea.updateAllTargetImagesWithYAdjustment(yAdjustment);
			}
			// game is now playable
			else
			{
				if (!phasesRun.contains("END_TIME"))
				{
					// The last drop frame can leave a non-zero offset, so the row and the images
					// are reset to 0 once.
					phasesRun.add("END_TIME");

					// reset the region so that it will be in the correct position
					this.seaPlayArea.getTopPanelRow().setyAdjustmentFactorForAnimating(0);
					
					// reposition all target images
					this.seaPlayArea.updateAllTargetImagesWithYAdjustment(0);
				}
				
				// This branch runs only once because it ends with break: jumping images start, the
				// splash, tap and flyby sounds used later go into the shared cache, and only then
				// is interaction enabled.
				this.seaPlayArea.startAllJumpingImages();
				
				// load up other sound effects into cache
				SoundPoolCache.INSTANCE.preLoad( activity, R.raw.sea_splash_1 );
				SoundPoolCache.INSTANCE.preLoad( activity, R.raw.sea_splash_2 );
				SoundPoolCache.INSTANCE.preLoad( activity, R.raw.sea_splash_3 );
				SoundPoolCache.INSTANCE.preLoad( activity, R.raw.sea_splash_4 );
				SoundPoolCache.INSTANCE.preLoad( activity, R.raw.sea_splash_5 );
				SoundPoolCache.INSTANCE.preLoad( activity, R.raw.sea_splash_6 );
				SoundPoolCache.INSTANCE.preLoad( activity, R.raw.sea_splash_7 );
				
				SoundPoolCache.INSTANCE.preLoad( activity, R.raw.sea_target_tapped_1 );
				SoundPoolCache.INSTANCE.preLoad( activity, R.raw.sea_target_tapped_2 );
				SoundPoolCache.INSTANCE.preLoad( activity, R.raw.sea_target_tapped_3 );
				SoundPoolCache.INSTANCE.preLoad( activity, R.raw.sea_target_tapped_4 );
				SoundPoolCache.INSTANCE.preLoad( activity, R.raw.sea_target_tapped_5 );
				SoundPoolCache.INSTANCE.preLoad( activity, R.raw.sea_target_tapped_6 );
				SoundPoolCache.INSTANCE.preLoad( activity, R.raw.sea_target_tapped_7 );

				SoundPoolCache.INSTANCE.preLoad( activity, R.raw.sea_finished_plane_flyby_4 );
				SoundPoolCache.INSTANCE.preLoad( activity, R.raw.sea_finished_plane_flyby_5 );
				
				running = false;
				
				// Enabled last, so taps are accepted only after the preload calls have returned.
				seaPlayArea.enableinteraction();
				
				break; // finished, get out of this thread now
			}
		}
	}

	/**
	 * Passing false ends the loop at its next pass; the final phase then never runs, so
	 * interaction is not enabled by this thread.
	 */
	public void setRunning(boolean running)
	{
		this.running = running;
	}

}
