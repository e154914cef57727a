/*
 * Runs the sticker screen on a SurfaceView. Once the surface exists, a background thread loads and
 * positions six randomly chosen new stickers below the screen (only when the game session asks for
 * a new sticker), the stickers saved earlier, an off-screen board and its tiled borders, then
 * starts a GameThread given this view and its holder. Animation threads get the same list and
 * board objects, and the two static locks guard the new-sticker and saved-sticker lists wherever
 * this class reads or adds to them. On touch a sticker is picked up and dragged. On release, a
 * saved sticker dropped on the board has its position written back through StickerService as
 * fractions of the board's maximum x and y, and the first new sticker the board captures plays a
 * sound and starts the finishing animation. The ready flag, set in surfaceCreated and cleared by
 * stop under this object's monitor, decides whether frames are drawn and whether the loading
 * thread may start the game thread.
 */
package au.com.veltelor.android.playtime.ui.stickers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.domain.stickers.RecordedSticker;
import au.com.veltelor.android.playtime.domain.stickers.StickerService;
import au.com.veltelor.android.playtime.domain.stickers.StickerType;
import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;
import au.com.veltelor.android.playtime.ui.utils.GameThread;
import au.com.veltelor.android.playtime.ui.utils.PlayArea;
import au.com.veltelor.android.playtime.ui.utils.QuickTouchCache;
import au.com.veltelor.android.playtime.ui.utils.animations.DoNothingPositionAdjuster;
import au.com.veltelor.android.playtime.ui.utils.vibration.VibrationUtility;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the surface callbacks, which drive setup and teardown, and PlayArea, whose isValid,
 * updatePlayArea and stop are the hooks this view hands to GameThread.
 */
public class StickersPlayArea extends SurfaceView implements SurfaceHolder.Callback, PlayArea {

    /**
     * Source of the window manager, resources and the context for StickerService, sounds and
     * vibration; surfaceCreated does nothing when it is null.
     */
    private Activity activity;

    /**
     * New stickers offered this round, rebuilt by sizeAndDisplayAllImages; left empty when the
     * session does not ask for a new sticker.
     */
    private List<StickerPositionedImage> stickerPositionedImages;

    /**
     * Built by createBorderImages, drawn every frame and passed to the animation threads that move
     * them.
     */
    private List<StickerSideBorder> sideBorders;

    private List<StickerBottomBorder> bottomBorders;

    /**
     * Bitmap cache keyed by sticker type, so each type is decoded once and shared by new and saved
     * stickers of that type.
     */
    private Map<StickerType, Bitmap> stickerTypeBitmapMap;

    private List<RecordedStickerPositionedImage> recordedStickerPositionedImages;

    /**
     * Static, so every instance of this class shares it; in this class the two locks are taken one
     * after the other and never nested.
     */
    private static final Object POSITIONED_IMAGE_LOCK = new Object();

    private static final Object RECORDED_POSITIONED_IMAGE_LOCK = new Object();

    /**
     * Scaled to the full boundary width and height and drawn over the purple fill each frame.
     */
    private Bitmap backgroundOverlayBitmap;

    private GameBoundry gameBoundry;

    /**
     * True from surfaceCreated until stop; frames are drawn only while it is set.
     */
    private boolean ready = false;

    /**
     * Set only by playStartAnimation; until then onTouchEvent passes every event to the
     * superclass.
     */
    private boolean interactionEnabled = false;

    /**
     * Makes the pop sound and finishing animation run at most once, on the first capture.
     */
    private boolean stickerChosen = false;

    /**
     * Passed to every border draw call and switched to true on the first capture.
     */
    private boolean showDoneButton;

    /**
     * Animation threads; stop asks each to stop, joins it and then nulls the field.
     */
    private StickerStartingThread stickerStartingThread;
    private StickerFinishingThread stickerFinishingThread;
    private StickerFinishingRaiseBackgroundThread stickerFinishingRaiseBackgroundThread;

    private GameThread gameThread;
    private CurrentScreenResponder currentScreenResponder;

    private StickerBoardBackground stickerBoardBackground;

