/*
 * Runs one dot-to-dot tracing round on a SurfaceView. When the surface is created, it sizes the
 * picture and places the numbered dots on a background thread, then starts a GameThread that draws
 * through updatePlayArea, and starts an opening animation. Dots move from incompleteDots to
 * completedDots as the player drags from the last completed dot into the next incomplete one, and
 * a TracePositionFinger draws the line being dragged. The dot lists and the finger are shared
 * between the UI thread and the drawing threads, each guarded by its own static lock object.
 * Touches are ignored until allowInteraction is called, and stop joins every thread when the
 * surface goes away.
 */
package au.com.veltelor.android.playtime.ui.game.trace;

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
import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;
import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;
import au.com.veltelor.android.playtime.ui.utils.GameThread;
import au.com.veltelor.android.playtime.ui.utils.PlayArea;
import au.com.veltelor.android.playtime.ui.utils.vibration.VibrationUtility;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TracePlayArea extends SurfaceView implements SurfaceHolder.Callback, PlayArea {

    /**
     * Static, so one lock is shared by every instance; it guards both dot lists and changes to the
     * dots' alpha.
     */
    private static final Object TRACE_POSITIONED_DOT_IMAGE_LOCK_OBJECT = new Object();
    /**
     * Guards tracePositionFinger, which touch handling replaces or clears while the drawing thread
     * reads it.
     */
    private static final Object TRACE_POSITIONED_FINGER_IMAGE_LOCK_OBJECT = new Object();
    private GameThread gameThread;
    private TraceStartAnimationThread traceStartAnimationThread;
    private TraceFinishedAnimationThread traceFinishedAnimationThread;
    /**
     * Set in surfaceCreated and cleared by stop under the instance lock; updatePlayArea draws
     * nothing while it is false.
     */
    private boolean ready = false;
    /**
     * Turned on by allowInteraction and off by playEndAnimation; while false, onTouchEvent passes
     * every event to the superclass.
     */
    private boolean interactionEnabled = false;
    private boolean finished = false;

    private Activity activity;
    private ViewGroup playAreaGroup;
    private GameBoundry gameBoundry;
    private CurrentScreenResponder currentScreenResponder;
    private TraceBigImage traceBigImage;
    /**
     * Dots already reached, in the order reached; the last element is the dot the player must drag
     * from.
     */
    private LinkedList<TracePositionedDotImage> completedDots;
    /**
     * Dots still to reach, with the next target first; filled in sizeAndDisplayAllImages.
     */
    private LinkedList<TracePositionedDotImage> incompleteDots;
    private TracePositionFinger tracePositionFinger;
    private TraceGameTypeSession traceGameTypeSession;
    private final VibrationUtility vibrationUtility;
    private final SoundPoolPlayer soundPoolPlayer;

    private final PlaytimePreferences playtimePreferences;
    private final TraceDifficulty traceDifficulty;


    public TracePlayArea(Activity activity, ViewGroup playAreaGroup, CurrentScreenResponder currentScreenResponder) {
        super(activity);
        this.activity = activity;
        this.playAreaGroup = playAreaGroup;
        this.currentScreenResponder = currentScreenResponder;
        // Reads the current game from the global session, so a trace game must be current before
        // this view is built or the cast throws ClassCastException.
        this.traceGameTypeSession = (TraceGameTypeSession) GameSession.getGameSession().getTraceGameSession().getCurrentGame();
        vibrationUtility = new VibrationUtility(activity);
        soundPoolPlayer = new SoundPoolPlayer(this.activity);

        playtimePreferences = new PlaytimePreferences(activity);
        // Read once per view; it supplies the step between dot numbers.
        traceDifficulty = playtimePreferences.getTraceDifficulty();

        getHolder().addCallback(this);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        setFocusable(true);
    }

    /**
     * The thread receives the current traceBigImage and dot lists, so this only makes sense after
     * sizeAndDisplayAllImages has built them.
     */
    public void playStartAnimation() {
        traceStartAnimationThread = new TraceStartAnimationThread(this, currentScreenResponder, traceBigImage, activity, completedDots, incompleteDots);
        traceStartAnimationThread.start();
    }

    /**
     * Holds the dot lock so the draw loop never sees some dots updated and others not, and so the
     * lists are not iterated while touch handling changes them.
     */
    public void setAlphaOfDots(int alpha) {
        synchronized (TRACE_POSITIONED_DOT_IMAGE_LOCK_OBJECT) {
            for (TracePositionedDotImage incompleteDot : incompleteDots) {
                incompleteDot.setAlpha(alpha);
            }

            for (TracePositionedDotImage completedDot : completedDots) {
                completedDot.setAlpha(alpha);
            }
        }
    }

    public void allowInteraction() {
        interactionEnabled = true;
    }

    public void playEndAnimation() {
        interactionEnabled = false;
        finished = true;
        traceFinishedAnimationThread = new TraceFinishedAnimationThread(this, currentScreenResponder, traceBigImage, activity, completedDots, incompleteDots);
        traceFinishedAnimationThread.start();
    }

    /**
     * gameThread is set only by begin, which runs after sizing, so true also means the picture and
     * dots exist.
     */
    public boolean isValid() {
        return (activity != null) && (gameThread != null) && ready;
    }

    public void updatePlayArea(Canvas canvas) {
        if (ready) {
            canvas.drawColor(Color.parseColor("#FAD351"));

            synchronized (TRACE_POSITIONED_DOT_IMAGE_LOCK_OBJECT) {
                for (TracePositionedDotImage incompleteDot : incompleteDots) {
                    incompleteDot.draw(canvas);
                    incompleteDot.drawNumber(canvas);
                }

                for (TracePositionedDotImage poorIvanMap : completedDots) {
                    poorIvanMap.draw(canvas);
                    poorIvanMap.drawNumber(canvas);
                }

            }
            // The finger is drawn after the dots so its line and circle appear above them.
            synchronized(TRACE_POSITIONED_FINGER_IMAGE_LOCK_OBJECT) {
                if (tracePositionFinger != null) {
                    tracePositionFinger.draw(canvas);
                }
            }
            synchronized(TRACE_POSITIONED_DOT_IMAGE_LOCK_OBJECT) {
                // The number of the dot being dragged from is drawn again, now above the finger's
                // circle.
                if (completedDots.size() > 0) {
                    completedDots.getLast().drawNumber(canvas);
                }

                // Once every dot is reached, the first dot, which the last dot was completed
                // towards, also gets its number redrawn on top.
                if (incompleteDots.isEmpty()) {
                    completedDots.getFirst().drawNumber(canvas);
                }
            }
            // The picture is drawn last, above dots and finger.
            traceBigImage.draw(canvas);
        }
    }

    private void begin() {
        gameThread = new GameThread(this, getHolder());
        if (!gameThread.isRunning()) {
            // setRunning must come before start so the thread's loop sees it as running.
            gameThread.setRunning(true);
            gameThread.start();
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        if (activity == null) return;
        gameBoundry = new GameBoundry(0, 0, getHeight(), getWidth());

        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager windowManager = activity.getWindowManager();
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(displaymetrics);
            playAreaGroup.measure(display.getWidth(), display.getHeight());
            // ready is set before sizing finishes, but nothing draws yet because the GameThread is
            // only created once sizing is done.
            ready = true;
            // Sizing loads and scales a bitmap, so it runs off the UI thread.
            new Thread() {
                public void run() {
                    sizeAndDisplayAllImages();
                }
            }.start();
        }
    }

    private void sizeAndDisplayAllImages() {
        completedDots = new LinkedList<TracePositionedDotImage>();
        incompleteDots = new LinkedList<TracePositionedDotImage>();

        TraceGameImageConfiguration traceGameImageConfiguration = traceGameTypeSession.getTraceGameImageConfiguration();
        List<TraceGameImageDotPoint> traceGameImageDotConfigurations = traceGameImageConfiguration.getPoints();

        int bigImageWidth = gameBoundry.getTruWidth();
        int bigImageHeight = gameBoundry.getTruHeight();
        // Centres a square as tall as the view: a width of 1920 and height of 1080 give x = 420.
        int bigImageX = (bigImageWidth - bigImageHeight) / 2;
        int bigImageY = 0;

        int paddingSize = getResources().getDimensionPixelSize(R.dimen.trace_center_square_padding);
        int dashed_line_space = getResources().getDimensionPixelSize(R.dimen.trace_dashed_line_space);

        int trace_dot_radius_tighten = getResources().getDimensionPixelSize(R.dimen.trace_dot_radius_tighten); // todo, this is no longer used anymore and should be able to be removed
        int dotRadius = getResources().getDimensionPixelSize(R.dimen.trace_dot_radius);
        int dotBorderLineWidth = getResources().getDimensionPixelSize(R.dimen.trace_dot_line_width);
        int dotBiggestWidthOfPulse = getResources().getDimensionPixelSize(R.dimen.trace_dot_biggestWidthOfPulse);
        int dotTextSize = getResources().getDimensionPixelSize(R.dimen.trace_dot_text_size);
        int dotTextSizeSmall = getResources().getDimensionPixelSize(R.dimen.trace_dot_text_size_small);
        int dotPulseLineWidth = getResources().getDimensionPixelSize(R.dimen.trace_dot_pulse_line_width);

        // The dot region is that square inset by the padding on each side.
        int dotBoundryX = bigImageX + paddingSize;
        int dotBoundryY = bigImageY + paddingSize;
        // This reduces to height minus twice the padding, so the region is square: with 1920x1080
        // and padding 40, dotBoundryX is 460 and both width and height are 1000.
        int dotBoundryWidth = bigImageWidth - (bigImageX) - paddingSize - dotBoundryX;
        int dotBoundryHeight = bigImageHeight - paddingSize - dotBoundryY;

        TraceSizingCalculator traceSizingCalculator = new TraceSizingCalculator(activity, bigImageHeight);
        BitmapScalingCalculator bitmapScalingCalculator = new BitmapScalingCalculator(activity, traceSizingCalculator.getScalingRatio());
        Bitmap bitmapWithRawPixelCalculation = bitmapScalingCalculator.loadBitmapWithRawPixelCalculation(traceGameImageConfiguration.getImageResourceId());

        traceBigImage = new TraceBigImage(bigImageX, bigImageY, bitmapWithRawPixelCalculation);

        Integer randomIncrement = traceDifficulty.getRandomIncrement();
        // Points are placed in a shuffled order, so the first dot and the direction differ between
        // rounds.
        List<TraceGameImageDotPoint> positionedDots = chooseRandomStartingPoint(traceGameImageDotConfigurations);
        for (int i = 0; i < positionedDots.size() ; i++) {
            TraceGameImageDotPoint traceGameImageDotPoint = positionedDots.get(i);
            // Labels count in steps of the increment from the difficulty: an increment of 2 gives
            // 2, 4, 6 and so on.
            int number = (i + 1) * randomIncrement;
            float xCoordPercentage = traceGameImageDotPoint.getxPercentageFrom0To100() / 100f;
            float yCoordPercentage = traceGameImageDotPoint.getyPercentageFrom0To100() / 100f;

            // Percentages map into the dot region: 50 percent with dotBoundryX 460 and width 1000
            // gives 460 + 500 = 960.
            int xCoord = dotBoundryX + (int) (xCoordPercentage * dotBoundryWidth);
            int yCoord = dotBoundryY + (int) (yCoordPercentage * dotBoundryHeight);
            TracePositionedDotImage traceDotImage = new TracePositionedDotImage(number, xCoord, yCoord, dotRadius, dotBorderLineWidth, dashed_line_space, dotTextSize, dotBiggestWidthOfPulse, dotPulseLineWidth, dotTextSizeSmall);
            incompleteDots.add(traceDotImage);
        }

        // Shares the instance lock with stop, so if stop cleared ready while sizing ran, no game
        // thread or animation starts on a destroyed surface.
        synchronized (this) {
            if (!ready) return;
            begin();
            playStartAnimation();
        }
    }

    /**
     * The point list must not be empty, since the rotation count is taken modulo its size; working
     * on a copy leaves the configuration's own list untouched.
     */
    private List<TraceGameImageDotPoint> chooseRandomStartingPoint(List<TraceGameImageDotPoint> traceGameImageDotConfigurations) {
        LinkedList<TraceGameImageDotPoint> copy = new LinkedList<TraceGameImageDotPoint>(traceGameImageDotConfigurations);
        // An even millisecond clock reverses the tracing direction.
        boolean shouldRevearse = (System.currentTimeMillis() % 2) == 0;
        if (shouldRevearse) Collections.reverse(copy);
        // Each rotation moves the last point to the front, so [A, B, C, D] with one rotation
        // becomes [D, A, B, C]; the cyclic order stays the same and only the start changes.
        long rotations = System.currentTimeMillis() % traceGameImageDotConfigurations.size();
        for (int i=0;i<rotations;i++) {
            copy.addFirst(copy.removeLast());
        }
        return copy;
    }

    /**
     * Moves the first dot into completedDots and makes it the target, then flags the last
     * remaining dot as last. It needs at least two dots and must run before any touch is handled,
     * because the touch handlers read completedDots.getLast().
     */
    public void startPulsatingFirstDot() {
        synchronized(TRACE_POSITIONED_DOT_IMAGE_LOCK_OBJECT) {
            TracePositionedDotImage tracePositionedDotImage = incompleteDots.removeFirst();
            completedDots.add(tracePositionedDotImage);

            tracePositionedDotImage.becomesTarget();

            TracePositionedDotImage last = incompleteDots.getLast();
            last.setLast(true);
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        stop();
    }

    /**
     * Clears ready under the instance lock first, so a sizing thread still running will not start
     * new threads.
     */
    public void stop() {
        synchronized (this) {
            ready = false;
        }
        boolean retry = true;
        // Retries the whole shutdown until every join completes without interruption; each thread
        // is told to stop before it is joined.
        while(retry) {
            try {
                soundPoolPlayer.stopAll();
                if (gameThread != null) {
                    gameThread.setRunning(false);
                    gameThread.join();
                }
                if (traceStartAnimationThread != null) {
                    traceStartAnimationThread.setRunning(false);
                    traceStartAnimationThread.join();
                }
                if (traceFinishedAnimationThread != null) {
                    traceFinishedAnimationThread.setRunning(false);
                    traceFinishedAnimationThread.join();
                }
                retry = false;
                ready = false;
                gameThread = null;
                traceStartAnimationThread = null;
                traceFinishedAnimationThread = null;
            } catch (InterruptedException e) {
                Log.w(getClass().getName(), "Could not shut down game thread yet with message [" + e.getMessage() + "]... Re-trying again.");
            }
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        // While interaction is off, or for actions other than down, up and move, the event goes to
        // the superclass.
        if (!interactionEnabled) return super.onTouchEvent(event);

        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            handleActionDown(event);
            return true;
        } else if (action == MotionEvent.ACTION_UP) {
            handleActionUp();
            return true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            handleActionMove(event);
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * On lift, the line is removed and the last completed dot starts pulsing again with a fresh
     * start time, prompting the player to resume from it.
     */
    private void handleActionUp() {
        synchronized(TRACE_POSITIONED_FINGER_IMAGE_LOCK_OBJECT) {
            tracePositionFinger = null;
        }

        TracePositionedDotImage nextAloneDot;
        synchronized (TRACE_POSITIONED_DOT_IMAGE_LOCK_OBJECT) {
            nextAloneDot = completedDots.getLast();
        }
        if (nextAloneDot != null) {
            nextAloneDot.setTimePulsationsStarted(System.currentTimeMillis());
            nextAloneDot.setPulsate(true);
            nextAloneDot.setTouched(false);
        }
    }

    /**
     * Moves the end of the finger line, then tests the point against the next incomplete dot only,
     * so dots must be reached in order.
     */
    private void handleActionMove(MotionEvent event) {
        int xCoord = (int) event.getX();
        int yCoord = (int) event.getY();

        synchronized(TRACE_POSITIONED_FINGER_IMAGE_LOCK_OBJECT) {
            if (tracePositionFinger != null) {
                tracePositionFinger.setX(xCoord);
                tracePositionFinger.setY(yCoord);
            }
        }

        TracePositionedDotImage nextAloneDot;
        synchronized(TRACE_POSITIONED_DOT_IMAGE_LOCK_OBJECT) {
             // incompleteDots is empty once the final dot is reached, so later moves do nothing.
             nextAloneDot = incompleteDots.size() > 0 ? incompleteDots.getFirst() : null;
        }
        if (nextAloneDot != null) {
            boolean inCircle = nextAloneDot.handleTouchEvent(xCoord, yCoord);

            if (inCircle) {
                // The reached dot becomes the new starting point and a fresh finger line is drawn
                // from it.
                handleSwitchToNewDot(nextAloneDot);
                initializePositionFinger(nextAloneDot);
                if (nextAloneDot.isLast()) {
                    // Reaching the last dot completes it towards the first dot, drops the finger
                    // and ends the round.
                    nextAloneDot.becomesComplete(completedDots.getFirst());

                    synchronized(TRACE_POSITIONED_FINGER_IMAGE_LOCK_OBJECT) {
                        tracePositionFinger = null;
                    }

                    soundPoolPlayer.playCelebration();
                    playEndAnimation();
                } else {
                    soundPoolPlayer.playCorrectChoice();
                }
            }
        }
    }

    /**
     * previousFocus is read before addLast, because afterwards getLast would return the new dot
     * itself.
     */
    private void handleSwitchToNewDot(TracePositionedDotImage nextAloneDot) {
        synchronized(TRACE_POSITIONED_DOT_IMAGE_LOCK_OBJECT) {
            incompleteDots.remove(nextAloneDot);
            TracePositionedDotImage previousFocus = completedDots.getLast();
            previousFocus.becomesComplete(nextAloneDot);

            completedDots.addLast(nextAloneDot);

            nextAloneDot.becomesTarget();
            nextAloneDot.setPulsate(false);
            nextAloneDot.setTouched(true);
        }
    }

    /**
     * Starts a drag only when the press lands inside the last completed dot; presses elsewhere
     * draw no line.
     */
    private void handleActionDown(MotionEvent event) {
        int xCoord = (int) event.getX();
        int yCoord = (int) event.getY();

        TracePositionedDotImage lastCompletedDot;
        synchronized (TRACE_POSITIONED_DOT_IMAGE_LOCK_OBJECT) {
            lastCompletedDot = completedDots.getLast();
        }
        boolean inCircle = lastCompletedDot.handleTouchEvent(xCoord, yCoord);
        if (inCircle) {
            soundPoolPlayer.playButtonClick();
            initializePositionFinger(lastCompletedDot);
            lastCompletedDot.setPulsate(false);
            lastCompletedDot.setTouched(true);
        }
    }

    /**
     * Replaces any existing finger, so the line always runs from the dot passed in.
     */
    private void initializePositionFinger(TracePositionedDotImage startingLocationDot) {
        synchronized(TRACE_POSITIONED_FINGER_IMAGE_LOCK_OBJECT) {
            int dashed_line_space = getResources().getDimensionPixelSize(R.dimen.trace_dot_joining_line_to_finger_width_space);
            int trace_dot_pulse_line_width = getResources().getDimensionPixelSize(R.dimen.trace_dot_joining_line_to_finger_width);
            tracePositionFinger = new TracePositionFinger(startingLocationDot, dashed_line_space, trace_dot_pulse_line_width);
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
}
