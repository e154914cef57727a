/*
 * Hosts the slots puzzle on a SurfaceView. When the surface is created, the view measures its
 * layout and hands loading to a background thread. That thread builds one SlotsLineImage column
 * per target image, then starts the GameThread and the opening animation. While interactionEnabled
 * is set, touches, drags and vertical flings go to the column under the finger. Loops over
 * slotsLineImages hold LOCK_OBJECT, because touch callbacks on the UI thread and updatePlayArea
 * both walk the list. The success check, the hint curtain and the reset after a wrong answer sit
 * on top of this, and stop ends every helper thread when the surface goes away.
 */
package au.com.veltelor.android.playtime.ui.game.slots;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.view.GestureDetectorCompat;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;
import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.game.sea.SlotsStartAnimationThread;
import au.com.veltelor.android.playtime.ui.initializers.CheckForSuccessOnClickListener;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;
import au.com.veltelor.android.playtime.ui.utils.GameThread;
import au.com.veltelor.android.playtime.ui.utils.PlayArea;
import au.com.veltelor.android.playtime.ui.utils.QuickTouchCache;
import au.com.veltelor.android.playtime.ui.utils.vibration.VibrationUtility;
import au.com.veltelor.android.playtime.utils.GeneralListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SlotsPlayArea extends SurfaceView implements SurfaceHolder.Callback, PlayArea {

    public static final int INTERVAL_IN_MILLIS_BETWEEN_CHECKS = 500;
    /**
     * Static, so every instance shares one monitor. Each loop over slotsLineImages in drawing,
     * touch, fling and reset code holds it, so the list is never walked from two threads at once
     * by these methods.
     */
    private static final Object LOCK_OBJECT = new Object();

    private final VibrationUtility vibrationUtility;
    private GestureDetectorCompat flingGestureDetector;

    /**
     * Set in surfaceCreated once the window manager is available, and cleared first thing in stop.
     * While it is clear, updatePlayArea draws nothing and isValid reports false.
     */
    private boolean ready = false;
    /**
     * Gates onTouchEvent. It is off until allowInteraction is called and is switched off again by
     * playEndAnimation; while it is off, touches go to the default SurfaceView handling.
     */
    private boolean interactionEnabled = false;
    private GameBoundry gameBoundry;
    private View hintsCurtain;
    private ImageButton submitButton;
    private Activity activity;
    private ViewGroup playAreaGroup;
    private GameThread gameThread;
    /**
     * Runs sizeAndDisplayAllImages off the UI thread; stop interrupts and joins it.
     */
    private Thread loaderThread;
    /**
     * Helper threads are started by playStartAnimation, playEndAnimation and checkForSuccess. Stop
     * asks each one to stop, joins it and then clears the field.
     */
    private SlotsStartAnimationThread slotsStartAnimationThread;
    private SlotsFinishedAnimationThread finishedAnimationThread;
    private CheckSlotLinesThread checkSlotLinesThread;
    private List<ImageView> usedHintImageViews;
    private SlotsLayoutCalculator slotsLayoutCalculator;
    private CurrentScreenResponder currentScreenResponder;
    private SlotsGameTypeSession slotsGameTypeSession;

    private List<Bitmap> bitmapsForHints;

    private final SoundPoolPlayer soundPoolPlayer;
    /**
     * Filled by sizeAndDisplayAllImages in left-to-right order, one entry per line. It stays null
     * until the loader thread reaches that method.
     */
    private List<SlotsLineImage> slotsLineImages;

    // share between threads so fling stop noise only occurs when none are flinging
    private List<SlotsLineImage> slotsLineImagesForFlingChecking;

    private final PlaytimePreferences playtimePreferences;

    /**
     * Stores the views it will drive later and reads the current slots game from the global
     * GameSession; nothing is drawn until the surface is created. The two dimension resources are
     * the minimum vertical fling speed that moves a line and the speed needed before the fling
     * sound plays.
     */
    public SlotsPlayArea(Activity activity, ViewGroup playAreaGroup,
                         CurrentScreenResponder currentScreenResponder, View hintsCurtain,
                         List<ImageView> usedHintImageViews, ImageButton submitButton) {
        super(activity);

        this.hintsCurtain = hintsCurtain;
        this.usedHintImageViews = usedHintImageViews;
        this.submitButton = submitButton;

        flingGestureDetector = new GestureDetectorCompat(activity,
                new MySimpleOnGestureListener(
                        activity.getResources().getDimensionPixelSize(R.dimen.slots_min_fling_velocity),
                        activity.getResources().getDimensionPixelSize(R.dimen.slots_min_fling_velocity_for_sound)));

        this.activity = activity;
        this.playAreaGroup = playAreaGroup;
        this.currentScreenResponder = currentScreenResponder;
        // The current game must be a SlotsGameTypeSession, or this cast throws ClassCastException.
        slotsGameTypeSession = (SlotsGameTypeSession) GameSession.getGameSession().getSlotsGameSession().getCurrentGame();
        vibrationUtility = new VibrationUtility(activity);
        soundPoolPlayer = new SoundPoolPlayer(this.activity);
        playtimePreferences = new PlaytimePreferences(activity);

        // so we handle screen lifecycle events
        getHolder().addCallback(this);

        // The view starts transparent; each frame later paints its own solid colour over the whole
        // surface.
        setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // allows us to capture input events
        setFocusable(true);
    }

    /**
     * Needs slotsLineImages and slotsLayoutCalculator to be set already, since the animation
     * thread is given both. sizeAndDisplayAllImages calls this as its last step.
     */
    public void playStartAnimation() {
        slotsStartAnimationThread =
                new SlotsStartAnimationThread(activity, this, currentScreenResponder, slotsLineImages, slotsLayoutCalculator, slotsGameTypeSession);
        slotsStartAnimationThread.start();
    }

    public void allowInteraction() {
        interactionEnabled = true;
    }

    /**
     * Touch handling is turned off before the finished animation thread starts, so the lines
     * cannot be moved during the closing animation.
     */
    public void playEndAnimation() {

        interactionEnabled = false;

        finishedAnimationThread = new SlotsFinishedAnimationThread(currentScreenResponder, activity);
        finishedAnimationThread.start();
    }

    @Override
    public boolean isValid() {
        return activity != null && gameThread != null && ready;
    }

    @Override
    public void updatePlayArea(Canvas canvas) {
        // Drawing stops as soon as stop clears ready. The list is filled completely before begin
        // starts the GameThread, so it already holds every line when drawing begins.
        if (ready) {
            // fully cover the background image
            canvas.drawColor(Color.parseColor("#FAD351"));

            synchronized (LOCK_OBJECT) {
                for (SlotsLineImage slotsLineImage : slotsLineImages) {
                    // Each line recomputes where its images sit from any drag or fling in
                    // progress, so motion advances once per call of this method.
                    slotsLineImage.reCalculatePositions();
                    slotsLineImage.draw(canvas);
                }
            }
        }
    }

    /**
     * Passed to every SlotsLineImage as its second listener; it plays a wood click on each event.
     */
    private class ResetFinishedListener implements GeneralListener {
        @Override
        public void onEvent() {
            soundPoolPlayer.playReliably(R.raw.sound_effect_click_wood);
        }
    }

    /**
     * Creates a fresh GameThread with this view and its surface holder and starts it. A new object
     * is made on every call, so the running check only concerns that new thread.
     */
    private void begin() {
        gameThread = new GameThread(this, getHolder());

        if (!gameThread.isRunning()) {

            gameThread.setRunning(true);
            gameThread.start();
        }
    }

    /**
     * Called through the holder callback registered in the constructor. It sizes the boundary from
     * the view, measures the play area group at the display size, and hands the bitmap loading to
     * a background thread so the UI thread returns at once.
     */
    public void surfaceCreated(SurfaceHolder holder) {

        if (activity == null) {
            return;
        }
        // The boundary starts at the view's top-left corner; its true width and height size every
        // line and image built below.
        gameBoundry = new GameBoundry(0, 0, this.getHeight(), this.getWidth());

        // the below resizes this view properly!!
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = activity.getWindowManager();
        if (wm != null) {

            Display display = wm.getDefaultDisplay();
            display.getMetrics(metrics);
            playAreaGroup.measure(display.getWidth(), display.getHeight());
            // Set before loading starts, but no frames are requested until begin runs at the end
            // of the loader.
            ready = true;

            loaderThread = new Thread() {
                public void run() {
                    sizeAndDisplayAllImages();
                }
            };
            loaderThread.start();
        }
    }

    /**
     * Runs on loaderThread. It builds the layout from dimension resources and gives each column a
     * shuffled run of filler images with its target image placed three times. It then loads and
     * positions the bitmaps of each column as a middle image plus lists above and below it. Last,
     * it starts the GameThread and the start animation unless stop has interrupted the loader.
     */
    private void sizeAndDisplayAllImages() {

        // This local shadows the field; both come from the same GameSession call.
        SlotsGameTypeSession slotsGameTypeSession = (SlotsGameTypeSession)
                GameSession.getGameSession().getSlotsGameSession().getCurrentGame();
        SlotsDifficulty difficulty = playtimePreferences.getSlotsDifficulty();

        bitmapsForHints = new ArrayList<Bitmap>();
        slotsLineImages = new ArrayList<SlotsLineImage>();

        int slots_highlight_border_rounded_radius = getResources().getDimensionPixelSize(R.dimen.slots_highlight_border_rounded_radius);
        int slots_highlight_border_interval_width = getResources().getDimensionPixelSize(R.dimen.slots_highlight_border_interval_width);
        int slots_highlight_border_width = getResources().getDimensionPixelSize(R.dimen.slots_highlight_border_width);

        int slots_lines_side_padding_left = getResources().getDimensionPixelSize(R.dimen.slots_lines_side_padding_left);
        int slots_lines_side_padding_right = getResources().getDimensionPixelSize(R.dimen.slots_lines_side_padding_right);
        int slots_lines_inside_side_padding = getResources().getDimensionPixelSize(R.dimen.slots_lines_inside_side_padding);
        int slots_lines_inter_padding = getResources().getDimensionPixelSize(R.dimen.slots_lines_inter_padding);
        int slots_lines_side_lines_width = getResources().getDimensionPixelSize(R.dimen.slots_lines_side_lines_width);
        int slots_hints_image_width = getResources().getDimensionPixelSize(R.dimen.slots_hints_image_width);
        int slots_hints_internal_padding = getResources().getDimensionPixelSize(R.dimen.slots_hints_internal_padding);
        int slots_hints_between_images_padding = getResources().getDimensionPixelSize(R.dimen.slots_hints_between_images_padding);
        int slots_hints_rope_width = getResources().getDimensionPixelSize(R.dimen.slots_hints_rope_width);

        int slots_lines_inside_vertical_padding_between_images =
                getResources().getDimensionPixelSize(R.dimen.slots_lines_inside_vertical_padding_between_images);


        // Every later x position, image height and scaling ratio comes from this calculator, which
        // works from the boundary's size and the number of lines.
        slotsLayoutCalculator = new SlotsLayoutCalculator(activity,
                gameBoundry.getTruWidth(),
                gameBoundry.getTruHeight(),
                slotsGameTypeSession.getCountOfLines(),
                slots_lines_side_padding_left,
                slots_lines_side_padding_right,
                slots_lines_inside_side_padding,
                slots_lines_inter_padding,
                slots_lines_side_lines_width,
                slots_lines_inside_vertical_padding_between_images,
                slots_hints_image_width,
                slots_hints_internal_padding,
                slots_hints_between_images_padding,
                slots_hints_rope_width
        );

        // Line images and hint images are scaled by two separate ratios from the calculator.
        BitmapScalingCalculator bitmapScalingCalculator =
                new BitmapScalingCalculator(getContext(), slotsLayoutCalculator.getScalingRatio());
        BitmapScalingCalculator hintBitmapScalingCalculator =
                new BitmapScalingCalculator(getContext(), slotsLayoutCalculator.getHintsScalingRatio());

        int currentXPosition = slotsLayoutCalculator.getStartXOfLines();

        Map<Integer, List<Integer>> images = new HashMap<Integer, List<Integer>>();

        int countOfLines = slotsGameTypeSession.getCountOfLines();
        List<Integer> targetImages = slotsGameTypeSession.getTargetImageIds();
        // Example: a difficulty count of 2 gives 8 filler images per column.
        int countOfOtherImagesInEachColumn = difficulty.getCountOfOtherImagesInEachColumn() * 4;
        List<Integer> otherImages = slotsGameTypeSession.getOtherImageIds();
        // Only the first third of the other image ids, plus one, are used: 30 ids keep 11. The
        // inner loop below reads countOfOtherImagesInEachColumn entries per column, so the trimmed
        // list must hold at least that many ids or get throws IndexOutOfBoundsException.
        otherImages = otherImages.subList(0, (otherImages.size() / 3) + 1);

        // randomly place other images in each column
        for (int i = 0; i < countOfLines; i++) {

            List<Integer> otherImagesForThisColumn = images.get(i);

            if (otherImagesForThisColumn == null) {
                otherImagesForThisColumn = new ArrayList<Integer>();
                images.put(i, otherImagesForThisColumn);
            }

            // Shuffling once per column gives each column its own random pick from the same pool.
            // A column repeats no id as long as the pool itself has no repeats.
            Collections.shuffle(otherImages);
            for (int j = 0; j < countOfOtherImagesInEachColumn; j++) {
                otherImagesForThisColumn.add(otherImages.get(j));
            }
        }

        // place triple images
        for (int i = 0; i < countOfLines; i++) {
            Integer tripleImage = targetImages.get(i);
            List<Integer> otherImagesForThisColumn = images.get(i);

            // add the target image at the top and at two further positions down the column
            int divider = ((otherImagesForThisColumn.size() + 4) / 2) / 2;

            otherImagesForThisColumn.add(0, tripleImage);
            otherImagesForThisColumn.add(divider, tripleImage);
            otherImagesForThisColumn.add(divider * 3, tripleImage);
        }

        // do middle line
        int maxYPosition = gameBoundry.getTruHeight();

        // Each pass builds one column. The target image goes in the middle row, the first half of
        // the column list is stacked upward and the second half downward, and then x moves on to
        // the next column.
        for (int i = 0; i < countOfLines; i++) {
            Integer tripleImage = targetImages.get(i);
            // middle line
            int xPositionOfImage = slotsLayoutCalculator.getSlots_lines_inside_side_padding() + currentXPosition;
            Bitmap middleBitmap = bitmapScalingCalculator.loadBitmapWithRawPixelCalculation(tripleImage);

            SlotsPositionedImage middleSlotsPositionedImage = new SlotsPositionedImage(
                    middleBitmap,
                    tripleImage,
                    xPositionOfImage,
                    slotsLayoutCalculator.getPositionOfMiddleImageY(),
                    maxYPosition);

            // add to hint bitmaps
            Bitmap bitmapForHint = hintBitmapScalingCalculator.loadBitmapWithRawPixelCalculation(tripleImage);
            // One hint bitmap per line, in the same order as targetImages.
            bitmapsForHints.add(bitmapForHint);

            // scaled bitmaps
            SlotsLineImage slotsLineImage;

            // The line's bounds run from its left x to left x plus line width, and over the full
            // boundary height.
            int maxX = currentXPosition + slotsLayoutCalculator.getWidthOfEachLine();
            int maxY = gameBoundry.getTruHeight();

            List<SlotsPositionedImage> imagesAbovePosition = new ArrayList<SlotsPositionedImage>();
            List<SlotsPositionedImage> imagesBelowPosition = new ArrayList<SlotsPositionedImage>();

            List<Integer> otherImagesForThisColumn = images.get(i);
            // In the 11-entry example, halfOfOther is 5: indices 0 to 4 go above the middle and 5
            // to 10 below, so two target copies sit above and one below.
            int halfOfOther = otherImagesForThisColumn.size() / 2;

            // split the column into the images above and below the middle
            List<Integer> firstHalf = otherImagesForThisColumn.subList(0, halfOfOther);
            List<Integer> secondHalf = otherImagesForThisColumn.subList(halfOfOther, otherImagesForThisColumn.size());

            // make exactly adjacent
            int yPos = slotsLayoutCalculator.getTargetHeightOfImage() + slotsLayoutCalculator.getSlots_lines_inside_vertical_padding_between_images();

            // The highlight band is the middle image widened by half a gap above and below. With
            // middle y 400, height 100 and gap 20, it spans 390 to 510.
            int topOfHighlightArea = slotsLayoutCalculator.getPositionOfMiddleImageY() - (slotsLayoutCalculator.getSlots_lines_inside_vertical_padding_between_images()/2);
            int bottomOfHighlightArea = slotsLayoutCalculator.getPositionOfMiddleImageY()
                    + (slotsLayoutCalculator.getTargetHeightOfImage())
                    + (slotsLayoutCalculator.getSlots_lines_inside_vertical_padding_between_images()/2);

            // These are the start rows for the nearest image above and below the middle. With the
            // same numbers they are 400 - 20 - 100 = 280 and 400 + 100 + 20 = 520.
            int firstQuarterY = slotsLayoutCalculator.getPositionOfMiddleImageY()
                    - (slotsLayoutCalculator.getSlots_lines_inside_vertical_padding_between_images())
                    - (slotsLayoutCalculator.getTargetHeightOfImage());
            int secondQuarterY = slotsLayoutCalculator.getPositionOfMiddleImageY()
                    + (slotsLayoutCalculator.getTargetHeightOfImage())
                    + (slotsLayoutCalculator.getSlots_lines_inside_vertical_padding_between_images());

            // calculate images for above
            Collections.reverse(firstHalf);
            // firstHalf was reversed just above, so its last entry is placed nearest the middle
            // and each following one a step higher. The built list is then reversed again, so
            // imagesAbovePosition runs from top to bottom.
            for (Integer resource : firstHalf) {
                Bitmap bitmap = bitmapScalingCalculator.loadBitmapWithRawPixelCalculation(resource);
                imagesAbovePosition.add(new SlotsPositionedImage(bitmap, resource, xPositionOfImage, firstQuarterY, maxYPosition));
                firstQuarterY -= yPos;
            }
            Collections.reverse(imagesAbovePosition);

            // calculate images for below
            for (Integer resource : secondHalf) {
                // Below the middle, the column list is used in order and each image sits one step
                // lower, so imagesBelowPosition already runs top to bottom.
                Bitmap bitmap = bitmapScalingCalculator.loadBitmapWithRawPixelCalculation(resource);
                imagesBelowPosition.add(new SlotsPositionedImage(bitmap, resource, xPositionOfImage, secondQuarterY, maxYPosition));
                secondQuarterY += yPos;
            }

            // Each line receives its horizontal bounds, the side line width, the images on both
            // sides of the middle, and the step between images. It also gets the highlight band,
            // the border sizes, and the listeners for fling stop and reset finish.
            slotsLineImage = new SlotsLineImage(middleSlotsPositionedImage, currentXPosition, 0, maxX, maxY,
                    slotsLayoutCalculator.getSlots_lines_side_lines_width(),
                    imagesAbovePosition, imagesBelowPosition, yPos,
                    topOfHighlightArea, bottomOfHighlightArea, slots_highlight_border_rounded_radius,
                    slots_highlight_border_width, slots_highlight_border_interval_width,
                    new FlingStoppedGeneralListener(), new ResetFinishedListener());

            slotsLineImages.add(slotsLineImage);

            // Example: a line starting at 40 with width 200 and inter-line padding 16 puts the
            // next line at 256.
            currentXPosition = currentXPosition + slotsLayoutCalculator.getWidthOfEachLine() + slotsLayoutCalculator.getSlots_lines_inter_padding();
        }
        // A separate copy, locked by FlingStoppedGeneralListener instead of LOCK_OBJECT, so
        // checking for other running flings does not wait on the drawing lock.
        slotsLineImagesForFlingChecking = new ArrayList<SlotsLineImage>(slotsLineImages);

        // Stop interrupts the loader. If that happened while the images were being built, no
        // GameThread or start animation is started for a surface that is gone.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        begin();
        playStartAnimation();
    }

    /**
     * Called through the holder callback when the surface goes away.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {

        stop();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void stop() {

        // Clearing ready first stops drawing at once while the threads are being shut down.
        ready = false;
        boolean retry = true;
        // If the calling thread is interrupted during any join, the whole sequence repeats. Sounds
        // are stopped again, and threads that already finished return from join at once, until
        // every join completes without interruption.
        while (retry) {
            try {
                soundPoolPlayer.stopAll();

                if (loaderThread != null) {
                    // The loader is joined before the other fields are read. Any GameThread or
                    // start animation it created before noticing the interrupt is therefore
                    // already assigned and gets stopped below.
                    loaderThread.interrupt();
                    loaderThread.join();
                }
                if (gameThread != null) {
                    gameThread.setRunning(false);
                    gameThread.join();
                }
                if (slotsStartAnimationThread != null) {
                    slotsStartAnimationThread.setRunning(false);
                    slotsStartAnimationThread.join();
                }
                if (finishedAnimationThread != null) {
                    finishedAnimationThread.setRunning(false);
                    finishedAnimationThread.join();
                }
                if (checkSlotLinesThread != null) {
                    checkSlotLinesThread.setRunning(false);
                    checkSlotLinesThread.join();
                }
                // Fields are cleared only after every join succeeds, so a retry still sees the
                // threads it has to join.
                retry = false;
                ready = false;
                checkSlotLinesThread = null;
                loaderThread = null;
                slotsStartAnimationThread = null;
                finishedAnimationThread = null;
                gameThread = null;

            } catch (InterruptedException e) {

                // try again and again and again until we are free
                Log.w(getClass().getName(), "Could not shut down game thread yet with message [" + e.getMessage() + "]... Re-trying again.");
            }
        }
    }

    /**
     * Only while interaction is enabled does the gesture detector see each event first. If it
     * reports the event consumed, as onFling does when a line takes the fling, handling of that
     * event ends here. Otherwise down, move and up go to the handlers below. Any other action, and
     * every event while interaction is disabled, goes to SurfaceView's default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (interactionEnabled) {

            if (flingGestureDetector.onTouchEvent(event)) {
                return true;
            }
            int actionType = event.getAction();

            switch (actionType) {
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
     * Clears the shared touch flag and releases every line, so the next down or move can pick any
     * line again.
     */
    private void handleActionUp() {

        QuickTouchCache.setSomethingTouched(false);

        synchronized (LOCK_OBJECT) {
            for (SlotsLineImage slotsLineImage : slotsLineImages) {
                slotsLineImage.unTouch();
            }
        }
    }

    /**
     * If a line is already being dragged, it gets the new y and nothing else changes. If no line
     * holds the touch, the move is treated as a fresh down at this point, so a finger that first
     * landed outside every line can take up a line once it slides onto one. The flag check keeps a
     * second line from being grabbed in the same move.
     */
    private void handleActionMove(MotionEvent event) {

        int currentTouchPositionY = (int) event.getY();

        synchronized (LOCK_OBJECT) {
            for (SlotsLineImage slotsLineImage : slotsLineImages) {
                if (slotsLineImage.isTouched()) {
                    slotsLineImage.updateCurrentTouchPositionY(currentTouchPositionY);
                    break;

                } else if (!QuickTouchCache.isSomethingTouched()) { // avoid hogs touches when they are busy with a motion event

                    // handleActionDown takes LOCK_OBJECT again; Java monitors are reentrant, so
                    // this nested lock on the same thread does not block.
                    handleActionDown(event);

                    // only handle one set of movement and then return control to user
                    // to avoid screen glitches with two areas moving at once
                    if (QuickTouchCache.isSomethingTouched()) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Offers the touch point to each line in order. The first line that accepts it sets the shared
     * flag, and later lines are not asked.
     */
    private void handleActionDown(MotionEvent event) {

        int currentTouchPositionX = (int) event.getX();
        int currentTouchPositionY = (int) event.getY();

        synchronized (LOCK_OBJECT) {
            for (SlotsLineImage slotsLineImage : slotsLineImages) {
                if (slotsLineImage.handleActionDown(currentTouchPositionX, currentTouchPositionY)) {
                    QuickTouchCache.setSomethingTouched(true);
                    break;
                }
            }
        }
    }

    /**
     * The check thread is kept in a field so stop can end it; another call replaces the field with
     * a new thread.
     */
    public void checkForSuccess() {

        checkSlotLinesThread = new CheckSlotLinesThread(activity, slotsLineImages, this);
        checkSlotLinesThread.start();
    }

    /**
     * Clears the highlights, unfreezes and re-enables every line, then posts to the UI thread to
     * restore the submit button's OK image and click handler, since Android views may only be
     * changed on that thread.
     */
    public void removeAllHighlightsAndEnableMovement() {

        // Only a check that found a wrong line comes here: it counts as an error of this round.
        slotsGameTypeSession.incrementErrors();
        synchronized (LOCK_OBJECT) {
            for (SlotsLineImage slotsLineImage : slotsLineImages) {
                slotsLineImage.removeHighlights();
                slotsLineImage.setStandStill(false);
                slotsLineImage.setEnabled(true);
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // re-set
                    submitButton.setImageResource(R.drawable.button_ok);
                    submitButton.setOnClickListener(new CheckForSuccessOnClickListener(submitButton, SlotsPlayArea.this));
                }
            });
        }
    }

    /**
     * Cancels any animation still on the curtain, starts the drop and makes the curtain visible;
     * what follows the drop is left to HintsCurtainDropAnimationListener.
     */
    public void showHint() {

        soundPoolPlayer.playButtonClick();
        currentScreenResponder.hideBackButton();

        // show curtain hints
        Animation animation1 = AnimationUtils.loadAnimation(activity, R.anim.curtain_drop);
        animation1.setAnimationListener(
                new HintsCurtainDropAnimationListener(activity, usedHintImageViews, currentScreenResponder, slotsGameTypeSession));
        hintsCurtain.clearAnimation();
        hintsCurtain.startAnimation(animation1);
        hintsCurtain.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the hint image and done button exit animations together, each with its own listener.
     * Both views are looked up in the activity's current layout and must exist there.
     */
    public void hideHintsCurtain() {

        soundPoolPlayer.playButtonClick();

        View backgroundLayout = activity.findViewById(R.id.game_slots_hints_image_container);
        View doneButtonLayout = activity.findViewById(R.id.game_slots_hints_done_button_container);

        Animation animationSpotOut = AnimationUtils.loadAnimation(activity, R.anim.hints_image_spot_out);
        animationSpotOut.setAnimationListener(new HintsSpotOutAnimationListener(activity, currentScreenResponder));

        Animation animationHintDoneButtonOut = AnimationUtils.loadAnimation(activity, R.anim.slots_hint_button_out);
        animationHintDoneButtonOut.setAnimationListener(new HintsDoneButtonOutAnimationListener(doneButtonLayout));

        backgroundLayout.clearAnimation();
        doneButtonLayout.clearAnimation();
        backgroundLayout.startAnimation(animationSpotOut);
        doneButtonLayout.startAnimation(animationHintDoneButtonOut);
    }

    /**
     * Holds the two speed thresholds, in pixels, read from dimension resources by the constructor
     * of the enclosing view.
     */
    private class MySimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        private int slots_min_fling_velocity;
        private int slots_min_fling_velocity_for_sound;

        public MySimpleOnGestureListener(int slots_min_fling_velocity, int slots_min_fling_velocity_for_sound) {
            this.slots_min_fling_velocity_for_sound = slots_min_fling_velocity_for_sound;
            this.slots_min_fling_velocity = slots_min_fling_velocity;
        }

        /**
         * Only vertical speed counts, in either direction. A fling faster than the minimum goes to
         * the line containing the point where the gesture started (e1), not where it ended; the
         * fling sound plays only above the second threshold. Returns false when the fling is too
         * slow or starts outside every line, so onTouchEvent carries on with its normal handling.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            Log.e("PUZZLES", "FLUNG with velocity [" + velocityY + "]!!!");

            // fling up and down only
            float absoluteVelocityY = Math.abs(velocityY);

            if (absoluteVelocityY > slots_min_fling_velocity) {
                Log.e("PUZZLES", "FLUNG with enough velocity");

                synchronized (LOCK_OBJECT) {
                    // get first for touch area
                    int touchX = (int) e1.getX();
                    int touchY = (int) e1.getY();
                    for (final SlotsLineImage slotsLineImage : slotsLineImages) {
                        // use the touch area where this fling started to find the line

                        if (slotsLineImage.isHandledBy(touchX, touchY)) {

                            // only play if hard enough
                            if (absoluteVelocityY > slots_min_fling_velocity_for_sound) {
                                soundPoolPlayer.playFling();
                            }
                            // The line gets the signed velocity, whose sign sets the direction,
                            // together with the start y.
                            slotsLineImage.startFling(velocityY, touchY);
                            return true;
                        }
                    }
                }
            } else {
                Log.e("PUZZLES", "NOT flung with enough velocity");
            }
            return false;
        }
    }

    /**
     * Given to every line. When one line's fling ends, the fling sound stops only if no line in
     * the shared copy is still flinging. Example: with two lines flung, the first to stop leaves
     * the sound playing and the second one stops it.
     */
    private class FlingStoppedGeneralListener implements GeneralListener {

        @Override
        public void onEvent() {

            synchronized (slotsLineImagesForFlingChecking) {

                boolean isFlinging = false;
                for (SlotsLineImage slotsLineImage : slotsLineImagesForFlingChecking) {
                    if (slotsLineImage.isFlinging()) {
                        isFlinging = true;
                        break;
                    }
                }
                if (!isFlinging) {
                    // stop the fling sound
                    soundPoolPlayer.stopFling();
                }
            }
        }
    }
}
