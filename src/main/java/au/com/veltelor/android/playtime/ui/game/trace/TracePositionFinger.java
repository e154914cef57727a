/*
 * Draws the line the player is dragging: a dashed line from a fixed dot to the current touch
 * point, then a translucent circle of the dot's radius at that point. TracePlayArea creates it
 * when a touch reaches a dot and updates the end point on each move.
 */
package au.com.veltelor.android.playtime.ui.game.trace;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

public class TracePositionFinger {

    private final TracePositionedDotImage fromImage;
    private int x;
    private int y;
    private int dashed_line_space;
    private int trace_dot_pulse_line_width;



    /**
     * The end starts at the dot's own position, so the line has no length until the first move.
     */
    public TracePositionFinger(TracePositionedDotImage fromImage, int dashed_line_space, int trace_dot_pulse_line_width) {
        this.trace_dot_pulse_line_width = trace_dot_pulse_line_width;
        this.dashed_line_space = dashed_line_space;
        this.fromImage = fromImage;
        x = fromImage.getImageBitmapX();
        y = fromImage.getImageBitmapY();
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * Line first, then circle, so the circle covers the line's end.
     */
    public void draw(Canvas canvas) {
        drawLine(canvas);
        drawCircleFromLastTouched(canvas);
    }

    private void drawBackgroundCircleToCoverLineWithinDot(Canvas canvas) {
        Paint paint = new Paint();
        int background = Color.parseColor("#FAD351");
        paint.setColor(background);
        canvas.drawCircle(fromImage.getImageBitmapX(), fromImage.getImageBitmapY(), fromImage.getRadiusInPixels(), paint);
    }

    private void drawLine(Canvas canvas) {
        Paint paint = new Paint();
        int color = Color.parseColor("#34AEEC");
        paint.setColor(color);

        // Dashes are twice as long as the gaps: a space of 10 pixels gives 20 on and 10 off.
        final float[] intervals = new float[]{dashed_line_space * 2, dashed_line_space};
        final float phase = 0;
        paint.setPathEffect(new DashPathEffect(intervals, phase));
        paint.setStrokeWidth(trace_dot_pulse_line_width);

        canvas.drawLine(fromImage.getImageBitmapX(), fromImage.getImageBitmapY(), x, y, paint);
    }

    private void drawCircleFromLastTouched(Canvas canvas) {
        Paint paint = new Paint();
        int color = Color.parseColor("#34AEEC");
        paint.setColor(color);
        // An alpha of 150 out of 255 leaves the circle partly see-through.
        paint.setAlpha(150);
        canvas.drawCircle(x, y, fromImage.getRadiusInPixels(), paint);
    }
}
