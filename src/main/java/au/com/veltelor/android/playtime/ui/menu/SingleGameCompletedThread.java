/*
 * Plays a timed celebration on a background thread after a mini game is completed: it spotlights
 * that game's image with a pop, rises its winning images one after another ending with a green
 * tick, switches the image to its inactive version, fades it out and starts the achievements
 * screen. Every view change is posted with runOnUiThread, while the pacing comes from sleeps on
 * this thread. run calls fadeIn, playCompletionGameAnimation and showAchievementsScreen in that
 * order, and the second reads and then clears the last completed game type held in GameSession.
 * The volatile ready flag, set through setReady, is checked between steps; each check skips the
 * rest of its own method, and the last ones stop the achievements screen from starting.
 */
package au.com.veltelor.android.playtime.ui.menu;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.game.GameTypeConfiguration;
import au.com.veltelor.android.playtime.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Spot light on the completed game image and play a pop,
 * then let the winning images rise up one after another, ending with a green tick,
 * then switch the light off, fade the image out and show the achievements screen.
 */
public class SingleGameCompletedThread extends Thread {

    /**
     * Caps the winning images taken from the configurations; the tick is appended after the cap,
     * so there are at most 14 rises.
     */
    public static final int MAX_NUMBER_OF_WINNING_ANIMATIONS = 13;

    private static final float TOTAL_LOOPS = 12;
    private static final float MAX_DURATION_TO_SLEEP = 400;
    private final List<MiniGameType> sessionGameTypes;
    private final SoundPoolPlayer soundPoolPlayer;
    private final View oneGameContainer;
    private final View miniGameImageContainer;
    private Activity activity;
    private CurrentScreenResponder currentScreenResponder;
    /**
     * Volatile because setReady writes it from another thread while this thread reads it; it
     * starts true, so the sequence runs unless it is cleared.
     */
    private volatile boolean ready = true;
    private final ImageView oneGame;

    public SingleGameCompletedThread(ImageView oneGame, final Activity activity, final View oneGameContainer, final View miniGameImageContainer, CurrentScreenResponder currentScreenResponder, List<MiniGameType> sessionGameTypes) {
        super();
        this.sessionGameTypes = sessionGameTypes;
        this.soundPoolPlayer = new SoundPoolPlayer(activity);
        this.oneGameContainer = oneGameContainer;
        this.miniGameImageContainer = miniGameImageContainer;
        this.currentScreenResponder = currentScreenResponder;
        this.oneGame = oneGame;
        this.activity = activity;
    }

    public void run() {
        currentScreenResponder.raiseCurtain();
        // Gives the curtain 200 ms before the spotlight starts.
        ThreadUtil.sleep(200);
        if (!ready) return;
        fadeIn();
        playCompletionGameAnimation();
        showAchievementsScreen();
    }

