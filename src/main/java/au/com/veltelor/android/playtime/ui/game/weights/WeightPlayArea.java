/*
 * Runs a drag-and-drop weights game on a SurfaceView. When the surface is created, a background
 * thread lays out a two-column panel of shuffled images and a scale with two rows of target boxes,
 * then starts the game thread and the start animation. Touch events drag panel images; on release,
 * an image over an empty box is placed there and counted as an incorrect choice if no visible
 * scale image has the same image and size. Drawing and touch handling share leftPanelImages under
 * a static lock. ready and layoutThread are guarded by layoutLock so that stop can cancel a layout
 * still in progress.
 */
package au.com.veltelor.android.playtime.ui.game.weights;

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
import au.com.veltelor.android.playtime.ui.game.weights.configurations.AlternativeLeftPanelImageGenerator;
import au.com.veltelor.android.playtime.ui.game.weights.configurations.WeightLayoutConfiguration;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;
import au.com.veltelor.android.playtime.ui.utils.GameThread;
import au.com.veltelor.android.playtime.ui.utils.PlayArea;
import au.com.veltelor.android.playtime.ui.utils.QuickTouchCache;
import au.com.veltelor.android.playtime.ui.utils.vibration.VibrationUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WeightPlayArea extends SurfaceView implements SurfaceHolder.Callback, PlayArea
{
    /**
     * Static, so one lock is shared by every instance; it keeps rearrangeToTop's remove/add on
     * leftPanelImages from running while updatePlayArea iterates the list.
     */
    private static final Object WEIGHT_POSITIONED_LEFT_PANEL_IMAGE_LOCK_OBJECT = new Object();
    private final SoundPoolPlayer soundPoolPlayer;
    private final CurrentScreenResponder currentScreenResponder;
    private final ViewGroup playAreaGroup;
    private Activity activity;
    private GameThread gameThread;
    private WeightFinishedAnimationThread finishedAnimationThread;
    private WeightStartAnimationThread weightStartAnimationThread;
    /**
     * Set true in surfaceCreated before layout starts and cleared by stop; it gates drawing,
     * isValid, and whether the layout thread may start the game.
     */
    private boolean ready = false;
    /**
     * Guards ready and layoutThread together, so stop and the end of sizeAndDisplayAllImages
     * cannot interleave their checks and updates.
     */
    private final Object layoutLock = new Object();
    /**
     * Holds the latest layout thread so a layout run can tell it is stale: stop sets this to null
     * and a later surfaceCreated replaces it.
     */
    private Thread layoutThread;
    private WeightLeftArea weightLeftArea;
    private List<WeightLeftPanelPositionedImage> leftPanelImages;
    private WeightScale weightScale;
    private GameBoundry gameBoundry;
    /**
     * False until enableinteraction is called and set false again by playEndAnimation; while
     * false, onTouchEvent passes every event to the superclass.
     */
    private boolean interactionEnabled = false;
    private final WeightGameTypeSession weightGameTypeSession;
    private VibrationUtility vibrationUtility;

    public WeightPlayArea(Activity activity, ViewGroup playAreaGroup, CurrentScreenResponder currentScreenResponder)
    {
        super(activity);
        this.vibrationUtility = new VibrationUtility(activity);
        this.activity = activity;
        this.playAreaGroup = playAreaGroup;
        this.currentScreenResponder = currentScreenResponder;
        this.soundPoolPlayer = new SoundPoolPlayer(activity);
        // The current game is cast to WeightGameTypeSession, so any other session type throws
        // ClassCastException at construction.
        this.weightGameTypeSession = (WeightGameTypeSession) GameSession.getGameSession().getWeightGameSession().getCurrentGame();

        // Registering as the holder's callback makes surfaceCreated and surfaceDestroyed drive
        // setup and teardown.
        getHolder().addCallback(this);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));

        setFocusable(true);
    }

    /**
     * Uses weightScale, weightLeftArea and leftPanelImages, which sizeAndDisplayAllImages builds,
     * plus gameBoundry from surfaceCreated, so it must only run after layout;
     * sizeAndDisplayAllImages calls it.
     */
    public void playStartAnimation()
    {
        currentScreenResponder.raiseCurtain();
        weightStartAnimationThread = new WeightStartAnimationThread(
                activity,
                this,
                currentScreenResponder,
                weightScale,
                gameBoundry.getTruHeight(),
                weightLeftArea,
                leftPanelImages,
                gameBoundry.getTruWidth());
        weightStartAnimationThread.start();
    }

    public void enableinteraction()
    {
        interactionEnabled = true;
    }

    public void playEndAnimation()
    {
        // Touches are switched off before the end animation thread starts, so no drag handling
        // changes the images that thread is given.
        interactionEnabled = false;
        finishedAnimationThread = new WeightFinishedAnimationThread(this,
                currentScreenResponder,
                weightLeftArea,
                weightScale,
                leftPanelImages,
                activity,
                gameBoundry.getTruHeight());
        finishedAnimationThread.start();
    }


    @Override
    public boolean isValid()
    {
        // Only true once the game thread has been created by begin and layout has flagged ready;
        // stop clears both.
        return activity != null && gameThread != null && ready;
    }

    @Override
    public void updatePlayArea(Canvas canvas)
    {
        if (ready)
        {
            // The background is repainted every frame, then the left area, the scale and the loose
            // images, so later drawing appears on top.
            canvas.drawColor(Color.parseColor("#FAD351"));
            weightLeftArea.draw(canvas);
            weightScale.draw(canvas);

            synchronized (WEIGHT_POSITIONED_LEFT_PANEL_IMAGE_LOCK_OBJECT)
            {
                for (WeightLeftPanelPositionedImage image : leftPanelImages)
                {
                    // Images sitting in a scale box are skipped by this loop.
                    if (!image.isInScaleBox())
                    {
                        // List order is drawing order: later entries draw over earlier ones, which
                        // is why rearrangeToTop moves a grabbed image to the end.
                        image.draw(canvas);
                    }
                }
            }
        }
    }

    private void begin()
    {
        // A new GameThread is built on each call, so the isRunning check is made on the fresh
        // object.
        gameThread = new GameThread(this, getHolder());
        if (!gameThread.isRunning())
        {
            gameThread.setRunning(true);
            gameThread.start();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        if (activity == null)
        {
            return;
        }

        // Built from the view's current height and width; all later layout sizes come from its
        // getTruWidth and getTruHeight.
        gameBoundry = new GameBoundry(0, 0, getHeight(), getWidth());

        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = activity.getWindowManager();

        if (wm != null)
        {
            Display display = wm.getDefaultDisplay();
            display.getMetrics(outMetrics);
            this.playAreaGroup.measure(display.getWidth(), display.getHeight());
            // Set before the layout thread starts, so the check at the end of layout sees true
            // unless stop has run in between.
            ready = true;
            // Bitmap loading and layout run on a separate thread rather than inside this surface
            // callback.
            layoutThread = new Thread()
            {
                public void run()
                {
                    sizeAndDisplayAllImages();
                }
            };
            layoutThread.start();
        }
    }

    private void sizeAndDisplayAllImages()
    {
        WeightLayoutConfiguration weightsLayoutConfiguration = weightGameTypeSession.getWeightsLayoutConfiguration();
        float truWidth = gameBoundry.getTruWidth();
        float truHeight = gameBoundry.getTruHeight();
        WeightsLayoutCalculator weightsLayoutCalculator = new WeightsLayoutCalculator(activity, truWidth, truHeight);

        int startX = (int) weightsLayoutCalculator.getStartXOfLeftArea();
        weightLeftArea = new WeightLeftArea(startX, (int) truWidth, (int) truHeight);

        // The panel images and the scale are both built before the lock is taken, so they are
        // assigned even by a run that then finds itself stale.
        configureLeftPanelImages(weightsLayoutConfiguration, weightsLayoutCalculator);
        configureWeightScale(weightsLayoutCalculator, weightsLayoutConfiguration);

        synchronized (layoutLock)
        {
            // If stop ran meanwhile (ready false, layoutThread null), or a newer surfaceCreated
            // replaced layoutThread, this run returns without starting any thread. For example,
            // after a create, destroy, create sequence, the first run sees a different
            // layoutThread and exits.
            if (!ready || layoutThread != Thread.currentThread())
            {
                return;
            }
            begin();
            playStartAnimation();
        }
    }

    /**
     * Reads the scale's dimension resources, builds the WeightScale with failure and success
     * listeners, then, for each row image, loads a bitmap at the ratio for its size and adds a
     * visible and empty box pair.
     */
    private void configureWeightScale(WeightsLayoutCalculator weightsLayoutCalculator, WeightLayoutConfiguration weightsLayoutConfiguration)
    {
        int weight_scale_connecting_line_height = activity.getResources().getDimensionPixelSize(R.dimen.weight_scale_connecting_line_height);
        int weight_scale_balancing_dot_radius = activity.getResources().getDimensionPixelSize(R.dimen.weight_scale_balancing_dot_radius);
        int weight_scale_balancing_dot_top_padding = activity.getResources().getDimensionPixelSize(R.dimen.weight_scale_balancing_dot_top_padding);
        int weight_scale_boxs_seperator = activity.getResources().getDimensionPixelSize(R.dimen.weight_scale_boxs_seperator);

        BitmapScalingCalculator smallBitmapScalingCalculator = new BitmapScalingCalculator(activity, weightsLayoutCalculator.getScalingRatioSmall());
        BitmapScalingCalculator mediumBitmapScalingCalculator = new BitmapScalingCalculator(activity, weightsLayoutCalculator.getScalingRatioMedium());
        BitmapScalingCalculator largeBitmapScalingCalculator = new BitmapScalingCalculator(activity, weightsLayoutCalculator.getScalingRatioLarge());

        int boxes_border_padding = activity.getResources().getDimensionPixelSize(R.dimen.weight_scale_boxes_border_padding);

        weightScale = new WeightScale(weightsLayoutCalculator.getStartXOfLeftScale(),
                weightsLayoutCalculator.getStartXOfRightScale(),
                weightsLayoutCalculator.getScaleMovementTopY(),
                weightsLayoutCalculator.getScaleMovementBottomY(),
                weightsLayoutCalculator.getWidthOfScale(),
                weightsLayoutCalculator.getWeight_scale_underline_height(),
                weight_scale_connecting_line_height,
                weight_scale_balancing_dot_radius,
                weight_scale_balancing_dot_top_padding,
                weight_scale_boxs_seperator,
                new FailureListener(soundPoolPlayer),
                new SuccessListener(this, currentScreenResponder, soundPoolPlayer),
                boxes_border_padding);

        int boxes_border_line_width = activity.getResources().getDimensionPixelSize(R.dimen.weight_scale_boxes_border_line_width);
        int boxes_border_dashed_line_space = activity.getResources().getDimensionPixelSize(R.dimen.weight_scale_boxes_border_dashed_line_space);
        int weight_scale_boxs_dashed_line_rounded_corner = activity.getResources().getDimensionPixelSize(R.dimen.weight_scale_boxes_border__dashed_line_rounded_corner);
        for (WeightLayoutImage image : weightsLayoutConfiguration.getRow1Images())
        {
            Bitmap imageBitmap;
            // SMALL and MEDIUM pick their own calculators; every other size uses the large ratio.
            switch (image.getSize())
            {

                case SMALL:
                    imageBitmap = smallBitmapScalingCalculator.loadBitmapWithRawPixelCalculation(image.getImage().getImageResourceId());
                    break;
                case MEDIUM:
                    imageBitmap = mediumBitmapScalingCalculator.loadBitmapWithRawPixelCalculation(image.getImage().getImageResourceId());
                    break;
                default:
                    imageBitmap = largeBitmapScalingCalculator.loadBitmapWithRawPixelCalculation(image.getImage().getImageResourceId());
                    break;
            }

            WeightVisibleScalePositionImage weightVisibleScalePositionImage = new WeightVisibleScalePositionImage(imageBitmap,
                    image,
                    boxes_border_line_width,
                    boxes_border_dashed_line_space,
                    weight_scale_boxs_dashed_line_rounded_corner,
                    boxes_border_padding);

            // The empty box is sized from the loaded bitmap's width and height, so the placeholder
            // matches its visible counterpart.
            WeightEmptyScalePositionImage weightEmptyScalePositionImage = new WeightEmptyScalePositionImage(image,
                    boxes_border_line_width,
                    boxes_border_dashed_line_space,
                    weight_scale_boxs_dashed_line_rounded_corner,
                    boxes_border_padding,
                    imageBitmap.getWidth(),
                    imageBitmap.getHeight());

            // Each row 1 image adds one visible and one empty box; the row 2 loop below does the
            // same for the second row.
            weightScale.addRow1Image(weightVisibleScalePositionImage, weightEmptyScalePositionImage);
        }

        for (WeightLayoutImage image : weightsLayoutConfiguration.getRow2Images())
        {
            Bitmap imageBitmap;

            switch (image.getSize())
            {
                case SMALL:
                    imageBitmap = smallBitmapScalingCalculator.loadBitmapWithRawPixelCalculation(image.getImage().getImageResourceId());
                    break;
                case MEDIUM:
                    imageBitmap = mediumBitmapScalingCalculator.loadBitmapWithRawPixelCalculation(image.getImage().getImageResourceId());
                    break;
                default:
                    imageBitmap = largeBitmapScalingCalculator.loadBitmapWithRawPixelCalculation(image.getImage().getImageResourceId());
                    break;
            }

            WeightVisibleScalePositionImage weightVisibleScalePositionImage = new WeightVisibleScalePositionImage(imageBitmap,
                    image,
                    boxes_border_line_width,
                    boxes_border_dashed_line_space,
                    weight_scale_boxs_dashed_line_rounded_corner,
                    boxes_border_padding);

            WeightEmptyScalePositionImage weightEmptyScalePositionImage = new WeightEmptyScalePositionImage(image, boxes_border_line_width, boxes_border_dashed_line_space,
                    weight_scale_boxs_dashed_line_rounded_corner, boxes_border_padding, imageBitmap.getWidth(), imageBitmap.getHeight());
            weightScale.addRow2Image(weightVisibleScalePositionImage, weightEmptyScalePositionImage);
        }
    }

    /**
     * Takes every image in the layout, appends alternatives generated from them, shuffles the
     * result, and places the images top to bottom in two columns of slots.
     */
    private void configureLeftPanelImages(WeightLayoutConfiguration weightsLayoutConfiguration, WeightsLayoutCalculator weightsLayoutCalculator)
    {
        leftPanelImages = new ArrayList<>();

        AlternativeLeftPanelImageGenerator alternativeLeftPanelImageGenerator = new AlternativeLeftPanelImageGenerator();
        List<WeightLayoutImage> entireGameWeightLayoutImages = weightsLayoutConfiguration.getAll();
        List<WeightLayoutImage> alternativeImages = alternativeLeftPanelImageGenerator.generateAlternativeImages(entireGameWeightLayoutImages);
        // The alternatives are appended to the list returned by getAll and the combined list is
        // shuffled, so the panel order differs on each layout.
        entireGameWeightLayoutImages.addAll(alternativeImages);
        Collections.shuffle(entireGameWeightLayoutImages);

        BitmapScalingCalculator smallBitmapScalingCalculator = new BitmapScalingCalculator(activity, weightsLayoutCalculator.getScalingRatioSmall());
        BitmapScalingCalculator mediumBitmapScalingCalculator = new BitmapScalingCalculator(activity, weightsLayoutCalculator.getScalingRatioMedium());
        BitmapScalingCalculator largeBitmapScalingCalculator = new BitmapScalingCalculator(activity, weightsLayoutCalculator.getScalingRatioLarge());

        int startX = (int) weightsLayoutCalculator.getStartXOfLeftAreaLeftColumn();
        int startY;
        // A column holds four image slots; the remaining height is split into five equal gaps:
        // above, between and below. With truHeight 1000 and slot height 200, the free space is 200
        // and each gap is 40, giving slot tops at 40, 280, 520 and 760.
        float spacePerImageHeight = weightsLayoutCalculator.getHeightOfImage() * 4;
        float freeSpace = gameBoundry.getTruHeight() - spacePerImageHeight;

        int spaceBetweenImages = (int) (freeSpace / 5);

        startY = spaceBetweenImages;
        for (WeightLayoutImage weightLayoutImage : entireGameWeightLayoutImages)
        {
            // After four images in the left column, continue at the top of the right column
            if (leftPanelImages.size() == 4)
            {
                // The size check is true only when exactly four images have been placed, so the
                // column switch happens once; the fifth and later images go down the right column.
                startX = (int) weightsLayoutCalculator.getStartXOfLeftAreaRightColumn();
                startY = spaceBetweenImages;
            }

            Bitmap imageBitmap;
            int imageX;
            int imageY;
            // SMALL and MEDIUM bitmaps are centred within their slot; any other size is placed at
            // the slot's top-left corner.
            switch (weightLayoutImage.getSize())
            {

                case SMALL:
                    imageBitmap = smallBitmapScalingCalculator.loadBitmapWithRawPixelCalculation(weightLayoutImage.getImage().getImageResourceId());
                    imageX = startX + adjustXForImage(imageBitmap, weightsLayoutCalculator);
                    imageY = startY + adjustYForImage(imageBitmap, weightsLayoutCalculator);
                    break;
                case MEDIUM:
                    imageBitmap = mediumBitmapScalingCalculator.loadBitmapWithRawPixelCalculation(weightLayoutImage.getImage().getImageResourceId());
                    imageX = startX + adjustXForImage(imageBitmap, weightsLayoutCalculator);
                    imageY = startY + adjustYForImage(imageBitmap, weightsLayoutCalculator);
                    break;
                default:
                    imageBitmap = largeBitmapScalingCalculator.loadBitmapWithRawPixelCalculation(weightLayoutImage.getImage().getImageResourceId());
                    imageX = startX;
                    imageY = startY;
                    break;
            }

            WeightLeftPanelPositionedImage weightLeftPanelPositionedImage = new WeightLeftPanelPositionedImage(imageX,
                    imageY,
                    imageBitmap,
                    weightLayoutImage);

            leftPanelImages.add(weightLeftPanelPositionedImage);
            // The next slot starts a full slot height plus one gap lower, whatever the bitmap's
            // actual height, so slots stay evenly spaced.
            startY = (int) (startY + weightsLayoutCalculator.getHeightOfImage() + spaceBetweenImages);
        }
    }

    /**
     * Offset that centres the bitmap vertically in a slot. For example, a slot height of 200 and a
     * bitmap height of 120 give 40. A taller bitmap gives a negative offset, and the cast
     * truncates toward zero.
     */
    private int adjustYForImage(Bitmap imageBitmap, WeightsLayoutCalculator weightsLayoutCalculator)
    {
        int bitmapHeight = imageBitmap.getHeight();
        return (int) ((weightsLayoutCalculator.getHeightOfImage() - bitmapHeight) / 2);
    }

    /**
     * Horizontal counterpart of adjustYForImage. For example, a slot width of 180 and a bitmap
     * width of 100 give an offset of 40.
     */
    private int adjustXForImage(Bitmap imageBitmap, WeightsLayoutCalculator weightsLayoutCalculator)
    {
        int bitmapWidth = imageBitmap.getWidth();
        return (int) ((weightsLayoutCalculator.getWidthOfImage() - bitmapWidth) / 2);
    }

    /**
     * Size changes are ignored; the layout is computed once from the boundary taken in
     * surfaceCreated.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        stop();
    }

    /**
     * Clears ready and layoutThread under the lock first, so a layout still running cannot start
     * the game afterwards. Then it stops sounds and joins the game and animation threads. An
     * InterruptedException repeats the whole sequence; joining a thread that has already finished
     * returns at once.
     */
    @Override
    public void stop()
    {
        synchronized (layoutLock)
        {
            ready = false;
            layoutThread = null;
        }
        boolean retry = true;
        while (retry)
        {
            try
            {
                soundPoolPlayer.stopAll();
                if (gameThread != null)
                {
                    gameThread.setRunning(false);
                    gameThread.join();
                }

                if (finishedAnimationThread != null)
                {
                    finishedAnimationThread.setRunning(false);
                    finishedAnimationThread.join();
                }

                if (weightStartAnimationThread != null)
                {
                    weightStartAnimationThread.setRunning(false);
                    weightStartAnimationThread.join();
                }
                retry = false;
                ready = false;
                gameThread = null;
                finishedAnimationThread = null;
                weightStartAnimationThread = null;
                retry = false;

            } catch (InterruptedException e)
            {
                Log.w(this.getClass().getName(), "Could not shut down game thread yet with message [" + e.getMessage() + "]... Re-trying again.");
            }

        }
    }

    /**
     * Actions are compared unmasked, so only plain DOWN, UP and MOVE are consumed; ACTION_CANCEL
     * and extra-finger pointer actions go to the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (interactionEnabled)
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    handleActionDown(event);
                    return true;

                case MotionEvent.ACTION_UP:
                    handleActionUp();
                    return true;

                case MotionEvent.ACTION_MOVE:
                    handleActionMove(event);
                    return true;

                default:
                    return super.onTouchEvent(event);
            }
        }
        else
        {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Clears the global touched flag, tries to drop every touched image into a box, then clears
     * the touched state of all images and the hover state of all empty boxes.
     */
    private void handleActionUp()
    {
        QuickTouchCache.setSomethingTouched(false);
        for (WeightLeftPanelPositionedImage leftPanelPositionedImage : leftPanelImages)
        {
            if (leftPanelPositionedImage.isTouched())
            {
                handlePositionedInEmptyScaleBox(leftPanelPositionedImage);
            }
        }

        for (WeightLeftPanelPositionedImage leftPanelPositionedImage : leftPanelImages)
        {
            leftPanelPositionedImage.setTouched(false);
        }

        for (WeightEmptyScalePositionImage emptyImage : weightScale.getAllEmptyRowImages())
        {
            emptyImage.setHovered(false);
        }
    }

    /**
     * Moves a touched image to the finger and sets each empty box's hover state by whether it
     * would take the image. While nothing is touched, the move is treated like a fresh press on
     * each untouched image in turn.
     */
    private void handleActionMove(MotionEvent event)
    {
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();

        synchronized (WEIGHT_POSITIONED_LEFT_PANEL_IMAGE_LOCK_OBJECT)
        {
            WeightLeftPanelPositionedImage activeLeftPanelPositionedImage = null;
            for (WeightLeftPanelPositionedImage leftPanelPositionedImage : leftPanelImages)
            {
                if (leftPanelPositionedImage.isTouched())
                {
                    leftPanelPositionedImage.setTouchedByFingerAt(touchX, touchY);

                    for (WeightEmptyScalePositionImage emptyImage : weightScale.getAllEmptyRowImages())
                    {
                        if (emptyImage.handleLeftPanelImage(leftPanelPositionedImage))
                        {
                            emptyImage.setHovered(true);
                        }
                        else
                        {
                            emptyImage.setHovered(false);
                        }
                    }
                }
                else
                {
                    // Lets a finger that went down on empty space pick up an image by sliding onto
                    // it; the first image hit is grabbed and the loop stops.
                    if (!QuickTouchCache.isSomethingTouched())
                    {
                        if (handleActionDown(event, leftPanelPositionedImage))
                        {
                            activeLeftPanelPositionedImage = leftPanelPositionedImage;
                            break;
                        }
                    }
                }
            }

            // Reordering happens after the loop, because changing the list inside the for-each
            // would throw ConcurrentModificationException.
            rearrangeToTop(activeLeftPanelPositionedImage);
        }
    }

    /**
     * Each empty box that accepts the dropped image gets it, with a vibration and click. If any
     * box accepted it, the drop is correct when some visible scale image has the same image and
     * size; otherwise the session's incorrect count goes up by one. For example, a SMALL image
     * dropped where only a MEDIUM version of that image is shown counts as incorrect.
     */
    private void handlePositionedInEmptyScaleBox(WeightLeftPanelPositionedImage leftPanelPositionedImage)
    {
        WeightLayoutImage actualImage = null;
        for (WeightEmptyScalePositionImage emptyImage : weightScale.getAllEmptyRowImages())
        {
            if (emptyImage.handleLeftPanelImage(leftPanelPositionedImage))
            {
                actualImage = emptyImage.getWeightLayoutImage();
                weightScale.markEmptyScalesChanged();
                emptyImage.setLeftPanelImage(leftPanelPositionedImage);
                vibrationUtility.vibrateClickObject();
                soundPoolPlayer.playButtonClick();
            }
        }

        // actualImage only records that some box took the image; its value is not used in the
        // correctness check.
        if (actualImage != null)
        {
            WeightLayoutImage placedImageObject = leftPanelPositionedImage.getWeightLayoutImage();

            boolean isCorrect = false;
            for (WeightVisibleScalePositionImage visibleImage : weightScale.getAllVisibleRowImages())
            {
                WeightLayoutImage weightLayoutImage = visibleImage.getWeightLayoutImage();

                // getImage results are compared by reference, so a match needs the same object,
                // not just an equal one.
                if (placedImageObject.getImage() == weightLayoutImage.getImage()
                        && placedImageObject.getSize() == weightLayoutImage.getSize())
                {
                    isCorrect = true;
                    break;
                }
            }

            if (!isCorrect)
            {
                weightGameTypeSession.incrementIncorrectChoice();
            }
        }
    }

    /**
     * A null argument means nothing was grabbed, and the list is left unchanged.
     */
    private void rearrangeToTop(WeightLeftPanelPositionedImage activeLeftPanelPositionedImage)
    {
        if (activeLeftPanelPositionedImage != null)
        {
            leftPanelImages.remove(activeLeftPanelPositionedImage);
            leftPanelImages.add(activeLeftPanelPositionedImage);
        }
    }

    /**
     * Grabs the first image in list order whose hit test passes, then moves it to the end of the
     * list.
     */
    private void handleActionDown(MotionEvent event)
    {
        synchronized (WEIGHT_POSITIONED_LEFT_PANEL_IMAGE_LOCK_OBJECT)
        {
            WeightLeftPanelPositionedImage activeLeftPanelPositionedImage = null;
            for (WeightLeftPanelPositionedImage leftPanelPositionedImage : leftPanelImages)
            {
                boolean imageTouched = handleActionDown(event, leftPanelPositionedImage);

                if (imageTouched)
                {
                    activeLeftPanelPositionedImage = leftPanelPositionedImage;
                    break;
                }
            }

            rearrangeToTop(activeLeftPanelPositionedImage);
        }
    }

    /**
     * Hit-tests one image. On a hit it sets the global touched flag, and if the image sits in an
     * empty scale box it is taken back out, the boxes are marked changed and the scale colour is
     * reset.
     */
    private boolean handleActionDown(MotionEvent event, WeightLeftPanelPositionedImage leftPanelPositionedImage)
    {
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        boolean imageTouched = leftPanelPositionedImage.handleActionDown(touchX, touchY);
        if (imageTouched)
        {
            QuickTouchCache.setSomethingTouched(true);
            for (WeightEmptyScalePositionImage emptyImage : weightScale.getAllEmptyRowImages())
            {
                if (emptyImage.getLeftPanelImage() == leftPanelPositionedImage)
                {
                    weightScale.markEmptyScalesChanged();
                    emptyImage.clearLeftPanelImage();
                    weightScale.resetScaleColor();
                }
            }
        }
        return imageTouched;
    }
}