    /**
     * Measured against the display size in surfaceCreated.
     */
    private ViewGroup playAreaGroup;

    private final VibrationUtility vibrationUtility;
    private final SoundPoolPlayer soundPoolPlayer;

    /**
     * Only wires callbacks and helpers; all sizing waits for surfaceCreated, which reads getHeight
     * and getWidth.
     */
    public StickersPlayArea(Activity activity, ViewGroup playAreaGroup, CurrentScreenResponder currentScreenResponder, boolean showDoneButton) {
        super(activity);
        this.activity = activity;
        this.playAreaGroup = playAreaGroup;
        this.currentScreenResponder = currentScreenResponder;
        this.showDoneButton = showDoneButton;
        this.vibrationUtility = new VibrationUtility(activity);
        this.soundPoolPlayer = new SoundPoolPlayer(this.activity);

        // Registering here is what makes surfaceCreated and surfaceDestroyed start and stop this
        // play area.
        getHolder().addCallback(this);

        setBackgroundColor(getResources().getColor(android.R.color.transparent));

        setFocusable(true);
    }

    /**
     * Animates the stickers into place.
     */
    public void playStartAnimation() {
        // The thread gets the same list and board objects the draw loop reads, so its moves show
        // up in the next frame.
        this.currentScreenResponder.raiseCurtain();
        stickerStartingThread = new StickerStartingThread(this, stickerPositionedImages, activity, this.currentScreenResponder, gameBoundry, stickerBoardBackground, recordedStickerPositionedImages, sideBorders, bottomBorders);
        stickerStartingThread.start();
        // Set just after the thread starts, so a sticker can be grabbed while it is still
        // animating in.
        interactionEnabled = true;
    }

    /**
     * Plays the finishing animation once a sticker has been chosen.
     */
    public void playEndAnimation() {
        // Started by handleActionUp after the first capture; this thread gets the side borders but
        // not the bottom ones.
        stickerFinishingThread = new StickerFinishingThread(this, stickerPositionedImages, activity, this.currentScreenResponder, gameBoundry, stickerBoardBackground, recordedStickerPositionedImages, sideBorders);
        stickerFinishingThread.start();
    }

    /**
     * Raise the background
     */
    public void raiseBackground() {
        // Unlike the finishing thread, this one also gets the bottom borders and this view.
        stickerFinishingRaiseBackgroundThread = new StickerFinishingRaiseBackgroundThread(stickerPositionedImages, activity, stickerBoardBackground, recordedStickerPositionedImages, sideBorders, bottomBorders, this);
        stickerFinishingRaiseBackgroundThread.start();
    }


    /**
     * False until begin has assigned gameThread, and again after stop clears ready and nulls the
     * thread.
     */
    @Override
    public boolean isValid() {
        return this.activity != null && this.gameThread != null && this.ready;
    }

    /**
     * Paints back to front: fill, overlay, borders, board, saved stickers, then new stickers;
     * draws nothing while ready is false.
     */
    @Override
    public void updatePlayArea(Canvas canvas) {
        if (ready) {

            // purple background
            canvas.drawColor(Color.parseColor("#60004a"));

            //  semi-opaque background on top of background.
            canvas.drawBitmap(backgroundOverlayBitmap, 0, 0, new Paint());

            // Borders are drawn before the board, so wherever they overlap, the board is painted
            // over them.
            for (StickerBottomBorder stickerBottomBorder: bottomBorders) {
                stickerBottomBorder.draw(canvas, showDoneButton);
            }

            for (StickerSideBorder stickerSideBorder: sideBorders) {
                stickerSideBorder.draw(canvas, showDoneButton);
            }

            stickerBoardBackground.draw(canvas);

            // render the old stickers first so the ones the user is playing with are on top of them
            synchronized (RECORDED_POSITIONED_IMAGE_LOCK) {
                for (RecordedStickerPositionedImage recordedStickerPositionedImage: recordedStickerPositionedImages) {
                    recordedStickerPositionedImage.draw(canvas);
                }
            }

            // The touched sticker is held back and drawn after the others, so the one being
            // dragged sits on top.
            synchronized (POSITIONED_IMAGE_LOCK) {
                StickerPositionedImage positionedImageTouched = null;

                for (StickerPositionedImage stickerPositionedImage: stickerPositionedImages) {
                    if (stickerPositionedImage.isTouched()) {
                        positionedImageTouched = stickerPositionedImage;
                    } else {
                        stickerPositionedImage.draw(canvas);
                    }
                }

                if (positionedImageTouched != null) {
                    positionedImageTouched.draw(canvas);
                }
            }
        }
    }

