/*
 * Runs the mini-game, sticker and achievements screens inside one activity by swapping inflated
 * layouts in a single container, chosen by the static currentGameScreen value. onResume builds the
 * matching initializer, inflates its layout and starts it; onPause stops it and empties the
 * container. The start*Screen, nextScreen and returnToMiniGameSelection methods move between
 * screens by resetting session state, shutting the current screen down, setting currentGameScreen
 * and starting again. Per-game progress lives in the shared GameSession, whose nextGame and
 * hasNextGameType results decide whether nextScreen replays the same screen or leaves the game. A
 * curtain overlay and an animated exit menu cover transitions, and the curtain methods sleep on
 * the calling thread between steps posted to the UI thread.
 */
package au.com.veltelor.android.playtime.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.admob.AdmobBannerConfigurator;
import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.game.jigsaw.JigsawGameSession;
import au.com.veltelor.android.playtime.ui.game.matchthree.MatchThreeGameSession;
import au.com.veltelor.android.playtime.ui.game.memory.MemoryGameSession;
import au.com.veltelor.android.playtime.ui.game.sea.SeaGameSession;
import au.com.veltelor.android.playtime.ui.game.slots.SlotsGameSession;
import au.com.veltelor.android.playtime.ui.game.sorting.SortingGameSession;
import au.com.veltelor.android.playtime.ui.game.trace.TraceGameSession;
import au.com.veltelor.android.playtime.ui.game.weights.WeightGameSession;
import au.com.veltelor.android.playtime.ui.initializers.AchievementsSingleGameCompletedInitializer;
import au.com.veltelor.android.playtime.ui.initializers.CurrentGameScreenAchievementsInitializer;
import au.com.veltelor.android.playtime.ui.initializers.CurrentGameScreenInitializer;
import au.com.veltelor.android.playtime.ui.initializers.CurrentGameScreenJigsawInitializer;
import au.com.veltelor.android.playtime.ui.initializers.CurrentGameScreenMatchThreeInitializer;
import au.com.veltelor.android.playtime.ui.initializers.CurrentGameScreenMemoryInitializer;
import au.com.veltelor.android.playtime.ui.initializers.CurrentGameScreenMiniGameSelectionInitializer;
import au.com.veltelor.android.playtime.ui.initializers.CurrentGameScreenSeaInitializer;
import au.com.veltelor.android.playtime.ui.initializers.CurrentGameScreenSlotsInitializer;
import au.com.veltelor.android.playtime.ui.initializers.CurrentGameScreenSortingInitializer;
import au.com.veltelor.android.playtime.ui.initializers.CurrentGameScreenStickersInitializer;
import au.com.veltelor.android.playtime.ui.initializers.CurrentGameScreenTraceInitializer;
import au.com.veltelor.android.playtime.ui.initializers.CurrentGameScreenWeightInitializer;
import au.com.veltelor.android.playtime.ui.menu.MiniGameType;
import au.com.veltelor.android.playtime.ui.utils.vibration.VibrationUtility;
import au.com.veltelor.android.playtime.utils.GeneralListener;
import au.com.veltelor.android.playtime.utils.ThreadUtil;

/**
 * Acts as the CurrentScreenResponder handed to every initializer, so screens call back into it to
 * navigate, to show or hide the back button and to run the curtain.
 */
public class GameActivity extends AbstractPlaytimeActivity implements CurrentScreenResponder {

    /**
     * Static, so the selected screen outlives any single activity instance; onCreate and onResume
     * read whatever value was set before the activity started or resumed.
     */
    public static CurrentGameScreen currentGameScreen = CurrentGameScreen.MINI_GAME_SELECTION;


    /**
     * Holds exactly one inflated screen layout at a time; it is emptied before each new layout is
     * added and on shutdown.
     */
    private ViewGroup game_play_container;
    private SoundPoolPlayer soundPoolPlayer;
    private VibrationUtility vibrationUtility;
    /**
     * Null whenever no screen is running, meaning before the first onResume and after each
     * shutdown; isHandleBackButtonExplicitly relies on that null.
     */
    private CurrentGameScreenInitializer currentGameScreenInitializer;

