package au.com.veltelor.android.playtime.sounds;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds a single instance of the SoundPool
 * Handles the ID for loading/playing sounds
 * 
 */
public enum SoundPoolCache {
	
	INSTANCE;
	
	private Map<Integer, Integer> rawResourceToPoolResource;
	private SoundPool soundPool;
	
	/** 
	 * @return the soundPool
	 */
	public synchronized SoundPool initialize() {
		// The old pool is released before a new one replaces it. The map is rebuilt too, because
		// sound ids from an old pool do not play in a new pool.
		release();
		rawResourceToPoolResource = new HashMap<Integer, Integer>();
		// At most 10 streams play at once, all on the music stream.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		return soundPool;
	}
	
	public synchronized void release() {
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}

	public synchronized SoundPool getSoundPool() {
		checkInitialized();
		return soundPool;
	}
	
	/**
	 * Attempt to load the raw sound resource id to the pool, if it exists
	 * @param rawSoundResourceId
	 * @return Integer - the id to use to play the sound. Or null if not already loaded
	 */
	public synchronized Integer load(int rawSoundResourceId) {
		checkInitialized();
		return rawResourceToPoolResource.get(rawSoundResourceId);
	}
	
	public synchronized Integer preLoad(Context context, int rawSoundResourceId) {
		checkInitialized();
		Integer poolSoundResourceId = rawResourceToPoolResource.get(rawSoundResourceId);
		if (poolSoundResourceId == null) {
			// The returned id plays only after loading finishes, so an early play on it fails and
			// SoundPoolPlayer retries.
			poolSoundResourceId = soundPool.load(context, rawSoundResourceId, 1);
			Log.d(this.getClass().getName(), "Pre-Loaded sound [" + rawSoundResourceId + "]");
			rawResourceToPoolResource.put(rawSoundResourceId, poolSoundResourceId);
		} else {
			Log.d(this.getClass().getName(), "Alread loaded [" + rawSoundResourceId + "]. Ignoring...");
		}
		return poolSoundResourceId;
	}
	
	public synchronized void remove(int soundResourceId) {
		Log.d(this.getClass().getName(), "Pre-Loaded sound [" + soundResourceId + "] has failed. Removing from cache");
		checkInitialized();
		rawResourceToPoolResource.remove(soundResourceId);
	}

	/**
	 * Rebuilds the pool lazily after release(), so callers never get a null pool. It is only
	 * called from synchronized methods, so it runs under the same lock.
	 */
	private void checkInitialized() {
		if (rawResourceToPoolResource == null || soundPool == null) {
			initialize();
		}
	}

}
