/*
 * Holds one numbered dot for a trace game: its centre, radius and sizing values, a square hit test
 * around the centre, and drawing onto a Canvas. becomesTarget starts a timed pulse, and
 * becomesComplete stops the pulse, links a following dot and switches the paint to the win colour.
 * draw paints the link line, then the pulse ring, then the dot outline, while drawNumber is a
 * separate public call that paints the digit. The line, the circle and the number all use the
 * shared alpha, which starts at 0, so the dot stays invisible until setAlpha is called.
 */
package au.com.veltelor.android.playtime.ui.game.trace;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.animation.DecelerateInterpolator;

/**
 * A numbered dot that is positioned on the canvas.  It can check whether a given co-ordinate lies within its
 * bounding square.
 */
public class TracePositionedDotImage {
    private static final long START_OFFSET_OF_PULSE_THREE = 1600;
    private static final long START_OFFSET_OF_PULSE_TWO = 800;
    private static final long DURATION_OF_ONE_PULSE = 2000;
    private static final long DURATION_OF_ONE_PULSE_TIGHTEN = 500;
    private static final long DURATION_OF_ONE_PULSE_PAUSE = 1000;
    /**
     * One cycle is 2000 + 1000 + 500 = 3500 ms; a ring is drawn only in the first 2000 ms of it,
     * and the remaining 1500 ms show nothing.
     */
    private static final long DURATION_OF_ONE_PULSE_CYCLE = DURATION_OF_ONE_PULSE  + DURATION_OF_ONE_PULSE_PAUSE + DURATION_OF_ONE_PULSE_TIGHTEN;
    private static final int MAX_OPACITY = 255;

    private final int imageBitmapX;
    private final int imageBitmapY;
    private final int radiusInPixels;
    private final int distanceOfPulseToTravelFromRadiusOfDotToOuterRim;
    private final int dotNumber;
    private final int trace_dot_text_size;
    private final int trace_dot_text_size_small;
    private boolean touched;
    private boolean target;
    private boolean complete;
    /**
     * The dot that a line is drawn to once this dot is complete; null means no line is drawn.
     */
    private TracePositionedDotImage nextCompleted;
    private int alpha;
    private boolean active;
    private int trace_dot_line_width;
    private int dashed_line_space;
    private long timePulsationsStarted;
    private int trace_dot_pulse_line_width;
    private int biggestWidthOfPulse;
    private boolean pulsate;
    private boolean last;