    /**
     * Fixed once in onCreate and run after a confirmed exit while a game screen is showing.
     */
    private GeneralListener onBackPressedInGameListener;

    /**
     * Defaults to false; only the on-screen back button consults it, before it opens the exit
     * menu.
     */
    private boolean shouldKeepMusicPlayingOnBackButtonPressed = false;

    private AdmobBannerConfigurator admobBannerConfigurator;

    public void setShouldKeepMusicPlayingOnBackButtonPressed(boolean shouldKeepMusicPlayingOnBackButtonPressed) {
        this.shouldKeepMusicPlayingOnBackButtonPressed = shouldKeepMusicPlayingOnBackButtonPressed;
    }

    public boolean shouldKeepMusicPlayingOnBackButtonPressed() {
        return shouldKeepMusicPlayingOnBackButtonPressed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The choice depends on the screen at creation time. An activity opened on ACHIEVEMENTS
        // returns there on a confirmed in-game exit, and any other activity finishes.
        if (CurrentGameScreen.ACHIEVEMENTS == currentGameScreen) {
            onBackPressedInGameListener = new GeneralListener() {
                @Override
                public void onEvent() {
                    startAchievementsScreen();
                }
            };
        }
        else {
            onBackPressedInGameListener = new GeneralListener() {
                @Override
                public void onEvent() {
                    GameActivity.this.finish();
                }
            };
        }

        keepMusicPlayingOnBack();
        admobBannerConfigurator = new AdmobBannerConfigurator(this);

        soundPoolPlayer = new SoundPoolPlayer(this);

        vibrationUtility = new VibrationUtility(this);

        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.game);

        game_play_container = (ViewGroup) findViewById(R.id.game_play_container);

