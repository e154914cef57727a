package au.com.veltelor.android.playtime.ui.game.silhouette;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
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
import au.com.veltelor.android.playtime.ui.game.silhouette.images.SilhouettePositionedImage;
import au.com.veltelor.android.playtime.ui.game.silhouette.images.SilhouetteRealPositionedImage;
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

/**
 * A silhouette <code>SurfaceView</code> and thread.
 */
public class SilhouettePlayArea extends SurfaceView implements SurfaceHolder.Callback, PlayArea {
    
    /**
     * Only this many silhouettes are kept, but every game image still gets a real image. With 9
     * images, 7 silhouettes and 9 real images are created.
     */
    public static final int MAX_NUMBER_OF_SILHOUETTES = 7;

    /**
     * The locks are static, so they are shared by every instance. They guard the two lists against
     * the sizing thread, the drawing thread and the touch handlers at the same time.
     */
    private static final Object POSITIONED_IMAGE_LOCK = new Object();
    private static final Object POSITIONED_REAL_IMAGE_LOCK = new Object();

    private SilhouetteGameSession gameSession;

    private final SoundPoolPlayer soundPoolPlayer;
    private Activity activity;
    private ViewGroup playAreaGroup;
    private SilhouetteWinningThread silhouetteWinningThread;
    private final VibrationUtility vibrationUtility;

    private List<SilhouettePositionedImage> silhouetteImages;
    private List<SilhouetteRealPositionedImage> realImages;
    private SilhouettePositionedBackground silhouettePositionedBackground;
    private GameThread gameThread;

    private GameBoundry gameBoundry;

    private boolean ready = false;
    private boolean interactionEnabled = false;
    private boolean finished = false;
    private CurrentScreenResponder currentScreenResponder;
    
