/*
 * Base activity that shares a single looping background-music player across all the app's
 * activities through static fields. onResume marks an activity as resumed, keeps the screen on and
 * schedules that flag to be cleared after three minutes. onPause clears the resumed mark, drops
 * the pending timer and stops the music unless keepMusicPlaying was called after the most recent
 * resume. playBackgroundMusic waits 200 ms, then creates the player on the UI thread only if the
 * screen is on and an activity is still resumed.
 */
package au.com.veltelor.android.playtime.ui;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.ui.utils.UIConfigurator;
import au.com.veltelor.android.playtime.ui.utils.screen.ScreenStateBroadcastReceiver;
import au.com.veltelor.android.playtime.utils.SoundLevel;
import au.com.veltelor.android.playtime.utils.ThreadUtil;

public class AbstractPlaytimeActivity extends Activity {

    private static final int ONE_SECOND = 1000;
    private static final int ONE_MINUTE = 60 * ONE_SECOND;
    private static final int THREE_MINUTES = 3 * ONE_MINUTE;

    /**
     * Keep screen on for a maximum time
     */
    private static final long MAXIMUM_SCREEN_ON_TIME = 3 * ONE_MINUTE;
    /**
     * Static, so every activity posts to the same Handler, and the removal in onPause clears all
     * of its pending runnables.
     */
    private static final Handler HANDLER = new Handler();
    /**
     * Shared across activities and reset on every resume. For example, A calls keepMusicPlaying
     * and starts B: A's onPause sees true and leaves the music on, then B's onResume sets it back
     * to false.
     */
    private static boolean keepMusicPlayingDespitePause;
    private static MediaPlayer mediaPlayer;
    /**
     * True while one of the app's activities is resumed.
     */
    private static boolean activityResumed;
    private final Runnable clearKeepScreenOnRunnable = new Runnable() {
        @Override
        public void run() {
            AbstractPlaytimeActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    };

    /**
     * Per-instance setting; when true, a normal back press calls keepMusicPlaying so the music
     * survives the pause that follows.
     */
    protected boolean keepMusicPlayingOnBack = false;

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIConfigurator.configureImmersiveSticky(this);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public void keepMusicPlaying() {
        keepMusicPlayingDespitePause = true;
    }

    public void playBackgroundMusic() {
        // This first check only avoids starting a thread; several calls within 200 ms can still
        // each start one, which is why the null check is repeated under the lock.
        if (mediaPlayer == null) {
            final Activity thisActivity = this;
            new Thread() {
                public void run() {
                    // Waits 200 ms, then creates the player on the UI thread, and only if the
                    // screen is still on and an activity is resumed.
                    ThreadUtil.sleep(200);
                    thisActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (AbstractPlaytimeActivity.class) {
                                // Checked again after the delay because the activity may have
                                // paused or the screen gone off in the meantime; the null test
                                // stops a second looping player from being created.
                                if (ScreenStateBroadcastReceiver.screenOn && activityResumed && mediaPlayer == null) {
                                    mediaPlayer = MediaPlayer.create(thisActivity, R.raw.music_down_town);
                                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    mediaPlayer.setVolume(SoundLevel.getMusicLevel(), SoundLevel.getMusicLevel());
                                    mediaPlayer.setLooping(true);
                                    mediaPlayer.start();
                                }
                            }
                        }
                    });
                }
            }.start();
        }
    }

    public void keepMusicPlayingOnBack() {
        keepMusicPlayingOnBack = true;
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // When a subclass takes over the back button, super is not called, so the activity is not
        // finished and keepMusicPlayingOnBack has no effect.
        if (isHandleBackButtonExplicitly()) {
            handleBackButtonExplicitly();
        } else {
            super.onBackPressed();
            if (this.keepMusicPlayingOnBack) {
                keepMusicPlaying();
            }
        }
    }
    
    /**
     * Hook for subclasses: return true to have handleBackButtonExplicitly run instead of the
     * default back behaviour.
     */
    protected boolean isHandleBackButtonExplicitly() {
        return false;
    }
    
    protected void handleBackButtonExplicitly() {

    }

    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        activityResumed = true;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 3 × 60 × 1000 = 180000 ms after each resume, the screen-on flag is removed, so the
        // device may sleep again.
        HANDLER.postDelayed(clearKeepScreenOnRunnable, MAXIMUM_SCREEN_ON_TIME);
        // Reset here so a keep request from an earlier transition cannot carry over to this
        // activity's own pause.
        keepMusicPlayingDespitePause = false;
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        activityResumed = false;
        HANDLER.removeCallbacksAndMessages(null);
        if (!keepMusicPlayingDespitePause) {
            stopBackgroundMusic();
        }
    }

    /**
     * Static so any code can stop the shared player; setting it to null lets a later
     * playBackgroundMusic create a fresh one.
     */
    public static void stopBackgroundMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Immersive mode is applied again whenever focus comes back, for example after a dialog
        // closes.
        if (hasFocus) {
            UIConfigurator.configureImmersiveSticky(this);
        }
    }

}