        // The on-screen back button always opens the exit menu. Unlike handleBackButtonExplicitly,
        // it never toggles the menu closed.
        findViewById(R.id.game_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shouldKeepMusicPlayingOnBackButtonPressed()) {
                    keepMusicPlaying();
                }
                showExitScreen();
            }
        });
    }

    @Override
    protected boolean isHandleBackButtonExplicitly() {
        // With no running screen, such as while paused, back handling is left to the superclass.
        if (currentGameScreenInitializer == null) {
            return false;
        }
        return currentGameScreenInitializer.isBackButtonOverriden();
    }

    @Override
    protected void handleBackButtonExplicitly() {
        // Toggles the menu: a back press while the exit menu is showing cancels it, and otherwise
        // it opens the menu.
        if (findViewById(R.id.game_exit_menu_container).getVisibility() == View.VISIBLE) {
            hideExitScreen(false);
        }
        else {
            showExitScreen();
        }
    }

    /**
     * Rebinds the cancel and OK listeners on each call, so repeated calls replace the handlers
     * rather than adding to them.
     */
    protected void showExitScreen() {
        soundPoolPlayer.playButtonClick();

        final View game_exit_menu_container = findViewById(R.id.game_exit_menu_container);
        final View game_exit_menu_cancel = findViewById(R.id.game_exit_menu_cancel);
        game_exit_menu_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideExitScreen(false);
            }
        });

        final View game_exit_menu_ok = findViewById(R.id.game_exit_menu_ok);
        game_exit_menu_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideExitScreen(true);
            }
        });

        Animation game_exit_menu_background_in = AnimationUtils.loadAnimation(this, R.anim.exit_menu_background_in);
        Animation game_exit_menu_cancel_button_in = AnimationUtils.loadAnimation(this, R.anim.exit_menu_cancel_button_in);
        Animation game_exit_menu_ok_button_in = AnimationUtils.loadAnimation(this, R.anim.exit_menu_ok_button_in);

        // Cancels any in or out animation still running on these views, so each in animation
        // starts fresh even if the menu is mid-hide.
        game_exit_menu_container.clearAnimation();
        game_exit_menu_cancel.clearAnimation();
        game_exit_menu_ok.clearAnimation();

        // Each view is made visible straight after its animation starts. This undoes the GONE that
        // a previous hide applied when its out animation ended.
        game_exit_menu_container.startAnimation(game_exit_menu_background_in);
        game_exit_menu_container.setVisibility(View.VISIBLE);

        game_exit_menu_cancel.startAnimation(game_exit_menu_cancel_button_in);
        game_exit_menu_cancel.setVisibility(View.VISIBLE);

        game_exit_menu_ok.startAnimation(game_exit_menu_ok_button_in);
        game_exit_menu_ok.setVisibility(View.VISIBLE);
    }

    /**
     * Plays the out animations and, when confirmed is true, leaves the screen after a delay.
     * Cancel passes false and only closes the menu.
     */
    private void hideExitScreen(final boolean confirmed) {
        final View game_exit_menu_container = findViewById(R.id.game_exit_menu_container);
        final View game_exit_menu_cancel = findViewById(R.id.game_exit_menu_cancel);
        final View game_exit_menu_ok = findViewById(R.id.game_exit_menu_ok);

        Animation game_exit_menu_background_out = AnimationUtils.loadAnimation(this, R.anim.exit_menu_background_out);
        game_exit_menu_background_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility changes only when the animation ends, so the menu views stay visible
                // and clickable while they animate out.
                game_exit_menu_container.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        Animation game_exit_menu_cancel_button_out = AnimationUtils.loadAnimation(this, R.anim.exit_menu_cancel_button_out);
        game_exit_menu_cancel_button_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                game_exit_menu_cancel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        Animation game_exit_menu_ok_button_out = AnimationUtils.loadAnimation(this, R.anim.exit_menu_ok_button_out);
        game_exit_menu_ok_button_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                game_exit_menu_ok.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // A confirmed exit plays the pop sound through playReliably, and a cancel plays the
        // ordinary button click.
        if (confirmed) {
            soundPoolPlayer.playReliably(R.raw.sound_effect_pop);
        }
        else {
            soundPoolPlayer.playButtonClick();
        }

        // Clearing first means a show animation still in progress is replaced by the out animation
        // instead of running alongside it.
        game_exit_menu_container.clearAnimation();
        game_exit_menu_cancel.clearAnimation();
        game_exit_menu_ok.clearAnimation();

        game_exit_menu_container.startAnimation(game_exit_menu_background_out);
        game_exit_menu_cancel.startAnimation(game_exit_menu_cancel_button_out);
        game_exit_menu_ok.startAnimation(game_exit_menu_ok_button_out);

        if (confirmed) {
            if (keepMusicPlayingOnBack) {
                keepMusicPlaying();
            }
            // A background thread waits 450 ms so the out animations and the pop sound can run,
            // then posts the navigation back to the UI thread.
            new Thread() {
                @Override
                public void run() {
                    ThreadUtil.sleep(450);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Chosen when the delayed block runs, not when OK was tapped. Game
                            // screens go through the listener picked in onCreate, and other
                            // screens close the activity.
                            if (currentGameScreen.isGameScreen()) {
                                onBackPressedInGameListener.onEvent();
                            }
                            else {
                                finish();
                            }
                        }
                    });
                }
            }.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        admobBannerConfigurator.configure();

        // The screen is rebuilt from currentGameScreen on every resume, because onPause tears it
        // down.
        startCurrentScreen();
    }

    @Override
    protected void onPause() {
        super.onPause();

        admobBannerConfigurator.pause();

        // Lifecycle callbacks already run on the main thread, so the direct variant is used. It
        // nulls the initializer so back handling falls back to the superclass while paused.
        shutdownCurrentScreenOnUiThread();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        admobBannerConfigurator.cleanup();
    }

    /**
     * Posts the work to the UI thread; runOnUiThread runs it at once when the caller is already on
     * that thread. currentGameScreen is read when the block runs, so callers set it before
     * calling.
     */
    private void startCurrentScreen() {
        GameActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Creates the shared GameSession lazily on first use, so later start*Screen and
                // nextScreen calls can reach it.
                if (!GameSession.isInitialized()) {
                    GameSession.initialize(GameActivity.this);
                }

                // Each case builds a fresh initializer. The two sticker cases share one class and
                // differ only in the boolean flag, which is false for STICKERS_NEW and true for
                // STICKERS_VIEW.
                switch (currentGameScreen) {
                    case MATCH_THREE:
                        currentGameScreenInitializer = new CurrentGameScreenMatchThreeInitializer(GameActivity.this, GameActivity.this);
                        break;
                    case MEMORY:
                        currentGameScreenInitializer = new CurrentGameScreenMemoryInitializer(GameActivity.this, GameActivity.this);
                        break;
                    case MINI_GAME_SELECTION:
                        currentGameScreenInitializer = new CurrentGameScreenMiniGameSelectionInitializer(GameActivity.this, GameActivity.this);
                        break;
                    case SORTING:
                        currentGameScreenInitializer = new CurrentGameScreenSortingInitializer(GameActivity.this, GameActivity.this);
                        break;
                    case STICKERS_NEW:
                        currentGameScreenInitializer = new CurrentGameScreenStickersInitializer(GameActivity.this, GameActivity.this, false);
                        break;
                    case STICKERS_VIEW:
                        currentGameScreenInitializer = new CurrentGameScreenStickersInitializer(GameActivity.this, GameActivity.this, true);
                        break;
                    case TRACE:
                        currentGameScreenInitializer = new CurrentGameScreenTraceInitializer(GameActivity.this, GameActivity.this);
                        break;
                    case SLOTS:
                        currentGameScreenInitializer = new CurrentGameScreenSlotsInitializer(GameActivity.this, GameActivity.this);
                        break;
                    case WEIGHT:
                        currentGameScreenInitializer = new CurrentGameScreenWeightInitializer(GameActivity.this, GameActivity.this);
                        break;
                    case JIGSAW:
                        currentGameScreenInitializer = new CurrentGameScreenJigsawInitializer(GameActivity.this, GameActivity.this);
                        break;
                    case SEA:
                        currentGameScreenInitializer = new CurrentGameScreenSeaInitializer(GameActivity.this, GameActivity.this);
                        break;
                    case ACHIEVEMENTS:
                        currentGameScreenInitializer = new CurrentGameScreenAchievementsInitializer(GameActivity.this, GameActivity.this);
                        break;
                    case ACHIEVEMENTS_SINGLE_GAME_COMPLETED:
                        currentGameScreenInitializer = new AchievementsSingleGameCompletedInitializer(GameActivity.this, GameActivity.this);
                        break;
                    // Any screen value without a case here fails fast instead of leaving a stale
                    // or null initializer.
                    default:
                        throw new RuntimeException("Current Game Screen initializer " + currentGameScreen + " is not supported");
                }

                // The initializer decides which layout fills the game area; it is inflated with no
                // parent and then added to the container.
                int layoutId = currentGameScreenInitializer.getLayoutId();

                View view = getLayoutInflater().inflate(layoutId, null);

                // Clears any leftover view so only the new screen's layout is shown.
                game_play_container.removeAllViews();
                game_play_container.addView(view);

                // Runs only after the view is attached to the container, so the initializer
                // receives a view that is already in the activity's hierarchy.
                currentGameScreenInitializer.start(view);
            }
        });
    }

    /**
     * Thread-safe wrapper for shutdownCurrentScreenOnUiThread, used by navigation methods that may
     * be called from any thread.
     */
    private void shutdownCurrentScreen() {
        GameActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shutdownCurrentScreenOnUiThread();
            }
        });
    }

    /**
     * Asks the running screen to stop, then drops it and clears the container. It does nothing but
     * clear the container when no screen is running.
     */
    private void shutdownCurrentScreenOnUiThread() {
        if (currentGameScreenInitializer != null) {
            currentGameScreenInitializer.stopGracefully();
        }

        currentGameScreenInitializer = null;

        game_play_container.removeAllViews();
    }

    /**
     * Starts the raise animation, waits 270 ms on the calling thread, then hides the curtain and
     * removes its child views.
     */
    @Override
    public void raiseCurtain() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup curtain = (ViewGroup) findViewById(R.id.curtain_Area);
                Animation curtain_raise = AnimationUtils.loadAnimation(GameActivity.this, R.anim.curtain_raise);
                curtain.clearAnimation();
                curtain.startAnimation(curtain_raise);
                curtain.setVisibility(View.VISIBLE);
            }
        });

        // The wait runs on the calling thread between the two posted blocks. It gives the raise
        // animation that long before the curtain is set to GONE.
        ThreadUtil.sleep(270);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup curtain = (ViewGroup) findViewById(R.id.curtain_Area);
                curtain.removeAllViews();
                curtain.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The start*Screen methods for the eight mini-games reset that game's session state, shut down
     * the current screen, select the new screen and start it, in that order.
     */
    @Override
    public void startMemoryScreen() {
        // Reset runs before the screen starts, so the new initializer sees that game's state from
        // its beginning.
        GameSession.getGameSession().getMemoryGameSession().reset();
        shutdownCurrentScreen();
        currentGameScreen = CurrentGameScreen.MEMORY;
        startCurrentScreen();
    }

    @Override
    public void startTraceScreen() {
        GameSession.getGameSession().getTraceGameSession().reset();
        shutdownCurrentScreen();
        currentGameScreen = CurrentGameScreen.TRACE;
        startCurrentScreen();
    }

    @Override
    public void startWeightsScreen() {
        GameSession.getGameSession().getWeightGameSession().reset();
        shutdownCurrentScreen();
        currentGameScreen = CurrentGameScreen.WEIGHT;
        startCurrentScreen();
    }

    @Override
    public void startJigsawScreen() {
        GameSession.getGameSession().getJigsawGameSession().reset();
        shutdownCurrentScreen();
        currentGameScreen = CurrentGameScreen.JIGSAW;
        startCurrentScreen();
    }

    @Override
    public void startSeaScreen() {
        GameSession.getGameSession().getSeaGameSession().reset();
        shutdownCurrentScreen();
        currentGameScreen = CurrentGameScreen.SEA;
        startCurrentScreen();
    }

    @Override
    public void startSlotsScreen() {
        GameSession.getGameSession().getSlotsGameSession().reset();

        shutdownCurrentScreen();
        currentGameScreen = CurrentGameScreen.SLOTS;
        startCurrentScreen();
    }

    @Override
    public void startMatchThreeScreen() {
        GameSession.getGameSession().getMatchThreeGameSession().reset();

        shutdownCurrentScreen();
        currentGameScreen = CurrentGameScreen.MATCH_THREE;
        startCurrentScreen();
    }

    @Override
    public void startSortingScreen() {
        GameSession.getGameSession().getSortingGameSession().reset();

        shutdownCurrentScreen();
        currentGameScreen = CurrentGameScreen.SORTING;
        startCurrentScreen();
    }

    /**
     * The sticker and achievements screens have no per-game session to reset, so only the screen
     * switch happens.
     */
    @Override
    public void startStickersScreen() {
        shutdownCurrentScreen();
        currentGameScreen = CurrentGameScreen.STICKERS_NEW;
        startCurrentScreen();
    }

    @Override
    public void startAchievementsScreen() {
        shutdownCurrentScreen();
        currentGameScreen = CurrentGameScreen.ACHIEVEMENTS;
        startCurrentScreen();
    }

    /**
     * The visibility change is posted to the UI thread, so callers may call this from any thread.
     */
    @Override
    public void hideBackButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View backButtonContainer = findViewById(R.id.game_back_button_container);
                backButtonContainer.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showBackButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View backButtonContainer = findViewById(R.id.game_back_button_container);
                backButtonContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Slides up both the chosen-sticker and continue button containers. stickerChosenReturnHome
     * instead hides the chosen container and slides up only the continue container.
     */
    @Override
    public void stickerChosenContinue() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View stickerChosenButtonContainer = findViewById(R.id.stickers_screen_sticker_chosen_button_container);
                Animation stickerChosenAnim = AnimationUtils.loadAnimation(GameActivity.this, R.anim.sticker_chosen_button_slide_up);
                stickerChosenButtonContainer.clearAnimation();
                stickerChosenButtonContainer.startAnimation(stickerChosenAnim);
                stickerChosenButtonContainer.setVisibility(View.VISIBLE);

                View stickerContinueButtonContainer = findViewById(R.id.stickers_screen_sticker_continue_button_container);
                Animation stickerContinueAnim = AnimationUtils.loadAnimation(GameActivity.this, R.anim.sticker_continue_button_slide_up);
                stickerContinueButtonContainer.clearAnimation();
                stickerContinueButtonContainer.startAnimation(stickerContinueAnim);
                stickerContinueButtonContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void stickerChosenReturnHome() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View stickerChosenButtonContainer = findViewById(R.id.stickers_screen_sticker_chosen_button_container);
                stickerChosenButtonContainer.setVisibility(View.GONE);

                View stickerContinueButtonContainer = findViewById(R.id.stickers_screen_sticker_continue_button_container);
                Animation stickerContinueAnim = AnimationUtils.loadAnimation(GameActivity.this, R.anim.sticker_continue_button_slide_up);
                stickerContinueButtonContainer.clearAnimation();
                stickerContinueButtonContainer.startAnimation(stickerContinueAnim);
                stickerContinueButtonContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Called when a round ends. It drops the curtain, which blocks the caller for 350 ms, and then
     * on the UI thread advances the current game's session.
     */
    @Override
    public void nextScreen() {
        dropCurtain();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The game cases follow the same pattern. nextGame advances the session; if
                // hasNextGameType is then true, the same screen is rebuilt for the next round, and
                // otherwise the game is recorded as last completed, its session is told it
                // finished and play returns to selection.
                switch (currentGameScreen) {
                    case MATCH_THREE:
                        MatchThreeGameSession matchThreeGameSession = GameSession.getGameSession().getMatchThreeGameSession();
                        matchThreeGameSession.nextGame();

                        if (matchThreeGameSession.hasNextGameType()) {
                            // currentGameScreen is left unchanged, so startCurrentScreen creates a
                            // new initializer of the same type, which works from the advanced
                            // session state.
                            shutdownCurrentScreen();

                            startCurrentScreen();
                        }
                        else {
                            // Recorded before onFinished and before the screen switch, so the
                            // following screen can read which game was just completed.
                            GameSession.getGameSession().setLastCompleteGameType(MiniGameType.MATCH_THREE);
                            matchThreeGameSession.onFinished();
                            onMiniGameFinished();
                            returnToMiniGameSelection();
                        }
                        break;

                    case MEMORY:
                        MemoryGameSession memoryGameSession = GameSession.getGameSession().getMemoryGameSession();
                        memoryGameSession.nextGame();

                        if (memoryGameSession.hasNextGameType()) {
                            shutdownCurrentScreen();

                            startCurrentScreen();
                        }
                        else {
                            GameSession.getGameSession().setLastCompleteGameType(MiniGameType.MEMORY);
                            memoryGameSession.onFinished();
                            onMiniGameFinished();
                            returnToMiniGameSelection();
                        }
                        break;

                    case SORTING:
                        SortingGameSession sortingGameSession = GameSession.getGameSession().getSortingGameSession();
                        sortingGameSession.nextGame();

                        if (sortingGameSession.hasNextGameType()) {
                            shutdownCurrentScreen();

                            startCurrentScreen();
                        }
                        else {
                            GameSession.getGameSession().setLastCompleteGameType(MiniGameType.SORTING);
                            sortingGameSession.onFinished();
                            onMiniGameFinished();
                            returnToMiniGameSelection();
                        }
                        break;

                    case TRACE:
                        TraceGameSession traceGameSession = GameSession.getGameSession().getTraceGameSession();
                        traceGameSession.nextGame();

                        if (traceGameSession.hasNextGameType()) {
                            shutdownCurrentScreen();

                            startCurrentScreen();
                        }
                        else {
                            GameSession.getGameSession().setLastCompleteGameType(MiniGameType.TRACE);
                            traceGameSession.onFinished();
                            onMiniGameFinished();
                            returnToMiniGameSelection();
                        }
                        break;

                    case SLOTS:
                        SlotsGameSession slotsGameSession = GameSession.getGameSession().getSlotsGameSession();
                        slotsGameSession.nextGame();

                        if (slotsGameSession.hasNextGameType()) {
                            shutdownCurrentScreen();

                            startCurrentScreen();
                        }
                        else {
                            GameSession.getGameSession().setLastCompleteGameType(MiniGameType.SLOTS);
                            slotsGameSession.onFinished();
                            onMiniGameFinished();
                            returnToMiniGameSelection();
                        }
                        break;

                    case WEIGHT:
                        WeightGameSession weightGameSession = GameSession.getGameSession().getWeightGameSession();
                        weightGameSession.nextGame();

                        if (weightGameSession.hasNextGameType()) {
                            shutdownCurrentScreen();

                            startCurrentScreen();
                        }
                        else {
                            GameSession.getGameSession().setLastCompleteGameType(MiniGameType.WEIGHT);
                            weightGameSession.onFinished();
                            onMiniGameFinished();
                            returnToMiniGameSelection();
                        }
                        break;

                    case JIGSAW:
                        JigsawGameSession jigsawGameSession = GameSession.getGameSession().getJigsawGameSession();
                        jigsawGameSession.nextGame();

                        if (jigsawGameSession.hasNextGameType()) {
                            shutdownCurrentScreen();

                            startCurrentScreen();
                        }
                        else {
                            GameSession.getGameSession().setLastCompleteGameType(MiniGameType.JIGSAW);
                            jigsawGameSession.onFinished();
                            onMiniGameFinished();
                            returnToMiniGameSelection();
                        }
                        break;

                    case SEA:
                        SeaGameSession seaGameSession = GameSession.getGameSession().getSeaGameSession();
                        seaGameSession.nextGame();

                        if (seaGameSession.hasNextGameType()) {
                            shutdownCurrentScreen();

                            startCurrentScreen();
                        }
                        else {
                            GameSession.getGameSession().setLastCompleteGameType(MiniGameType.SEA);
                            seaGameSession.onFinished();
                            onMiniGameFinished();
                            returnToMiniGameSelection();
                        }
                        break;

                    // Screens without rounds, such as the sticker, achievements and selection
                    // screens, go straight back to selection.
                    default:
                        returnToMiniGameSelection();
                }
            }
        });
    }

    private void onMiniGameFinished() {
    }

    /**
     * Picks where a finished game leads. In one-game-only sessions it goes to the
     * single-game-completed achievements screen, and otherwise back to mini-game selection.
     */
    private void returnToMiniGameSelection() {
        shutdownCurrentScreen();
        if (GameSession.getGameSession().isOneGameOnly()) {
            currentGameScreen = CurrentGameScreen.ACHIEVEMENTS_SINGLE_GAME_COMPLETED;
        }
        else {
            currentGameScreen = CurrentGameScreen.MINI_GAME_SELECTION;
        }
        startCurrentScreen();
    }

    /**
     * Shows the curtain with the drop animation and then blocks the calling thread for 350 ms.
     * nextScreen relies on this, so the screen swap happens after the curtain has had time to come
     * down.
     */
    @Override
    public void dropCurtain() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup curtain = (ViewGroup) findViewById(R.id.curtain_Area);
                Animation curtain_raise = AnimationUtils.loadAnimation(GameActivity.this, R.anim.curtain_drop);
                curtain.clearAnimation();
                curtain.startAnimation(curtain_raise);
                curtain.setVisibility(View.VISIBLE);
            }
        });

        ThreadUtil.sleep(350);
    }

    /**
     * Makes the curtain visible with no animation and no wait, cancelling any curtain animation in
     * progress.
     */
    @Override
    public void showCurtainImmediately() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup curtain = (ViewGroup) findViewById(R.id.curtain_Area);
                curtain.clearAnimation();
                curtain.setVisibility(View.VISIBLE);
            }
        });
    }
}
