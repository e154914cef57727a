/*
 * Plays short sound effects through the shared pool held by SoundPoolCache, starting a new thread
 * for each request so the caller never waits. playReliably looks up the pool id for a raw
 * resource; if there is none, or the cached id fails to play, loadAndPlay drops the mapping, loads
 * the sound again and keeps calling play until it works or more than MAX_TIME_TO_RETRY ms have
 * passed. Each stream that starts is recorded so stopAll can stop it. The public play methods tie
 * game events to fixed sounds or rotate through shuffled lists.
 */
package au.com.veltelor.android.playtime.sounds;

import android.app.Activity;
import android.media.SoundPool;
import android.util.Log;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.utils.RandomNumberUtil;
import au.com.veltelor.android.playtime.utils.SoundLevel;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Random;
import java.util.Set;

/**
 * Handles playing a sound when its loaded.  If the sound isn't loaded
 * it will wait until it is - up to a limit
 * 
 */
public class SoundPoolPlayer {
	
	/**
	 * Milliseconds. It is checked only after a failed play, so the last attempt can start just
	 * after 4000 ms have passed.
	 */
	public static final int MAX_TIME_TO_RETRY = 4000;
	
	/**
	 * Shuffled once when the class loads, with a time-based seed, so the order changes from one
	 * process start to the next; playRandomQuirkySoundEffect then cycles through it, so all four
	 * sounds play once before any repeats.
	 */
	private static LinkedList<Integer> ZOOM_IMAGE_SOUND_EFFECTS = new LinkedList<Integer>();
	static {
		ZOOM_IMAGE_SOUND_EFFECTS.add(R.raw.sound_effects_cranking);
		ZOOM_IMAGE_SOUND_EFFECTS.add(R.raw.sound_effects_horn);
		ZOOM_IMAGE_SOUND_EFFECTS.add(R.raw.sound_effects_karate);
		ZOOM_IMAGE_SOUND_EFFECTS.add(R.raw.sound_effects_pneumantic);
		Collections.shuffle(ZOOM_IMAGE_SOUND_EFFECTS, new Random(System.currentTimeMillis()));
	}
	/**
	 * Rotated the same way by playCelebration, so each of the three sounds plays once before any
	 * repeats.
	 */
	private static LinkedList<Integer> CELEBRATION_SOUND_EFFECTS = new LinkedList<Integer>();
	static {
		CELEBRATION_SOUND_EFFECTS.add(R.raw.sound_effect_clapping);
		CELEBRATION_SOUND_EFFECTS.add(R.raw.sound_effect_bravo);
		CELEBRATION_SOUND_EFFECTS.add(R.raw.sound_effect_hooray);
		Collections.shuffle(CELEBRATION_SOUND_EFFECTS, new Random(RandomNumberUtil.getRandomNumber()));		
	}
	
	/**
	 * Passed to SoundPoolCache.preLoad as the Context for loading raw resources.
	 */
	private final Activity activity;
	
	/**
	 * Keep track of played stream ids, so they can be stopped
	 */
	private Set<Integer> playedSoundResponses;
	
	public SoundPoolPlayer(Activity activity) {
		this.activity = activity;
		// Nothing in this class ever removes an entry, so stopAll reaches every stream this player
		// has started since it was built.
		this.playedSoundResponses = new HashSet<Integer>();
	}

	/**
	 * The class-wide lock is the same one playOrFail holds while adding ids, so background play
	 * threads cannot change the set while this loop walks it.
	 */
	public void stopAll() {
		SoundPool soundPool = SoundPoolCache.INSTANCE.getSoundPool();
		synchronized (SoundPoolPlayer.class) {
			for (Integer playingStream: playedSoundResponses) {
				soundPool.stop(playingStream);
			}
		}
	}
	
	/**
	 * Returns at once; loading, retries and playback all happen on the new thread.
	 */
	public void playReliably(final int soundResourceId) {
		new Thread() {
			@Override
			public void run() {
				SoundPool soundPool = SoundPoolCache.INSTANCE.getSoundPool();
				Integer poolSoundResourceId = SoundPoolCache.INSTANCE.load(soundResourceId);
				if (poolSoundResourceId == null) {
					loadAndPlay(soundPool, soundResourceId);
				} else {
					// playOrFail returns true on failure, so a cached id that no longer plays is
					// thrown away and the sound is loaded and played again.
					if (playOrFail(soundPool, poolSoundResourceId)) {
						loadAndPlay(soundPool, soundResourceId);
					}
				}
			}
		}.start();
	}

