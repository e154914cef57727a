/*
 * Hosts the category sorting round on a SurfaceView. When the surface is created, a background
 * thread lays out the pictures in rows and assigns them in shuffled order. It then builds three
 * category slots, starts the GameThread and raises the curtain. Touches drag one unplaced picture
 * at a time, and dropping it on the slot with the same category places it. Once every picture the
 * session does not exclude is placed, the slots are finalised and a CategoryWinningThread takes
 * over. Two static locks guard the picture list and the slot list, which drawing reads while
 * loading and touch handling change them.
 */
package au.com.veltelor.android.playtime.ui.game.categories;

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
import au.com.veltelor.android.playtime.ui.game.sorting.SortingSizingCalculator;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;
import au.com.veltelor.android.playtime.ui.utils.GameThread;
import au.com.veltelor.android.playtime.ui.utils.PlayArea;
import au.com.veltelor.android.playtime.ui.utils.QuickTouchCache;
import au.com.veltelor.android.playtime.ui.utils.vibration.VibrationUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CategoryPlayArea extends SurfaceView implements SurfaceHolder.Callback, PlayArea {
    /**
     * Static, so shared by every instance of this view; POSITIONED_REAL_IMAGE_LOCK guards
     * positionedImages and POSITIONED_CATEGORY_IMAGE_LOCK guards
     * categoryIdentifierPositionedImages.
     */
    private static final Object POSITIONED_REAL_IMAGE_LOCK = new Object();
    private static final Object POSITIONED_CATEGORY_IMAGE_LOCK = new Object();

    private final VibrationUtility vibrationUtility;
    private final SoundPoolPlayer soundPoolPlayer;

    private Activity activity;
    private CategoryGameSession gameSession;
    /**
     * Set in surfaceCreated and cleared in stop; while false, updatePlayArea draws nothing and the
     * loader does not start the game thread.
     */
    private boolean ready = false;
    /**
     * Gates onTouchEvent: false until playStartAnimation and cleared again when the round is won.
     */
    private boolean interactionEnabled = false;

    private List<CategoryPositionedImage> positionedImages;
    private List<CategoryIdentifierPositionedImage> categoryIdentifierPositionedImages;
    private GameBoundry gameBoundry;
    private GameThread gameThread;
    private CategoryWinningThread winningTHread;

    private boolean finished = false;

    private CurrentScreenResponder currentScreenResponder;

    private ViewGroup playAreaGroup;

    public CategoryPlayArea(Activity activity, ViewGroup playAreaGroup, CurrentScreenResponder currentScreenResponder) {
        super(activity);
        this.activity = activity;
        this.playAreaGroup = playAreaGroup;
        this.currentScreenResponder = currentScreenResponder;
        // The cast assumes the current sorting game is a CategoryGameSession; any other type
        // throws ClassCastException here.
        this.gameSession = (CategoryGameSession) GameSession.getGameSession().getSortingGameSession().getCurrentGame();

        this.vibrationUtility = new VibrationUtility(activity);
        this.soundPoolPlayer = new SoundPoolPlayer(this.activity);

        // Registers for surface callbacks, so loading begins only when surfaceCreated fires.
        getHolder().addCallback(this);

        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        setFocusable(true);
    }

    /**
     * Called by the loader once the game thread has been started, so touches are enabled only
     * after drawing is running.
     */
    public void playStartAnimation() {
        currentScreenResponder.raiseCurtain();
        interactionEnabled = true;
    }

    /**
     * Marks every slot complete so they draw solid and enlarged, stops input, and hands the board
     * to a CategoryWinningThread, which stop later shuts down.
     */
    public void playEndAnimation() {
        for (CategoryIdentifierPositionedImage categoryImage : categoryIdentifierPositionedImages) {
            categoryImage.markAsFinished();
        }

        interactionEnabled = false;
        finished = true;

        winningTHread = new CategoryWinningThread(categoryIdentifierPositionedImages,
                positionedImages,
                gameBoundry,
                activity,
                currentScreenResponder);

        winningTHread.start();
    }

    @Override
    public boolean isValid() {
        // Turns false as soon as stop clears ready, even before the game thread has been joined.
        return activity != null && gameThread != null && ready;
    }

    @Override
    public void updatePlayArea(Canvas canvas) {
        if (ready) {

            // clear the canvas

            canvas.drawColor(Color.parseColor("#FAD351"));

            // Slots are drawn first so pictures always paint on top of them.
            synchronized (POSITIONED_CATEGORY_IMAGE_LOCK) {
                for (CategoryIdentifierPositionedImage categoryImage : categoryIdentifierPositionedImages) {
                    categoryImage.draw(canvas, finished);
                }
            }

            synchronized (POSITIONED_REAL_IMAGE_LOCK) {
                // Placed pictures are drawn in a first pass and unplaced ones in a second, so a
                // picture being dragged always paints above anything already placed.
                List<CategoryPositionedImage> notFinishedImages = new ArrayList<>();

                for (CategoryPositionedImage positionedImage : positionedImages) {
                    if (positionedImage.isReachedDestination()) {
                        positionedImage.draw(canvas, finished);
                    } else {
                        notFinishedImages.add(positionedImage);
                    }
                }

                for (CategoryPositionedImage notFinishedImage : notFinishedImages) {
                    notFinishedImage.draw(canvas, finished);
                }
            }

        }
    }

    private void begin() {
        this.gameThread = new GameThread(this, getHolder());

        if (!gameThread.isRunning()) {
            this.gameThread.setRunning(true);
            this.gameThread.start();
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // With no activity, the surface stays idle and ready stays false.
        if (activity == null) {
            return;
        }

        gameBoundry = new GameBoundry(0, 0, getHeight(), getWidth());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = activity.getWindowManager();

        // If no window manager is available, ready stays false and no pictures are ever loaded for
        // this surface.
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(displayMetrics);
            playAreaGroup.measure(display.getWidth(), display.getHeight());
            ready = true;

            // Bitmap decoding and layout run on a separate thread so surfaceCreated returns at
            // once.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    sizeAndDisplayAllImages();
                }
            };
            thread.start();
        }
    }

    private void sizeAndDisplayAllImages() {
        positionedImages = new ArrayList<>();
        categoryIdentifierPositionedImages = new ArrayList<>();

        SortingSizingCalculator sortingSizingCalculator = new SortingSizingCalculator(gameBoundry, activity);

        BitmapScalingCalculator scalingCalculator = new BitmapScalingCalculator(activity, sortingSizingCalculator.getScalingRatio());

        // Each picture gets a fixed layout position. Indexes 0 to 4 fill the first row using the
        // first gap width. After index 4 the x position resets and the row moves down by one image
        // height plus twice the row padding. Every later picture goes on that second row with the
        // second gap width. With a gap of 20 and image width 100, the first row's x positions are
        // 20, 140, 260, 380 and 500.
        int xPosition = 0;

        int topAreaHeight = gameBoundry.getBottomDrawerForSortingGame() + sortingSizingCalculator.getSilhouette_row_padding_top();
        int gapWidth = sortingSizingCalculator.getWidthOfEachGapInBottomArea1();

        for(int i=0; i < gameSession.getImages().size(); i++) {
            CategoryImage categoryImage = gameSession.getImages().get(i);
            // The position adjuster comes from the picture at the same unshuffled index, so it
            // stays tied to the layout position rather than to the picture later placed there.
            CategoryPositionedImage positionedImage = new CategoryPositionedImage(categoryImage.getPositionAdjuster());

            xPosition += gapWidth;

            positionedImage.setImageBitmapX(xPosition);
            positionedImage.setImageBitmapY(topAreaHeight);
            positionedImage.setOriginalImageBitmapX(xPosition);
            positionedImage.setOriginalImageBitmapY(topAreaHeight);

            synchronized (POSITIONED_REAL_IMAGE_LOCK) {
                positionedImages.add(positionedImage);
            }

            xPosition += sortingSizingCalculator.getWidthOfResizedImage();

            if (i == 4) {
                xPosition = 0;
                topAreaHeight += (sortingSizingCalculator.getHeightOfResizedImage() + sortingSizingCalculator.getSilhouette_row_padding_top() * 2);
                gapWidth = sortingSizingCalculator.getWidthOfEachGapInBottomArea2();
            }
        }

        // make a copy and shuffle

        List<CategoryImage> shuffledImages = new ArrayList<>(gameSession.getImages());
        // Shuffling a copy leaves the session's order untouched while making the picture at each
        // layout position random; index i of the shuffled list fills layout position i, and both
        // lists have the same length because they share one source.
        Collections.shuffle(shuffledImages);

        for (int i=0; i < shuffledImages.size(); i++) {
            CategoryImage categoryImage = shuffledImages.get(i);

            // The bitmap is decoded before taking the lock, which is held only for the two
            // assignments.
            Bitmap imageBitmap = scalingCalculator.loadBitmapWithRawPixelCalculation(categoryImage.getImageResourceId());

            synchronized (POSITIONED_REAL_IMAGE_LOCK) {
                CategoryPositionedImage positionedImage = positionedImages.get(i);
                positionedImage.setGameImage(categoryImage);
                positionedImage.setImageBitmap(imageBitmap);
            }
        }

        // finally initialize the category images

        initializeCategoryImages(sortingSizingCalculator);

        // Checked under the same monitor stop uses, so a surface destroyed during loading does not
        // get a game thread started after stop has run.
        synchronized (this) {
            if (!ready) {
                return;
            }
            begin();
        }
        playStartAnimation();
    }

    private void initializeCategoryImages(SortingSizingCalculator sortingSizingCalculator) {
        // Slots sit below a top margin of twice the row padding.
        int topRowHeight = 2 * sortingSizingCalculator.getSilhouette_row_padding_top();

        int xPosition = 0;

        int gapWidth = sortingSizingCalculator.getWidthOfCategorySlotArea()/2;
        int gapWidthMinusWidthOfCatImage = sortingSizingCalculator.getWidthOfCategoryImage()/2;
        int gapHeight = sortingSizingCalculator.getHeightOfCategoryImage()/2;
        int categorySlotAreaHeightGap = sortingSizingCalculator.getHeightOfCategorySlotArea()/2;
        int categorySlowAreaHeight;

        int heightOfCategoryImage;
        int catImageYPosition;
        int catImageXPosition;

        List<CategoryForGame> categories = new ArrayList<>();

        categories.add(gameSession.getCategory1());
        categories.add(gameSession.getCategory2());
        categories.add(gameSession.getCategory3());

        // Each of the three categories gets one slot, laid out left to right as gap, slot, gap,
        // slot, gap, slot.
        for (CategoryForGame categoryForGame : categories) {
            BitmapScalingCalculator categoryCalculator = new BitmapScalingCalculator(activity, sortingSizingCalculator.getScalingRatioOfCategoryImage());
            // The unhovered identifier is loaded at a scaling ratio 0.05 lower, giving a slightly
            // smaller bitmap that the slot centres inside the full-size one.
            BitmapScalingCalculator bitmapScalingCalculatorDisabled = new BitmapScalingCalculator(activity, sortingSizingCalculator.getScalingRatioOfCategoryImage() - 0.05f);

            Bitmap bitmapDisabled = bitmapScalingCalculatorDisabled.loadBitmapWithRawPixelCalculation(categoryForGame.getCategoryTypeImageResourceId());
            Bitmap bitmap = categoryCalculator.loadBitmapWithRawPixelCalculation(categoryForGame.getCategoryTypeImageResourceId());

            xPosition = xPosition + sortingSizingCalculator.getWidthOfCategorySlotAreaGap();
            categorySlowAreaHeight = sortingSizingCalculator.getHeightOfCategorySlotArea();

            heightOfCategoryImage = bitmap.getHeight();

            // Bottom-aligns the identifier with the slot and shares its left edge: a top margin of
            // 40, slot height 300 and bitmap height 120 put the bitmap at y 220, ending at 340,
            // the slot's bottom edge.
            catImageYPosition = categorySlowAreaHeight - heightOfCategoryImage + topRowHeight;

            catImageXPosition = xPosition;

            // The slot's target count is how many session pictures belong to this category.
            List<CategoryImage> images = gameSession.getImagesFor(categoryForGame);

            CategoryIdentifierPositionedImage categoryImage = new CategoryIdentifierPositionedImage(catImageXPosition, catImageYPosition,
                    bitmapDisabled , bitmap,
                    xPosition, topRowHeight, sortingSizingCalculator.getWidthOfCategorySlotArea(),
                    sortingSizingCalculator.getHeightOfCategorySlotArea(),
                    activity.getResources().getDimensionPixelSize(R.dimen.category_slot_area_line_width),
                    activity.getResources().getDimensionPixelSize(R.dimen.category_slot_area_dashed_line_space),
                    activity.getResources().getDimensionPixelSize(R.dimen.category_slot_area_dashed_line_rounded_corner),
                    categoryForGame,
                    images.size(), activity);

            synchronized (POSITIONED_CATEGORY_IMAGE_LOCK) {
                categoryIdentifierPositionedImages.add(categoryImage);
            }

            xPosition = xPosition + sortingSizingCalculator.getWidthOfCategorySlotArea();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stop();
    }

    @Override
    public void stop() {
        // Clearing ready under the monitor first keeps the loader from starting a game thread and
        // makes updatePlayArea draw nothing.
        synchronized (this) {
            ready = false;
        }
        boolean retry = true;

        // Both threads are asked to stop and are joined; an interrupt while joining logs a warning
        // and repeats the whole sequence, sounds included, until both joins complete.
        while (retry) {
            try {
                soundPoolPlayer.stopAll();

                if (gameThread != null) {
                    gameThread.setRunning(false);
                    gameThread.join();
                }

                if (winningTHread != null) {
                    winningTHread.setRunning(false);
                    winningTHread.join();
                }

                ready = false;
                retry = false;
                gameThread = null;
                winningTHread = null;

            } catch (InterruptedException e) {
                Log.w(getClass().getName(), "Could not shut down game thread yet with message [" + e.getMessage() + "]... Re-trying again.");
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // MOVE, UP and DOWN are consumed only while interaction is enabled; anything else, or any
        // touch before the start or after a win, goes to the default handling.
        if (interactionEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    handleActionMove(event);
                    return true;
                case MotionEvent.ACTION_UP:
                    handleActionUp(event);
                    return true;
                case MotionEvent.ACTION_DOWN:
                    handleActionDown(event);
                    return true;
                default:
                    // nothing to do
                    break;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Finds the picture being dragged and the slot under the lift point, then clears touch flags
     * on every picture and slot, and the shared QuickTouchCache flag, whatever the outcome.
     */
    private void handleActionUp(MotionEvent event) {
        // must assume that all actions up are equal and
        // thus remove all touched classes for every ACTION_UP

        CategoryPositionedImage positionedImageTouched = null;
        CategoryIdentifierPositionedImage positionedImageOnWhichTouched = null;

        synchronized (POSITIONED_REAL_IMAGE_LOCK) {
            for (CategoryPositionedImage positionedImage : positionedImages) {
                // Only the first touched, still unplaced picture is considered.
                if (!positionedImage.isReachedDestination() && positionedImage.isTouched()) {
                    positionedImageTouched = positionedImage;
                    break;
                }
            }
        }

        synchronized (POSITIONED_CATEGORY_IMAGE_LOCK) {
            // The slot search is skipped when no picture is being dragged.
            if (positionedImageTouched != null) {
                for (CategoryIdentifierPositionedImage categoryImage : categoryIdentifierPositionedImages) {
                    if (categoryImage.isOnTopOf((int) event.getX(), (int) event.getY())) {
                        positionedImageOnWhichTouched = categoryImage;
                        break;
                    }
                }
            }
        }

        boolean uiChanged = false;

        // Categories are compared by reference, so the picture and slot must hold the very same
        // CategoryForGame object.
        if (positionedImageOnWhichTouched != null && positionedImageTouched != null && positionedImageTouched.getCategoryForGame() == positionedImageOnWhichTouched.getCategoryForGame()) {
            positionedImageTouched.markHasReachedDestination(positionedImageOnWhichTouched);
            uiChanged = true;

            soundPoolPlayer.playReliably(R.raw.click);

            synchronized (POSITIONED_REAL_IMAGE_LOCK) {
                // remove it from the list and then add it to the end of the list so that it gets drawn at the front
                this.positionedImages.remove(positionedImageTouched);
                this.positionedImages.add(positionedImages.size(), positionedImageTouched);
            }
        }

        synchronized (POSITIONED_REAL_IMAGE_LOCK) {
            for (CategoryPositionedImage positionedImage : positionedImages) {
                positionedImage.setTouched(false);
            }
        }

        synchronized (POSITIONED_CATEGORY_IMAGE_LOCK) {
            for (CategoryIdentifierPositionedImage categoryImage : categoryIdentifierPositionedImages) {
                categoryImage.setTouched(false);
            }
        }

        QuickTouchCache.setSomethingTouched(false);

        // Completion is checked only after a successful drop. The list is copied under the lock
        // and pictures the session excludes are removed from the copy, so they never hold the
        // round open; any remaining unplaced picture returns early.
        if (uiChanged) {

            List<CategoryPositionedImage> images;

            synchronized (POSITIONED_REAL_IMAGE_LOCK) {
                images = new ArrayList<>(positionedImages);
            }

            Iterator<CategoryPositionedImage> iterator = images.iterator();
            while (iterator.hasNext()) {
                CategoryPositionedImage positionedImage = iterator.next();
                if (gameSession.getExcludedForGame().contains(positionedImage.getGameImage())) {
                    iterator.remove();
                }
            }

            for (CategoryPositionedImage positionedImage : images) {
                if (!positionedImage.isReachedDestination())
                {
                    return;
                }
            }

            interactionEnabled = false;
            playEndAnimation();
        }
    }

    /**
     * First refreshes every slot's hover state from the finger position. Then, in list order, the
     * first touched and unplaced picture follows the finger and the loop stops, while touched
     * pictures that are already placed are skipped. While nothing is being dragged, each untouched
     * picture is offered the move as a fresh press, so a finger that went down on empty space can
     * pick up a picture by sliding onto it.
     */
    private void handleActionMove(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        synchronized (POSITIONED_CATEGORY_IMAGE_LOCK) {
            for (CategoryIdentifierPositionedImage categoryImage : categoryIdentifierPositionedImages) {
                categoryImage.handleTouched(x,y);
            }
        }

        synchronized (POSITIONED_REAL_IMAGE_LOCK) {
            for (CategoryPositionedImage positionedImage : positionedImages) {
                if (positionedImage.isTouched()) {
                    if (positionedImage.isReachedDestination()) {
                        continue;
                    } else {
                        positionedImage.setTouchedByFingerAt(x,y);
                        break;
                    }
                } else {
                    boolean touched = QuickTouchCache.isSomethingTouched();
                    if (!touched) {
                        boolean isInteractedWith = handleActionDown(event, positionedImage);
                        if (isInteractedWith) {
                            break;
                        }
                    }

                }

            }
        }
    }

    /**
     * Offers the press to pictures in list order and stops at the first that claims it, so where
     * pictures overlap, the one earlier in the list wins.
     */
    private void handleActionDown(MotionEvent event) {
        synchronized (POSITIONED_REAL_IMAGE_LOCK) {
            for (CategoryPositionedImage positionedImage : positionedImages) {
                boolean isInteractedWith = handleActionDown(event, positionedImage);
                if (isInteractedWith) {
                    break;
                }
            }
        }
    }

    /**
     * Placed pictures never react to presses. A hit sets the shared QuickTouchCache flag, which
     * handleActionMove and the slots' draw read to tell that a drag is under way.
     */
    private boolean handleActionDown(MotionEvent event, CategoryPositionedImage positionedImage) {
        if (!positionedImage.isReachedDestination()) {
            boolean isInteractedWith = positionedImage.handleActionDown((int) event.getX(), (int) event.getY());
            if (isInteractedWith) {
                QuickTouchCache.setSomethingTouched(true);
                return true;
            }
        }

        return false;
    }
}
