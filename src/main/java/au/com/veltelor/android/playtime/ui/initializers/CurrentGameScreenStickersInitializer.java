/*
 * Runs the sticker screen in one of two modes: pick a sticker and return home, or continue to
 * mini-game selection. start() keeps the background music going, hides the back button, installs a
 * StickersPlayArea and wires the chosen and continue buttons. Each button handler plays a pop,
 * slides both button containers down, waits on a worker thread, then hides the containers on the
 * UI thread. When showDoneButton is set, start() also schedules a return home after 500 ms.
 * stopGracefully() clears the playArea and responder fields that the delayed callbacks check.
 */
package au.com.veltelor.android.playtime.ui.initializers;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.CurrentGameScreen;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.ui.GameActivity;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.stickers.StickersPlayArea;
import au.com.veltelor.android.playtime.utils.ThreadUtil;

public class CurrentGameScreenStickersInitializer implements CurrentGameScreenInitializer {

    protected GameActivity activity;
    private SoundPoolPlayer soundPoolPlayer;
    protected StickersPlayArea playArea;
    private CurrentScreenResponder currentScreenResponder;
    /**
     * Decides the continue button's image and handler, and whether start() schedules the automatic
     * return home.
     */
    private boolean showDoneButton;

    public CurrentGameScreenStickersInitializer(GameActivity activity, CurrentScreenResponder currentScreenResponder, boolean showDoneButton) {
        this.activity = activity;
        // One SoundPoolPlayer per initializer, shared by both button handlers for the pop effect.
        soundPoolPlayer = new SoundPoolPlayer(activity);
        this.currentScreenResponder = currentScreenResponder;
        this.showDoneButton = showDoneButton;
    }

    public void start(View view) {
        // Music is started and set to keep playing on back before the area is built.
        // isBackButtonOverriden() returns false for this screen, and the back button is hidden
        // here.
        activity.playBackgroundMusic();
        activity.keepMusicPlayingOnBack();
        currentScreenResponder.hideBackButton();
        ViewGroup playAreaHolder = (ViewGroup) activity.findViewById(R.id.play_area);
        playArea = new StickersPlayArea(activity, playAreaHolder, currentScreenResponder, showDoneButton);
        playAreaHolder.removeAllViews();
        playAreaHolder.addView(playArea);

        initializeDoneButtons();

        if (showDoneButton) {
            // Short delay before returning home with the chosen sticker.
            new Thread() {
                @Override
                public void run() {
                    ThreadUtil.sleep(500);
                    // stopGracefully() sets the responder to null, so stopping the screen during
                    // the 500 ms sleep skips the return home.
                    if (currentScreenResponder != null) {
                        currentScreenResponder.stickerChosenReturnHome();
                    }
                }
            }.start();
        }
    }

    private void initializeDoneButtons() {
        // The chosen button returns home in both modes.
        activity.findViewById(R.id.stickers_screen_sticker_chosen_button).
                setOnClickListener(createReturnHomeListener());

        ImageButton doneButton = (ImageButton) activity.findViewById(R.id.stickers_screen_sticker_continue_button);
        // In done mode the continue button gets the same return-home handler. Otherwise it shows
        // the green continue image and leads to mini-game selection.
        if (showDoneButton) {
            doneButton.setImageResource(R.drawable.sticker_button_done);
            doneButton.setOnClickListener(createReturnHomeListener());
        } else {
            doneButton.setImageResource(R.drawable.sticker_button_continue_green);
            doneButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    soundPoolPlayer.playReliably(R.raw.sound_effect_pop);
                    activity.keepMusicPlaying();
                    Animation chosenAnim = AnimationUtils.loadAnimation(activity, R.anim.sticker_chosen_button_slide_down);
                    Animation continueAnim = AnimationUtils.loadAnimation(activity, R.anim.sticker_continue_button_slide_down);
                    final View chosenContainer = activity.findViewById(R.id.stickers_screen_sticker_chosen_button_container);
                    chosenContainer.clearAnimation();
                    chosenContainer.startAnimation(chosenAnim);
                    final View continueContainer = activity.findViewById(R.id.stickers_screen_sticker_continue_button_container);
                    continueContainer.clearAnimation();
                    continueContainer.startAnimation(continueAnim);

                    // Wait for the slide down, then hide the containers and move on.
                    new Thread() {
                        @Override
                        public void run() {
                            ThreadUtil.sleep(450);
                            // The sleep runs on a background thread, and Android views may only be
                            // changed on the UI thread, so the hide and screen switch are posted
                            // with runOnUiThread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    chosenContainer.setVisibility(View.GONE);
                                    continueContainer.setVisibility(View.GONE);
                                    // Unlike the return-home handler, this path re-creates the
                                    // shared GameSession and stops the music instead of keeping it
                                    // playing.
                                    GameSession.initialize(activity);
                                    GameActivity.currentGameScreen = CurrentGameScreen.MINI_GAME_SELECTION;
                                    GameActivity.stopBackgroundMusic();
                                    activity.nextScreen();
                                }
                            });
                        }
                    }.start();
                }
            });
        }
    }

    /**
     * Builds a new listener on each call. It ends by raising the play area's background instead of
     * leaving the screen. The null check skips that step if stopGracefully() cleared playArea
     * during the 450 ms wait.
     */
    private View.OnClickListener createReturnHomeListener() {
        return new View.OnClickListener() {
            public void onClick(View view) {
                soundPoolPlayer.playReliably(R.raw.sound_effect_pop);
                activity.keepMusicPlaying();
                Animation chosenAnim = AnimationUtils.loadAnimation(activity, R.anim.sticker_chosen_button_slide_down);
                Animation continueAnim = AnimationUtils.loadAnimation(activity, R.anim.sticker_continue_button_slide_down);
                final View chosenContainer = activity.findViewById(R.id.stickers_screen_sticker_chosen_button_container);
                chosenContainer.clearAnimation();
                chosenContainer.startAnimation(chosenAnim);
                final View continueContainer = activity.findViewById(R.id.stickers_screen_sticker_continue_button_container);
                continueContainer.clearAnimation();
                continueContainer.startAnimation(continueAnim);

                // Wait for the slide down, then hide the containers and raise the background.
                new Thread() {
                    @Override
                    public void run() {
                        ThreadUtil.sleep(450);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                chosenContainer.setVisibility(View.GONE);
                                continueContainer.setVisibility(View.GONE);
                                if (playArea != null) {
                                    playArea.raiseBackground();
                                }
                            }
                        });
                    }
                }.start();
            }
        };
    }

    public void stopGracefully() {
        // The null check lets this run before start() or twice, and clearing the responder also
        // cancels the pending return home.
        if (playArea != null) {
            playArea.stop();
        }
        playArea = null;
        currentScreenResponder = null;
    }

    public int getLayoutId() {
        return R.layout.stickers_screen;
    }

    @Override
    public boolean isBackButtonOverriden() {
        return false;
    }

}