    /** Create and start game thread **/
    private void begin() {
        // A new GameThread is made on each call, so the isRunning check is made on that fresh
        // thread.
        gameThread = new GameThread(this, this.getHolder());
        if (!gameThread.isRunning()) {
            gameThread.setRunning(true);
            gameThread.start();
        }
    }



    /**
     * Builds the boundary, measures the container and hands all bitmap loading to a separate
     * thread.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (this.activity == null) {
            return;
        }
        // Every later position is derived from this boundary, so it must exist before the loading
        // thread starts.
        gameBoundry = new GameBoundry(0, 0, getHeight(), getWidth());

        DisplayMetrics metrics = new DisplayMetrics();
        final WindowManager windowManager = this.activity.getWindowManager();

        if (windowManager != null) {
            final Display display = windowManager.getDefaultDisplay();
            display.getMetrics(metrics);
             // The container is measured using the display's width and height from the default
             // display.
             playAreaGroup.measure(display.getWidth(), display.getHeight());

            // Set before loading finishes, but nothing is drawn yet because isValid also needs
            // gameThread, which begin creates only at the end of loading.
            ready = true;

            // Decoding and scaling run off the callback thread; that thread ends by starting the
            // game thread and the start animation.
            new Thread() {
                @Override
                public void run() {
                    sizeAndDisplayAllImages();
                }
            }.start();

        }
    }

    /**
     * Rebuilds the sticker lists and bitmap cache from scratch, then creates the board, saved
     * stickers and borders before starting play.
     */
    private void sizeAndDisplayAllImages() {
        stickerPositionedImages = new ArrayList<>();
        recordedStickerPositionedImages = new ArrayList<>();
        stickerTypeBitmapMap = new HashMap<>();

        StickerSizingCalculator stickerSizingCalculator = new StickerSizingCalculator(gameBoundry, activity);
        // One scaling ratio, from the sticker sizing calculator, is used for every sticker bitmap
        // loaded here.
        BitmapScalingCalculator bitmapScalingCalculator = new BitmapScalingCalculator(activity, stickerSizingCalculator.getScalingRatio());

        // background
        this.backgroundOverlayBitmap = bitmapScalingCalculator.loadBitmapWithRawPixels(R.drawable.menu_background_overlay, gameBoundry.getTruWidth(), gameBoundry.getTruHeight());


        // All six new stickers share this resting y; only their x differs.
        int bitmapY = stickerSizingCalculator.getStickerY();
        int xGap = activity.getResources().getDimensionPixelSize(R.dimen.stickers_screen_gap_between);
        // Both rows start at half the width plus the gap and then spread in opposite directions.
        int rightBitmapX = ((gameBoundry.getTruWidth() / 2) + xGap);
        int leftBitmapX = ((gameBoundry.getTruWidth() / 2) + xGap);

        // subList needs at least six types back, or it throws; the two sublists are views of this
        // one list.
        List<StickerType> stickerTypesToDraw = StickerType.getRandom(3 + 3);

        List<StickerType> stickerTypesToDrawOnRight = stickerTypesToDraw.subList(0, 3);
        List<StickerType> stickerTypesToDrawOnLeft = stickerTypesToDraw.subList(3, 6);

        // they start off screen and move to where they need to be.
        int initialStickerYLocation  = gameBoundry.getEndY() + 1000;

        boolean shouldChooseNewSticker = GameSession.getGameSession().getStickerGameSession().isChooseNewSticker();
        // When false, no new stickers are made, so only saved stickers can be moved.
        if (shouldChooseNewSticker) {
            for (StickerType stickerType : stickerTypesToDrawOnRight) {
                // right sticker
                Bitmap bitmap = this.stickerTypeBitmapMap.get(stickerType);
                if (bitmap == null) {
                    bitmap = bitmapScalingCalculator.loadBitmapWithRawPixelCalculation(stickerType.getImageResourceId());
                    this.stickerTypeBitmapMap.put(stickerType, bitmap);
                }

                // Moves left by width plus gap before placing: with width 1000, gap 20 and
                // 100-pixel bitmaps, x goes 400, 280, 160, so this row ends 20 pixels left of
                // centre.
                rightBitmapX = rightBitmapX - bitmap.getWidth() - xGap;
                StickerPositionedImage rightStickerPositionedImage = new StickerPositionedImage(rightBitmapX, bitmapY, stickerType, bitmap);
                // Drawn y is moved to the boundary's end y plus 1000, below the bottom edge, since
                // canvas y grows downward.
                rightStickerPositionedImage.setBitmapY(initialStickerYLocation);

                synchronized (POSITIONED_IMAGE_LOCK) {
                    stickerPositionedImages.add(rightStickerPositionedImage);
                }
            }

            for (StickerType stickerType : stickerTypesToDrawOnLeft) {

                Bitmap bitmap = this.stickerTypeBitmapMap.get(stickerType);
                if (bitmap == null) {
                    bitmap = bitmapScalingCalculator.loadBitmapWithRawPixelCalculation(stickerType.getImageResourceId());
                    this.stickerTypeBitmapMap.put(stickerType, bitmap);
                }

                // Width is read here because x only advances after this sticker is placed.
                int bitmapWidth = bitmap.getWidth();

                StickerPositionedImage leftStickerPositionedImage = new StickerPositionedImage(leftBitmapX, bitmapY, stickerType, bitmap);
                leftStickerPositionedImage.setBitmapY(initialStickerYLocation);

                synchronized (POSITIONED_IMAGE_LOCK) {
                    stickerPositionedImages.add(leftStickerPositionedImage);
                    // Places first, then advances: with the same numbers the x values are 520,
                    // 640, 760, starting one gap right of centre.
                    leftBitmapX = leftBitmapX + bitmapWidth + xGap;
                }
            }
        }

        int boardXPadding = activity.getResources().getDimensionPixelSize(R.dimen.stickers_screen_board_side_inset);
        int bottomTrayHeight = activity.getResources().getDimensionPixelSize(R.dimen.stickers_screen_board_bottom_tray_height);
        int bottomInset = activity.getResources().getDimensionPixelSize(R.dimen.stickers_screen_board_bottom_inset);
        // The board's bottom edge sits above the bottom inset and the tray height.
        int maxYPosition = gameBoundry.getEndY() - bottomInset - bottomTrayHeight;
        int minXPosition = gameBoundry.getStartX() + boardXPadding;
        int maxXPosition = gameBoundry.getEndX() - boardXPadding;

        int trayImageNoBorderDashedLinesRoundedCorner = activity.getResources().getDimensionPixelSize(R.dimen.match_three_grid_image_dashed_line_rounded_corner);
        int trayImageDashedLineWidth = activity.getResources().getDimensionPixelSize(R.dimen.stickers_screen_board_border_dashed_line_width);
        int trayImageDashLineSpacing = activity.getResources().getDimensionPixelSize(R.dimen.stickers_screen_board_border_dashed_line_empty_spacing);

        // The board spans the padded x range and from y 0 down to maxYPosition.
        this.stickerBoardBackground = new StickerBoardBackground(minXPosition, maxXPosition, 0, maxYPosition, trayImageNoBorderDashedLinesRoundedCorner, trayImageDashedLineWidth, trayImageDashLineSpacing);

        // the board starts off screen.
        this.stickerBoardBackground.setAdjustedY(-10000);

        StickerService stickerService = new StickerService(activity);
        // Each saved sticker is placed by its stored fractions scaled by the board's maximum x and
        // y.
        List<RecordedSticker> recordedStickerList = stickerService.getAll();

        for (RecordedSticker recordedSticker : recordedStickerList) {
            float xPositionPercentage = recordedSticker.getxPositionPercentage();
            float yPositionPercentage = recordedSticker.getyPositionPercentage();

            // E.g. maxYPosition 800 and a fraction of 0.5 give y 400; the int cast truncates any
            // remainder.
            int yPosition = (int) (maxYPosition * yPositionPercentage);
            int xPosition = (int)  (maxXPosition * xPositionPercentage);

            Bitmap bitmap = stickerTypeBitmapMap.get(recordedSticker.getStickerType());
            if (bitmap == null) {
                bitmap = bitmapScalingCalculator.loadBitmapWithRawPixelCalculation(recordedSticker.getStickerType().getImageResourceId());
                stickerTypeBitmapMap.put(recordedSticker.getStickerType(), bitmap);
            }

            // The saved record is kept on the image so handleActionUp can read its id and type
            // when it is moved.
            RecordedStickerPositionedImage recordedStickerPositionedImage = new RecordedStickerPositionedImage(xPosition, yPosition, recordedSticker.getStickerType(), bitmap, recordedSticker);

            // this is so things will not show up when this class is first drawn..
            recordedStickerPositionedImage.setAdjustedY(-10000);


            synchronized (RECORDED_POSITIONED_IMAGE_LOCK) {
                recordedStickerPositionedImages.add(recordedStickerPositionedImage);
            }
        }


        // Must run after the board is built, because it reads the board's min and max to place the
        // borders.
        createBorderImages();

        // stop() clears ready under the same lock, so nothing is started once the surface is gone.
        synchronized (this) {
            if (!ready) {
                return;
            }
            begin();

            // Starting inside the monitor means stop cannot clear ready between the check and the
            // start, and once stop gets the monitor it sees the thread fields already assigned.
            playStartAnimation();
        }
    }