    public SilhouettePlayArea(Activity activity, ViewGroup playAreaGroup, CurrentScreenResponder currentScreenResponder) {
        super(activity);

        this.activity = activity;
        this.playAreaGroup = playAreaGroup;
        this.currentScreenResponder = currentScreenResponder;

        // Assumes the current sorting game is a silhouette game; any other type throws
        // ClassCastException here.
        this.gameSession = (SilhouetteGameSession) GameSession.getGameSession().getSortingGameSession().getCurrentGame();
        vibrationUtility = new VibrationUtility(activity);
        soundPoolPlayer = new SoundPoolPlayer(this.activity);

        getHolder().addCallback(this);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));

        setFocusable(true);
    }
    
    /***
     * Plays the start animation first of all.
     */
    public void playStartAnimation() {
        // Raise the curtain
        currentScreenResponder.raiseCurtain();

        // Enable interaction
        interactionEnabled = true;
    }
    
    /***
     * Plays the winning animation.
     */
    public void playEndAnimation() {
        // Disable interaction
        interactionEnabled = false;
        
        // The game is finished
        finished = true;

        // Start the winning thread
        silhouetteWinningThread = new SilhouetteWinningThread(silhouettePositionedBackground, realImages, 
                gameBoundry, activity, currentScreenResponder);
        
        // The winning thread gets the same background and real image list that this view keeps
        // drawing.
        silhouetteWinningThread.start();
    }

    @Override
    public boolean isValid(){
        // The game thread only exists after sizing has finished, so this stays false until then
        // even when ready is set.
        return ((activity != null) && (gameThread != null) && (ready));
    }

    @Override
    public void updatePlayArea(Canvas canvas) {
        // Only repaint if the whole scene is valid
        if (ready) {
            
            // Draw the background
            silhouettePositionedBackground.draw(canvas, finished);
            
            // Silhouettes first
            synchronized(POSITIONED_IMAGE_LOCK){
                // Silhouettes are drawn before real images so a real image covers the silhouette
                // it was dropped on.
                for (SilhouettePositionedImage silhouettePositionedImage : silhouetteImages) {
                    silhouettePositionedImage.draw(canvas, finished);
                }
            }
            
            // Real images last, the ones still movable on top
            synchronized(POSITIONED_REAL_IMAGE_LOCK){
                
                // Two passes: placed images first, then the ones still loose. A dragged image
                // therefore stays on top of placed ones.
                List<SilhouetteRealPositionedImage> touched = new ArrayList<SilhouetteRealPositionedImage>();
                
                for (SilhouetteRealPositionedImage silhouetteRealPositionedImage : realImages) {
                    if (silhouetteRealPositionedImage.isReachedDestination()) {
                        silhouetteRealPositionedImage.draw(canvas, finished);
                    }
                    else {
                        touched.add(silhouetteRealPositionedImage);
                    }
                }
                for (SilhouetteRealPositionedImage touchedImages : touched) {
                    touchedImages.draw(canvas, finished);
                }
            }
        }
    }
    
    /**
     * A new GameThread is created on every call, so the isRunning check always sees a fresh
     * thread.
     */
    private void begin() {
        this.gameThread = new GameThread(this, getHolder());
        if (!gameThread.isRunning()) {
            gameThread.setRunning(true);
            gameThread.start();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // Nothing to do without an activity
        if (activity == null) return;
        
        // Get the initial game boundry
        this.gameBoundry = new GameBoundry(0, 0, getHeight(), getWidth());
        
        DisplayMetrics metrics = new android.util.DisplayMetrics();
        WindowManager wm = activity.getWindowManager();
        
        if (wm != null) {
            
            Display d = wm.getDefaultDisplay();
            d.getMetrics(metrics);
            
            // Also measure the playAreaGroup
            playAreaGroup.measure(d.getWidth(),d.getHeight() );
            
            // Mark as ready
            ready = true;
            
            // Spawn a thread to size the images
            new Thread() {
                
                @Override
                public void run() {
                    // Sizing and bitmap loading run off the UI thread. The game thread is only
                    // created at the end of sizing, after the lists and the background exist.
                    sizeAndDisplayAllImages();
                }
            }.start();
        }
    }

    /***
     * Create a silhouette and real images.
     */
    private void sizeAndDisplayAllImages() {
        
        // Fresh lists of positioned images
        this.silhouetteImages = new ArrayList<SilhouettePositionedImage>();
        // The lists are replaced, not cleared, each time the surface is created.
        this.realImages = new ArrayList<SilhouetteRealPositionedImage>();
        
        // Width of images
        SortingSizingCalculator sortingSizingCalculator = new SortingSizingCalculator(gameBoundry, activity);
        BitmapScalingCalculator bitmapScalingCalculator = new BitmapScalingCalculator(activity, sortingSizingCalculator.getScalingRatio());
        
        // Initial drawing locations
        int silhouetteImageX = 0;
        int ySilhouetteImage = sortingSizingCalculator.getSilhouette_row_padding_top();
        int realImageX = 0;
        // Real images start below the bottom drawer edge plus the same top padding used for the
        // silhouette row.
        int yRealImage = this.gameBoundry.getBottomDrawerForSortingGame() + sortingSizingCalculator.getSilhouette_row_padding_top();
        
        // Widths of the gaps 
        int xFirstLineWidth = sortingSizingCalculator.getWidthOfEachGapInTopArea1();
        int xFirstBottomRowWidth = sortingSizingCalculator.getWidthOfEachGapInBottomArea1();
        
        // Silhouettes go four in the first row, the rest in the second. Real images go five in the
        // first row, the rest below. With 7 images that is 4+3 and 5+2.
        for (int index = 0; index < gameSession.getImages().size(); index++) {
            SilhouetteGameImage image = gameSession.getImages().get(index);
            
            // Create the bitmap image
            Bitmap bitmap = bitmapScalingCalculator.loadBitmapWithRawPixelCalculation(image.getImageResourceId());
            // Create the bitmap silhouette image
            Bitmap silhouetteBitmapImage = createSilhouetteImage(bitmap);
            
            // Calculate the positions of the image using the current width
            int xSilhouetteImage = silhouetteImageX + xFirstLineWidth;
            // Each image sits one gap after the end of the previous one. With gap 20 and width
            // 100, x runs 20, 140, 260, 380.
            int xRealImage = realImageX + xFirstBottomRowWidth;
            
            SilhouettePositionedImage silhouettePositionedImage = new SilhouettePositionedImage(image, silhouetteBitmapImage);
            SilhouetteRealPositionedImage realPositionedImage = new SilhouetteRealPositionedImage(image.getPositionAdjuster());
            
            // Set the positions of the real and silhouette images
            realPositionedImage.setImageBitmapX(xRealImage);
            realPositionedImage.setImageBitmapY(yRealImage);
            
            silhouettePositionedImage.setSilhouetteImageBitmapX(xSilhouetteImage);
            silhouettePositionedImage.setSilhouetteImageBitmapY(ySilhouetteImage);
            
            // Only the first silhouettes are shown
            if (silhouetteImages.size() < MAX_NUMBER_OF_SILHOUETTES) {
                synchronized(POSITIONED_IMAGE_LOCK) {
                    silhouetteImages.add(silhouettePositionedImage);
                }
            }
            
            synchronized(POSITIONED_REAL_IMAGE_LOCK) {
                realImages.add(realPositionedImage);
            }
            
            // Shift the horizontal focus past this image
            silhouetteImageX = xSilhouetteImage + sortingSizingCalculator.getWidthOfResizedImage();
            realImageX = xRealImage + sortingSizingCalculator.getWidthOfResizedImage();
            
            // At the end of the first row, the y value will shift down by the height
            if (index == 3) {
                // Update a new y value to the next silhouette y value
                ySilhouetteImage += sortingSizingCalculator.getHeightOfResizedImage() 
                        + sortingSizingCalculator.getSilhouette_row_padding_top() * 2;
                
                // After index 3 the silhouette row moves down by one image height plus twice the
                // padding and uses the second-row gap, starting again from x 0.
                xFirstLineWidth = sortingSizingCalculator.getWidthOfEachGapInTopArea2();
                silhouetteImageX = 0;
            }
            
            if (index == 4) {
                // Update a new y value to the next real y value
                yRealImage += sortingSizingCalculator.getHeightOfResizedImage() 
                    + sortingSizingCalculator.getSilhouette_row_padding_top() * 2;
                
                // Real images wrap one index later, after index 4, with the second bottom-row gap.
                xFirstBottomRowWidth = sortingSizingCalculator.getWidthOfEachGapInBottomArea2();
                realImageX = 0;
            }
        }
        
        // We have all the bitmaps loaded in an ordered list (silhouetteImages and realImages)
        List<SilhouetteGameImage> randomImages = new ArrayList<SilhouetteGameImage>(gameSession.getImages());
        // This is really important otherwise we will not get a jumbled up selection of images
        Collections.shuffle(randomImages);
        
        // Each real slot keeps the position and adjuster of the image at its index, but gets a
        // shuffled game image and bitmap. The bottom rows then show in random order while the
        // silhouettes stay in list order. realImages has one entry per game image, so get(index)
        // is always in range.
        for (int index = 0; index < randomImages.size(); index++) {
            
            // Create the bitmap image
            SilhouetteGameImage image = randomImages.get(index);
            Bitmap bitmap = bitmapScalingCalculator.loadBitmapWithRawPixelCalculation(image.getImageResourceId());
        
            // Randomly get the realImages and set the properties
            synchronized(POSITIONED_REAL_IMAGE_LOCK) {
                SilhouetteRealPositionedImage silhouetteRealPositionedImage = realImages.get(index);
                silhouetteRealPositionedImage.setSilhouetteGameImage(image);
                silhouetteRealPositionedImage.setImageBitmap(bitmap);
            }
        }
        
        // Create the background
        silhouettePositionedBackground = new SilhouettePositionedBackground(gameSession.getBackground(), gameBoundry);

        // stop() clears ready under the same lock, so nothing is started once the surface is gone.
        synchronized (this) {
            if (!ready) {
                return;
            }
            // Begin the game
            begin();
            // Play the start animation
            playStartAnimation();
        }
    }
    
    /**
     * The matrix sets red, green and blue to 0 and copies alpha unchanged. The result is the same
     * size: black where the source is opaque, transparent where it is transparent. A pixel ARGB
     * (128, 200, 120, 40) becomes (128, 0, 0, 0).
     */
    public Bitmap createSilhouetteImage(Bitmap bitmap) {
        
        // Make everything black except for alpha = 1
        float[] mat = new float[] {
                0,0,0,0,0,    // R
                0,0,0,0,0,    // G
                0,0,0,0,0,    // B
                0,0,0,1,0     // A
                };
        
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(mat);
        
        // Create a new bitmap
        Bitmap bMap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);  
                
        // A canvas is required to set the filter
        Canvas canvas = new Canvas(bMap);
                
        // Use a paint to set the filter on
        Paint paint = new Paint();
        paint.setColorFilter(filter);
        
        canvas.drawBitmap(bitmap, 0, 0, paint);
        
        return bMap;  
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stop();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void stop(){
        // Cleared first so updatePlayArea stops drawing before the threads are joined.
        synchronized (this) {
            this.ready = false;
        }
        
        // Keep trying until the threads have been joined
        boolean retry = true;
        // An interrupted join repeats the whole block: stopAll, setRunning(false) and both joins.
        while (retry) {
            try {
                this.soundPoolPlayer.stopAll();
                if (this.gameThread != null) {
                    this.gameThread.setRunning(false);
                    this.gameThread.join();
                }
                if (silhouetteWinningThread != null) {
                    this.silhouetteWinningThread.setRunning(false);
                    this.silhouetteWinningThread.join();
                }
                retry = false;
                this.ready = false;
                
                this.gameThread = null;
                this.silhouetteWinningThread = null;
                retry = false;
            } 
            catch (InterruptedException e) {
                Log.w(this.getClass().getName(), "Could not shut down game thread yet with message [" + e.getMessage() + "]... Re-trying again.");
            }
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are ignored until playStartAnimation runs and again after the game ends.
        // Returning true on ACTION_DOWN is what lets the view receive the later MOVE and UP
        // events.
        if (this.interactionEnabled) {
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

    private void handleActionUp() {
        
        // Reset the touched flag for each object
        synchronized(POSITIONED_REAL_IMAGE_LOCK) {
            // Lifting the finger drops every image and clears the shared touch flag, so the next
            // drag can pick up any loose image.
            for (SilhouetteRealPositionedImage realImage : realImages) {
                realImage.setTouched(false);
            }
        }
        // No longer anything touched
        QuickTouchCache.setSomethingTouched(false);
    }

    private void handleActionMove(MotionEvent event) {
        
        // Handle the movement of the touched objects
        synchronized(POSITIONED_REAL_IMAGE_LOCK) {
            
            boolean mightBeFinished = false;
            
            // At most one image changes per event: the first touched, unplaced image moves and the
            // loop ends. If nothing is held, a drag can pick up the first loose image under the
            // finger.
            for (SilhouetteRealPositionedImage realImage : realImages) {
                
                // Only move if the view is touched
                if (realImage.isTouched()) {
                    
                    // If touched then ignore if marked as reached destination
                    if (!realImage.isReachedDestination()) {
                        realImage.setTouchedByFingerAt((int) event.getX(), (int) event.getY());
                        
                        // If any of the real positioned images are on top of the silhouette positioned images then
                        // they are accepted
                        for (SilhouettePositionedImage silhouetteImage : silhouetteImages) {
                            
                            // Every kept silhouette is tested, and the click plays for each one
                            // the image lies on.
                            if (silhouetteImage.isRealPositionedImageOnTopOfThis(realImage)) {
                                soundPoolPlayer.playReliably(R.raw.click);
                                silhouetteImage.markHasReachedDestination();
                                realImage.markHasReachedDestination(silhouetteImage);
                                
                                mightBeFinished = true;
                            }
                        }
                        // Break after successfully moving an image
                        break;
                    }
                }
                // Not already touched
                // Only one image can be moved at a time
                else if (!QuickTouchCache.isSomethingTouched()) {
                    // Something has been touched, break out
                    if (handleActionDown(event, realImage)) {
                        break;
                    }
                }
            }
            
            // Check if all the images have reached their destinations
            if (mightBeFinished) {
                
                // Only the kept silhouettes are checked, so real images beyond the cap never hold
                // up the finish.
                boolean isFinished = true;
                
                for (SilhouettePositionedImage image : silhouetteImages) {
                    if (!image.isReachedDestination()) {
                        isFinished = false;
                        break;
                    }
                }
                
                // Display the winning animation
                if (isFinished) {
                    
                    // Disable any further interaction with the game
                    interactionEnabled = false;

                    // Start the end animation
                    playEndAnimation();
                }
            }
        }
    }

    /**
     * The first loose image in list order that accepts the touch wins, even where images overlap.
     */
    private void handleActionDown(MotionEvent event) {
        // Handle being touched
        synchronized(POSITIONED_REAL_IMAGE_LOCK) {
            for (SilhouetteRealPositionedImage realImage : realImages) {
                if (handleActionDown(event, realImage)) {
                    break;
                }
            }
        }
    }

    private boolean handleActionDown(MotionEvent event, SilhouetteRealPositionedImage realImage) {
        // Placed images can never be picked up again. The shared flag stops a second image being
        // grabbed during the same move.
        if (!realImage.isReachedDestination()&&
                (realImage.handleActionDown((int) event.getX(), (int) event.getY()))) {
            // Quick cache so that only one object is moved at a time
            QuickTouchCache.setSomethingTouched(true);
            return true;
        }
        return false;
    }
}
