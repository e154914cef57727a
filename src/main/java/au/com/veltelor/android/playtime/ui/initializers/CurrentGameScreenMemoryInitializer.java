/*
 * Runs the memory mini-game screen. On start it hides the right-hand panel, resets and starts the
 * session's current memory game, inflates a panel layout chosen by the game's image count, and
 * mounts an IdentifyPlayArea in the play area, passing this object to it. The public methods
 * bringInRightPanel, exitRightPanel and disableRightPanelButtons animate the panel in, bind each
 * right-panel image to a button, animate the panel out, and block taps. Taps on a bound button go
 * first to the play area, which reports whether the tap matched. A mismatch plays a sound and
 * starts a thread over the play area's position images. stopGracefully stops that thread and the
 * play area, then drops the references.
 */
package au.com.veltelor.android.playtime.ui.initializers;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.game.GameTypeConfiguration;
import au.com.veltelor.android.playtime.ui.game.memory.RightPanelGameImage;
import au.com.veltelor.android.playtime.ui.game.memory.count.CountGameSession;
import au.com.veltelor.android.playtime.ui.game.memory.identify.IdentifyGameImage;
import au.com.veltelor.android.playtime.ui.game.memory.identify.IdentifyGameSession;
import au.com.veltelor.android.playtime.ui.game.memory.identify.IdentifyPlayArea;
import au.com.veltelor.android.playtime.utils.RandomNumberUtil;
import au.com.veltelor.android.playtime.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CurrentGameScreenMemoryInitializer implements CurrentGameScreenInitializer {

    /**
     * Maps an image count to a queue of right-panel layout ids; the static block fills keys 2, 4,
     * 6 and 8. The init methods take the head and re-append it, so consecutive games with the same
     * count cycle through that count's shuffled layouts. A count outside these keys gives null,
     * and removeFirst then throws a NullPointerException.
     */
    private static final Map<Integer, Deque<Integer>> COUNT_TO_RIGHT_PANEL_LAYOUT_IDS = new HashMap<>();

    /**
     * bringInRightPanel gives the button at position i of its shuffled list the animation at i
     * modulo the list size, so with eight buttons each entry animation is used once.
     */
    private static final List<Integer> AVAILABLE_SPOT_IN_ANIMATION_IDS = Arrays.asList(
            R.anim.mini_game_image_spot_in1,
            R.anim.mini_game_image_spot_in2,
            R.anim.mini_game_image_spot_in3,
            R.anim.mini_game_image_spot_in4,
            R.anim.mini_game_image_spot_in5,
            R.anim.mini_game_image_spot_in6,
            R.anim.mini_game_image_spot_in7,
            R.anim.mini_game_image_spot_in8
    );

    /**
     * Exit counterparts, paired with buttons by exitRightPanel in the same way.
     */
    private static final List<Integer> AVAILABLE_SPOT_OUT_ANIMATION_IDS = Arrays.asList(
            R.anim.mini_game_image_spot_out1,
            R.anim.mini_game_image_spot_out2,
            R.anim.mini_game_image_spot_out3,
            R.anim.mini_game_image_spot_out4,
            R.anim.mini_game_image_spot_out5,
            R.anim.mini_game_image_spot_out6,
            R.anim.mini_game_image_spot_out7,
            R.anim.mini_game_image_spot_out8
    );

    /**
     * Replaced each time an init method runs and set to null by stopGracefully.
     */
    private IdentifyPlayArea playArea;
    private List<IdentifyGameImage> hiddenGameImages;
    /**
     * Bound to panel buttons in list order by bringInRightPanel.
     */
    private List<RightPanelGameImage> rightPanelGameImages;
    /**
     * Built on the UI thread by bringInRightPanel; gameImageClicked looks up the button to dim
     * here, so a panel must have been brought in first.
     */
    private Map<RightPanelGameImage, ImageButton> gameImageToImageButton;
    private CurrentScreenResponder currentScreenResponder;
    private Activity activity;
    /**
     * Only the most recent mistap thread is held, so stopGracefully reaches only that one.
     */
    private IncorrectRightPanelImageTappedThread incorrectRightPanelImageTappedThread;
    /**
     * Read by RightPanelButtonClicked on each touch-down; disableRightPanelButtons clears it and
     * bringInRightPanel sets it again when it rebinds the buttons.
     */
    private boolean rightPanelButtonsEnabled = true;
    private final SoundPoolPlayer soundPoolPlayer;

    public CurrentGameScreenMemoryInitializer(Activity activity, CurrentScreenResponder currentScreenResponder) {
        this.soundPoolPlayer = new SoundPoolPlayer(activity);
        this.activity = activity;
        this.currentScreenResponder = currentScreenResponder;
    }

    @Override
    public int getLayoutId() {
        return R.layout.game_memory;
    }

    @Override
    public boolean isBackButtonOverriden() {
        return true;
    }

    @Override
    public void start(View inflatedGameMemoryLayout) {
        // The curtain is hidden before the play area is built, so the panel stays out of view
        // until bringInRightPanel shows it.
        configureCurtainArea();
        configurePlayArea();
    }

    private void configureCurtainArea() {
        // hide the right panel (curtain) initially; it is brought in later

        View curtain = activity.findViewById(R.id.memory_right_hand_panel);
        // GONE rather than INVISIBLE also removes the panel from layout, so it reserves no space.
        curtain.setVisibility(View.GONE);
    }

    private void configurePlayArea() {
        ViewGroup playArea = (ViewGroup) activity
                .findViewById(R.id.play_area);

        GameTypeConfiguration gameTypeConfiguration = GameSession.getGameSession()
                .getMemoryGameSession()
                .getCurrentGame();
        // reset and start both run before the init methods read the game's images and count.
        gameTypeConfiguration.reset();
        gameTypeConfiguration.start();

        // Only these two game types are handled; any other class throws before the play area
        // container is changed.
        if (gameTypeConfiguration instanceof IdentifyGameSession) {
            initializeIdentifyGame(playArea);
        } else if (gameTypeConfiguration instanceof CountGameSession) {
            initializeCountGame(playArea);
        } else {
            throw new RuntimeException("Game type configuration ["
                    + gameTypeConfiguration.getClass() + "] not yet supported");
        }

        // Clearing first means the new IdentifyPlayArea replaces any earlier one instead of
        // stacking on it.
        playArea.removeAllViews();
        playArea.addView(this.playArea);
    }

    /**
     * Identical to initializeIdentifyGame apart from the session cast.
     */
    private void initializeCountGame(ViewGroup playArea) {
        CountGameSession countGameSession = (CountGameSession) GameSession.getGameSession()
                .getMemoryGameSession()
                .getCurrentGame();

        hiddenGameImages = countGameSession.getHiddenGameImages();
        rightPanelGameImages = countGameSession.getGameImages();
        int countOfAll = countGameSession.getCountOfAll();

        // rotate round the layouts for a given number
        Deque<Integer> rightPanelLayoutsDeque = COUNT_TO_RIGHT_PANEL_LAYOUT_IDS.get(countOfAll);
        // Rotation example: a count of 4 with queue [four_3, four, four_2] inflates four_3 and
        // leaves [four, four_2, four_3] for the next game.
        Integer rightHandPanelLayout = rightPanelLayoutsDeque.removeFirst();
        rightPanelLayoutsDeque.addLast(rightHandPanelLayout);

        // inflate the right panel
        LayoutInflater layoutInflater = activity
                .getLayoutInflater();
        // Inflated without a parent, then added to a cleared container, so only one panel layout
        // is present at a time.
        View rightPanel = layoutInflater
                .inflate(
                        rightHandPanelLayout, null);
        ViewGroup parentContainer = (ViewGroup) activity
                .findViewById(R.id.memory_right_hand_panel);
        parentContainer.removeAllViews();
        parentContainer.addView(rightPanel);

        // create the backing identify play area
        Resources resources = activity.getResources();
        // The panel width in pixels is passed to the play area.
        int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.memory_right_hand_panel_width);
        this.playArea = new IdentifyPlayArea(activity, playArea,
                dimensionPixelSize, hiddenGameImages, rightPanelGameImages,
                currentScreenResponder, this);
    }

    /**
     * Same steps as initializeCountGame, for an identify session.
     */
    private void initializeIdentifyGame(ViewGroup playArea) {
        IdentifyGameSession memoryGameSession = (IdentifyGameSession) GameSession.getGameSession()
                .getMemoryGameSession()
                .getCurrentGame();

        hiddenGameImages = memoryGameSession.getHiddenGameImages();
        rightPanelGameImages = memoryGameSession.getGameImages();
        int countOfAll = memoryGameSession.getCountOfAll();

        // rotate round the layouts for a given number
        Deque<Integer> rightPanelLayoutsDeque = COUNT_TO_RIGHT_PANEL_LAYOUT_IDS.get(countOfAll);
        Integer rightHandPanelLayout = rightPanelLayoutsDeque.removeFirst();
        rightPanelLayoutsDeque.addLast(rightHandPanelLayout);

        // inflate the right panel
        LayoutInflater layoutInflater = activity
                .getLayoutInflater();
        View rightPanel = layoutInflater
                .inflate(
                        rightHandPanelLayout, null);
        ViewGroup parentContainer = (ViewGroup) activity
                .findViewById(R.id.memory_right_hand_panel);
        parentContainer.removeAllViews();
        parentContainer.addView(rightPanel);

        // create the backing identify play area
        Resources resources = activity.getResources();
        int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.memory_right_hand_panel_width);
        this.playArea = new IdentifyPlayArea(activity, playArea,
                dimensionPixelSize, hiddenGameImages, rightPanelGameImages,
                currentScreenResponder, this);
    }

    /**
     * Panel layouts for smaller counts may lack some of the eight button ids; missing ones are
     * skipped.
     */
    private void showIfExists(int id) {
        View view = activity.findViewById(id);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shuffling, animation loading and view lookups run on the calling thread. All view changes
     * then run in one runOnUiThread block.
     */
    public void bringInRightPanel() {

        // animate each of the buttons up into the curtain

        List<Integer> buttonIds = new ArrayList<>();
        buttonIds.add(R.id.game_memory_right_panel_button_1);
        buttonIds.add(R.id.game_memory_right_panel_button_2);
        buttonIds.add(R.id.game_memory_right_panel_button_3);
        buttonIds.add(R.id.game_memory_right_panel_button_4);
        buttonIds.add(R.id.game_memory_right_panel_button_5);
        buttonIds.add(R.id.game_memory_right_panel_button_6);
        buttonIds.add(R.id.game_memory_right_panel_button_7);
        buttonIds.add(R.id.game_memory_right_panel_button_8);

        // The shuffle picks which button gets which entry animation. Because images are bound in
        // list order, it also picks which button shows which image.
        Collections.shuffle(buttonIds, new Random(RandomNumberUtil.getRandomNumber()));

        List<Animation> animations = new ArrayList<>();
        // With eight ids and eight animations, index % size equals index; the modulo keeps the
        // lookup in range if more ids are listed.
        int numberOfAnimalIds = AVAILABLE_SPOT_IN_ANIMATION_IDS.size();

        for (int index = 0; index < buttonIds.size(); index++) {
            int animationId = index % numberOfAnimalIds;
            Integer availableSpotInAnimationId = AVAILABLE_SPOT_IN_ANIMATION_IDS.get(animationId);
            Animation animation = AnimationUtils.loadAnimation(activity,
                    availableSpotInAnimationId);
            animations.add(animation);
        }

        final List<View> buttonViews = new ArrayList<>();
        for (Integer buttonId : buttonIds) {
            ImageButton view = (ImageButton) activity.findViewById(buttonId);
            // Ids absent from the inflated layout are dropped, so buttonViews can hold fewer than
            // eight buttons.
            if (view != null) {
                buttonViews.add(view);
            }
        }

        final Animation animation = AnimationUtils.loadAnimation(activity,
                R.anim.memory_right_panel_slide_in);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // replace the button images with the right panel game images and change the listeners of the buttons
                List<View> buttonViewsClone = new ArrayList<>(buttonViews);
                Iterator<View> buttonViewCloneIterator;
                gameImageToImageButton = new HashMap<>();
                for (RightPanelGameImage rightPanelGameImage : rightPanelGameImages) {
                    buttonViewCloneIterator = buttonViewsClone.iterator();
                    final ImageButton view = (ImageButton) buttonViewCloneIterator.next();
                    buttonViewCloneIterator.remove();
                    if (view != null) {
                        view.setOnTouchListener(new RightPanelButtonClicked(rightPanelGameImage));
                        view.setImageResource(rightPanelGameImage.getImageResourceId());
                        // setAlpha(int) runs from 0 to 255; 255 is fully opaque and undoes the 125
                        // dimming from an earlier tap.
                        view.setAlpha(255);
                        gameImageToImageButton.put(rightPanelGameImage, view);
                    }
                }

                View curtain = activity.findViewById(R.id.memory_right_hand_panel);
                curtain.clearAnimation();
                curtain.startAnimation(animation);
                curtain.setVisibility(View.VISIBLE);

                // Makes visible again any buttons that exitRightPanel set to GONE.
                showIfExists(R.id.game_memory_right_panel_button_1);
                showIfExists(R.id.game_memory_right_panel_button_2);
                showIfExists(R.id.game_memory_right_panel_button_3);
                showIfExists(R.id.game_memory_right_panel_button_4);
                showIfExists(R.id.game_memory_right_panel_button_5);
                showIfExists(R.id.game_memory_right_panel_button_6);
                showIfExists(R.id.game_memory_right_panel_button_7);
                showIfExists(R.id.game_memory_right_panel_button_8);

                // animations has eight entries, so every index of buttonViews, at most eight, is
                // in range.
                for (int index = 0; index < buttonViews.size(); index++) {
                    View view = buttonViews.get(index);
                    Animation animation = animations.get(index);
                    view.clearAnimation();
                    view.startAnimation(animation);
                }

                // Setting the flag here restores taps together with the freshly bound listeners
                // after disableRightPanelButtons.
                rightPanelButtonsEnabled = true;
            }
        });
    }

    /**
     * Dims the button bound to the image to alpha 125 of 255, marking it as tapped; the image must
     * have an entry in gameImageToImageButton.
     */
    private void gameImageClicked(final RightPanelGameImage gameImage) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageButton imageButton = gameImageToImageButton.get(gameImage);
                imageButton.setAlpha(125);
            }
        });
    }

    /**
     * Each button plays its exit animation and goes GONE when that animation ends. The curtain
     * starts sliding out 300 ms after the buttons start, and goes GONE 120 ms after its slide-out
     * starts. Each delay is waited on its own thread, and view changes are posted back with
     * runOnUiThread.
     */
    public void exitRightPanel() {
        // animate each of the buttons back down the slot

        List<Integer> buttonIds = new ArrayList<>();
        buttonIds.add(R.id.game_memory_right_panel_button_1);
        buttonIds.add(R.id.game_memory_right_panel_button_2);
        buttonIds.add(R.id.game_memory_right_panel_button_3);
        buttonIds.add(R.id.game_memory_right_panel_button_4);
        buttonIds.add(R.id.game_memory_right_panel_button_5);
        buttonIds.add(R.id.game_memory_right_panel_button_6);
        buttonIds.add(R.id.game_memory_right_panel_button_7);
        buttonIds.add(R.id.game_memory_right_panel_button_8);

        Collections.shuffle(buttonIds, new Random(RandomNumberUtil.getRandomNumber()));

        List<Animation> animations = new ArrayList<>();
        int numberOfAnimalIds = AVAILABLE_SPOT_OUT_ANIMATION_IDS.size();

        for (int index = 0; index < buttonIds.size(); index++) {
            int animationId = index % numberOfAnimalIds;
            Integer availableSpotInAnimationId = AVAILABLE_SPOT_OUT_ANIMATION_IDS.get(animationId);
            Animation animation = AnimationUtils.loadAnimation(activity,
                    availableSpotInAnimationId);
            animations.add(animation);
        }

        final List<View> buttonViews = new ArrayList<>();
        for (Integer buttonId : buttonIds) {
            ImageButton view = (ImageButton) activity.findViewById(buttonId);
            if (view != null) {
                buttonViews.add(view);
            }
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                for (int index = 0; index < buttonViews.size(); index++) {
                    final View view = buttonViews.get(index);
                    Animation animation = animations.get(index);
                    // The listener captures its own view, so each button hides when its own exit
                    // animation finishes.
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // do nothing
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            view.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            // do nothing
                        }
                    });
                    view.clearAnimation();
                    view.startAnimation(animation);
                }
                // Sleeping here rather than in the UI runnable keeps the UI thread free during the
                // 300 ms wait.
                new Thread() {
                    public void run() {
                        ThreadUtil.sleep(300L);
                        final Animation animation = AnimationUtils.loadAnimation(activity,
                                R.anim.memory_right_panel_slide_out);
                        final View curtain = activity.findViewById(R.id.memory_right_hand_panel);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                curtain.clearAnimation();
                                curtain.startAnimation(animation);
                                new Thread() {
                                    public void run() {
                                        ThreadUtil.sleep(120L);
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Hides the curtain once its slide-out has had 120
                                                // ms to run.
                                                curtain.setVisibility(View.GONE);
                                            }
                                        });
                                    }
                                }.start();
                            }
                        });
                    }

                }.start();
            }
        });
    }

    /**
     * The flag blocks taps for listeners still bound. removeListener also swaps each existing
     * button's listener for one that ignores touches. Both stay in effect until bringInRightPanel
     * rebinds the buttons.
     */
    public void disableRightPanelButtons() {
        rightPanelButtonsEnabled = false;
        removeListener(R.id.game_memory_right_panel_button_1);
        removeListener(R.id.game_memory_right_panel_button_2);
        removeListener(R.id.game_memory_right_panel_button_3);
        removeListener(R.id.game_memory_right_panel_button_4);
        removeListener(R.id.game_memory_right_panel_button_5);
        removeListener(R.id.game_memory_right_panel_button_6);
        removeListener(R.id.game_memory_right_panel_button_7);
        removeListener(R.id.game_memory_right_panel_button_8);
    }

    private void removeListener(int id) {
        View view = activity.findViewById(id);
        if (view != null) {
            // DoNothingListener returns false, so touches are not consumed and the view handles
            // them as usual.
            view.setOnTouchListener(new DoNothingListener());
        }
    }

    /**
     * The new thread replaces the field, so a thread from an earlier mistap is no longer reachable
     * from stopGracefully.
     */
    private void handleMisTappedImage(View tappedView) {
        soundPoolPlayer.playInCorrectChoice();
        incorrectRightPanelImageTappedThread = new IncorrectRightPanelImageTappedThread(
                activity, this, tappedView, playArea.getPositionImages(),
                playArea.getSpotlightPositionImages());
        incorrectRightPanelImageTappedThread.start();
    }

    @Override
    public void stopGracefully() {
        // Stops the mistap thread, then the play area, then drops the references; the next start
        // builds a new play area.
        if (incorrectRightPanelImageTappedThread != null) {
            incorrectRightPanelImageTappedThread.stopGracefully();
        }
        if (playArea != null) {
            playArea.stop();
        }

        playArea = null;
        incorrectRightPanelImageTappedThread = null;
        currentScreenResponder = null;
    }

    static {
        // Each count's layouts are shuffled once, when the class loads, with a seed from
        // RandomNumberUtil. This fixes each count's rotation order while the class stays loaded.
        // Count 8 has a single layout, so every eight-image game uses it.
        LinkedList<Integer> initialisingLayoutList =
                new LinkedList<>(
                        Arrays.asList(
                                R.layout.game_memory_right_panel_two,
                                R.layout.game_memory_right_panel_two_2));
        Collections.shuffle(initialisingLayoutList, new Random(RandomNumberUtil.getRandomNumber()));
        COUNT_TO_RIGHT_PANEL_LAYOUT_IDS.put(2, initialisingLayoutList
        );
        initialisingLayoutList =
                new LinkedList<>(
                        Arrays.asList(
                                R.layout.game_memory_right_panel_four,
                                R.layout.game_memory_right_panel_four_2,
                                R.layout.game_memory_right_panel_four_3));
        Collections.shuffle(initialisingLayoutList, new Random(RandomNumberUtil.getRandomNumber()));
        COUNT_TO_RIGHT_PANEL_LAYOUT_IDS.put(4, initialisingLayoutList
        );
        initialisingLayoutList =
                new LinkedList<>(
                        Arrays.asList(
                                R.layout.game_memory_right_panel_six,
                                R.layout.game_memory_right_panel_six_2,
                                R.layout.game_memory_right_panel_six_3));
        Collections.shuffle(initialisingLayoutList, new Random(RandomNumberUtil.getRandomNumber()));
        COUNT_TO_RIGHT_PANEL_LAYOUT_IDS.put(6, initialisingLayoutList
        );
        initialisingLayoutList =
                new LinkedList<>(
                        Arrays.asList(
                                R.layout.game_memory_right_panel_eight));
        Collections.shuffle(initialisingLayoutList, new Random(RandomNumberUtil.getRandomNumber()));
        COUNT_TO_RIGHT_PANEL_LAYOUT_IDS.put(8, initialisingLayoutList
        );
    }

    /**
     * Touch listener for one right-panel image, installed on its button by bringInRightPanel.
     */
    private class RightPanelButtonClicked implements View.OnTouchListener {

        private final RightPanelGameImage rightPanelGameImage;

        public RightPanelButtonClicked(RightPanelGameImage rightPanelGameImage) {
            this.rightPanelGameImage = rightPanelGameImage;
        }

        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            // Acts only on ACTION_DOWN while taps are enabled. The play area judges the tap first,
            // then the button is dimmed whether the tap matched or not, and only a mismatch
            // triggers the mistap handling. Returning true consumes the down; any other action, or
            // a disabled panel, returns false.
            if (action == MotionEvent.ACTION_DOWN) {
                if (rightPanelButtonsEnabled) {
                    final boolean wasYourTurn = playArea
                            .gameImageClicked(rightPanelGameImage);
                    gameImageClicked(rightPanelGameImage);
                    if (!wasYourTurn) {
                        handleMisTappedImage(view);
                    }
                    return true;
                }
            }
            return false;

        }
    }

    /**
     * Replacement listener used by disableRightPanelButtons; it never consumes a touch.
     */
    private static class DoNothingListener implements View.OnTouchListener {

        public boolean onTouch(View view, MotionEvent event) {
            return false;
        }

    }

}