    /**
     * Tiles randomly chosen border bitmaps up both sides of the board and along its bottom edge.
     */
    private void createBorderImages() {
            sideBorders = new ArrayList<>();
            bottomBorders = new ArrayList<>();

            // Side and bottom borders each get their own sizing calculator and scaling ratio.
            StickerBorderSizingCalculator bottomBorderSizingCalculator = new StickerBorderSizingCalculator(gameBoundry, activity);
            BitmapScalingCalculator bottomBorderBitmapScalingCalculator = new BitmapScalingCalculator(activity, bottomBorderSizingCalculator.getScalingRatio());

            StickerBottomBorderSizingCalculator bottomBottomBorderSizingCalculator = new StickerBottomBorderSizingCalculator(gameBoundry, activity);
            BitmapScalingCalculator bottomBottomBorderBitmapScalingCalculator = new BitmapScalingCalculator(activity, bottomBottomBorderSizingCalculator.getScalingRatio());

            int stickerBoardMaxY = stickerBoardBackground.getMaxY();
            int bottomYGap  = activity.getResources().getDimensionPixelSize(R.dimen.stickers_screen_board_border_side_bottom_overlap);

            // Side tiles stack upward from the board's bottom plus the overlap gap.
            int totalHeightOfStickerBoard = stickerBoardMaxY + bottomYGap;

            int stickerBoardMaxX = stickerBoardBackground.getMaxX();
            int stickerBoardMinX = stickerBoardBackground.getMinX();

            // stack side borders upwards until they go past the top of the screen
            int spaceLeft = 100000;
            int index = 0;
            // spaceLeft starts large only to enter the loop. With a total of 830, a gap of 30 and
            // 200-pixel tiles, y goes 630, 430, 230, 30; spaceLeft then reaches 0 and the loop
            // ends.
            while (spaceLeft > 0) {

                StickerRightBorderType stickerRightBorderType = StickerRightBorderType.nextRandom();
                Bitmap bitmap = bottomBorderBitmapScalingCalculator.loadBitmapWithRawPixelCalculation(stickerRightBorderType.getImageResourceId());

                // The second bitmap is flipped 180 degrees for the other side; placement uses only
                // the first bitmap's width and height.
                StickerRightBorderType secondStickerRightBorderType = StickerRightBorderType.nextRandom();
                Bitmap secondRightStickerBorderTypeBitmap = bottomBorderBitmapScalingCalculator.loadBitmapWithRawPixelCalculation(secondStickerRightBorderType.getImageResourceId());

                // needs to be rotated 180 degrees
                Matrix matrix = new Matrix();
                matrix.postRotate(180);
                secondRightStickerBorderTypeBitmap = Bitmap.createBitmap(secondRightStickerBorderTypeBitmap, 0, 0, secondRightStickerBorderTypeBitmap.getWidth(), secondRightStickerBorderTypeBitmap.getHeight(), matrix, true);

                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                int halfBitmapWidth = bitmapWidth / 2;
                index++;
                // Each new tile sits one tile height above the last, counting from
                // totalHeightOfStickerBoard.
                int sideBorderY = totalHeightOfStickerBoard - bitmapHeight * index;

                // Both x values subtract half the width, so each column is centred on the board's
                // left or right edge.
                StickerSideBorder stickerSideBorder = new StickerSideBorder(stickerRightBorderType, bitmap, secondRightStickerBorderTypeBitmap, stickerBoardMinX - halfBitmapWidth, stickerBoardMaxX - halfBitmapWidth,
                        sideBorderY);

                sideBorders.add(stickerSideBorder);
                spaceLeft = sideBorderY - bottomYGap;
            }
            int bottomBorderSidePadding  = activity.getResources().getDimensionPixelSize(R.dimen.stickers_screen_board_border_side_bottom_side_padding);
            // Bottom tiles run between the board edges, inset by the side padding.
            int maxXPosition = stickerBoardMaxX - bottomBorderSidePadding;
            int minXPosition = stickerBoardMinX + bottomBorderSidePadding;

            int nextX = minXPosition;
            // With minX 100, maxX 500, 150-pixel tiles and gap 30, x goes 100, 280, 460; the third
            // is cropped to 40 pixels and the next x of 640 ends the loop.
            while (nextX < maxXPosition) {
                StickerBottomBorderType stickerBottomBorderType = StickerBottomBorderType.nextRandom();
                Bitmap bottomBorderBitmap = bottomBottomBorderBitmapScalingCalculator.loadBitmapWithRawPixelCalculation(stickerBottomBorderType.getImageResourceId());

                // The y below centres each tile's height on the board's bottom edge.
                int bottomBorderBitmapWidth = bottomBorderBitmap.getWidth();

                // move it up a bit
                int bottomBorderBitmapY = stickerBoardMaxY - (bottomBorderBitmap.getHeight() / 2);

                int bottomBorderBitmapX = nextX;
                int bottomBorderEndX = bottomBorderBitmapWidth + bottomBorderBitmapX;

                // A tile running past maxXPosition is cut to the width left, so nothing is drawn
                // beyond the padded edge.
                if (bottomBorderEndX > maxXPosition) {
                    bottomBorderBitmap = Bitmap.createBitmap(bottomBorderBitmap, 0, 0, maxXPosition - bottomBorderBitmapX, bottomBorderBitmap.getHeight());
                }
                StickerBottomBorder sideBorder = new StickerBottomBorder(bottomBorderBitmap, bottomBorderBitmapX, bottomBorderBitmapY, maxXPosition);
                bottomBorders.add(sideBorder);

                // Advances from the uncropped end, reusing the side overlap gap as the space
                // between tiles.
                nextX = bottomBorderEndX + bottomYGap;
            }
    }


