/*
 * Animates a circular progress ring on a non-opaque TextureView, using a background thread that
 * redraws as fast as it can lock the canvas. Once the surface is available, a RenderingThread is
 * created with the current listener and three colours. start() then supplies the wall-clock start
 * time and the target angle, which the thread reads each frame. Relative to that start, a filled
 * circle fades in from 500 to 1000 ms and a decelerating arc sweeps from 1250 to 1850 ms. After
 * that the thread stops and reports the target angle. Destroying the surface stops and joins the
 * thread.
 */
package au.com.veltelor.android.playtime.ui.achievements;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.animation.DecelerateInterpolator;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.utils.ThreadUtil;

/**
 * Draws the achievements circle progress bar.
 */
public class AchievementsCircleRowBackgroundView extends TextureView implements TextureView.SurfaceTextureListener {

    public static final int MAX_ALPHA = 255;

    /**
     * Timeline in ms after start: fade-in 500 to 1000, a 250 pause, then the sweep from 1250 (500
     * + 500 + 250) to 1850 (1250 + 600).
     */
    private static final float START_TIME_OF_FADE_IN = 500;
    private static final float END_TIME_OF_FADE_IN = 1000;
    private static final float DURATION_OF_FADE_IN_OF_BACKGROUND_OUTLINE = END_TIME_OF_FADE_IN - START_TIME_OF_FADE_IN;
    private static final float DURATION_OF_PAUSE_BEFORE_SWEEP = 250;
    private static final float START_TIME_OF_SWEEP_IN = START_TIME_OF_FADE_IN + DURATION_OF_FADE_IN_OF_BACKGROUND_OUTLINE + DURATION_OF_PAUSE_BEFORE_SWEEP;
    private static final float DURATION_OF_SWEEP_IN_MILLIS = 600;
    private static final float END_TIME_OF_SWEEP_IN = START_TIME_OF_SWEEP_IN + DURATION_OF_SWEEP_IN_MILLIS;
    /**
     * Marks both a start time not yet given and an outline width not yet loaded from resources.
     */
    private static final int NOT_STARTED_FLAG = -1;

    private RenderingThread mThread;
    private long startTimeInMillis = NOT_STARTED_FLAG;
    private float maxWidth;
    private float maxHeight;
    private int outlineWidth = NOT_STARTED_FLAG;
    private int targetSweepAngle = 0;
    /**
     * A no-op default, so the rendering thread can call back without a null check when no listener
     * was set.
     */
    private AchievementAnimationProgressListener animationProgressListener = new AchievementAnimationProgressListener() {
        @Override
        public void onFinishedAnimation(int sweepAngle) {

        }

        @Override
        public void onStartBackgroundFadeIn() {

        }

        @Override
        public void onSweepAngleChanged(int sweepAngle) {

        }

        @Override
        public void setTargetSweepAngle(int sweepAngle) {

        }
    };

