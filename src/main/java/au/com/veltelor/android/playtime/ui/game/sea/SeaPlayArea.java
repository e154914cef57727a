/*
 * Runs a tap game on a SurfaceView: fish-like images jump out of three animated waves, and the
 * player taps the images that match a row of targets in a top panel. When the surface appears, a
 * worker thread sizes every bitmap, builds the waves, target panel and initial jumping images, and
 * only then starts the GameThread and the start animation; the GameThread repeatedly calls
 * updatePlayArea to paint. Taps, rendering, replacement threads and animation threads all share
 * the image lists under DRAWING_LOCK_OBJECT. Each expired jumping image spawns a thread that picks
 * and loads a replacement, and once every target has been tapped and expired the end animation
 * runs. stop() tears all threads down when the surface goes away.
 */
package au.com.veltelor.android.playtime.ui.game.sea;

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
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;
import au.com.veltelor.android.playtime.ui.utils.GameThread;
import au.com.veltelor.android.playtime.ui.utils.PlayArea;
import au.com.veltelor.android.playtime.ui.utils.vibration.VibrationUtility;
import au.com.veltelor.android.playtime.utils.GeneralListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves as both the drawing surface and its own SurfaceHolder callback, so the surface lifecycle
 * drives setup in surfaceCreated and teardown in surfaceDestroyed.
 */