	private void loadAndPlay(SoundPool soundPool, int soundResourceId) {
		// The stale mapping must go first; otherwise preLoad would find it and hand back the same
		// failing id instead of loading again.
		SoundPoolCache.INSTANCE.remove(soundResourceId);
		Integer poolSoundResourceId = SoundPoolCache.INSTANCE.preLoad(activity, soundResourceId);
		long time = System.currentTimeMillis();
		Log.i("===========+>", "Trying to play reliably " + time);
		// SoundPool.load works asynchronously, so play keeps failing until the sample is ready;
		// this loop retries right away, with no pause, until one play succeeds or the time limit
		// runs out.
		while (true) {
			boolean failed = playOrFail(soundPool, poolSoundResourceId);
			if (failed) {
				long elapsed = System.currentTimeMillis() - time;
				Log.d("===========+>", "failed after " + elapsed);
				// For example, a failure at 4001 ms ends the loop and that request stays silent,
				// while a failure at 3999 ms leads to another try.
				if (elapsed > MAX_TIME_TO_RETRY) {
					break;
				}
			} else {
				break;
			}
		}
	}

	private boolean playOrFail(SoundPool soundPool, int poolSoundResourceId) {
		int playingStream = soundPool.play(poolSoundResourceId, SoundLevel.getEffectsLevel(), SoundLevel.getEffectsLevel(), 1, 0, 1f);
		// SoundPool.play returns 0 when it fails, so any result below 1 counts as a failure and is
		// never recorded.
		boolean failed = playingStream < 1;
		if (!failed) {
			synchronized (SoundPoolPlayer.class) {
				this.playedSoundResponses.add(playingStream);
			}
		}
		return failed;
	}

	/*
	 * Zoom Image
	 */
	public void playRandomQuirkySoundEffect() {

		// Takes the head and puts it back at the tail: [A,B,C,D] plays A and leaves [B,C,D,A].
		Integer soundResourceId = ZOOM_IMAGE_SOUND_EFFECTS.removeFirst();
		ZOOM_IMAGE_SOUND_EFFECTS.addLast(soundResourceId);

		playReliably(soundResourceId);
	}

	/*
	 * Activity Nav
	 */
	public void playButtonClick() {
		playReliably(R.raw.sound_effect_click_button);
	}

	/*
	 * Applauds
	 */
	public void playCorrectChoice() {
		playReliably(R.raw.sound_effect_correct);
	}

	public void playInCorrectChoice() {
		playReliably(R.raw.sound_effects_fart);
	}

	/*
	 * Curtains
	 */
	public void playRunningIn() {
		playReliably(R.raw.sound_effects_runnig_dirt);
	}

	public void playRunningOut() {
		playReliably(R.raw.sound_effect_running_wet_gravel);
	}


	public void playCelebration() {
		Integer soundResourceId;
		synchronized(SoundPoolPlayer.class) {
			// The same rotation as the quirky list, done under the class lock so two callers
			// cannot take the same head.
			soundResourceId = CELEBRATION_SOUND_EFFECTS.removeFirst();
			CELEBRATION_SOUND_EFFECTS.addLast(soundResourceId);
		}
		playReliably(soundResourceId);
	}

	public void playLightSwitchOn() {
		playReliably(R.raw.sound_effect_light_switch_on);
	}

	public void playLightSwitchOff() {
		playReliably(R.raw.sound_effect_light_switch_off);
	}

	public void playSuccessSoundEffect() {
		// The current time modulo 4 gives 0 to 3 and acts as a cheap random pick; a time ending in
		// ...1007 ms gives 3, which reaches the default case.
		switch ((int) (System.currentTimeMillis() % 4)) {
		case 0:
			playReliably(R.raw.jigsaw_success_win_coins);
			break;
		case 1:
			playReliably(R.raw.jigsaw_finished_success);
			break;
		case 2:
			playReliably(R.raw.jigsaw_achievement);
			break;
		default:
			playReliably(R.raw.jigsaw_success_win_2);
			break;
		}
	}

	public void playFling() {
		playReliably(R.raw.slot_spin_1);
	}
	
	/**
	 * Stops every stream this player has started, not only the fling sound.
	 */
	public void stopFling() {
		stopAll();
	}


}
