/*
 * Runs the identify memory game on a SurfaceView. When the surface exists, it loads and places one
 * bitmap per hidden game image on a background thread, then starts the render thread and the
 * opening animation. Each hidden image is held twice, as a plain position image and a spotlight
 * image with the same bitmap and coordinates. The two lists are guarded by POSITIONED_IMAGE_LOCK
 * because the render, animation and click paths all touch them. The ready flag is set on surface
 * creation and cleared by stop, and it gates both drawing and whether the render thread starts.
 * Taps spotlight matching images, and the winning animation starts once everything is spotlit.
 */
package au.com.veltelor.android.playtime.ui.game.memory.identify;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.game.memory.HiddenMemoryPositionImage;
import au.com.veltelor.android.playtime.ui.game.memory.HiddenMemorySpotlightPositionImage;
import au.com.veltelor.android.playtime.ui.game.memory.MemorySizingCalculator;
import au.com.veltelor.android.playtime.ui.game.memory.RightPanelGameImage;
import au.com.veltelor.android.playtime.ui.game.memory.configuration.HiddenImageLayoutConfigurator;
import au.com.veltelor.android.playtime.ui.game.memory.configuration.HiddenImageLayoutConfiguratorFactory;
import au.com.veltelor.android.playtime.ui.game.memory.count.DiceGameImage;
import au.com.veltelor.android.playtime.ui.initializers.CurrentGameScreenMemoryInitializer;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;
import au.com.veltelor.android.playtime.ui.utils.GameThread;
import au.com.veltelor.android.playtime.ui.utils.PlayArea;
import au.com.veltelor.android.playtime.ui.utils.animations.AnimationVerticalJiggler;
import au.com.veltelor.android.playtime.ui.utils.vibration.VibrationUtility;

import java.util.ArrayList;
import java.util.List;

public class IdentifyPlayArea extends SurfaceView implements SurfaceHolder.Callback, PlayArea {

    private ViewGroup playAreaGroup;

    private GameBoundry gameBoundry;

    private Activity activity;
    private GameThread gameThread;
    private IdentifyStartingThread identifyStartingThread;
    private IdentifyWinningThread identifyWinningThread;
    /**
     * Set on surface creation and cleared by stop under the monitor on this.
     * sizeAndDisplayAllImages checks it under that same monitor, so a surface destroyed while
     * bitmaps load never starts the render thread.
     */
    private boolean ready = false;
    /**
     * Set when the winning animation starts, and passed to every draw call from then on.
     */
    private boolean finished = false;

    private final VibrationUtility vibrationUtility;
    private final SoundPoolPlayer soundPoolPlayer;

    private List<HiddenMemoryPositionImage> positionImages;
    private List<HiddenMemorySpotlightPositionImage> spotlightPositionImages;

    /**
     * Static, so every instance shares it. It guards both image lists while the render thread
     * iterates them and click handling changes their spotlight state.
     */
    private static final Object POSITIONED_IMAGE_LOCK = new Object();

    /**
     * When true, the background switches to the dark colour and only spotlit position images are
     * drawn.
     */
    private boolean lightsOff = false;

    private static final String lightsOnBackgroundHex = "#FAD351";
    private static final String lightsOffBackgroundHex = "#60004a";

    private List<IdentifyGameImage> hiddenGameImages;
    private List<RightPanelGameImage> rightPanelGameImages;
    private int rightHandPanelWidth;
    private CurrentScreenResponder currentScreenResponder;
    private CurrentGameScreenMemoryInitializer initializer;

    /**
     * Counts wrong answers in gameImageClicked. Two or more misses before winning stop the memory
     * session from raising difficulty.
     */
    private int retries = 0;