    /**
     * Size changes after creation are ignored; positions stay as computed in surfaceCreated.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int pixelFormat, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        stop();
    }

    /**
     * Stops drawing first, then winds down every thread that was started.
     */
    @Override
    public void stop() {
        // Under the same monitor as the loading thread's check, so a load still in progress will
        // not start anything afterwards.
        synchronized (this) {
            ready = false;
        }

        boolean retry = true;

        // Repeats the whole shutdown if a join is interrupted; joining a thread that has already
        // ended returns at once.
        while (retry) {
            try {
                soundPoolPlayer.stopAll();

                // The game thread is stopped first, then each animation thread, waiting on each
                // before moving on.
                if (gameThread != null) {
                    gameThread.setRunning(false);
                    gameThread.join();
                }

                if (stickerStartingThread != null) {
                    stickerStartingThread.setRunning(false);
                    stickerStartingThread.join();
                }

                if (stickerFinishingThread != null) {
                    stickerFinishingThread.setRunning(false);
                    stickerFinishingThread.join();
                }

                if (stickerFinishingRaiseBackgroundThread != null) {
                    stickerFinishingRaiseBackgroundThread.setRunning(false);
                    stickerFinishingRaiseBackgroundThread.join();
                }

                // Fields are nulled only after every join succeeds, so a later stop skips threads
                // that no longer exist.
                retry = false;
                ready = false;
                gameThread = null;
                stickerStartingThread = null;
                stickerFinishingRaiseBackgroundThread = null;
                stickerFinishingThread = null;
            } catch (InterruptedException interruptedException) {
                Log.w(this.getClass().getName(), "Could not shut down game thread yet with message [" + interruptedException.getMessage() + "]... Re-trying again.");
            }
        }
    }

