/*
 * Runs a match-three round on a SurfaceView. Once the surface exists, a background thread builds
 * the grid from the session's image list and sets up the left panel, tracer and finger circle,
 * then starts the render thread and the start animation. updatePlayArea draws each frame and
 * applies hint progress to the grid images. Touches count only after startDone enables
 * interaction: a drag joins up to three images, moving back over one undoes the picks after it,
 * and lifting with three selected hands them to the checking thread. Touch handling, drawing and
 * the grid build share the grid list, selection lists and tracers under one static lock, and stop
 * joins the worker threads.
 */
package au.com.veltelor.android.playtime.ui.game.matchthree;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.game.matchthree.leftpanel.MatchThreeLeftPanelConfiguration;
import au.com.veltelor.android.playtime.ui.game.matchthree.leftpanel.MatchThreeLeftPanelConfigurationFactory;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;
import au.com.veltelor.android.playtime.ui.utils.GameThread;
import au.com.veltelor.android.playtime.ui.utils.PlayArea;
import au.com.veltelor.android.playtime.ui.utils.QuickTouchCache;
import au.com.veltelor.android.playtime.ui.utils.animations.AnimationVerticalJiggler;
import au.com.veltelor.android.playtime.ui.utils.vibration.VibrationUtility;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MatchThreePlayArea extends SurfaceView implements SurfaceHolder.Callback, PlayArea {

    /**
     * Offscreen offsets: each image gets a starting Y of BASE_OFFSCREEN_FACTOR_Y plus 10 per image
     * index, and an ending X of the boundary end minus BASE_OFFSCREEN_FACTOR_X minus 50 per index.
     */
    public static final int STARTING_OFFSCREEN_FACTOR = 10;
    public static final int STARTING_OFFSCREEN_FACTOR_X = 50;
    public static final int BASE_OFFSCREEN_FACTOR_X = 100;
    public static final int BASE_OFFSCREEN_FACTOR_Y = 100;
    public static final int JIGGLE_DURATION_IN_MILLISECONDS = 750;
    /**
     * A hint lasts 1500 ms. For the first half (750 ms) its value stays at 0, then it rises
     * linearly to 1 over the remaining 750 ms.
     */
    private static final float DURATION_OF_HINT_IN_MILLIS = 1500;
    private static final float DURATION_OF_STARTING_BASE_HINT_IN_MILLIS = DURATION_OF_HINT_IN_MILLIS / 2;

    /**
     * Static, so every instance shares this one lock. It guards gridImages, gridSelectedLinks,
     * touchedAndAlreadyClicked and the tracer updates across the touch, drawing and grid-build
     * threads.
     */
    private static final Object GRID_IMAGE_LOCK = new Object();
    private final MatchThreeScreenSession gameSession;
    private final VibrationUtility vibrationUtility;
    private final SoundPoolPlayer soundPoolPlayer;
    private GameBoundry gameBoundry;
    private GameThread gameThread;
    /**
     * Null until the grid-build thread runs. After the build, its first three entries are the
     * images chosen from columns one to three.
     */
    private List<MatchThreeGridPositionedImage> gridImages;
    /**
     * Links drawn between consecutive selected images. One is added when an image is joined to
     * previousMove, and links are removed last-first when the drag backs up.
     */
    private LinkedList<MatchThreeGridSelectedLink> gridSelectedLinks;
    private MatchThreeCheckingThread matchThreeCheckingThread;
    private MatchThreeStartingThread matchThreeStartingThread;
    private MatchThreeFinishingThread matchThreeFinishingThread;
    private Thread gridBuildThread;
    private MatchThreeLeftPanelConfiguration leftPanelConfiguration;
    /**
     * Set in surfaceCreated and cleared by stop. updatePlayArea draws nothing while this is false.
     */
    private boolean ready = false;
    private MatchThreeLeftPanelImage leftPanelImageTappedForHint;
    /**
     * False until startDone runs, and cleared while the checking or finishing thread runs. While
     * false, onTouchEvent falls through to the default handling.
     */
    private boolean interactionEnabled = false;
    /**
     * Starts at 0, so before any tap the elapsed time is far past the hint length and no hint is
     * active.
     */
    private long timeLeftPanelTappedForHintInMillis = 0;
    /**
     * Counts wrong answers in this play area. From the second one on, difficulty is held.
     */
    private int retries = 0;
    private MatchThreeLeftPanelConfigurationFactory leftPanelConfigurationFactory = new MatchThreeLeftPanelConfigurationFactory();
    /**
     * Ordered selection of the current drag, oldest first. The touch code accepts new images only
     * while it holds fewer than three.
     */
    private LinkedList<MatchThreeGridPositionedImage> touchedAndAlreadyClicked = new LinkedList<MatchThreeGridPositionedImage>();
    private Activity activity;
    private ViewGroup playAreaGroup;
    private MatchThreeDashedLineTracerImage tracerImage;
    /**
     * Last image accepted into the chain. Null means the next accepted image starts a new chain
     * with no link before it.
     */
    private MatchThreeGridPositionedImage previousMove;
    private MatchThreeFingerCircleTracer matchThreeFingerCircleTracer;
    private MatchThreeGridLookupService matchThreeGridLookupService;
    /**
     * One image picked at random from each of the first three grid columns. They are passed to the
     * start animation and moved to the front of gridImages.
     */
    private MatchThreeGridPositionedImage column1Image;
    private MatchThreeGridPositionedImage column2Image;
    private MatchThreeGridPositionedImage column3Image;
    private final CurrentScreenResponder currentScreenResponder;

    /**
     * Takes the current game from the global session and casts it, so that game must be a
     * MatchThreeScreenSession. Registering this view as the holder callback is what lets
     * surfaceCreated start the build.
     */
    public MatchThreePlayArea(final Activity activity, final ViewGroup playAreaGroup, final CurrentScreenResponder currentScreenResponder) {
        super(activity);
        this.activity = activity;
        this.playAreaGroup = playAreaGroup;
      this.currentScreenResponder = currentScreenResponder;
      this.gameSession = (MatchThreeScreenSession) GameSession.getGameSession().getMatchThreeGameSession().getCurrentGame();
        this.vibrationUtility = new VibrationUtility(activity);
        soundPoolPlayer = new SoundPoolPlayer(this.activity);

        getHolder().addCallback(this);

        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        setFocusable(true);
    }

    /**
     * Reads gridImages, the column images and leftPanelConfiguration, so it only works once
     * sizeAndDisplayAllImages has set them; that method calls it as its last step.
     */
    public void playStartAnimation() {
        matchThreeStartingThread = new MatchThreeStartingThread(this, gridImages, activity, currentScreenResponder, column1Image, column2Image, column3Image, leftPanelConfiguration);
        matchThreeStartingThread.start();
    }

    /**
     * The only method here that first turns touches on after the start animation.
     */
    public void startDone() {
        interactionEnabled = true;
    }

    public LinkedList<MatchThreeGridPositionedImage> getTouchedAndAlreadyClicked() {
        return touchedAndAlreadyClicked;
    }

    /**
     * Disables touches before the checking thread starts, so the selection it reads does not
     * change under it. The thread gets the live list, not a copy.
     */
    public void playCheckingThread() {
        interactionEnabled = false;
        matchThreeCheckingThread = new MatchThreeCheckingThread(this, activity, touchedAndAlreadyClicked, leftPanelConfiguration, gridSelectedLinks);
        matchThreeCheckingThread.start();
    }

    public void setInteractionEnabled(boolean interactionEnabled) {
        this.interactionEnabled = interactionEnabled;
    }

    public void playEndAnimation(final List<MatchThreeGridPositionedImage> bestChoicesInOrder) {
        interactionEnabled = false;
        matchThreeFinishingThread = new MatchThreeFinishingThread(this, gridImages, activity, currentScreenResponder, bestChoicesInOrder, leftPanelConfiguration);
        matchThreeFinishingThread.start();
    }

    /**
     * After a wrong answer, counts the retry and lets the player try again. With retries at 2 or
     * more, the session is told not to raise difficulty. Each left panel image goes back to
     * INDIFFERENT; the grid selection itself is not cleared here.
     */
    public void playIncorrectAnimation() {
        retries++;
        if(retries > 1) {
            GameSession.getGameSession().getMatchThreeGameSession().doNotIncrementMatchDifficulty();
        }
        interactionEnabled = true;

        List<MatchThreeLeftPanelImage> leftPanelImages = leftPanelConfiguration.getLeftPanelImages();
        for (MatchThreeLeftPanelImage leftPanelImage : leftPanelImages) {
            leftPanelImage.setCorrectness(MatchingThreeGridPositionedImageCorrectness.INDIFFERENT);
        }
    }

    /**
     * True only once the surface has been set up and begin has created the render thread.
     */
    public boolean isValid() {
        return activity != null && gameThread != null && ready;
    }

    /**
     * Draws in back-to-front order: background, left panel, links, grid images, then the dashed
     * tracer and the finger circle on top.
     */
    public void updatePlayArea(Canvas canvas) {
        if (ready) {
            canvas.drawColor(Color.parseColor("#FAD351"));

            leftPanelConfiguration.draw(canvas);

            // hint logic
            float percentageIntoHint = 100; // if not active hint, then set to 100% into hint which then signifies that hint is disabled
            long currentTimeMillis = System.currentTimeMillis();
            long milliesSinceClickToRequestHint = (currentTimeMillis - timeLeftPanelTappedForHintInMillis);
            // Worked example: 1125 ms after a hint tap, (1125 − 750) / 750 gives 0.5. At 300 ms
            // the value clamps to 0, and from 1500 ms on it stays at 100.
            if (milliesSinceClickToRequestHint < DURATION_OF_HINT_IN_MILLIS) {
                percentageIntoHint = (milliesSinceClickToRequestHint - DURATION_OF_STARTING_BASE_HINT_IN_MILLIS);
                if (percentageIntoHint < 0) {
                    percentageIntoHint = 0;
                } else {
                    float duractionOfHintWithGreenAtEdgesAtTheEnd =
                            DURATION_OF_HINT_IN_MILLIS - DURATION_OF_STARTING_BASE_HINT_IN_MILLIS;
                    percentageIntoHint = percentageIntoHint / duractionOfHintWithGreenAtEdgesAtTheEnd;
                }
            }
            // Held for the whole grid draw so the touch handlers cannot change the lists
            // mid-iteration.
            synchronized (GRID_IMAGE_LOCK) {
                for (MatchThreeGridSelectedLink matchThreeGridSelectedLink : gridSelectedLinks) {
                    matchThreeGridSelectedLink.draw(canvas);
                }
                for (MatchThreeGridPositionedImage image : gridImages) {
                    // Every image except the one linked to the tapped panel image gets the hint
                    // value. After a hint has been tapped once, later frames keep setting 100 on
                    // those images once it ends.
                    MatchThreeLeftPanelImage tappedForHint = leftPanelImageTappedForHint;
                    if (tappedForHint != null && tappedForHint.getGridPositionedImage() != image) {
                        image.setPercentageIntoHint(percentageIntoHint);
                    }
                    image.draw(canvas);
                }
                // Tells the tracer whether the selection has reached three images.
                boolean hasMinimumNumberOfTouches = touchedAndAlreadyClicked.size() >= 3;
                tracerImage.draw(canvas, hasMinimumNumberOfTouches);
                matchThreeFingerCircleTracer.draw(canvas);
            }
        }
    }

    /**
     * Creates a fresh GameThread on each call, so the isRunning check applies to that new object.
     */
    private void begin() {
        gameThread = new GameThread(this, getHolder());
        if (!gameThread.isRunning()) {
            gameThread.setRunning(true);
            gameThread.start();
        }
    }

    /**
     * Builds the boundary from the view size, measures the containing group against the display
     * size, marks the view ready and moves the image work to gridBuildThread. With no window
     * manager, nothing is built and ready stays false.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (activity == null) {
            return;
        }

        final int startX = 0;
        final int startY = 0;

        gameBoundry = new GameBoundry(startX, startY, getHeight(), getWidth());

        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager windowManager = activity.getWindowManager();
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();

            display.getMetrics(displaymetrics);

            int widthMeasureSpec = display.getWidth();
            int heightSpec = display.getHeight();
            playAreaGroup.measure(widthMeasureSpec, heightSpec);

            // ready becomes true here, before gridBuildThread has filled gridImages.
            ready = true;

            // size and load the images off the UI thread
            gridBuildThread = new Thread() {
                public void run() {
                    sizeAndDisplayAllImages();
                }
            };
            gridBuildThread.start();

        }
    }

    /**
     * Runs on gridBuildThread, and the order matters. The session must be initialized before its
     * images are read. The column images must exist before the left panel and start animation use
     * them. The render thread starts only once everything is in place.
     */
    private void sizeAndDisplayAllImages() {
        gridSelectedLinks = new LinkedList<MatchThreeGridSelectedLink>();
        gridImages = new ArrayList<MatchThreeGridPositionedImage>();
        matchThreeGridLookupService = new MatchThreeGridLookupService();

        int matchThreeGridImageHightlightLineWidth = activity.getResources().getDimensionPixelSize(R.dimen.match_three_grid_image_hightlight_line_width);
        final int matchThreeGridImageDashedLineSpace = activity.getResources().getDimensionPixelSize(R.dimen.match_three_grid_image_dashed_line_space);
        final int matchThreeGridImageDashedLineRoundedCorner = activity.getResources().getDimensionPixelSize(R.dimen.match_three_grid_image_dashed_line_rounded_corner);
        final int matchThreeGridHighlightedLinePadding = activity.getResources().getDimensionPixelSize(R.dimen.match_three_grid_image_highlighted_line_padding);

        leftPanelConfiguration = leftPanelConfigurationFactory.getNext();
        MatchThreeSizingCalculator sizingCalculator = new MatchThreeSizingCalculator(gameBoundry, activity);

        BitmapScalingCalculator bitmapScalingCalculator = new BitmapScalingCalculator(activity, sizingCalculator.getScalingRatio());

        int matchThreeTracerLineEndDotRadius = activity.getResources().getDimensionPixelSize(R.dimen.match_three_tracer_line_end_dot_radius);

        tracerImage = new MatchThreeDashedLineTracerImage(matchThreeTracerLineEndDotRadius, matchThreeGridImageHightlightLineWidth, sizingCalculator.getWidthOfAGridImage(), sizingCalculator.getHeightOfAGridImage(), matchThreeGridImageDashedLineSpace, matchThreeGridImageDashedLineRoundedCorner, matchThreeGridHighlightedLinePadding);

        // Sizes the session's image list to the grid capacity worked out by the sizing calculator.
        this.gameSession.initialize(sizingCalculator.getTotalGridImages());

        int x = sizingCalculator.getStartingXForGridArea();
        int y = sizingCalculator.getStartingYForGridArea();

        int numberOfColumns = sizingCalculator.getNumberOfColumns();
        int gridImageCount = 0;
        int imageIndex = 0;
        int columnNumber = 0;
        int rowNumber = 0;

        // Limits lie two image sizes beyond the boundary's end on each axis.
        int bounceXLimit = (gameBoundry.getEndX() + 2 * sizingCalculator.getWidthOfAGridImage());
        int bounceYLimit = (gameBoundry.getEndY() + 2 * sizingCalculator.getHeightOfAGridImage());

        // Lays images out row by row. The gap is added before each image and its width after.
        // After numberOfColumns images, x returns to the start and y moves down one image height
        // plus a gap. Example with start x 10, gap 5, width 100 and 3 columns: images sit at x 15,
        // 120 and 225, and the fourth wraps to x 15 on the next row.
        for (MatchThreeGridImage gridImage : this.gameSession.getGridImages()) {
            Bitmap bitmap = bitmapScalingCalculator.loadBitmapWithRawPixelCalculation(gridImage.getImageResourceId());
            x += sizingCalculator.getMatch_three_grid_gap_width();

            gridImageCount++;

            MatchThreeGridPositionedImage matchThreeGridPositionedImage = new MatchThreeGridPositionedImage(
                    bitmap,
                    gridImage,
                    bounceXLimit,
                    getOffscreenStartingY(imageIndex),
                    getOffscreenEndingX(imageIndex),
                    bounceYLimit,
                    x, y,
                    matchThreeGridImageHightlightLineWidth,
                    matchThreeGridImageDashedLineSpace,
                    matchThreeGridImageDashedLineRoundedCorner,
                    imageIndex,
                    matchThreeGridHighlightedLinePadding,
                    columnNumber
            );
            // Parks the bitmap at -1000, -1000, outside the visible canvas.
            matchThreeGridPositionedImage.setBitmapX(-1000);
            matchThreeGridPositionedImage.setBitmapY(-1000);

            int multipleToVaryRepeats = 30;
            int jiggleAmountFactor = getResources().getDimensionPixelSize(R.dimen.position_adjuster_animation_vertical_jiggler_1);
            matchThreeGridPositionedImage.setPositionAdjuster(
                    new AnimationVerticalJiggler(
                            JIGGLE_DURATION_IN_MILLISECONDS,
                            imageIndex * multipleToVaryRepeats,// repeat phase depending on the image index - make phases out of sync with one another
                            jiggleAmountFactor
                    )
            );

            // Added under the lock because the render and touch threads may iterate these
            // collections while the build runs.
            synchronized (GRID_IMAGE_LOCK) {
                gridImages.add(matchThreeGridPositionedImage);
                matchThreeGridLookupService.add(columnNumber, rowNumber, matchThreeGridPositionedImage);
            }

            x += sizingCalculator.getWidthOfAGridImage();

            imageIndex++;
            columnNumber++;
            if (gridImageCount >= numberOfColumns) {
                y += sizingCalculator.getHeightOfAGridImage() + sizingCalculator.getMatch_three_grid_gap_height();
                x = sizingCalculator.getStartingXForGridArea();
                rowNumber++;
                gridImageCount = 0;
                columnNumber = 0;
            }
        }

        column1Image = matchThreeGridLookupService.getRandomeFromColumn1();
        column2Image = matchThreeGridLookupService.getRandomeFromColumn2();
        column3Image = matchThreeGridLookupService.getRandomeFromColumn3();

        // move the chosen column images to the front of the list
        synchronized (GRID_IMAGE_LOCK) {
            gridImages.remove(column1Image);
            gridImages.remove(column2Image);
            gridImages.remove(column3Image);
            // Each add at index 0 pushes the previous one back. The final order is column1Image,
            // column3Image, column2Image, then the rest, and this order drives drawing and hit
            // testing.
            gridImages.add(0, column2Image);
            gridImages.add(0, column3Image);
            gridImages.add(0, column1Image);
        }

        // Needs the filled lookup service, so it runs after the layout loop.
        leftPanelConfiguration.initializeFrom(matchThreeGridLookupService, gameBoundry, sizingCalculator, activity);

        int radius = activity.getResources().getDimensionPixelSize(R.dimen.match_three_finger_circle_radius);
        matchThreeFingerCircleTracer = new MatchThreeFingerCircleTracer(radius);

        // Starting the render thread last means frames are drawn only after every field
        // updatePlayArea reads has been set.
        begin();
        playStartAnimation(); // start the reveal!
    }

    /**
     * Example: with a boundary ending at x 1000, image 4 gets 1000 − 100 − 4 × 50 = 700; later
     * images get smaller values.
     */
    private int getOffscreenEndingX(int imageIndex) {
        int offscreenEndingX = gameBoundry.getEndX()
                - BASE_OFFSCREEN_FACTOR_X
                - (imageIndex * STARTING_OFFSCREEN_FACTOR_X);
        return offscreenEndingX;
    }

    /**
     * Example: image 4 gets 100 + 4 × 10 = 140.
     */
    private int getOffscreenStartingY(int imageIndex) {
        return BASE_OFFSCREEN_FACTOR_Y + (imageIndex * STARTING_OFFSCREEN_FACTOR);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stop();
    }

    /**
     * Clears ready first so no further frames draw. It then joins gridBuildThread before the
     * others: if the build is still running it may yet create gameThread and the starting thread,
     * and joining it first makes those visible so they are stopped too. On InterruptedException
     * the whole sequence repeats; joining a thread that has already ended returns at once.
     */
    public void stop() {
        ready = false;
        boolean tryAgain = true;
        while (tryAgain) {
            try {
                soundPoolPlayer.stopAll();
                if (gridBuildThread != null) {
                    gridBuildThread.join();
                }
                if (gameThread != null) {
                    gameThread.setRunning(false);
                    gameThread.join();
                }
                if (matchThreeStartingThread != null) {
                    matchThreeStartingThread.setRunning(false);
                    matchThreeStartingThread.join();
                }
                if (matchThreeCheckingThread != null) {
                    matchThreeCheckingThread.setRunning(false);
                    matchThreeCheckingThread.join();
                }
                if (matchThreeFinishingThread != null) {
                    matchThreeFinishingThread.setRunning(false);
                    matchThreeFinishingThread.join();
                }
                tryAgain = false;
                ready = false;
                gridBuildThread = null;
                gameThread = null;
                matchThreeCheckingThread = null;
                matchThreeStartingThread = null;
                matchThreeFinishingThread = null;
            } catch (InterruptedException e) {
                Log.w(getClass().getName(), "Could not shut down game thread yet with message [" + e.getMessage() + "]... Re-trying again.");
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While interaction is enabled, down, up and move are consumed. Other actions, and every
        // action while disabled, go to the default handling.
        if (interactionEnabled) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                handleActionDown(event);
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                handleActionUp();
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                handleActionMove(event);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * With three images selected, hands off to the checking thread, which disables touches. It
     * vibrates on a separate thread so the handler does not wait. With fewer than three, the
     * attempt is discarded.
     */
    private void handleActionUp() {
        synchronized (GRID_IMAGE_LOCK) {
            matchThreeFingerCircleTracer.setTouched(false);
            if (touchedAndAlreadyClicked.size() >= 3) {
                playCheckingThread();

                new Thread() {
                    public void run() {
                        vibrationUtility.vibrateClickObjectLonger();
                    }
                }.start();
                return;
            } else {
                resetTouches();
            }
        }
    }

    /**
     * Returns every grid image to untouched and INDIFFERENT and empties both selection lists. It
     * does not take GRID_IMAGE_LOCK itself; handleActionUp calls it while holding the lock.
     */
    public void resetTouches() {
        for (MatchThreeGridPositionedImage matchThreeGridPositionedImage : gridImages) {
            matchThreeGridPositionedImage.setTouched(false);
            matchThreeGridPositionedImage.setCorrectness(MatchingThreeGridPositionedImageCorrectness.INDIFFERENT);
        }
        gridSelectedLinks.clear();
        touchedAndAlreadyClicked.clear();
        tracerImage.setTouchedImages(touchedAndAlreadyClicked);
        previousMove = null;
        tracerImage.setLatestImageTouched(null);
        QuickTouchCache.setSomethingTouched(false);
    }

    /**
     * Checks images in gridImages order and stops at the first one the helper accepts. An image
     * already in the selection is not added or clicked again. The helper may also cut the
     * selection back for an image under the finger. Only when no image is accepted do the finger
     * circle and tracer end follow the finger.
     */
    private void handleActionMove(MotionEvent event) {
        synchronized (GRID_IMAGE_LOCK) {
            for (MatchThreeGridPositionedImage matchThreeGridPositionedImage : gridImages) {
                if (handleActionDown(event, matchThreeGridPositionedImage)) {
                    boolean hasNotGenerateClick = !touchedAndAlreadyClicked.contains(matchThreeGridPositionedImage);
                    Log.e("=============>", "has not generated? " + hasNotGenerateClick + " size of set: " + touchedAndAlreadyClicked.size());
                    if (hasNotGenerateClick) {
                        soundPoolPlayer.playReliably(R.raw.click);
                        touchedAndAlreadyClicked.add(matchThreeGridPositionedImage);
                        tracerImage.setTouchedImages(touchedAndAlreadyClicked);
                    }
                    return;
                }
            }
            matchThreeFingerCircleTracer.setX((int) event.getX());
            matchThreeFingerCircleTracer.setY((int) event.getY());
            tracerImage.setLastTouchedX((int) event.getX());
            tracerImage.setLastTouchedY((int) event.getY());
        }
    }

    /**
     * A tap on a left panel image starts a hint only if the previous hint has finished (over 1500
     * ms). The first panel image containing the point wins. After that, the first grid image the
     * helper accepts joins the selection.
     */
    private void handleActionDown(MotionEvent event) {
        synchronized (GRID_IMAGE_LOCK) {
            matchThreeFingerCircleTracer.setX((int) event.getX());
            matchThreeFingerCircleTracer.setY((int) event.getY());
            matchThreeFingerCircleTracer.setTouched(true);

            long currentTimeMillis = System.currentTimeMillis();
            long milliesSinceClickToRequestHint = (currentTimeMillis - timeLeftPanelTappedForHintInMillis);
            if (milliesSinceClickToRequestHint > DURATION_OF_HINT_IN_MILLIS) {
                for (MatchThreeLeftPanelImage leftPanelImage : leftPanelConfiguration.getLeftPanelImages()) {
                    int touchedX = (int) event.getX();
                    int touchedY = (int) event.getY();
                    if (leftPanelImage.isFingerWithinBoundries(touchedX, touchedY)) {
                        leftPanelImageTappedForHint = leftPanelImage;
                        timeLeftPanelTappedForHintInMillis = System.currentTimeMillis();
                        break;
                    }
                }
            }

            for (MatchThreeGridPositionedImage matchThreeGridPositionedImage : gridImages) {
                if (handleActionDown(event, matchThreeGridPositionedImage)) {
                    touchedAndAlreadyClicked.add(matchThreeGridPositionedImage);
                    tracerImage.setTouchedImages(touchedAndAlreadyClicked);
                    soundPoolPlayer.playReliably(R.raw.click);
                    return;
                }
            }
        }
    }

    /**
     * Returns true only when three things hold: the image reports a hit, fewer than three images
     * are selected, and the lookup service allows the move from previousMove to it. It then marks
     * the image, links it to previousMove if there is one, and moves the tracer. Otherwise, when
     * the finger is over an image already in the selection, it cuts the selection back to that
     * image, even at the three-image limit.
     */
    private boolean handleActionDown(MotionEvent event, MatchThreeGridPositionedImage matchThreeGridPositionedImage) {
        int touchedX = (int) event.getX();
        int touchedY = (int) event.getY();
        boolean isClickedOn = matchThreeGridPositionedImage.handleActionDown(touchedX, touchedY);
        boolean fingerWithinBoundries = matchThreeGridPositionedImage.isFingerWithinBoundries(touchedX, touchedY);
        boolean hasReachedMaxTouches = touchedAndAlreadyClicked.size() >= 3;
        if (isClickedOn && !hasReachedMaxTouches) {

            boolean isValidMove = matchThreeGridLookupService.isValidMove(previousMove, matchThreeGridPositionedImage);
            if (isValidMove) {
                matchThreeGridPositionedImage.setTouched(true);
                if (previousMove != null) {
                    int matchThreeGridImageHightlightLineWidth = activity.getResources().getDimensionPixelSize(R.dimen.match_three_grid_image_hightlight_line_width);
                    MatchThreeGridSelectedLink matchThreeGridSelectedLink = new MatchThreeGridSelectedLink(previousMove, matchThreeGridPositionedImage, matchThreeGridImageHightlightLineWidth);
                    gridSelectedLinks.add(matchThreeGridSelectedLink);
                }
                previousMove = matchThreeGridPositionedImage;
                tracerImage.setLastTouchedX((int) touchedX);
                tracerImage.setLastTouchedY((int) touchedY);
                tracerImage.setLatestImageTouched(previousMove);
                QuickTouchCache.setSomethingTouched(true);

                new Thread() {
                    public void run() {
                        vibrationUtility.vibrateClickObject();
                    }
                }.start();

                return true;
            } else {
                return false;
            }
        } else {
            if(fingerWithinBoundries) {
                if(touchedAndAlreadyClicked.contains(matchThreeGridPositionedImage)) {
                    // moving back onto an already touched image undoes the touches made after it
                    MatchThreeGridPositionedImage lastElement = touchedAndAlreadyClicked.getLast();
                    // Example: with selection A, B, C and links A–B and B–C, moving back onto A
                    // removes C and then B, untouching each, and removes both links. A is left
                    // alone as previousMove.
                    while(lastElement != matchThreeGridPositionedImage) {
                        touchedAndAlreadyClicked.removeLast().setTouched(false);
                        lastElement = touchedAndAlreadyClicked.getLast();
                        gridSelectedLinks.removeLast();
                    }
                    previousMove = matchThreeGridPositionedImage;
                    tracerImage.setLastTouchedX((int) touchedX);
                    tracerImage.setLastTouchedY((int) touchedY);

                    tracerImage.setLatestImageTouched(previousMove);
                    tracerImage.setTouchedImages(touchedAndAlreadyClicked);
                }
            }
            return false;
        }
    }
}
