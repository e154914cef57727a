/*
 * Shows the settings screen. On creation it lifts a curtain overlay from a background thread and
 * wires three click areas: a back button, a reset button that resets difficulty in preferences and
 * shows a toast, and an upgrade area that turns on pro after repeated taps. Background music is
 * started again on every resume.
 */
package au.com.veltelor.android.playtime.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;
import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.AbstractPlaytimeActivity;
import au.com.veltelor.android.playtime.utils.ThreadUtil;

public class SettingsActivity extends AbstractPlaytimeActivity {

    private SoundPoolPlayer soundPoolPlayer;
    private PlaytimePreferences playtimePreferences;

    /**
     * Counts taps on the upgrade area for this activity instance only, starting at 0 each time the
     * activity is created.
     */
    private int unlockTappedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        this.playtimePreferences = new PlaytimePreferences(this);
        this.soundPoolPlayer = new SoundPoolPlayer(this);

        raiseCurtain();
        keepMusicPlayingOnBack();

        findViewById(R.id.settings_back_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                soundPoolPlayer.playButtonClick();
                keepMusicPlaying();
                finish();
            }
        });

        findViewById(R.id.settings_button_reset).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                soundPoolPlayer.playButtonClick();
                final PlaytimePreferences prefs = new PlaytimePreferences(SettingsActivity.this);
                prefs.resetDifficulty();
                Toast.makeText(SettingsActivity.this, getString(R.string.settings_difficulty_reset), Toast.LENGTH_SHORT).show();
            }
        });

        // tapping the upgrade area more than ten times unlocks pro
        findViewById(R.id.upgrade_area).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                unlockTappedCount++;
                // The 11th tap sets pro; the count is never reset, so every later tap sets pro
                // again and shows the toast again.
                if (unlockTappedCount > 10) {
                    playtimePreferences.setPro(true);
                    Toast.makeText(SettingsActivity.this, "Welcome Jedi Master", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Runs on first display and every time the user returns to this screen, so the music restarts
     * after each return.
     */
    protected void onResume() {
        super.onResume();
        playBackgroundMusic();
    }


    /**
     * Waits 500 ms, starts the raise animation on the curtain, then 270 ms later removes the
     * curtain's child views and hides it; each UI step is posted to the UI thread and finds the
     * curtain by id again.
     */
    private void raiseCurtain() {
        new Thread() {
            public void run() {
                ThreadUtil.sleep(500);
                runOnUiThread(new Runnable() {
                    public void run() {
                        ViewGroup curtain = (ViewGroup) findViewById(R.id.curtain_Area);
                        Animation animation = AnimationUtils.loadAnimation(SettingsActivity.this, R.anim.curtain_raise);
                        curtain.clearAnimation();
                        curtain.startAnimation(animation);
                        curtain.setVisibility(View.VISIBLE);
                    }
                });
                ThreadUtil.sleep(270);
                runOnUiThread(new Runnable() {
                    public void run() {
                        ViewGroup curtain = (ViewGroup) findViewById(R.id.curtain_Area);
                        curtain.removeAllViews();
                        curtain.setVisibility(View.GONE);
                    }
                });
            }
        }.start();
    }
}