    /**
     * Touches are handled only after the start animation has begun.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (interactionEnabled) {
            // Any other action, such as cancel, falls through to the superclass.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    handleActionDown(event);
                    return true;
                case MotionEvent.ACTION_UP:
                    handleActionUp();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    handleActionMove(event);
                    return true;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Drops whatever is held: saved stickers keep a new spot on the board, and new stickers over
     * the board are captured.
     */
    private void handleActionUp() {
        synchronized (RECORDED_POSITIONED_IMAGE_LOCK) {
            for (RecordedStickerPositionedImage recordedStickerPositionedImage : recordedStickerPositionedImages) {
                // A saved sticker released off the board is not saved, and its original position
                // stays unchanged.
                if (recordedStickerPositionedImage.isTouched()) {

                    // a sticker dropped on the board keeps its new position
                    if (stickerBoardBackground.capturedImage(recordedStickerPositionedImage)) {
                        // The drop point becomes its original position, so later moves start from
                        // here.
                        recordedStickerPositionedImage.setOriginalY(recordedStickerPositionedImage.getBitmapY());
                        recordedStickerPositionedImage.setOriginalX(recordedStickerPositionedImage.getBitmapX());
                        // update the position
                        recordedStickerPositionedImage.getRecordedSticker().setStickerAddedAt(new Date());

                        // A fresh record with the same id carries the new fractions, type and time
                        // to update.
                        StickerService stickerService = new StickerService(activity);
                        RecordedSticker recordedSticker = new RecordedSticker();
                        recordedSticker.setStickerAddedAt(new Date());
                        recordedSticker.setId(recordedStickerPositionedImage.getRecordedSticker().getId());


                        float stickerMaxXPosition = stickerBoardBackground.getMaxX();
                        float bitmapX = recordedStickerPositionedImage.getBitmapX();

                        float stickerMaxYPosition = stickerBoardBackground.getMaxY();
                        float bitmapY = recordedStickerPositionedImage.getBitmapY();

                        // Inverse of the scaling in sizeAndDisplayAllImages: with a board maximum
                        // x of 900, a drop at x 450 stores 0.5, which reloads as 450.
                        recordedSticker.setxPositionPercentage(bitmapX / stickerMaxXPosition);
                        recordedSticker.setyPositionPercentage(bitmapY / stickerMaxYPosition);
                        recordedSticker.setStickerType(recordedStickerPositionedImage.getRecordedSticker().getStickerType());

                        stickerService.update(recordedSticker);
                    }
                }
                // Every saved sticker's touched flag is cleared, whether or not it was held.
                recordedStickerPositionedImage.setTouched(false);
            }
        }

        synchronized (POSITIONED_IMAGE_LOCK) {

            boolean somethingCaptured = false;

            // Capture is tested on every new sticker, not only the one being held.
            for (StickerPositionedImage stickerPositionedImage : stickerPositionedImages) {
                if (stickerBoardBackground.capturedImage(stickerPositionedImage)) {
                    // A captured sticker stops moving and can no longer be picked up.
                    stickerPositionedImage.setReachedDestination(true);
                    stickerPositionedImage.setPositionAdjuster(new DoNothingPositionAdjuster());
                    somethingCaptured = true;
                }
                stickerPositionedImage.setTouched(false);
            }

            // Later captures still lock stickers in place but do not replay the sound or the
            // animation.
            if (somethingCaptured && !stickerChosen) {
                this.soundPoolPlayer.playReliably(R.raw.sound_effect_pop);

                stickerChosen = true;
                showDoneButton = true;
                this.playEndAnimation();
            }
        }

        // Cleared last so that the next move or down can pick up a sticker again.
        QuickTouchCache.setSomethingTouched(false);
    }