    public IdentifyPlayArea(Activity activity, ViewGroup playAreaGroup, int rightHandPanelWidth, List<IdentifyGameImage> hiddenGameImages, List<RightPanelGameImage> gameImages, CurrentScreenResponder currentScreenResponder, final CurrentGameScreenMemoryInitializer initializer) {
        super(activity);
        retries = 0;
        this.activity = activity;
        this.rightPanelGameImages = gameImages;
        this.playAreaGroup = playAreaGroup;
        this.rightHandPanelWidth = rightHandPanelWidth;
        this.hiddenGameImages = hiddenGameImages;
        this.currentScreenResponder = currentScreenResponder;
        this.initializer = initializer;

        vibrationUtility = new VibrationUtility(activity);
        soundPoolPlayer = new SoundPoolPlayer(activity);

        getHolder().addCallback(this);

        // The view itself starts transparent; updatePlayArea paints the visible background colour
        // onto the canvas on each call.
        setBackgroundColor(getResources().getColor(android.R.color.transparent));

        setFocusable(true);
    }

    /**
     * Hands over the play area's own lists rather than copies. The starting thread shuffles
     * positionImages in place, which changes the order they are drawn in.
     */
    public void playStartAnimation() {
        identifyStartingThread = new IdentifyStartingThread(this, positionImages, spotlightPositionImages, activity, currentScreenResponder, initializer);
        identifyStartingThread.start();
    }

    /**
     * Right-panel buttons are disabled first, so no further guesses arrive while the winning
     * thread runs.
     */
    public void playEndAnimation() {
        initializer.disableRightPanelButtons();
        finished = true;

        identifyWinningThread = new IdentifyWinningThread(this, positionImages, spotlightPositionImages, activity, currentScreenResponder, initializer);
        identifyWinningThread.start();
    }

    @Override
    public boolean isValid() {
        // False until the surface is created and a render thread exists, and false again after
        // stop clears ready.
        return activity != null && gameThread != null && ready;
    }

    @Override
    public void updatePlayArea(Canvas canvas) {
        // ready is set before the image lists exist, but the render thread is only started after
        // sizeAndDisplayAllImages has filled them.
        if (ready) {

            if (lightsOff) {
                canvas.drawColor(Color.parseColor(lightsOffBackgroundHex));
            } else {
                canvas.drawColor(Color.parseColor(lightsOnBackgroundHex));
            }

            // Spotlight images are drawn first, so position images at the same coordinates paint
            // over them.
            synchronized (POSITIONED_IMAGE_LOCK) {
                for (HiddenMemorySpotlightPositionImage spotlightPositionImage : spotlightPositionImages) {
                    if (spotlightPositionImage.isSpotlight()) {
                        spotlightPositionImage.draw(canvas, finished);
                    }
                }

                for (HiddenMemoryPositionImage hiddenPositionImage : positionImages) {
                    // With lights off, every position image that has not been spotlit is hidden;
                    // with lights on, all of them are drawn.
                    if (lightsOff) {
                        if (hiddenPositionImage.isSpotlight()) {
                            hiddenPositionImage.draw(canvas, finished);
                        }
                    } else {
                        hiddenPositionImage.draw(canvas, finished);
                    }
                }
            }
        }
    }

    private void begin() {
        // A new GameThread is made on each call, so the isRunning check is made against that fresh
        // object.
        gameThread = new GameThread(this, getHolder());
        if (!gameThread.isRunning()) {
            gameThread.setRunning(true);
            gameThread.start();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Without an activity there are no window metrics, so the surface never becomes ready.
        if (activity == null) return;

        // The boundary spans the whole view at its size when the surface is created.
        gameBoundry = new GameBoundry(0, 0, getHeight(), getWidth());

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = activity.getWindowManager();

        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(metrics);

            playAreaGroup.measure(display.getWidth(),
                    display.getHeight());

            // Marked ready here, but drawing only begins once the background loader below starts
            // the render thread.
            ready = true;

            // Bitmap loading and layout run off the callback thread, so surfaceCreated returns
            // without waiting for them.
            new Thread() {
                @Override
                public void run() {
                    sizeAndDisplayAllImages();
                }
            }.start();
        }
    }

