/*
 * Hosts the animated menu as a surface: when the surface is created it records the view bounds,
 * marks itself ready and, on a separate thread, builds a scale calculator, a mountain-piece
 * creator and two landscapes laid side by side, then starts the game loop and the start animation.
 * updatePlayArea, the PlayArea drawing method, clears the canvas and advances and draws every
 * landscape. It retires expired landscapes and appends a new one whenever only one is left, so the
 * strip keeps going. RENDERING_LOCK guards the landscape list shared by drawing, starting and tap
 * handling. stop() clears ready under the instance monitor and joins the loop thread.
 */
package au.com.veltelor.android.playtime.ui.game.menu.playarea;

import android.app.Activity;
import android.graphics.Canvas;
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
import au.com.veltelor.android.playtime.ui.game.matchthree.MatchThreeGridPositionedImage;
import au.com.veltelor.android.playtime.ui.game.menu.playarea.themes.AnimatedMenuThemeConfiguration;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;
import au.com.veltelor.android.playtime.ui.utils.GameThread;
import au.com.veltelor.android.playtime.ui.utils.PlayArea;
import au.com.veltelor.android.playtime.ui.utils.vibration.VibrationUtility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AnimatedMenuPlayArea extends SurfaceView implements SurfaceHolder.Callback, PlayArea {

    /**
     * Static, so one lock is shared by every instance of this view, not just this one.
     */
    private static final Object RENDERING_LOCK = new Object();
    private Activity activity;
    private ViewGroup playAreaGroup;
    private GameThread gameThread;
    private GameBoundry gameBoundry;
    private List<AnimatedMenuLandscape> animatedMenuLandscapes;
    private AnimatedMenuThemeConfiguration themeConfiguration;
    private AnimatedMenuScaleCalculator animatedMenuScaleCalculator;
    private MountainBitmapPiecesCreator mountainBitmapPiecesCreator;
    /**
     * Set true in surfaceCreated before the images are sized, and cleared by stop();
     * updatePlayArea draws nothing while it is false.
     */
    private boolean ready = false;
    /**
     * Touches are only handled while this is true; it becomes true at the end of
     * playStartAnimation and false in playEndAnimation.
     */
    private boolean interactionEnabled = false;

    private final VibrationUtility vibrationUtility;
    private final SoundPoolPlayer soundPoolPlayer;

    public AnimatedMenuPlayArea(Activity activity, ViewGroup playAreaGroup, AnimatedMenuThemeConfiguration themeConfiguration) {
        super(activity);
        this.themeConfiguration = themeConfiguration;
        this.activity = activity;
        this.playAreaGroup = playAreaGroup;
        this.vibrationUtility = new VibrationUtility(activity);
        this.soundPoolPlayer = new SoundPoolPlayer(this.activity);

        getHolder().addCallback(this);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        setFocusable(true);
    }

    /**
     * Start the animation in by starting every landscape, then enable player interaction.
     */
    public void playStartAnimation() {
        // Held so that a frame being drawn never sees a landscape half-started.
        synchronized (RENDERING_LOCK) {

            for (AnimatedMenuLandscape animatedMenuLandscape : animatedMenuLandscapes) {
                animatedMenuLandscape.start();
            }

        }
        enableInteraction();
    }

    public void enableInteraction() {
        this.interactionEnabled = true;
    }

    public void setInteractionEnabled(boolean enableInteraction) {
        this.interactionEnabled = enableInteraction;
    }

    /**
     * Only disables touch handling; the list of pieces passed in is not used here.
     */
    public void playEndAnimation(List<MatchThreeGridPositionedImage> activeImagePieces) {
        this.interactionEnabled = false;
    }

    @Override
    public boolean isValid() {
        // All three must hold, so the view reports invalid before the loop thread exists and again
        // after stop() clears ready and the thread.
        return this.activity != null && this.gameThread != null && this.ready;
    }

    @Override
    public void updatePlayArea(Canvas canvas) {
        if (ready) {
            //clear screen
            canvas.drawColor(themeConfiguration.getAnimated_menu_color_background());

            synchronized (RENDERING_LOCK) {

                Iterator<AnimatedMenuLandscape> animatedMenuLandscapeIterator = animatedMenuLandscapes.iterator();
                while (animatedMenuLandscapeIterator.hasNext()) {

                    AnimatedMenuLandscape animatedMenuLandscape = animatedMenuLandscapeIterator.next();
                    // Each landscape is moved first and then drawn, so a frame always shows the
                    // newly calculated position.
                    animatedMenuLandscape.reCalculate();
                    animatedMenuLandscape.draw(canvas);
                    if (animatedMenuLandscape.isExpired()) {
                        animatedMenuLandscape.cleanup();
                        // Removing through the iterator is what allows the list to shrink while it
                        // is being walked.
                        animatedMenuLandscapeIterator.remove();
                    }
                }

                // Two landscapes normally coexist; when the left one expires and is removed, one
                // remains, and a fresh one is started at that survivor's last drawn end X so the
                // two join with no gap.
                if (animatedMenuLandscapes.size() == 1) {
                    int startXOfOldMenuLandscape = animatedMenuLandscapes.get(0).getLastDrawnEndX();
                    AnimatedMenuLandscape newMenuLandscape = new AnimatedMenuLandscape(animatedMenuScaleCalculator,
                            themeConfiguration,
                            startXOfOldMenuLandscape,
                            activity,
                            mountainBitmapPiecesCreator.getPieces());
                    newMenuLandscape.start();
                    animatedMenuLandscapes.add(newMenuLandscape);
                }
            }
        }
    }

    /**
     * Start the game loop if not already started.
     */
    private void begin() {
        // A new GameThread is built on every call, with this view as its play area and this view's
        // holder as its surface.
        gameThread = new GameThread(this, getHolder());

        if (!gameThread.isRunning()) {
            gameThread.setRunning(true);
            gameThread.start();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (this.activity == null) {
            return;
        }

        // Bounds come from the view's current size at the moment the surface is created.
        this.gameBoundry = new GameBoundry(0, 0, getHeight(), getWidth());

        DisplayMetrics metrics = new DisplayMetrics();

        WindowManager windowManager = activity.getWindowManager();
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(metrics);

            // Re-measure the ready view for the given orientation
            this.playAreaGroup.measure(display.getWidth(), display.getHeight());

            // Set before the sizing thread starts, so a stop() that comes in the meantime can
            // clear it and stop begin() from running.
            ready = true;

            // Landscapes, bitmaps and scale values are built on their own thread so that
            // surfaceCreated returns without waiting for them.
            new Thread() {
                @Override
                public void run() {
                    sizeAndDisplayAllImages();
                }
            }.start();
        }
    }

    /**
     * Logic to calculate and size all the required images. This method also starts the animation in.
     */
    private void sizeAndDisplayAllImages() {

        // The list is fully filled with both landscapes before the loop thread starts, so the
        // first frame always has something to draw.
        animatedMenuLandscapes = new ArrayList<>();
        animatedMenuScaleCalculator = new AnimatedMenuScaleCalculator(gameBoundry, activity);
        mountainBitmapPiecesCreator = new MountainBitmapPiecesCreator(animatedMenuScaleCalculator, themeConfiguration);
        AnimatedMenuLandscape animatedMenuLandscapeLeft = new AnimatedMenuLandscape(animatedMenuScaleCalculator,
                themeConfiguration,
                0,
                activity,
                mountainBitmapPiecesCreator.getPieces());

        int widthOfOneFullLandscape = animatedMenuScaleCalculator.getWidthOfOneFullLandscape();
        AnimatedMenuLandscape animatedMenuLandscapeRight = new AnimatedMenuLandscape(animatedMenuScaleCalculator,
                themeConfiguration,
                0 + widthOfOneFullLandscape,
                activity,
                mountainBitmapPiecesCreator.getPieces());

        animatedMenuLandscapes.add(animatedMenuLandscapeLeft);
        animatedMenuLandscapes.add(animatedMenuLandscapeRight);

        // Checking ready and starting the loop under the same monitor that stop() uses means a
        // surface destroyed while sizing ran never gets a loop started afterwards.
        synchronized (this) {
            if (!ready) {
                return;
            }
            begin();
        }

        playStartAnimation();
    }

    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
        //Do nothing.
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        stop();
    }

    /**
     * Stop the game loop.
     */
    public void stop() {
        synchronized (this) {
            this.ready = false;
        }
        // The shutdown is retried until the join succeeds, so stop() does not return while the
        // loop thread may still be drawing.
        boolean retry = true;

        while (retry) {
            try {
                soundPoolPlayer.stopAll();
                if (gameThread != null) {
                    gameThread.setRunning(false);
                    // join blocks until the loop thread ends; an interrupt lands in the catch and
                    // the loop tries again.
                    gameThread.join();
                }
                retry = false;
                ready = false;
                gameThread = null;
                retry = false;
            } catch (InterruptedException e) {
                // we will try it again and again...
                Log.w(getClass().getName(), "Could not shut down game thread yet with message [" + e.getMessage() + "]... Re-trying again.");
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While interaction is disabled, every event goes to the default SurfaceView handling.
        if (interactionEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    handleActionMove(event);
                    return true;
                case MotionEvent.ACTION_DOWN:
                    handleActionDown(event);
                    return true;
                case MotionEvent.ACTION_UP:
                    handleActionUp();
                    return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void handleActionUp() {
        // do nothing
    }

    private void handleActionMove(MotionEvent event) {
        //do nothing
    }

    private void handleActionDown(MotionEvent event) {

        synchronized (RENDERING_LOCK) {
        // Every landscape is asked about the same touch point, so each one that reports a tap
        // plays its own sound.
        for(AnimatedMenuLandscape animatedMenuLandscape : animatedMenuLandscapes) {
            boolean pieceTapped = animatedMenuLandscape.handleActionDown((int)event.getX(), (int)event.getY());
            if (pieceTapped) {
                // play sound
                long ranomNumber = (System.currentTimeMillis() % 7);
                int soundResource = R.raw.sea_target_tapped_7;
                if(ranomNumber == 0) {
                    soundResource = R.raw.sea_target_tapped_1;
                } else if(ranomNumber == 1) {
                    soundResource = R.raw.sea_target_tapped_2;
                } else if(ranomNumber == 2) {
                    soundResource = R.raw.sea_target_tapped_3;
                } else if(ranomNumber == 3) {
                    soundResource = R.raw.sea_target_tapped_4;
                } else if(ranomNumber == 4) {
                    soundResource = R.raw.sea_target_tapped_5;
                } else if(ranomNumber == 5) {
                    soundResource = R.raw.sea_target_tapped_6;
                }

                soundPoolPlayer.playReliably(soundResource);
            }

        }
        }
    }

}