public class SeaPlayArea
        extends SurfaceView
        implements SurfaceHolder.Callback, PlayArea {

    /**
     * Static, so this one monitor is shared by every SeaPlayArea instance; it guards all image
     * lists read by the render loop and changed by taps and replacement threads.
     */
    private static final Object DRAWING_LOCK_OBJECT = new Object();
    /**
     * Serialises InitializeNewJumpingImageThread runs so only one replacement type is chosen and
     * loaded at a time.
     */
    private static final Object NEW_JUMPING_IMAGE_LOCK = new Object();

    private static final int TOTAL_PADDING_IMAGES_COUNT = 4;
    private static final String BACKGROUND_COLOR = "#FAD351";
    /**
     * Total width of the random start-time shift for a replacement image, so the shift is at most
     * half of this either side of now.
     */
    public static final int ADJUSTMENT_MAX_IN_MILLISECONDS = 1000;
    private Activity activity;

    private VibrationUtility vibrationUtility;
    private final ViewGroup playAreaGroup;

    private GameThread gameThread;
    private SeaPlaneFlyingImage seaPlaneFlyingImage;
    private SeaTopPanelRow topPanelRow;
    private BitmapScalingCalculator bitmapScalingCalculator;
    private BitmapScalingCalculator topPanelBitmapScalingCalculator;

    private SeaLayoutCalculator seaLayoutCalculator;
    private SeaStartAnimationThread startAnimationThread;
    private SeaFinishedAnimationThread finishedAnimationThread;
    /**
     * Set once the surface has a window, cleared by stop(); updatePlayArea paints nothing while it
     * is false, and sizeAndDisplayAllImages checks it before starting the game.
     */
    private boolean ready = false;

    private List<SeaTargetImage> targetImages;

    /**
     * Every jumping image currently in play, in the order added; the same objects also appear in
     * exactly one wave list of seaWaveIdsToSeaScreenImages.
     */
    private List<SeaJumpingImage> jumpingImages;

    /**
     * Keyed by wave id "0", "1" and "2", each holding the jumping images that rise from that wave
     * and are drawn just before it.
     */
    private Map<String, List<SeaJumpingImage>> seaWaveIdsToSeaScreenImages;

    private List<SeaIncorrectlyTappedImage> incorrectlyTappedImages;
    private List<SeaCorrectlyTappedImage> correctlyTappedImages;

    private List<SeaImageType> targetImageTypes;
    /**
     * Shuffled copy of the session's non-target types, used to fill the initial set and as extra
     * choices for replacements.
     */
    private List<SeaImageType> allRemainingImageTypes;
    private GameBoundry gameBoundry;

    private int sea_target_image_cross_width;
    private int sea_target_image_cross_size;
    private int sea_target_image_cross_distance_of_rise;
    private final SeaGameTypeSession seaGameTypeSession;

    private final CurrentScreenResponder currentScreenResponder;

    private List<SeaTopPanelImageStars> topPanelImageStarses;

    private final int numberOfJumpingImages;

    private final SoundPoolPlayer soundPoolPlayer;

    private final int seaWave1Color;
    private final int seaWave2Color;
    private final int seaWave3Color;

    private SeaWaveImage wave1;
    private SeaWaveImage wave2;
    private SeaWaveImage wave3;

    /**
     * Touches are ignored while false; both animations clear it and enableinteraction sets it.
     */
    private boolean interactionEnabled = false;
    /**
     * Target jumping images the player has tapped; its size reaching the number of target types
     * marks the round as finished.
     */
    private List<SeaJumpingImage> finishedTargetJumpingImages;
    private boolean endAnimationPlayed = false;
    private List<SeaWaveImage> waves;

    public SeaPlayArea(Activity activity, ViewGroup playAreaGroup, CurrentScreenResponder currentScreenResponder) {
        super(activity);
        this.vibrationUtility = new VibrationUtility(activity);
        this.activity = activity;
        this.playAreaGroup = playAreaGroup;

        this.currentScreenResponder = currentScreenResponder;
        this.soundPoolPlayer = new SoundPoolPlayer(activity);

        // The current sea game is fetched from the global session at construction, so a session
        // must already hold a SeaGameTypeSession or this cast fails.
        this.seaGameTypeSession = (SeaGameTypeSession) GameSession.getGameSession().getSeaGameSession().getCurrentGame();
        this.numberOfJumpingImages = this.seaGameTypeSession.getDifficultyLevel().getNumberOfJumpingImages();

        this.seaWave1Color = activity.getResources().getColor(R.color.sea_color_wave_1);
        this.seaWave2Color = activity.getResources().getColor(R.color.sea_color_wave_2);
        this.seaWave3Color = activity.getResources().getColor(R.color.sea_color_wave_3);

        // Registering the callback here is what later triggers surfaceCreated and
        // surfaceDestroyed.
        getHolder().addCallback(this);
        this.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        this.setFocusable(true);
    }

    public void playStartAnimation() {
        // Interaction stays off until enableinteraction is called, so taps during the intro do
        // nothing.
        this.interactionEnabled = false;
        currentScreenResponder.raiseCurtain();
        this.startAnimationThread = new SeaStartAnimationThread(this.activity, this, currentScreenResponder);
        this.startAnimationThread.start();
    }

    public void playEndAnimation() {
        this.interactionEnabled = false;
        // The finish animation is given twice the view width as its distance.
        this.finishedAnimationThread = new SeaFinishedAnimationThread(currentScreenResponder, this.activity, this, gameBoundry.getTruWidth() * 2);
        this.finishedAnimationThread.start();
    }



    public SeaPlaneFlyingImage getSeaPlaneFlyingImage() {
        return seaPlaneFlyingImage;
    }

    @Override
    public boolean isValid() {
        // gameThread is only assigned in begin(), after all lists exist, so a true result means
        // the lists are ready for drawing.
        return activity != null && gameThread != null && ready;
    }

    @Override
    public void updatePlayArea(Canvas canvas) {
        // Skipped until the surface is ready; the frame then keeps whatever the canvas held.
        if (ready) {

            // The background hex string is parsed on every frame and fills the whole canvas before
            // anything else.
            canvas.drawColor(Color.parseColor(BACKGROUND_COLOR));

            // Painting order sets stacking: targets and panel first, then for each wave its
            // jumping images followed by the wave itself, then tap markers, then the plane on top.
            synchronized (DRAWING_LOCK_OBJECT) {
                for (SeaTargetImage targetImage : targetImages) {
                    targetImage.draw(canvas);
                }

                topPanelRow.draw(canvas);

                // queue up the top panel image stars - watch out for concurrent mods
                Iterator<SeaTopPanelImageStars> seaTopPanelImageStarsIterator = topPanelImageStarses.iterator();
                while (seaTopPanelImageStarsIterator.hasNext()) {
                    SeaTopPanelImageStars seaTopPanelImageStars = seaTopPanelImageStarsIterator.next();
                    seaTopPanelImageStars.draw(canvas);
                    if (seaTopPanelImageStars.isExpired()) {
                        seaTopPanelImageStarsIterator.remove();
                    }
                }

                for (SeaWaveImage sea : waves) {
                    String waveId = sea.getWaveId();
                    // Assumes each wave id has a list in the map, which initializeAllImages sets
                    // up before the game thread starts.
                    Iterator<SeaJumpingImage> iterator = seaWaveIdsToSeaScreenImages.get(waveId).iterator();
                    while (iterator.hasNext()) {
                        SeaJumpingImage jumpingImage = iterator.next();
                        if (!jumpingImage.hasExpired()) {
                            jumpingImage.draw(canvas);
                        } else {
                            iterator.remove();
                            // Removed from both the wave list and the flat list so taps and
                            // replacement checks no longer see it.
                            jumpingImages.remove(jumpingImage);

                            if (!jumpingImage.isTarget()) {
                                // Target images are not cleaned up here, unlike non-targets.
                                jumpingImage.cleanup();
                            }

                            // Checked on every expiry; for example with three target types the end
                            // animation starts at the first expiry after the third target has been
                            // tapped, and endAnimationPlayed stops it from starting twice.
                            if (finishedTargetJumpingImages.size() == targetImageTypes.size()) {
                                if(!endAnimationPlayed) {
                                    endAnimationPlayed = true;
                                    playEndAnimation();
                                }
                            }

                            // instantiate and start a new jumping image
                            // get an image from the already selected jumping images, we don't want any image
                            // in the current jumping image list
                            InitializeNewJumpingImageThread jumpingImageThread = new InitializeNewJumpingImageThread();
                            // One replacement thread per expired image. It needs
                            // DRAWING_LOCK_OBJECT to read the lists, so it waits until this frame
                            // releases the lock.
                            jumpingImageThread.start();
                        }
                    }
                    // The wave is drawn after its own jumping images, so it paints over the parts
                    // of them that overlap it.
                    sea.draw(canvas);
                }


                // queue up the incorrectly tapped images - watch out for concurrent mods
                Iterator<SeaIncorrectlyTappedImage> iterator2 = incorrectlyTappedImages.iterator();
                while (iterator2.hasNext()) {
                    SeaIncorrectlyTappedImage imageTappedBase = iterator2.next();
                    imageTappedBase.draw(canvas);
                    if (imageTappedBase.isExpired()) {
                        iterator2.remove();
                    }
                }

                // draw correctly tapped images
                Iterator<SeaCorrectlyTappedImage> iterator3 = correctlyTappedImages.iterator();
                while (iterator3.hasNext()) {
                    SeaCorrectlyTappedImage imageTappedBase = iterator3.next();
                    imageTappedBase.draw(canvas);
                    if (imageTappedBase.isExpired()) {
                        iterator3.remove();
                    }
                }

                // only draw this if it is flying
                seaPlaneFlyingImage.draw(canvas);
            }
        }
    }

    private void begin() {
        // A new GameThread is made on every call, so the isRunning check only guards that fresh
        // thread.
        this.gameThread = new GameThread(this, this.getHolder());
        if (!gameThread.isRunning()) {
            gameThread.setRunning(true);
            gameThread.start();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        if (activity == null) {
            return;
        }

        // Bounds come from the view's current size, so width and height are only meaningful once
        // the view has been laid out.
        gameBoundry = new GameBoundry(0, 0, this.getHeight(), this.getWidth());

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = activity.getWindowManager();
        // Without a window manager nothing is set up and the game never starts.
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            display.getMetrics(metrics);

            playAreaGroup.measure(display.getWidth(), display.getHeight());

            // game is ready
            ready = true;

            // perform the image resizing in a separate thread
            Thread initializeImagesAndStartGameThread = new Thread() {
                @Override
                public void run() {
                    sizeAndDisplayAllImages();
                }
            };
            initializeImagesAndStartGameThread.start();
        }
    }

    private void sizeAndDisplayAllImages() {
        // Runs on the worker thread started in surfaceCreated, using the bounds captured there.
        initializeAllImages((int) gameBoundry.getTruWidth(), (int) gameBoundry.getTruHeight());

        // The game thread is created only after every list and image exists. isValid() needs a
        // non-null gameThread, so no frame is drawn against uninitialised lists. stop() clears
        // ready under the same lock, so nothing is started once the surface is gone.
        synchronized (this) {
            if (!ready) {
                return;
            }
            this.begin();

            // The start animation is launched inside the same lock as begin(), so stop() cannot
            // slip between starting the game thread and starting the animation.
            this.playStartAnimation();
        }
    }

    private void initializeAllImages(int viewWidth, int viewHeight) {

        // create new array lists for all images
        topPanelImageStarses = new ArrayList<>();
        incorrectlyTappedImages = new ArrayList<>();
        correctlyTappedImages = new ArrayList<>();
        targetImages = new ArrayList<>();
        finishedTargetJumpingImages = new ArrayList<>();
        seaWaveIdsToSeaScreenImages = new HashMap<String, List<SeaJumpingImage>>();
        waves = new ArrayList<>();
        jumpingImages = new ArrayList<>();

        // create the layout calculator
        seaLayoutCalculator = new SeaLayoutCalculator(activity, viewWidth, viewHeight);

        // create the bitmap scaler
        bitmapScalingCalculator = new BitmapScalingCalculator(activity, seaLayoutCalculator.getScalingRatio());
        topPanelBitmapScalingCalculator = new BitmapScalingCalculator(activity, seaLayoutCalculator.getScalingRatioOfTopPanelImage());

        int wavesHeight = seaLayoutCalculator.getSeaWavesHeight();
        // All three waves share this start time, so their motion is measured from the same moment.
        long startingXCoordinatesInMilliseconds = System.currentTimeMillis();

        // Each wave gets its own color, y position and id; the ids "0", "1" and "2" are the keys
        // loadBitmapFor uses to find each wave's list.
        wave1 = new SeaWaveImage(viewWidth, wavesHeight, seaWave1Color, seaLayoutCalculator.getWave1PositionY(), 0f, startingXCoordinatesInMilliseconds, 15000f, "0");
        wave2 = new SeaWaveImage(viewWidth, wavesHeight, seaWave2Color, seaLayoutCalculator.getWave2PositionY(), 0.5f, startingXCoordinatesInMilliseconds, 10000f, "1");
        wave3 = new SeaWaveImage(viewWidth, wavesHeight, seaWave3Color, seaLayoutCalculator.getWave3PositionY(), 0f, startingXCoordinatesInMilliseconds, 20000f, "2");

        this.waves.add(wave1);
        this.waves.add(wave2);
        this.waves.add(wave3);


        // fetch number of initial images
        List<SeaImageType> allRemainingImages = this.seaGameTypeSession.getAllRemainingImages();
        // Shuffled before copying so the non-targets used to fill the initial set differ from
        // round to round.
        Collections.shuffle(allRemainingImages);

        targetImageTypes = this.seaGameTypeSession.getTargetImages();
        allRemainingImageTypes = new ArrayList<>(allRemainingImages);
        List<SeaImageType> initialImages = new ArrayList<>();
        // Takes the first getCountOfTargetsInInitialSetup target types; that count must not exceed
        // the number of targets or subList throws IndexOutOfBoundsException.
        initialImages.addAll(new ArrayList(targetImageTypes.subList(0, this.seaGameTypeSession.getDifficultyLevel().getCountOfTargetsInInitialSetup())));
        // Fills up to numberOfJumpingImages with non-targets; for example six jumping images with
        // two initial targets adds four remaining types, and there must be at least that many or
        // subList throws.
        initialImages.addAll(new ArrayList(allRemainingImageTypes.subList(0, this.numberOfJumpingImages - targetImageTypes.subList(0, this.seaGameTypeSession.getDifficultyLevel().getCountOfTargetsInInitialSetup()).size())));
        // Shuffled so targets are not always created first and placed on the first free waves.
        Collections.shuffle(initialImages);

        // fetch all images and resize them
        this.sea_target_image_cross_width = getResources().getDimensionPixelSize(R.dimen.sea_target_image_cross_width);
        this.sea_target_image_cross_size = getResources().getDimensionPixelSize(R.dimen.sea_target_image_cross_size);
        this.sea_target_image_cross_distance_of_rise = getResources().getDimensionPixelSize(R.dimen.sea_target_image_cross_distance_of_rise);

        // The three wave lists must exist before the loop below, because loadBitmapFor reads them
        // to choose a wave.
        seaWaveIdsToSeaScreenImages.put(wave1.getWaveId(), new ArrayList<SeaJumpingImage>());
        seaWaveIdsToSeaScreenImages.put(wave2.getWaveId(), new ArrayList<SeaJumpingImage>());
        seaWaveIdsToSeaScreenImages.put(wave3.getWaveId(), new ArrayList<SeaJumpingImage>());

        for (SeaImageType seaImageType : initialImages) {
            // Each initial image is flagged as a target only when its type is in the target list.
            loadBitmapFor(seaImageType, this.targetImageTypes.contains(seaImageType));
        }

        int sea_target_image_top_panel_image_padding_side = getResources().getDimensionPixelSize(R.dimen.sea_target_image_top_panel_image_padding_side);
        int topPadding = getResources().getDimensionPixelSize(R.dimen.sea_target_image_top_panel_padding);

        int rightX = viewWidth;
        int heightOfImage = 0;
        // Targets are laid out right to left; for example with a 1000 px view, 100 px bitmaps and
        // 10 px padding, the first lands at x 890 and the second at 780, and the last rightX
        // becomes the panel's left edge.
        for (SeaImageType targetImageType : targetImageTypes) {
            Bitmap bitmap = topPanelBitmapScalingCalculator.loadBitmapWithRawPixelCalculation(targetImageType.getImageResourceId());
            // The panel height is taken from the last target's bitmap, so this assumes all target
            // bitmaps share a height.
            heightOfImage = bitmap.getHeight();
            rightX -= (bitmap.getWidth() + sea_target_image_top_panel_image_padding_side);
            SeaTargetImage seaTargetImage = new SeaTargetImage(
                    bitmap,
                    rightX,
                    topPadding,
                    targetImageType);
            this.targetImages.add(seaTargetImage);
        }

        int sea_target_image_top_panel_internal_padding = getResources().getDimensionPixelSize(R.dimen.sea_target_image_top_panel_internal_padding);
        int sea_target_image_top_panel_rop_padding_in = getResources().getDimensionPixelSize(R.dimen.sea_target_image_top_panel_rop_padding_in);
        int sea_target_image_top_panel_rop_width = getResources().getDimensionPixelSize(R.dimen.sea_target_image_top_panel_rop_width);
        int sea_target_image_top_panel_border_width = getResources().getDimensionPixelSize(R.dimen.sea_target_image_top_panel_border_width);
        int sea_target_image_top_panel_border_rounded_radius = getResources().getDimensionPixelSize(R.dimen.sea_target_image_top_panel_border_rounded_radius);
        int sea_target_image_top_panel_internal_padding_top = getResources().getDimensionPixelSize(R.dimen.sea_target_image_top_panel_internal_padding_top);
        int sea_target_image_top_panel_internal_holes_from_top = getResources().getDimensionPixelSize(R.dimen.sea_target_image_top_panel_internal_holes_from_top);
        int sea_target_image_top_panel_internal_hole_radius = getResources().getDimensionPixelSize(R.dimen.sea_target_image_top_panel_internal_hole_radius);

        // place the top panel
        this.topPanelRow = new SeaTopPanelRow(
                rightX,                 //canvas top_panel left x
                viewWidth - sea_target_image_top_panel_image_padding_side, //canvas top_panel right x
                topPadding, // background image y
                topPadding + heightOfImage, //background image bottom
                sea_target_image_top_panel_internal_padding,
                sea_target_image_top_panel_rop_padding_in,
                sea_target_image_top_panel_rop_width,
                sea_target_image_top_panel_border_width,
                sea_target_image_top_panel_border_rounded_radius,
                sea_target_image_top_panel_internal_padding_top,
                sea_target_image_top_panel_internal_holes_from_top,
                sea_target_image_top_panel_internal_hole_radius,
                targetImageTypes.size());

        // The plane bitmap is scaled with the main scaler, not the top panel scaler.
        SeaFinishedPlaneType nextSeaPlaneFinishedType = SeaFinishedPlaneType.getNext();
        Bitmap next1 = bitmapScalingCalculator.loadBitmapWithRawPixelCalculation(nextSeaPlaneFinishedType.getImageResourceId());
        int boxWidth = (int) next1.getWidth();

        // The plane is given one more than the view width as its starting value, along with the
        // panel border width.
        this.seaPlaneFlyingImage = new SeaPlaneFlyingImage(next1, (int) viewWidth + 1, sea_target_image_top_panel_border_width);
    }

    /**
     * Images created later by replacement threads get their own start time instead of this
     * stagger.
     */
    public void startAllJumpingImages() {
        synchronized (DRAWING_LOCK_OBJECT) {
            // stagger the start of all jumping images
            long currentTimeMillis = System.currentTimeMillis();
            for (int i = 0; i < jumpingImages.size(); i++) {
                // add between half a second to a second
                long startTime = currentTimeMillis + ((i * ((int) (Math.random() * 500) + 500)));
                jumpingImages.get(i).setStartTimeInMillis(startTime);
            }
        }
    }

    /**
     * Loads and scales the bitmap outside the lock, then under the lock picks a wave, builds the
     * image and adds it to both the flat list and that wave's list, returning it so the caller can
     * set its start time.
     */
    private SeaJumpingImage loadBitmapFor(SeaImageType imageType, boolean target) {
        Bitmap bmp = bitmapScalingCalculator.loadBitmapWithRawPixelCalculation(imageType.getImageResourceId());

        // synchronise here again just to make it secure
        synchronized (DRAWING_LOCK_OBJECT) {
            List<SeaJumpingImage> seaJumpingImagesForWave1 = this.seaWaveIdsToSeaScreenImages.get(String.valueOf(0));
            List<SeaJumpingImage> seaJumpingImagesForWave2 = this.seaWaveIdsToSeaScreenImages.get(String.valueOf(1));
            List<SeaJumpingImage> seaJumpingImagesForWave3 = this.seaWaveIdsToSeaScreenImages.get(String.valueOf(2));

            List<SeaJumpingImage> seaJumpingImagesToBeAdded;
            int sea = 0;

            // An empty wave is filled first, checked in the order wave 1, wave 3, wave 2.
            if (seaJumpingImagesForWave1.isEmpty()) {
                seaJumpingImagesToBeAdded = seaJumpingImagesForWave1;
            } else if (seaJumpingImagesForWave3.isEmpty()) {
                seaJumpingImagesToBeAdded = seaJumpingImagesForWave3;
                sea = 2;
            } else if (seaJumpingImagesForWave2.isEmpty()) {
                seaJumpingImagesToBeAdded = seaJumpingImagesForWave2;
                sea = 1;
            } else {
                List<List<SeaJumpingImage>> list = new ArrayList<>();
                list.add(seaJumpingImagesForWave1);
                list.add(seaJumpingImagesForWave2);
                list.add(seaJumpingImagesForWave3);
                // Shuffling before a stable sort breaks ties between equally full waves at random;
                // for example with sizes 2, 1, 1 either of the two one-image waves may be chosen.
                Collections.shuffle(list);

                // sort the list by the one with the smallest number of items
                Collections.sort(list, new Comparator<List<SeaJumpingImage>>() {
                    @Override
                    public int compare(List<SeaJumpingImage> lhs, List<SeaJumpingImage> rhs) {
                        return Integer.valueOf(lhs.size()).compareTo(rhs.size());
                    }
                });

                seaJumpingImagesToBeAdded = list.get(0);

                // guess which sea has the smallest number
                for (int i = 0; i < 3; i++) {
                    List<SeaJumpingImage> seaJumpingImages = this.seaWaveIdsToSeaScreenImages.get(String.valueOf(i));
                    if (seaJumpingImages.equals(seaJumpingImagesToBeAdded)) {
                        sea = i;
                        break;
                    }
                }
            }

            SeaWaveImage seaWaveImage = waves.get(sea);

            int seaY, heightOfJumpFromWave;
            if (sea == 0) {
                seaY = this.seaLayoutCalculator.getWave1PositionY();
                heightOfJumpFromWave = this.seaLayoutCalculator.getMaxHeightOfJumpFromWave1();
            } else if (sea == 1) {
                seaY = this.seaLayoutCalculator.getWave2PositionY();
                heightOfJumpFromWave = this.seaLayoutCalculator.getMaxHeightOfJumpFromWave2();
            } else {
                seaY = this.seaLayoutCalculator.getWave3PositionY();
                heightOfJumpFromWave = this.seaLayoutCalculator.getMaxHeightOfJumpFromWave3();
            }

            // The parity of the current millisecond gives the jump direction, -1 on even and 1 on
            // odd.
            int directionFactor = ((System.currentTimeMillis() % 2) == 0) ? -1 : 1;

            // The start point is raised above the wave line by an amount from the layout
            // calculator.
            seaY -= seaLayoutCalculator.getHeightToMinusOfStartingYPositionRelativeToWaveHeight();
            // x is random in [0, screen width minus target width), so the image starts fully
            // inside the screen horizontally.
            int seaX = (int) (Math.random() * (this.seaLayoutCalculator.getWidthOfScreen() - this.seaLayoutCalculator.getWidthOfTargetImage()));

            SeaJumpingImage seaJumpingImage = new SeaJumpingImage(
                    bmp,
                    seaX,
                    seaY,
                    seaLayoutCalculator.getWidthOfScreen(),
                    directionFactor,
                    heightOfJumpFromWave,
                    imageType,
                    target,
                    this.seaLayoutCalculator.getSea_target_image_splash_radius_of_splash_ball(),
                    this.seaLayoutCalculator.getSea_target_image_splash_radius_of_stars(),
                    seaWaveImage,
                    new SplashedSoundEffectListener(this.soundPoolPlayer), this.seaGameTypeSession.getDifficultyLevel());
            this.jumpingImages.add(seaJumpingImage);
            // Added to the flat list and the wave list inside the same lock, so the render loop
            // never sees it in only one of them.
            seaJumpingImagesToBeAdded.add(seaJumpingImage);
            return seaJumpingImage;
        }
    }

    /**
     * Shifts every top panel target by the same vertical offset and enables it, under the drawing
     * lock so a frame never shows some targets moved and others not.
     */
    public void updateAllTargetImagesWithYAdjustment(int yAdjustmentFactorForAnimating) {
        synchronized (DRAWING_LOCK_OBJECT) {
            for (SeaTargetImage targetImage : targetImages) {
                targetImage.setyAdjustmentFactorForAnimating(yAdjustmentFactorForAnimating);
                targetImage.setEnabled(true);
            }
        }
    }

    /**
     * Applies one horizontal offset to every top panel target; unlike the vertical version it
     * leaves their enabled state unchanged.
     */
    public void updateAllTargetImagesWithXAdjustment(int xAdjustmentFactorForAnimating) {
        synchronized (DRAWING_LOCK_OBJECT) {
            for (SeaTargetImage targetImage : targetImages) {
                targetImage.setxAdjustmentFactorForAnimating(xAdjustmentFactorForAnimating);
            }
        }
    }

    public SeaTopPanelRow getTopPanelRow() {
        return topPanelRow;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Called when the surface goes away, so all threads are stopped before the canvas becomes
        // unusable.
        stop();
    }

    @Override
    public void stop() {

        // stop the thread
        boolean retry = true;

        // Clearing ready under this lock keeps sizeAndDisplayAllImages from starting the game once
        // teardown has begun.
        synchronized (this) {
            ready = false;
        }

        // Any interrupt while joining restarts the whole sequence, including stopping sounds,
        // until every thread has been joined without interruption.
        while (retry) {
            try {
                // stop all the sounds currently playing
                this.soundPoolPlayer.stopAll();

                // if the game thread is not null... stop that
                if (gameThread != null) {
                    gameThread.setRunning(false);
                    // Joining blocks the caller until the game thread has finished its current
                    // frame and exited.
                    gameThread.join();
                }

                // if the start animation thread is not null... stop that
                if (startAnimationThread != null) {
                    startAnimationThread.setRunning(false);
                    startAnimationThread.join();
                }

                // if the end animation thread is not null .... stop that
                if (finishedAnimationThread != null) {
                    finishedAnimationThread.setRunning(false);
                    finishedAnimationThread.join();
                }

                retry = false;
                ready = false;
                // Only gameThread is cleared; the animation thread fields keep their finished
                // threads, and joining a finished thread returns at once.
                gameThread = null;

            } catch (InterruptedException e) {
                // continue trying
                Log.w(getClass().getName(), "Could not shut down game thread yet with message [" + e.getMessage() + "]... Re-trying again.");
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is consumed while interaction is on; every other action, and all
        // touches while it is off, go to the default handler.
        if (interactionEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    handleActionDown(event);
                    return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void handleActionDown(MotionEvent event) {
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();

        synchronized (DRAWING_LOCK_OBJECT) {
            // Works on a reversed copy so the most recently added images are tested first, and the
            // first image that accepts the tap stops the search.
            List<SeaJumpingImage> jumpingImaged = new ArrayList<>(jumpingImages);
            Collections.reverse(jumpingImaged);
            for (SeaJumpingImage jumpingImage : jumpingImaged) {

                if (jumpingImage.handleActionDown(eventX, eventY)) {

                    // if the image was correct... do correct tapped images
                    // and add all of the stars
                    if (jumpingImage.isTarget()) {

                        // Recorded here under the drawing lock; replacement threads read this list
                        // to skip targets that are already found, and the render loop compares its
                        // size to end the round.
                        finishedTargetJumpingImages.add(jumpingImage);

                        for (SeaTargetImage targetImage : targetImages) {
                            // Every top panel entry whose type matches is marked tapped and gets
                            // its own star burst.
                            if (targetImage.getSeaImageType().equals(jumpingImage.getImageType())) {
                                targetImage.tapped();

                                int stars_radius = getResources().getDimensionPixelSize(R.dimen.sea_target_image_top_panel_stars_radius);

                                SeaTopPanelImageStars topPanelTapImages = new SeaTopPanelImageStars(
                                        targetImage.getInitialX(),
                                        targetImage.getInitialY(),
                                        targetImage.getBitmapWidth(),
                                        targetImage.getBitmapHeight(),
                                        stars_radius
                                );
                                topPanelImageStarses.add(topPanelTapImages);
                            }
                        }

                        // play sound
                        long currentTimeMillis = System.currentTimeMillis();
                        // The tap sound is picked from seven clips by the current millisecond
                        // modulo 7; for example a remainder of 3 plays the fourth clip.
                        int soundResourceId = currentTimeMillis % 7 == 0 ? R.raw.sea_target_tapped_1 :
                                currentTimeMillis % 7 == 1 ? R.raw.sea_target_tapped_2 :
                                        currentTimeMillis % 7 == 2 ? R.raw.sea_target_tapped_3 :
                                                currentTimeMillis % 7 == 3 ? R.raw.sea_target_tapped_4 :
                                                        currentTimeMillis % 7 == 4 ? R.raw.sea_target_tapped_5 :
                                                                currentTimeMillis % 7 == 5 ? R.raw.sea_target_tapped_6 : R.raw.sea_target_tapped_7;

                        this.soundPoolPlayer.playReliably(soundResourceId);

                        // draw something on the middle of the sea where they tapped
                        SeaCorrectlyTappedImage correctlyTappedImage = new SeaCorrectlyTappedImage(
                                eventX,
                                eventY,
                                System.currentTimeMillis(),
                                sea_target_image_cross_size,
                                sea_target_image_cross_width,
                                sea_target_image_cross_distance_of_rise);
                        correctlyTappedImages.add(correctlyTappedImage);

                    } else {
                        // if the image was incorrect... let them know
                        this.seaGameTypeSession.incrementIncorrectChoice();
                        this.soundPoolPlayer.playInCorrectChoice();

                        // draw a picture in the middle of the sea showing that they tapped the wrong image

                        SeaIncorrectlyTappedImage seaIncorrectlyTappedImage = new SeaIncorrectlyTappedImage(
                                eventX,
                                eventY,
                                System.currentTimeMillis(),
                                sea_target_image_cross_size,
                                sea_target_image_cross_width,
                                sea_target_image_cross_distance_of_rise);
                        incorrectlyTappedImages.add(seaIncorrectlyTappedImage);
                    }
                    // don't propogate input to all jumpingImages
                    break;
                }
            }
        }

    }

    public void enableinteraction() {
        interactionEnabled = true;
        // enable interaction in all necessary components ...
        synchronized (DRAWING_LOCK_OBJECT) {

        }
    }

    private class InitializeNewJumpingImageThread
            extends Thread {

        @Override
        public void run() {
            // One replacement at a time: the type is chosen here but added to the waves only once
            // its bitmap is loaded, so two images expiring together could otherwise both pick it.
            synchronized (NEW_JUMPING_IMAGE_LOCK) {
                List<SeaImageType> allTargetImages = new ArrayList<>(targetImageTypes);

                SeaImageType seaImageType;
                synchronized (DRAWING_LOCK_OBJECT) {
                    // A tap adds to the finished list under the drawing lock, so it is read here.
                    for (SeaJumpingImage finishedTargetJumpingImage : finishedTargetJumpingImages) {
                        allTargetImages.remove(finishedTargetJumpingImage.getImageType());
                    }

                    Set<SeaImageType> currentlyDisplayedImages = new HashSet<>();
                    for (List<SeaJumpingImage> jumpingImages : seaWaveIdsToSeaScreenImages.values()) {
                        for (SeaJumpingImage jumpingImage : jumpingImages) {
                            currentlyDisplayedImages.add(jumpingImage.getImageType());
                        }
                    }
                    // True when at least one untapped target is already on screen; then the pool
                    // is untapped targets plus non-targets, otherwise only untapped targets, so
                    // when none is showing the replacement is always a target.
                    boolean setForTargetsOnly = false;
                    for (SeaImageType seaImageType1 : allTargetImages) {
                        if (currentlyDisplayedImages.contains(seaImageType1)) {
                            setForTargetsOnly = true;
                            break;
                        }
                    }

                    List<SeaImageType> typesForExclusion = new ArrayList<>();
                    if (setForTargetsOnly) {
                        // if there are any more target images in play add from all targets and the remaining image types
                        typesForExclusion.addAll(allTargetImages);
                        typesForExclusion.addAll(allRemainingImageTypes);
                    } else {
                        // if not, only add from the remaining target images
                        typesForExclusion.addAll(allTargetImages);
                    }
                    // remove all currently displayed
                    typesForExclusion.removeAll(currentlyDisplayedImages);

                    Collections.shuffle(typesForExclusion);

                    // With an empty pool no replacement is added, so the waves end up holding one
                    // image fewer.
                    if (typesForExclusion.isEmpty()) {
                        return;
                    }

                    seaImageType = typesForExclusion.get(0);
                }

                // get an image to represent the current image
                // shift this image by a random amount relative to the expired image
                // up to half a second either way
                long delay = (long) ((Math.random() - 0.5) * ADJUSTMENT_MAX_IN_MILLISECONDS);
                long delayedTime = System.currentTimeMillis() + delay;
                // The target flag is decided from the untapped target list, so only untapped
                // targets become target images.
                SeaJumpingImage seaJumpingImage = loadBitmapFor(seaImageType, allTargetImages.contains(seaImageType));
                seaJumpingImage.setStartTimeInMillis(delayedTime);
            }
        }
    }

    public SeaWaveImage getWave1() {
        return wave1;
    }

    public SeaWaveImage getWave2() {
        return wave2;
    }

    public SeaWaveImage getWave3() {
        return wave3;
    }

    /**
     * Marks every jumping image in play as tapped in one pass under the drawing lock.
     */
    public void tapAllJumpingImages() {

        synchronized (DRAWING_LOCK_OBJECT) {
            for (SeaJumpingImage jumpingImage : jumpingImages) {
                jumpingImage.tapped();
            }
        }
    }

    /**
     * Plays a splash sound when a jumping image fires its event.
     */
    private static class SplashedSoundEffectListener implements GeneralListener {

        private SoundPoolPlayer soundPoolPlayer;

        public SplashedSoundEffectListener(SoundPoolPlayer soundPoolPlayer) {
            this.soundPoolPlayer = soundPoolPlayer;
        }

        @Override
        public void onEvent() {
            long currentTimeMillis = System.currentTimeMillis();

            // The splash clip is picked from seven by the current millisecond modulo 7; for
            // example a remainder of 0 plays the first clip.
            int soundResourceId = currentTimeMillis % 7 == 0 ? R.raw.sea_splash_1 :
                    currentTimeMillis % 7 == 1 ? R.raw.sea_splash_2 :
                            currentTimeMillis % 7 == 2 ? R.raw.sea_splash_3 :
                                    currentTimeMillis % 7 == 3 ? R.raw.sea_splash_4 :
                                            currentTimeMillis % 7 == 4 ? R.raw.sea_splash_5 :
                                                    currentTimeMillis % 7 == 5 ? R.raw.sea_splash_6 : R.raw.sea_splash_7;

            this.soundPoolPlayer.playReliably(soundResourceId);
        }
    }

    /**
     * The rope height always comes from the top panel's middle, while the passed value is handed
     * to the plane's start.
     */
    public void startPlaneFlight(int middleOfBoxY) {
        this.seaPlaneFlyingImage.setRopeY(topPanelRow.getMiddleOfBoxY());
        seaPlaneFlyingImage.start(middleOfBoxY);
    }
}