    public AchievementsCircleRowBackgroundView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
        // Lets the texture blend with whatever lies behind the view instead of being treated as
        // opaque.
        setOpaque(false);
    }

    public AchievementsCircleRowBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
        setOpaque(false);
    }

    /**
     * The time must come from the System.currentTimeMillis clock, and a future time keeps the
     * thread idle until then. The thread reads both fields on every frame, so calling this after
     * the thread has started still takes effect.
     */
    public void start(long timeInMillis, int targetSweepAngle) {
        this.targetSweepAngle = targetSweepAngle;
        startTimeInMillis = timeInMillis;
    }

    private float getHeightOfCircle() {
        // Used as the bottom edge of the arc rectangle. With a height of 200 and an outline of 10
        // it is 190.
        return maxHeight - getOutlineWidth();
    }

    private float getWidthOfCircle() {
        return maxWidth - getOutlineWidth();
    }

    /**
     * Reads the dimension resource on first use and caches it in the field.
     */
    private int getOutlineWidth() {
        if (outlineWidth == NOT_STARTED_FLAG) {
            outlineWidth = getContext().getResources().getDimensionPixelSize(R.dimen.achievements_middle_box_game_icon_circle_outline_width);
        }
        return outlineWidth;
    }

    /**
     * Insets the arc rectangle by the outline width on the left and top, matching the inset that
     * getWidthOfCircle and getHeightOfCircle apply on the right and bottom.
     */
    public int getStartX() {
        return getOutlineWidth();
    }

    public int getStartY() {
        return getOutlineWidth();
    }

    public void setAnimationProgressListener(AchievementAnimationProgressListener animationProgressListener) {
        this.animationProgressListener = animationProgressListener;
    }

    /**
     * Keeps the drawable size without padding; each frame's arc rectangle is computed from these
     * values.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float hPadding = getPaddingLeft() + getPaddingRight();
        float vPadding = getPaddingTop() + getPaddingBottom();

        maxWidth = w - hPadding;
        maxHeight = h - vPadding;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The listener is captured here, so setAnimationProgressListener must be called before the
        // surface becomes available for this thread to use it.
        mThread = new RenderingThread(this,
                animationProgressListener,
                getResources().getColor(R.color.darker_curtain_color),
                getResources().getColor(R.color.curtain_color),
                getResources().getColor(R.color.achievements_sweep_color));
        mThread.start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Joining before returning true makes sure the thread has posted its last canvas before
        // the view releases the SurfaceTexture.
        try {
            if (null != mThread) {
                mThread.stopRendering();
                mThread.join();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private class RenderingThread extends Thread {
        private final TextureView mSurface;
        /**
         * Volatile, so that stopRendering called from the UI thread is seen by the loop.
         */
        private volatile boolean mRunning = true;
        private AchievementAnimationProgressListener animationProgressListener;
        private int color;
        private int backgroundColor;
        private int sweepColor;
        private boolean startedFadeIn = false;

        public RenderingThread(TextureView surface, AchievementAnimationProgressListener animationProgressListener, int darkCurtainCol, int curtainColor, int sweepColor) {
            mSurface = surface;
            this.animationProgressListener = animationProgressListener;
            this.color = darkCurtainCol;
            this.backgroundColor = curtainColor;
            this.sweepColor = sweepColor;
        }

        @Override
        public void run() {
            // Each pass locks the canvas and always posts it in the finally block, even on frames
            // that only sleep while waiting for the start time.
            while (mRunning && !Thread.interrupted()) {
                final Canvas canvas = mSurface.lockCanvas(null);
                try {
                    long timeInMillis = System.currentTimeMillis();
                    // While startTimeInMillis is still -1 this is never true, so elapsed is the
                    // wall clock plus one; the first frame then draws the finished state and ends
                    // the loop.
                    if (timeInMillis < startTimeInMillis) {
                        ThreadUtil.sleep(15);
                    } else {
                        // Sent on every drawn frame, not just once.
                        animationProgressListener.setTargetSweepAngle(targetSweepAngle);
                        long elapsed = timeInMillis - startTimeInMillis;

                        // Clears the frame. The sweep is drawn next and the circle fill over it,
                        // so the fill hides the inner half of the sweep stroke.
                        canvas.drawColor(backgroundColor);
                        if (elapsed > START_TIME_OF_SWEEP_IN) {
                            drawSweep(canvas, elapsed);
                        }
                        if (elapsed > START_TIME_OF_FADE_IN) {
                            // The flag makes onStartBackgroundFadeIn fire only on the first frame
                            // past 500 ms.
                            if (!startedFadeIn) {
                                animationProgressListener.onStartBackgroundFadeIn();
                                startedFadeIn = true;
                            }
                            drawBackground(canvas, elapsed);
                        }
                        // The last frame drawn is the first one past 1850 ms, where both the fill
                        // and the sweep are at full alpha and the sweep is at its full angle.
                        if (elapsed > END_TIME_OF_SWEEP_IN) {
                            mRunning = false;
                        }
                    }

                } finally {
                    mSurface.unlockCanvasAndPost(canvas);
                }
            }
            // Runs after a natural finish and after stopRendering alike, and passes the target
            // angle rather than the last drawn one.
            animationProgressListener.onFinishedAnimation(targetSweepAngle);
        }

        private void drawBackground(Canvas canvas, long elapsed) {
            int backgroundAlpha;
            if (elapsed > END_TIME_OF_FADE_IN) {
                backgroundAlpha = MAX_ALPHA;
            } else {
                // A linear ramp: at elapsed 750 it gives (750 - 500) / 500 * 255 = 127.
                backgroundAlpha = (int) ((((float) elapsed - START_TIME_OF_FADE_IN) / DURATION_OF_FADE_IN_OF_BACKGROUND_OUTLINE) * MAX_ALPHA);
            }
            Paint paint = new Paint();
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(getOutlineWidth());
            paint.setAlpha(backgroundAlpha);
            paint.setAntiAlias(true);
            RectF outerRect = new RectF(getStartX(),
                    getStartY(),
                    getWidthOfCircle(),
                    getHeightOfCircle());
            // A full 360-degree arc in FILL style paints a solid oval inside the inset rectangle.
            canvas.drawArc(outerRect, 270, 360, false, paint);
        }

        private void drawSweep(Canvas canvas, long elapsed) {

            // DecelerateInterpolator(1.5) maps t to 1 - (1 - t)^3. At elapsed 1550, t = 0.5 and
            // the factor is 0.875, so a target of 200 degrees sweeps 175.
            TimeInterpolator timeInterpolator = new DecelerateInterpolator(1.5f);

            float timeValue = ((float) elapsed - START_TIME_OF_SWEEP_IN) / DURATION_OF_SWEEP_IN_MILLIS;
            float factor = timeInterpolator.getInterpolation(timeValue);
            // Past 1850 ms t exceeds 1 and the curve rises above 1, so the factor is clamped to
            // keep the angle and alpha from overshooting.
            if (factor > 1) {
                factor = 1;
            }
            int sweepAngle = (int) (targetSweepAngle * factor);
            animationProgressListener.onSweepAngleChanged(sweepAngle);

            Paint paint = new Paint();
            paint.setColor(sweepColor);
            paint.setStyle(Paint.Style.STROKE);
            // The stroke is centred on the oval's edge. With an outline of 10, the 20-pixel stroke
            // runs from the view edge to 10 px inside the oval, and the later fill covers that
            // inner half.
            paint.setStrokeWidth(getOutlineWidth() * 2);
            paint.setAntiAlias(true);
            paint.setAlpha((int) (factor * MAX_ALPHA));
            RectF sweepRect = new RectF(getStartX(),
                    getStartY(),
                    getWidthOfCircle(),
                    getHeightOfCircle());
            // Angle 270 is the top of the oval, and positive sweeps go clockwise.
            canvas.drawArc(sweepRect, 270, sweepAngle, false, paint);
        }

        void stopRendering() {
            mRunning = false;
        }
    }
}
