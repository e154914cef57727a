/*
 * Runs one jigsaw game on a SurfaceView: it builds the pieces, draws them, handles dragging and
 * snapping, and exposes hooks that the start and end animation threads call. When the surface is
 * created, the view records its size and builds every piece on a background thread. That thread
 * then starts a GameThread and the start animation; the animation later calls enableinteraction to
 * let the player drag pieces. updatePlayArea draws five layered lists, and touch handlers and
 * animation hooks change those same lists, all under the shared DRAWING_LOCK_OBJECT. A piece
 * dropped onto its matching shadow moves from the loose list to the snapped list, and when no
 * loose pieces remain the end animation starts; stop halts sound and joins every thread.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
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
import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactory;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactoryUtil;
import au.com.veltelor.android.playtime.ui.game.weights.JigsawStartAnimationThread;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;
import au.com.veltelor.android.playtime.ui.utils.GameThread;
import au.com.veltelor.android.playtime.ui.utils.PlayArea;
import au.com.veltelor.android.playtime.ui.utils.QuickTouchCache;
import au.com.veltelor.android.playtime.ui.utils.vibration.VibrationUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JigsawPlayArea extends SurfaceView implements SurfaceHolder.Callback, PlayArea {

    /**
     * Used both to clear each frame and to paint the border strips of shadow pieces, so those
     * strips blend into the background.
     */
    private static final String BACKGROUND_COLOR = "#FAD351";

    private static final int THRESHOLD_FOR_EASY_GROUPINGS = 4;

    /**
     * Pixels kept free above and below a piece when calculateFinalY picks its random starting Y.
     */
    public static final int VERTICAL_PADDING_FOR_FINAL_Y = 20;

    /**
     * Static, so every instance shares it; it guards the image lists, which the render thread,
     * touch events and animation threads all reach.
     */
    private static final Object DRAWING_LOCK_OBJECT = new Object();

    /**
     * Pieces already snapped onto their shadows; they can no longer be dragged, are drawn beneath
     * loose pieces, and are the only targets of fadeInImages and zoomOut.
     */
    private List<JigsawPiecePositionedImage> correctlyPositionedJigsawImages;

    /**
     * Loose, draggable pieces. List order is z-order: the last element is drawn on top, and touch
     * handling walks a reversed copy so the topmost piece is tested first.
     */
    private List<JigsawPiecePositionedImage> jigsawImages;

    /**
     * One translucent target outline per piece, drawn first so every piece sits above it.
     */
    private List<JigsawShadowPiecePositionedImage> shadowImages;

    private GameThread gameThread;

    private JigsawFinishedAnimationThread endAnimationThread;

    private JigsawStartAnimationThread startAnimationThread;

    /**
     * Intro overlays drawn above everything else; enableinteraction empties this list and the
     * dropped-down one once the intro ends.
     */
    private List<JigsawIntroAnimatedSuckedUpImage> jigsawIntroAnimatedSuckedUpImages;

    private List<JigsawIntroAnimatedDroppedDownImage> jigsawIntroAnimatedDroppedDownImages;


    private GameBoundry gameBoundry;

    private Activity activity;

    /**
     * Volatile because the UI thread (surface callbacks, stop) writes it and the sizing and render
     * threads read it.
     */
    private volatile boolean ready = false;

    /**
     * Gates onTouchEvent. It is false during the start and end animations and becomes true only
     * through enableinteraction.
     */
    private boolean interactionEnabled = false;

    private VibrationUtility vibrationUtility;

    private final ViewGroup playAreaGroup;

    private final CurrentScreenResponder currentScreenResponder;

    private final SoundPoolPlayer soundPoolPlayer;

    private final JigsawGameTypeSession jigsawGameTypeSession;

    /**
     * Registers itself as the holder callback, so surfaceCreated kicks off setup. The cast assumes
     * the session's current game is a jigsaw game; any other type throws ClassCastException here.
     */
    public JigsawPlayArea(Activity activity, ViewGroup playAreaGroup, CurrentScreenResponder currentScreenResponder) {
        super(activity);

        vibrationUtility = new VibrationUtility(activity);

        this.activity = activity;
        this.playAreaGroup = playAreaGroup;
        this.currentScreenResponder = currentScreenResponder;
        this.soundPoolPlayer = new SoundPoolPlayer(activity);

        this.jigsawGameTypeSession = (JigsawGameTypeSession)
           GameSession.getGameSession().getJigsawGameSession().getCurrentGame();

        getHolder().addCallback(this);
        // Transparent view background; every visible pixel is painted in updatePlayArea.
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        setFocusable(true);
    }

    /**
     * Hands the live jigsawImages and sucked-up lists to the thread by reference, so it must run
     * after initializeAllImages has filled them.
     */
    public void playStartAnimation() {
        interactionEnabled = false;
        currentScreenResponder.raiseCurtain();

        startAnimationThread = new JigsawStartAnimationThread(activity, this, currentScreenResponder, jigsawImages, jigsawIntroAnimatedSuckedUpImages, jigsawGameTypeSession);
        startAnimationThread.start();
    }

    public void playEndAnimation() {
        interactionEnabled = false;
        // The end time is stamped before the finish animation so the animation's length is not
        // counted in the game time.
        jigsawGameTypeSession.setEndTimeInMillis(System.currentTimeMillis());
        endAnimationThread = new JigsawFinishedAnimationThread(currentScreenResponder, activity, this);
        endAnimationThread.start();
    }

    @Override
    public boolean isValid() {
        // Valid only while an activity exists, a render thread has been built, and stop has not
        // cleared ready.
        return activity != null && gameThread != null && ready;
    }

    @Override
    public void updatePlayArea(Canvas canvas) {
        // When ready is false nothing is drawn at all. Layer order runs bottom to top: shadows,
        // snapped pieces, loose pieces, then the two intro overlays.
        if (ready) {
            // Filling with the background each frame wipes the previous frame before redrawing.
            canvas.drawColor(Color.parseColor(BACKGROUND_COLOR));  // ERASE & RESET SCREEN
            synchronized (DRAWING_LOCK_OBJECT) {
                for (JigsawShadowPiecePositionedImage jigsawShadowPiecePositionedImage : shadowImages) {
                    jigsawShadowPiecePositionedImage.draw(canvas);
                }
                for (JigsawPiecePositionedImage jigsawImage : correctlyPositionedJigsawImages) {
                    jigsawImage.draw(canvas);
                }
                for (JigsawPiecePositionedImage jigsawImage : jigsawImages) {
                    jigsawImage.draw(canvas);
                }
                for (JigsawIntroAnimatedSuckedUpImage jigsawImage : jigsawIntroAnimatedSuckedUpImages) {
                    jigsawImage.draw(canvas);
                }
                for (JigsawIntroAnimatedDroppedDownImage jigsawImage : jigsawIntroAnimatedDroppedDownImages) {
                    jigsawImage.draw(canvas);
                }
            }
        }
    }

    /**
     * A fresh GameThread is built on every call, so the isRunning check is made against a thread
     * that has not started yet.
     */
    private void begin() {
        gameThread = new GameThread(this, getHolder());
        if (!gameThread.isRunning()) {
            gameThread.setRunning(true);
            gameThread.start();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (activity == null) {
            return;
        }
        // Bounds come from the view size when the surface is created; later size changes are
        // ignored because surfaceChanged does nothing.
        gameBoundry = new GameBoundry(0, 0, getHeight(), getWidth());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = activity.getWindowManager();
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(displayMetrics);
            // Forces a measure pass on the container using the full display size.
            playAreaGroup.measure(display.getWidth(), display.getHeight());

            // ready turns true before any image exists, but the render thread only starts after
            // initializeAllImages finishes, so the null lists are never drawn.
            ready = true;
            interactionEnabled = false;

            // Building bitmaps is slow, so it runs off the UI thread; the view stays blank until
            // it finishes.
            new Thread() {
                @Override
                public void run() {
                    sizeAndDisplayAllImages();
                }
            }.start();

        }
    }

    private void sizeAndDisplayAllImages() {
        float pixelsWide = (float) gameBoundry.getTruWidth();
        float pixelsHigh = (float) gameBoundry.getTruHeight();
        JigsawLayoutCalculator jigsawLayoutCalculator = new JigsawLayoutCalculator(activity, pixelsWide, pixelsHigh);
        initializeAllImages(jigsawLayoutCalculator);
        // Locks on this, the same monitor stop uses. If stop ran while images were being built,
        // ready is false and no threads are started; otherwise stop waits here and then joins the
        // threads just started.
        synchronized (this) {
            if (!ready) {
                return;
            }
            begin();
            playStartAnimation();
        }
    }

    /**
     * For each grouping this builds a shadow, an opaque copy, a one-colour silhouette, two intro
     * overlays and a loose piece. The same indexNumber goes to the shadow and to its piece, which
     * is what pairs them.
     */
    private void initializeAllImages(JigsawLayoutCalculator jigsawLayoutCalculator) {
        jigsawIntroAnimatedSuckedUpImages = new ArrayList<JigsawIntroAnimatedSuckedUpImage>();
        jigsawIntroAnimatedDroppedDownImages = new ArrayList<JigsawIntroAnimatedDroppedDownImage>();
        shadowImages = new ArrayList<JigsawShadowPiecePositionedImage>();
        jigsawImages = new ArrayList<JigsawPiecePositionedImage>();
        correctlyPositionedJigsawImages = new ArrayList<JigsawPiecePositionedImage>();


        ShapeColorFactory shapeColorFactory = new ShapeColorFactory();
        int shapeColor;

        int jigsawCloseEnoughTolerance = getResources().getDimensionPixelSize(R.dimen.jigsaw_screen_piece_match_tolerance);

        BitmapScalingCalculator bitmapScalingCalculator = new BitmapScalingCalculator(activity, jigsawLayoutCalculator.getScalingRatio());

        JigsawImageGroupingFactory jigsawImageGroupingFactory = jigsawGameTypeSession.getJigsawGameDifficulty().getLevel().getDifficultySegment().createNextFactory(bitmapScalingCalculator);
        JigsawImage baseImage = jigsawGameTypeSession.getJigsawImage();

        List<JigsawImageGrouping> jigsawImageGroupings = jigsawImageGroupingFactory.createGroupings(activity, baseImage);

        // The grouping count is the piece count used by the session and by createShadowPiece's
        // border rule.
        jigsawGameTypeSession.setCountOfPieces(jigsawImageGroupings.size());

        int shadowImagesXBase = jigsawLayoutCalculator.getStartXOfShadowPieces();
        int shadowImagesYBase = jigsawLayoutCalculator.getStartYOfShadowPieces();

        // The four possible column X values, shuffled so the column order of the intro stacking
        // changes each game.
        List<Integer> shadowImagesXList = new ArrayList<Integer>();
        shadowImagesXList.add(JigsawImageGroupingFactoryUtil.getStartX());
        shadowImagesXList.add(JigsawImageGroupingFactoryUtil.getQuarterWidthX());
        shadowImagesXList.add(JigsawImageGroupingFactoryUtil.getHalfWidthX());
        shadowImagesXList.add(JigsawImageGroupingFactoryUtil.getThreeQuarterWidthX());
        Collections.shuffle(shadowImagesXList);

        int indexNumber = 0;
        int stackBaseOrder;
        float stackOrder;
        int shadowImagesWidth;
        int shadowImagesHeight;
        int shadowImagesX;
        int shadowImagesY;
        int originalWidth;
        int originalHeight;
        int jigsawX;
        int jigsawY;
        int countOfPieces = jigsawImageGroupings.size();

        for (JigsawImageGrouping jigsawImageGrouping : jigsawImageGroupings) {
            Bitmap bitmap = jigsawImageGrouping.getImage();

            stackBaseOrder = 0;
            stackOrder = 0.0f;
            shadowImagesWidth = jigsawLayoutCalculator.getWidthOfShadow();
            shadowImagesHeight = jigsawLayoutCalculator.getHeightOfShadow();
            // Row gives the whole part of stackOrder: start row 1, quarter row 2, half row 3,
            // three-quarter row 4, and any other Y also 4.
            if (jigsawImageGrouping.getY() == JigsawImageGroupingFactoryUtil.getStartY()) {
                stackBaseOrder = 1;
            } else if (jigsawImageGrouping.getY() == JigsawImageGroupingFactoryUtil.getQuarterHeightY()) {
                stackBaseOrder = 2;
            } else if (jigsawImageGrouping.getY() == JigsawImageGroupingFactoryUtil.getHalfHeightY()) {
                stackBaseOrder = 3;
            } else if (jigsawImageGrouping.getY() == JigsawImageGroupingFactoryUtil.getThreeQuarterHeightY()) {
                stackBaseOrder = 4;
            } else {
                stackBaseOrder = 4;
            }
            // The shuffled position of the grouping's X gives the fraction. An X not in the list
            // yields -1 and falls into the 0.75 case. For example, a quarter-row piece whose X
            // sits at index 1 gets 2.25.
            int indexOfJigsawX = shadowImagesXList.indexOf(jigsawImageGrouping.getX());
            if (indexOfJigsawX == 0) {
                stackOrder = stackBaseOrder + 0.0f;
            } else if (indexOfJigsawX == 1) {
                stackOrder = stackBaseOrder + 0.25f;
            } else if (indexOfJigsawX == 2) {
                stackOrder = stackBaseOrder + 0.50f;
            } else {
                // SHOULD BE 3
                stackOrder = stackBaseOrder + 0.75f;
            }

            // Maps the grouping's position, relative to the factory's image size, into the shadow
            // area. For example, X 50 of width 200 with a shadow width of 400 and a base of 10
            // gives 10 + 100 = 110.
            shadowImagesX = shadowImagesXBase + (int) (((float) jigsawImageGrouping.getX() / (float) JigsawImageGroupingFactoryUtil.getWidth()) * (float) shadowImagesWidth);
            shadowImagesY = shadowImagesYBase + (int) (((float) jigsawImageGrouping.getY() / (float) JigsawImageGroupingFactoryUtil.getHeight()) * (float) shadowImagesHeight);

            // Shadowed image offscreen
            JigsawShadowPiecePositionedImage shadowPositionedImage = new JigsawShadowPiecePositionedImage(shadowImagesX, shadowImagesY,
                    createShadowPiece(bitmap, countOfPieces), jigsawCloseEnoughTolerance, indexNumber);
            shadowImages.add(shadowPositionedImage);

            // Regular image
            originalWidth = bitmap.getWidth();
            originalHeight = bitmap.getHeight();
            // Copies the grouping bitmap into a new ARGB_8888 bitmap so the original can be
            // recycled at the end of the loop.
            Bitmap actualImage = Bitmap.createBitmap(originalWidth, originalHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(actualImage);
            Paint paint = new Paint();
            canvas.drawBitmap(bitmap, 0f, 0f, paint);

            shapeColor = shapeColorFactory.getNext().getNext();
            Bitmap sameShadowAllOneColor = createJigsawPieceAllOneColor(bitmap, shapeColor);


            // Random starting spot on the right side of the screen, computed from the silhouette,
            // which has the same size as the piece.
            jigsawX = calcualteFinalX(sameShadowAllOneColor);
            jigsawY = calculateFinalY(sameShadowAllOneColor);

            jigsawIntroAnimatedDroppedDownImages.add(new JigsawIntroAnimatedDroppedDownImage(
                    sameShadowAllOneColor, jigsawX, jigsawY, gameBoundry.getTruHeight()));

            jigsawIntroAnimatedSuckedUpImages.add(new JigsawIntroAnimatedSuckedUpImage(shadowImagesX, shadowImagesY,
                    actualImage, sameShadowAllOneColor
                    , stackOrder
                    , gameBoundry.getTruHeight()));

            JigsawPiecePositionedImage jigsawPiecePositionedImage = new JigsawPiecePositionedImage(jigsawX, jigsawY,
                    actualImage, sameShadowAllOneColor, indexNumber);

            jigsawImages.add(jigsawPiecePositionedImage);
            indexNumber++;
            // Recycled only after the shadow, copy and silhouette have all been drawn from it;
            // using the grouping's bitmap after this point would fail.
            bitmap.recycle();

        }
    }

    /**
     * Picks a random Y from 20 up to, but not including, height minus image height minus 20. For
     * example, height 800 and image 200 give 20 to 580. An image too tall for that range always
     * gets 20.
     */
    private int calculateFinalY(Bitmap sameShadowAllOneColor) {
        int result;

        int imageHeight = sameShadowAllOneColor.getHeight();
        int imageFinalNumberMinimumY = VERTICAL_PADDING_FOR_FINAL_Y;
        int imageFinalNumberMaximumY = gameBoundry.getTruHeight() - imageHeight - VERTICAL_PADDING_FOR_FINAL_Y;

        int diff = imageFinalNumberMaximumY - imageFinalNumberMinimumY;

        if (diff <= 0) {
            result = imageFinalNumberMinimumY;
        } else {
            result = (int) (imageFinalNumberMinimumY + (Math.random() * diff));
        }
        return result;
    }


    /**
     * The lower bound leaves the right 40 percent of the width. For example, width 1000 gives a
     * minimum of 600, and an image 150 wide gives a maximum of 850, so X falls in 600 to 850. An
     * image wider than 400 always gets 600.
     */
    private int calcualteFinalX(Bitmap sameShadowAllOneColor) {
        int result;

        int imageWidth = sameShadowAllOneColor.getWidth();
        int imageFinalNumberMinimumX = gameBoundry.getTruWidth() - (int) (gameBoundry.getTruWidth() / 2.5);
        int imageFinalNumberMaximumX = gameBoundry.getTruWidth() - imageWidth;

        int diff = imageFinalNumberMaximumX - imageFinalNumberMinimumX;

        if (diff <= 0) {
            result = imageFinalNumberMinimumX;
        } else {
            result = (int) (imageFinalNumberMinimumX + (Math.random() * diff));
        }
        return result;
    }

    /**
     * Produces a silhouette in shapeColor that keeps the original alpha. The matrix sets each
     * colour channel to R+G+B+A, clamped to 255, so any opaque pixel turns white. The lighting
     * filter then multiplies white by shapeColor.
     */
    private Bitmap createJigsawPieceAllOneColor(Bitmap bitmap, int shapeColor) {
        Paint paint;
        float[] zeroAlphaAllOtherColorMatrixArray = new float[]{
                1, 1, 1, +1, +0,
                1, 1, 1, +1, +0,
                1, 1, 1, +1, +0,
                0, 0, 0, +1, +0};
        ColorMatrixColorFilter zeroAlphaAllOtherColorMatrixColorFilter = new ColorMatrixColorFilter(zeroAlphaAllOtherColorMatrixArray);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap tempBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tempBitmap);
        paint = new Paint();
        paint.setColorFilter(zeroAlphaAllOtherColorMatrixColorFilter);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        Bitmap tempBitmapColor = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas colorCanvas = new Canvas(tempBitmapColor);
        paint = new Paint();
        paint.setColorFilter(new LightingColorFilter(shapeColor, 1));
        colorCanvas.drawBitmap(tempBitmap, 0, 0, paint);
        // The white intermediate is no longer needed; only the tinted bitmap is returned and owned
        // by the caller.
        tempBitmap.recycle();
        return tempBitmapColor;
    }

    /**
     * The matrix zeroes RGB and scales alpha by 0.2, so an opaque pixel becomes black at alpha
     * about 51. Strips of background colour are then painted over all four edges. For example, a
     * border of 8 pixels becomes 4 once there are more than four pieces.
     */
    public Bitmap createShadowPiece(Bitmap originalBitmap, int countOfPieces) {
        Paint paint;
        float[] zeroAlphaAllOtherColorMatrixArray =

                new float[]{
                        // R, G, B, A
                          0, 0, 0, 0, 0,   //   R
                          0, 0, 0, 0, 0,   //   G
                          0, 0, 0, 0, 0,   //   B   ZERO FOR ALL
                          0, 0, 0, 0.2f, 0}; //  A SCALED TO 0.2f
        ColorMatrixColorFilter zeroAlphaAllOtherColorMatrixColorFilter = new ColorMatrixColorFilter(zeroAlphaAllOtherColorMatrixArray);
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        Bitmap tempBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tempBitmap);
        int jigsawPieceShadowBorderWidth = getResources().getDimensionPixelSize(R.dimen.jigsaw_piece_shadow_border_width);
        if (countOfPieces > 4) {
            // Integer halving, so an odd width rounds down, for example 5 becomes 2.
            jigsawPieceShadowBorderWidth /= 2;
        }
        paint = new Paint();
        paint.setColorFilter(zeroAlphaAllOtherColorMatrixColorFilter); // Apply color filter
        canvas.drawBitmap(originalBitmap, 0, 0, paint);
        paint = new Paint();
        paint.setColor(Color.parseColor(BACKGROUND_COLOR));
        // LEFT
        canvas.drawRect(0, 0, jigsawPieceShadowBorderWidth, originalBitmap.getHeight(), paint);
        // RIGHT
        canvas.drawRect(originalBitmap.getWidth() - jigsawPieceShadowBorderWidth, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), paint);
        // TOP
        canvas.drawRect(0, 0, originalBitmap.getWidth(), jigsawPieceShadowBorderWidth, paint);
        // BOTTOM
        canvas.drawRect(0, originalBitmap.getHeight() - jigsawPieceShadowBorderWidth, originalBitmap.getWidth(), originalBitmap.getHeight(), paint);
        return tempBitmap;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
        // DO NTH
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Called when the surface goes away; it shuts down sound and every thread this view
        // started.
        stop();
    }

    /**
     * Clearing ready under this monitor makes sizeAndDisplayAllImages either skip starting threads
     * or finish starting them before the joins below run.
     */
    @Override
    public void stop() {
        synchronized (this) {
            ready = false;
        }
        boolean retry = true;
        // Loops until every join completes without interruption. A retry repeats stopAll and
        // setRunning(false) on threads that may already have ended.
        while (retry) {
            try {
                soundPoolPlayer.stopAll();
                if (gameThread != null) {
                    gameThread.setRunning(false);  // KILL RENDERING THREAD
                    gameThread.join(); // JOIN WITH OUT THREAD
                }
                if (endAnimationThread != null) {
                    endAnimationThread.setRunning(false);
                    endAnimationThread.join();
                }
                if (startAnimationThread != null) {
                    startAnimationThread.setRunning(false);
                    startAnimationThread.join();
                }
                retry = false;
                ready = false;
                // Nulling the thread makes isValid false.
                gameThread = null;
            } catch (InterruptedException e) {
                Log.w(getClass().getName(), "Could not shut down game thread yet with message [" + e.getMessage() + "]... Re-trying again.");
            }
        }
    }
    /*
    Only listens per top shape unless during the move or UP motion event is over the TOUCHED image.
    but if the MOVE operation is over another image, then that image is made top-most viewable image!

    */

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only plain actions are matched, because getAction is not masked; pointer actions from
        // extra fingers fall through to super. CANCEL releases a piece just as UP does.
        if (interactionEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    handleActionDown(event);
                    return true;
                case MotionEvent.ACTION_CANCEL:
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
     * Releases the global touch flag and every loose piece, so the next DOWN or MOVE can grab a
     * new piece.
     */
    private void handleActionUp() {
        QuickTouchCache.setSomethingTouched(false);
        synchronized (DRAWING_LOCK_OBJECT) {
            for (JigsawPiecePositionedImage jigsawPiecePositionedImage : jigsawImages) {
                jigsawPiecePositionedImage.setTouched(false);
            }
        }
    }

    /**
     * Walks pieces from top to bottom. A touched piece follows the finger, and the first shadow
     * that handlesJigsawPiece accepts snaps it to the shadow's coordinates and ends the walk. If
     * nothing is held, the first piece under the finger is grabbed mid-move and raised to the top.
     */
    private void handleActionMove(MotionEvent event) {
        JigsawPiecePositionedImage zOrderImageDown = null;
        JigsawPiecePositionedImage correctlyPositioned = null;
        int x = (int) event.getX();
        int y = (int) event.getY();
        synchronized (DRAWING_LOCK_OBJECT) {

            List<JigsawPiecePositionedImage> jigsawImageReversedList = new ArrayList<JigsawPiecePositionedImage>(jigsawImages);
            Collections.reverse(jigsawImageReversedList);
            jigsawLoop:
            for (JigsawPiecePositionedImage jigsawPiecePositionedImage : jigsawImageReversedList) {
                if (jigsawPiecePositionedImage.isTouched()) {

                    // Moves the piece before testing the shadows, so the match is made against the
                    // new finger position.
                    jigsawPiecePositionedImage.setTouchedByFingerAt(x, y);
                    for (JigsawShadowPiecePositionedImage jigsawShadowPiecePositionedImage : shadowImages) {
                        if (jigsawShadowPiecePositionedImage.handlesJigsawPiece(jigsawPiecePositionedImage)) {
                            soundPoolPlayer.playReliably(R.raw.click);
                            jigsawShadowPiecePositionedImage.setCorrectlyPositioned(true);
                            jigsawPiecePositionedImage.setImageBitmapX(jigsawShadowPiecePositionedImage.getImageBitmapX());
                            jigsawPiecePositionedImage.setImageBitmapY(jigsawShadowPiecePositionedImage.getImageBitmapY());
                            correctlyPositioned = jigsawPiecePositionedImage;
                            QuickTouchCache.setSomethingTouched(false);
                            break jigsawLoop;
                        }
                    }
                } else if (!QuickTouchCache.isSomethingTouched()) {
                    // This break sits in the outer loop, so it stops the walk at the topmost piece
                    // under the finger.
                    boolean wasBelowFinger = handleActionDown(event, jigsawPiecePositionedImage);
                    if (wasBelowFinger) {
                        zOrderImageDown = jigsawPiecePositionedImage;
                        break;
                    }
                }
            }

            // Runs inside the lock so the render thread never sees the piece in both lists or in
            // neither.
            if (correctlyPositioned != null) {
                correctlyPositioned.setCorrectlyPositioned(true);
                jigsawImages.remove(correctlyPositioned); // No longer able to be dragged
                correctlyPositionedJigsawImages.add(correctlyPositioned); // No longer able to be dragged
                // Snapping the last loose piece ends the game; playEndAnimation only starts a
                // thread, so holding the lock here is brief.
                if (jigsawImages.isEmpty()) {
                    playEndAnimation();
                }
            } else {
                rearrangeToTop(zOrderImageDown);
            }
        }
    }

    /**
     * Moving a piece to the end of the list puts it on top in both drawing and hit testing.
     * Callers hold DRAWING_LOCK_OBJECT.
     */
    private void rearrangeToTop(JigsawPiecePositionedImage zOrderImageDown) {
        if (zOrderImageDown != null) {   // if there is nothing at the location where the user presses down, then leave...
            jigsawImages.remove(zOrderImageDown);
            jigsawImages.add(zOrderImageDown);
        }
    }

    /**
     * Works on a reversed copy so the topmost piece is hit first, and so that rearrangeToTop can
     * change jigsawImages without disturbing the iteration.
     */
    private void handleActionDown(MotionEvent event) {
        synchronized (DRAWING_LOCK_OBJECT) {

            JigsawPiecePositionedImage top = null;
            List<JigsawPiecePositionedImage> jigsawImageReversedList = new ArrayList<JigsawPiecePositionedImage>(jigsawImages);
            Collections.reverse(jigsawImageReversedList);
            for (JigsawPiecePositionedImage jigsawPiecePositionedImage : jigsawImageReversedList) {
                if (handleActionDown(event, jigsawPiecePositionedImage)) {
                    top = jigsawPiecePositionedImage;
                    break;
                }
            }
            rearrangeToTop(top);
        }
    }

    /**
     * Each hit sets the global touched flag and counts a tap, whether it comes from DOWN or from a
     * grab during MOVE.
     */
    private boolean handleActionDown(MotionEvent event, JigsawPiecePositionedImage jigsawPiecePositionedImage) {
        int cursorX = (int) event.getX();
        int cursorY = (int) event.getY();
        boolean result = jigsawPiecePositionedImage.handleActionDown(cursorX, cursorY);
        if (result) {
            QuickTouchCache.setSomethingTouched(true);
            jigsawGameTypeSession.incrementPiecesTappedCount();
        }
        return result;
    }


    /**
     * Passes the 0 to 100 progress to snapped pieces only; loose pieces are untouched.
     */
    public void fadeInImages(int percent) {
        synchronized (DRAWING_LOCK_OBJECT) {
            for (JigsawPiecePositionedImage jigsawPiecePositionedImage : correctlyPositionedJigsawImages) {
                jigsawPiecePositionedImage.setFinishedInProgressPercentageFromZeroTo100(percent);
            }
        }
    }

    /**
     * For example, width 1000 at percentage 0.5 passes 500 as the adjusted X of every snapped
     * piece.
     */
    public void zoomOut(float percentage) {
        synchronized (DRAWING_LOCK_OBJECT) {
            int newWidth = (int) ((float) gameBoundry.getTruWidth() * percentage);
            for (JigsawPiecePositionedImage jigsawPiecePositionedImage : correctlyPositionedJigsawImages) {
                jigsawPiecePositionedImage.setAdjustedX(newWidth);
                jigsawPiecePositionedImage.setZoomOutPercentageFromZeroTo1(percentage);
            }
        }
    }

    /**
     * Empties every list, so the following frames show only the background colour.
     */
    public void hideEverything() {
        synchronized (DRAWING_LOCK_OBJECT) {
            correctlyPositionedJigsawImages.clear();
            jigsawImages.clear();
            shadowImages.clear();
            jigsawIntroAnimatedSuckedUpImages.clear();
            jigsawIntroAnimatedDroppedDownImages.clear();
        }
    }

    /**
     * Turns touch on, disables and drops both intro overlays, and enables each loose piece so it
     * can be dragged.
     */
    public void enableinteraction() {
        this.interactionEnabled = true;
        synchronized (DRAWING_LOCK_OBJECT) {
            for (JigsawIntroAnimatedSuckedUpImage interimGalleryImage : jigsawIntroAnimatedSuckedUpImages) {
                interimGalleryImage.setEnabled(false);
            }
            jigsawIntroAnimatedSuckedUpImages.clear();

            for (JigsawIntroAnimatedDroppedDownImage interimGalleryImage : jigsawIntroAnimatedDroppedDownImages) {
                interimGalleryImage.setEnabled(false);
            }
            jigsawIntroAnimatedDroppedDownImages.clear();

            for (JigsawPiecePositionedImage jigsawPiecePositionedImage : jigsawImages) {
                jigsawPiecePositionedImage.setEnabled(true);
            }
        }
    }

    /**
     * Starts the turn on the first piece not yet turning, in grouping order; each call advances
     * one piece.
     */
    public void introTurnNewJigsawPiece() {
        synchronized (DRAWING_LOCK_OBJECT) {
            for (JigsawIntroAnimatedSuckedUpImage jigsawIntroAnimatedSuckedUpImage : jigsawIntroAnimatedSuckedUpImages) {
                if (!jigsawIntroAnimatedSuckedUpImage.isTurningInMotion()) {
                    jigsawIntroAnimatedSuckedUpImage.setTimeSinceEpochThatThisPieceStartedTurning(System.currentTimeMillis());
                    break;
                }
            }
        }
    }

    /**
     * Starts every piece not yet turning at the same moment, so none is left unturned.
     */
    public void introEnsureAllTurnedIntoSolid() {
        synchronized (DRAWING_LOCK_OBJECT) {
            for (JigsawIntroAnimatedSuckedUpImage jigsawIntroAnimatedSuckedUpImage : jigsawIntroAnimatedSuckedUpImages) {
                if (!jigsawIntroAnimatedSuckedUpImage.isTurningInMotion()) {
                    jigsawIntroAnimatedSuckedUpImage.setTimeSinceEpochThatThisPieceStartedTurning(System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * Applies the same 0 to 1 progress to every sucked-up overlay, so they all move in step.
     */
    public void introSetPercentageFrom0To1InPullingUp(float percentage) {
        synchronized (DRAWING_LOCK_OBJECT) {
            for (JigsawIntroAnimatedSuckedUpImage jigsawIntroAnimatedSuckedUpImage : jigsawIntroAnimatedSuckedUpImages) {
                jigsawIntroAnimatedSuckedUpImage.setPercentageIntoDurationIntoSuckUpFromZeroTo1(percentage);
            }
        }
    }

    /**
     * Applies the same 0 to 1 progress to every dropped-down overlay.
     */
    public void introSetPercentageFrom0To1InDroppingDown(float percentage) {
        synchronized (DRAWING_LOCK_OBJECT) {
            for (JigsawIntroAnimatedDroppedDownImage jigsawIntroAnimatedDroppedDownImage : jigsawIntroAnimatedDroppedDownImages) {
                jigsawIntroAnimatedDroppedDownImage.setPercentageIntoDurationIntoDropDownFromZeroTo1(percentage);
            }
        }
    }
}