    public TracePositionedDotImage(int dotNumber,
                                   int imageBitmapX,
                                   int imageBitmapY,
                                   int radiusInPixels,
                                   int trace_dot_line_width,
                                   int dashed_line_space,
                                   int trace_dot_text_size,
                                   int biggestWidthOfPulse,
                                   int trace_dot_pulse_line_width,
                                   int trace_dot_text_size_small) {


        this.trace_dot_text_size_small = trace_dot_text_size_small;
        this.alpha = 0;
        this.pulsate = false;
        this.active = true;
        this.trace_dot_pulse_line_width = trace_dot_pulse_line_width;
        this.biggestWidthOfPulse = biggestWidthOfPulse;
        this.trace_dot_text_size = trace_dot_text_size;
        this.dashed_line_space = dashed_line_space;
        this.dotNumber = dotNumber;
        this.trace_dot_line_width = trace_dot_line_width;
        this.imageBitmapX = imageBitmapX;
        this.imageBitmapY = imageBitmapY;
        this.radiusInPixels = radiusInPixels;
        this.target = false;
        this.complete = false;

        // For example, biggestWidthOfPulse 60 and radius 20 give 40 pixels of travel; if
        // biggestWidthOfPulse is below the radius, this is negative and the ring moves inward
        // instead.
        this.distanceOfPulseToTravelFromRadiusOfDotToOuterRim =
                biggestWidthOfPulse - radiusInPixels;

        this.last = false;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setPulsate(boolean pulsate) {
        this.pulsate = pulsate;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    /**
     * Passing null leaves no line to draw, which is what becomesTarget does for the last dot.
     */
    public void becomesComplete(TracePositionedDotImage nextCompleted) {
        this.pulsate = false;
        this.nextCompleted = nextCompleted;
        this.complete = true;
    }

    public int getImageBitmapY() {
        return imageBitmapY;
    }

    public int getImageBitmapX() {
        return imageBitmapX;
    }

    public void setTimePulsationsStarted(long timePulsationsStarted) {
        this.timePulsationsStarted = timePulsationsStarted;
    }

    /**
     * Restarting the pulse clock means the first visible ring appears only after one full 3500 ms
     * cycle. A last dot is completed at once, and that clears pulsate again, so it never pulses.
     */
    public void becomesTarget() {
        this.timePulsationsStarted = System.currentTimeMillis();
        this.target = true;
        this.complete = false;
        this.pulsate = true;

        if (last) {
            this.becomesComplete(null);
        }
    }

    /**
     * Hit test on the square bounding box with inclusive edges: with centre (100,100) and radius
     * 20, the point (119,119) counts as a hit though it lies outside the circle.
     */
    public boolean handleTouchEvent(int x, int y) {
        return (x >= getMinX() && x <= getMaxX() && y >= getMinY() && y <= getMaxY());
    }

    private int getMaxY() {
        return imageBitmapY + radiusInPixels;
    }

    private int getMinY() {
        return imageBitmapY - radiusInPixels;
    }

    private int getMaxX() {
        return imageBitmapX + radiusInPixels;
    }

    private int getMinX() {
        return imageBitmapX - radiusInPixels;
    }

    /**
     * The line is drawn first so the pulse and circle are painted over its end at the dot. Nothing
     * is drawn while inactive, and the number needs its own drawNumber call.
     */
    public void draw(Canvas canvas) {

        if (active) {
            drawLineToNextDot(canvas);

            if (pulsate) {
                drawPulsating(canvas);
            }
            drawCircle(canvas);
        }
    }

    private void drawLineToNextDot(Canvas canvas) {
        if (nextCompleted != null) {
            Paint paint = new Paint();
            paint.setColor(getPaintColor());
            paint.setAntiAlias(true);
            // The line uses the pulse line width as its stroke, and its colour comes from
            // getPaintColor, so it is the win colour only while this dot is complete.
            paint.setStrokeWidth(trace_dot_pulse_line_width);
            paint.setAlpha(alpha);

            canvas.drawLine(imageBitmapX, imageBitmapY, nextCompleted.getImageBitmapX(), nextCompleted.getImageBitmapY(), paint);
        }

    }

    private void drawBackgroundCircleToCoverLineWithinDot(Canvas canvas) {
        if (nextCompleted != null || target || complete) {
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#FAD351"));

            canvas.drawCircle(imageBitmapX, imageBitmapY, radiusInPixels, paint);
        }
    }

    /**
     * Draws a ring only for an incomplete target that is not last, and only once the first full
     * cycle has passed. Example: at 5000 ms, 5000 % 3500 = 1500, which is under 2000, so the ring
     * is drawn at 0.75 into the pulse. At 5700 ms the remainder 2200 falls in the pause, so
     * nothing is drawn.
     */
    private void drawPulsating(Canvas canvas) {

        if (last) {
            return;
        }

        if (target) {
            if (!complete) {
                long timeSincePulsationsStarted = System.currentTimeMillis() - timePulsationsStarted;

                if (timeSincePulsationsStarted > DURATION_OF_ONE_PULSE_CYCLE) {
                    long timeIntoPulse = timeSincePulsationsStarted % DURATION_OF_ONE_PULSE_CYCLE;
                    if (timeIntoPulse < DURATION_OF_ONE_PULSE) {
                        float percentageIntoPulse = (float) timeIntoPulse / (float) DURATION_OF_ONE_PULSE;
                        drawPulseForPercentageInto(canvas, percentageIntoPulse);
                    }
                }
            }
        }
    }

    /**
     * The default DecelerateInterpolator gives 1 - (1 - t)², so t = 0.75 becomes 0.9375. With
     * radius 20, line width 4, travel 40 and pulse width 8, the ring radius is 20 + 4 + 37.5 =
     * 61.5 and its stroke is 8 × 0.0625 = 0.5.
     */
    private void drawPulseForPercentageInto(Canvas canvas, float percentageIntoPulse) {
        DecelerateInterpolator interpolator = new DecelerateInterpolator();

        float slowedDownPercentage = interpolator.getInterpolation(percentageIntoPulse);

        // progress the circle outwards by the percentage into the pulse animation and the distance left to travel for it to disappear at the correct moment
        float distanceToMovePulseOutwards = distanceOfPulseToTravelFromRadiusOfDotToOuterRim * slowedDownPercentage;

        /*===== transform so pulse is a ring when it goes outwards =====*/

        // get the outside rim of the pulse by determinging its movement outwards from the circumference of the target dot
        float radiusOfOutsideOfPulseOnOuterRim = radiusInPixels + trace_dot_line_width + distanceToMovePulseOutwards;


        // This paint is given no alpha, so the ring is drawn fully opaque whatever the dot's alpha
        // is.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getPaintColor());
        paint.setStyle(Paint.Style.STROKE);

        // get the width of the pulse, it gets thinner as it moves away from target dot
        float widthOfPulse = trace_dot_pulse_line_width * (1.0f - slowedDownPercentage);

        // Android treats a zero stroke width as a hairline, so this guard keeps a pulse line width
        // of 0 from drawing anything.
        if (widthOfPulse > 0.0f) {
            paint.setStrokeWidth(widthOfPulse);
            canvas.drawCircle(imageBitmapX,imageBitmapY, radiusOfOutsideOfPulseOnOuterRim, paint);
        }

    }

    private int getPaintColor() {
        if (!complete) {
            return Color.WHITE;
        } else {
            return getWinColor();
        }
    }

    private int getBackgroundColor() {

        int trace_birds_foreground_color = Color.parseColor("#FAD351");

        return trace_birds_foreground_color;
    }

    /**
     * The number is white unless the dot is complete or a target, in which case it takes the
     * background colour. Two-digit numbers use the smaller text size.
     */
    public void drawNumber(Canvas canvas) {
        Typeface tfBold = Typeface.DEFAULT_BOLD;

        Paint paintForText = new Paint();
        if (complete) {
            paintForText.setColor(getBackgroundColor());
        }
        else if (target) {
            paintForText.setColor(getBackgroundColor());
        }
        else {
            paintForText.setColor(Color.WHITE);
        }
        paintForText.setTypeface(tfBold);
        if (dotNumber > 9) {
            paintForText.setTextSize(trace_dot_text_size_small);
        } else {
            paintForText.setTextSize(trace_dot_text_size);
        }

        String thisText = String.valueOf(dotNumber);

        Rect bounds = new Rect();
        paintForText.getTextBounds(thisText, 0, thisText.length(), bounds);
        // drawText places the baseline at y, so the text is shifted left by two thirds of its
        // width and down by half its height. For example, bounds 30 wide and 20 tall give an
        // origin of (x - 20, y + 10).
        int transformX = (int) ((bounds.right - bounds.left) / 1.5);

        int transformY = (bounds.bottom - bounds.top) / 2;

        paintForText.setAlpha(alpha);

        canvas.drawText(thisText, imageBitmapX - transformX, imageBitmapY + transformY, paintForText);
    }

    private int getWinColor() {
        return Color.parseColor("#34AEEC");
    }

    /**
     * A non-target dot is a dashed outline with dashes twice the gap, so a gap of 5 gives 10 on
     * and 5 off; a target dot is filled. A touched dot takes the win colour whatever its state.
     */
    private void drawCircle(Canvas canvas) {

        Paint paint = new Paint();
        if (!target) {
            // create a dashed line path
            paint.setPathEffect(new DashPathEffect(new float[]{dashed_line_space * 2, dashed_line_space}, 0));
            paint.setStyle(Paint.Style.STROKE);
        } else {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        paint.setAntiAlias(true);
        if (touched) {
            paint.setColor(getWinColor());
        } else {
            paint.setColor(getPaintColor());
        }

        paint.setStrokeWidth(trace_dot_line_width);

        // This must come after setColor, because setColor also replaces the paint's alpha with the
        // colour's own.
        paint.setAlpha(alpha);

        canvas.drawCircle(imageBitmapX, imageBitmapY, radiusInPixels, paint);

    }

    public int getRadiusInPixels() {
        return radiusInPixels;
    }

    public int getTrace_dot_line_width() {
        return trace_dot_line_width;
    }

    public void setTouched(boolean touched) {
        this.touched = touched;
    }
}