    /**
     * Drags the held sticker, or picks one up when the finger slides onto it and nothing is held
     * yet.
     */
    private void handleActionMove(MotionEvent event) {
        synchronized (POSITIONED_IMAGE_LOCK) {
            for (StickerPositionedImage stickerPositionedImage : stickerPositionedImages) {
                // The loop stops at the first touched sticker; it follows the finger's current
                // point.
                if (stickerPositionedImage.isTouched()) {
                    stickerPositionedImage.setTouchedByFingerAt((int) event.getX(), (int) event.getY());
                    break;
                } else if (!QuickTouchCache.isSomethingTouched()) {
                    // The shared touch flag stops a second sticker from being grabbed during the
                    // same gesture.
                    if (handleActionDown(event, stickerPositionedImage)) {
                        break;
                    }
                }
            }
        }

        // Runs even when a new sticker was handled above; the shared flag then keeps saved
        // stickers from being grabbed too.
        synchronized (RECORDED_POSITIONED_IMAGE_LOCK) {
            for (RecordedStickerPositionedImage recordedStickerPositionedImage : recordedStickerPositionedImages) {
                if (recordedStickerPositionedImage.isTouched()) {
                    recordedStickerPositionedImage.setTouchedByFingerAt((int) event.getX(), (int) event.getY());
                    break;
                } else if (!QuickTouchCache.isSomethingTouched()) {
                    if (handleActionDown(event, recordedStickerPositionedImage)) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * New stickers are tried before saved ones, and the first hit returns, so one down picks up at
     * most one sticker.
     */
    private void handleActionDown(MotionEvent event) {
        synchronized (POSITIONED_IMAGE_LOCK) {
            for (StickerPositionedImage stickerPositionedImage : stickerPositionedImages) {
                if (handleActionDown(event, stickerPositionedImage)) {
                    return;
                }
            }
        }

        synchronized (RECORDED_POSITIONED_IMAGE_LOCK) {
            for (RecordedStickerPositionedImage recordedStickerPositionedImage : recordedStickerPositionedImages) {
                if (handleActionDown(event, recordedStickerPositionedImage)) {
                    return;
                }
            }
        }
    }

    /**
     * The image does its own hit test; on a hit, the shared flag is set and the device vibrates.
     */
    private boolean handleActionDown(MotionEvent event, RecordedStickerPositionedImage recordedStickerPositionedImage) {

        if (recordedStickerPositionedImage.handleActionDown((int) event.getX(), (int) event.getY())) {
            QuickTouchCache.setSomethingTouched(true);

            // Vibration runs on its own thread so the touch handler does not wait for it.
            new Thread() {
                @Override
                public void run() {
                    vibrationUtility.vibrateClickObject();
                }
            }.start();
            return true;
        }

        return false;
    }

    private boolean handleActionDown(MotionEvent event, StickerPositionedImage stickerPositionedImage) {
        // Stickers already captured by the board are skipped, so they stay where they landed.
        if (stickerPositionedImage.isReachedDestination()) {
            return false;
        }

        if (stickerPositionedImage.handleActionDown((int) event.getX(), (int) event.getY())) {
            QuickTouchCache.setSomethingTouched(true);

            new Thread() {
                @Override
                public void run() {
                    vibrationUtility.vibrateClickObject();
                }
            }.start();
            return true;
        }

        return false;
    }
}