    private void fadeIn() {
        final Animation fadeIn = AnimationUtils.loadAnimation(activity, R.anim.mini_game_image_spot_in);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // The game type is read when this runnable runs on the UI thread, so it must run
                // before playCompletionGameAnimation clears the value in GameSession.
                final int activeImageResourceId = GameSession.getGameSession().getLastCompleteGameType().getActiveImageResourceId();
                oneGame.setImageResource(activeImageResourceId);
                oneGameContainer.setVisibility(View.VISIBLE);
                miniGameImageContainer.clearAnimation();
                miniGameImageContainer.startAnimation(fadeIn);
                miniGameImageContainer.setVisibility(View.VISIBLE);
            }
        });
        ThreadUtil.sleep(500);
        if (!ready) return;
        // The pop plays 500 ms after the spotlight is posted, and a further 500 ms pause follows
        // before the winning images start.
        soundPoolPlayer.playReliably(R.raw.sound_effect_pop);
        ThreadUtil.sleep(500);
    }

    private void playCompletionGameAnimation() {
        final MiniGameType lastCompleteGameType = GameSession.getGameSession().getLastCompleteGameType();
        // Clearing the value means each completion is celebrated once; the local copy is kept for
        // the inactive image set at the end.
        GameSession.getGameSession().setLastCompleteGameType(null);

        List<Integer> winningImageResourceIds = new ArrayList<Integer>();
        // Winning image ids are gathered from every configuration of the game type, in
        // configuration order.
        final List<GameTypeConfiguration> configurations = GameSession.getGameSession().getGameTypeConfigurationsFor(lastCompleteGameType);
        for (GameTypeConfiguration configuration : configurations) {
            final List<Integer> associatedWinningImageResourceIds = configuration.getWinningImageResourceIds();
            winningImageResourceIds.addAll(associatedWinningImageResourceIds);
        }

        // Three views are reused in turn, so fast rises can overlap without needing one view per
        // image.
        LinkedList<ImageView> possibleWinningImages = new LinkedList<ImageView>();
        possibleWinningImages.add((ImageView) activity.findViewById(R.id.mini_game_selection_winning_image_one_1));
        possibleWinningImages.add((ImageView) activity.findViewById(R.id.mini_game_selection_winning_image_one_2));
        possibleWinningImages.add((ImageView) activity.findViewById(R.id.mini_game_selection_winning_image_one_3));


        // For example, 20 collected ids keep the first 13, and the tick added next makes 14 rises;
        // with 2 ids there are 3 rises.
        if (winningImageResourceIds.size() > MAX_NUMBER_OF_WINNING_ANIMATIONS)  {
            winningImageResourceIds = winningImageResourceIds.subList(0, MAX_NUMBER_OF_WINNING_ANIMATIONS);
        }
        winningImageResourceIds.add(R.drawable.mini_game_tick_green_with_padding);

        final int size = winningImageResourceIds.size();
        for (int i = 0; i < size; i++) {
            if (!ready) return;
            final Integer winningImageResourceId = winningImageResourceIds.get(i);
            // Moving the head to the tail rotates the views: rises 0, 1 and 2 use views one, two
            // and three, and rise 3 reuses view one 390 ms after it started.
            final ImageView viewToAnimate = possibleWinningImages.removeFirst();
            possibleWinningImages.addLast(viewToAnimate);

            final Animation riseAnimation;
            // Only the last rise, which is always the tick, uses the very slow animation.
            if (i == size - 1) {
                riseAnimation = AnimationUtils.loadAnimation(activity, R.anim.mini_game_completion_rise_up_very_slowly);
            } else {
                riseAnimation = AnimationUtils.loadAnimation(activity, R.anim.mini_game_completion_rise_up);
            }

            riseAnimation.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    // Hides the view once its rise finishes, so it does not stay where the
                    // animation left it.
                    viewToAnimate.setVisibility(View.GONE);
                }

                public void onAnimationRepeat(Animation animation) {
                }
            });

            // The ding is played from this thread just before the view update is posted, one ding
            // for each rise.
            soundPoolPlayer.playReliably(R.raw.mini_game_correct_ding_higher_pitch);

            final Animation animation = riseAnimation;
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    viewToAnimate.setImageResource(winningImageResourceId);
                    viewToAnimate.clearAnimation();
                    viewToAnimate.startAnimation(animation);
                    viewToAnimate.setVisibility(View.VISIBLE);
                }
            });
            // Rises are started 130 ms apart.
            ThreadUtil.sleep(130);
        }

        // Pauses 1400 ms after the last rise is posted before switching the light off.
        ThreadUtil.sleep(1400);
        if (!ready) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // The switch-off sound and the inactive image are applied together in one posted
                // runnable.
                soundPoolPlayer.playLightSwitchOff();
                oneGame.setImageResource(lastCompleteGameType.getInActiveImageResourceId());
            }
        });
        ThreadUtil.sleep(1000);
    }

    /**
     * After 350 ms the container fades out, 220 ms later it is hidden, and 500 ms after that the
     * curtain is shown and the achievements screen is started, with ready checked before each
     * step.
     */
    private void showAchievementsScreen() {
        ThreadUtil.sleep(350);
        if (!ready) return;

        final Animation fadeOut = AnimationUtils.loadAnimation(activity, R.anim.mini_game_image_spot_out);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                oneGameContainer.clearAnimation();
                oneGameContainer.startAnimation(fadeOut);
            }
        });
        ThreadUtil.sleep(220);
        if (!ready) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                oneGameContainer.setVisibility(View.GONE);
            }
        });
        ThreadUtil.sleep(500);
        if (!ready) return;
        currentScreenResponder.showCurtainImmediately();
        currentScreenResponder.startAchievementsScreen();
    }

    /**
     * Passing false stops the sequence at its next check.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