    private void sizeAndDisplayAllImages() {
        // Fresh lists replace any from an earlier surface. Both are filled in the same loop, so
        // index i in each refers to the same hidden image, which the starting thread relies on.
        positionImages = new ArrayList<HiddenMemoryPositionImage>();
        spotlightPositionImages = new ArrayList<HiddenMemorySpotlightPositionImage>();

        MemorySizingCalculator memorySizingCalculator = new MemorySizingCalculator(gameBoundry, activity);
        HiddenImageLayoutConfigurator hiddenImageLayoutConfigurator = HiddenImageLayoutConfiguratorFactory.getFor(activity, hiddenGameImages.size(), gameBoundry, memorySizingCalculator, rightHandPanelWidth);

        BitmapScalingCalculator bitmapScalingCalculator = new BitmapScalingCalculator(activity, memorySizingCalculator.getScalingRatio());

        for (int imageCount = 0; imageCount < hiddenGameImages.size(); imageCount++) {
            IdentifyGameImage gameImage = hiddenGameImages.get(imageCount);

            Bitmap bitmap = bitmapScalingCalculator.loadBitmapWithRawPixelCalculation(gameImage.getImageResourceId());

            int finalX = hiddenImageLayoutConfigurator.getXForImage(imageCount);
            int finalY = hiddenImageLayoutConfigurator.getYForImage(imageCount);

            int offscreenX = hiddenImageLayoutConfigurator.getOffscreenXForImage(imageCount);
            int offscreenY = hiddenImageLayoutConfigurator.getOffscreenYForImage(imageCount);

            int finishXForAnimation = hiddenImageLayoutConfigurator.getFinishingXForImage(imageCount);
            int finishYForAnimation = hiddenImageLayoutConfigurator.getFinishingYForImage(imageCount);

            // Staggers the walking jiggle by 100 ms per image, so the image at index 3 starts 300
            // ms after the first.
            long delay = imageCount * 100;
            HiddenMemoryPositionImage hiddenMemoryPositionImage = new HiddenMemoryPositionImage(
                    bitmap, gameImage,
                    finalX, finalY,
                    offscreenX, offscreenY,
                    finishXForAnimation, finishYForAnimation,
                    AnimationVerticalJiggler.forWalking(activity, delay),
                    activity.getResources().getDimensionPixelSize(R.dimen.memory_spotlight_padding));

            HiddenMemorySpotlightPositionImage hiddenMemorySpotlightPositionImage = new HiddenMemorySpotlightPositionImage(
                    bitmap, gameImage,
                    finalX, finalY,
                    offscreenX, offscreenY,
                    finishXForAnimation, finishYForAnimation,
                    AnimationVerticalJiggler.forWalking(activity, delay),
                    activity.getResources().getDimensionPixelSize(R.dimen.memory_spotlight_padding));

            // Parks the plain image at -1000,-1000, off the top-left of the canvas, until the
            // starting animation moves it. Its spotlight twin is only drawn once spotlit.
            hiddenMemoryPositionImage.setBitmapX(-1000);
            hiddenMemoryPositionImage.setBitmapY(-1000);

            synchronized (POSITIONED_IMAGE_LOCK) {
                positionImages.add(hiddenMemoryPositionImage);
                spotlightPositionImages.add(hiddenMemorySpotlightPositionImage);
            }
        }

        // Synchronized on this, matching stop. If the surface was destroyed while bitmaps loaded,
        // ready is false and neither the render thread nor the starting animation is started.
        synchronized (this) {
            if (!ready) {
                return;
            }
            begin();
            playStartAnimation();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        stop();
    }

    @Override
    public void stop() {
        synchronized (this) {
            ready = false;
        }
        // A join can throw InterruptedException. The loop then logs and repeats the whole shutdown
        // until both joins complete.
        boolean retry = true;
        while (retry) {
            try {
                soundPoolPlayer.stopAll();
                if (gameThread != null) {
                    gameThread.setRunning(false);
                    gameThread.join();
                }

                if (identifyStartingThread != null) {
                    identifyStartingThread.setRunning(false);
                    identifyStartingThread.join();
                }

                retry = false;
                ready = false;
                gameThread = null;
                identifyStartingThread = null;
            } catch (InterruptedException e) {
                Log.w(getClass().getName(),
                        "Could not shut down game thread yet with message [" + e.getMessage() + "]... Re-trying again.");
            }
        }
    }

    public void lightsOff() {
        lightsOff = true;
    }

    public void lightsOn() {
        lightsOff = false;
    }

    /**
     * Called by the starting thread when its loop ends, whether it reached lights-off or was
     * stopped early.
     */
    public void startAnimationFinished() {

    }

    /**
     * Returns true for a correct answer. A dice image is correct only when its number equals the
     * count of hidden images, for example dice 3 with three hidden images. A correct dice
     * spotlights every image and starts the winning animation; any other dice value counts as a
     * retry.
     */
    public boolean gameImageClicked(RightPanelGameImage gameImage) {

        if (gameImage instanceof DiceGameImage) {
            int diceNumber = ((DiceGameImage) gameImage).getDiceNumber();
            if (diceNumber == hiddenGameImages.size()) {
                synchronized (POSITIONED_IMAGE_LOCK) {
                    for (HiddenMemoryPositionImage hiddenMemoryPositionImage : positionImages) {
                        hiddenMemoryPositionImage.spotlight();
                    }
                    for (HiddenMemorySpotlightPositionImage spotlightPositionImage : spotlightPositionImages) {
                        spotlightPositionImage.spotlight();
                    }
                }
                // retries holds earlier misses only, so two or more wrong dice taps stop the dice
                // game difficulty from increasing.
                if (retries > 1) {
                    GameSession.getGameSession().getMemoryGameSession().doNotIncrementDiceGameDifficulty();
                }
                soundPoolPlayer.playReliably(R.raw.click);
                playEndAnimation();
                return true;
            } else {
                retries++;
                return false;
            }
        }

        if (gameImage instanceof IdentifyGameImage) {
            synchronized (POSITIONED_IMAGE_LOCK) {
                boolean gotOne = false;
                for (HiddenMemoryPositionImage hiddenMemoryPositionImage : positionImages) {
                    // Matches by reference, not equals, and skips images already spotlit. Tapping
                    // the same image a second time therefore returns false and counts as a retry.
                    if (!hiddenMemoryPositionImage.isSpotlight() && hiddenMemoryPositionImage.getGameImage() == gameImage) {
                        hiddenMemoryPositionImage.spotlight();
                        soundPoolPlayer.playReliably(R.raw.click);
                        gotOne = true;
                    }
                }

                for (HiddenMemorySpotlightPositionImage spotlightPositionImage : spotlightPositionImages) {
                    if (!spotlightPositionImage.isSpotlight() && spotlightPositionImage.getGameImage() == gameImage) {
                        spotlightPositionImage.spotlight();
                    }
                }

                // Checked after this tap's matches are applied. The game is won when every
                // position image is spotlit.
                boolean allSpotlit = true;
                for (HiddenMemoryPositionImage hiddenMemoryPositionImage : positionImages) {
                    if (!hiddenMemoryPositionImage.isSpotlight()) {
                        allSpotlit = false;
                        break;
                    }
                }

                if (!gotOne) {
                    retries++;
                }

                if (allSpotlit) {
                    if (retries > 1) {
                        GameSession.getGameSession().getMemoryGameSession().doNotIncrementIdentifyGameDifficulty();
                    }
                    playEndAnimation();
                }

                return gotOne;
            }
        }

        return false;
    }

    public List<HiddenMemorySpotlightPositionImage> getSpotlightPositionImages() {
        return spotlightPositionImages;
    }

    /**
     * Returns the live list, not a copy; it is replaced when the surface is created again.
     */
    public List<HiddenMemoryPositionImage> getPositionImages() {
        return positionImages;
    }
}
