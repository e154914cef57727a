/*
 * Draws one short animation for a wrong tap: a red X that rises from its starting point and fades
 * as it goes. On each draw call the progress is worked out from the wall clock, the X is rebuilt
 * in a square bitmap, and that bitmap is painted onto the canvas. draw does nothing once isExpired
 * is true, so a caller can use isExpired to decide when to discard the object.
 */
package au.com.veltelor.android.playtime.ui.game.sea;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

public class SeaIncorrectlyTappedImage {

    /**
     * Opacity at the start of the animation, on the 0 to 255 paint scale. It falls linearly to
     * zero.
     */
    public static final int MAX_ALPHA = 200;
    private static final float DURATION_OF_RISE = 1500;
    private final int initialX;
    private final int initialY;
    private final long startTimeInMillis;
    private int widthOfBitmap;
    private int crossWidth;
    private int distanceOfRise;
    private final int heightOfBitmap;

    public SeaIncorrectlyTappedImage(int initialX, int initialY, long startTimeInMillis, int widthOfBitmap, int crossWidth, int distanceOfRise) {
        this.initialX = initialX;
        this.initialY = initialY;
        this.startTimeInMillis = startTimeInMillis;
        this.widthOfBitmap = widthOfBitmap;
        this.crossWidth = crossWidth;
        this.distanceOfRise = distanceOfRise;
        // The bitmap is square, so its height is taken from the width.
        this.heightOfBitmap = widthOfBitmap;
    }

    private static final int CROSS_COLOR = Color.parseColor("#F72352");

    public void draw(Canvas canvas) {
        // draw a red cross that rises and fades out from the tapped position
        if (isExpired()) {
            return;
        }

        // Fraction of the 1500 ms rise that has elapsed. At 750 ms after the start this gives 0.5,
        // which lifts the X by half of distanceOfRise and sets alpha to 100.
        float position = (System.currentTimeMillis() - startTimeInMillis) / DURATION_OF_RISE;

        int distanceToRise = (int) (distanceOfRise * position);
        int topOfRiseY = initialY - distanceToRise;


        // The integer division happens before widening to float, so an odd width such as 61 gives
        // a centre of 30.
        float half = this.widthOfBitmap / 2;
        int centerY = (int) half;
        int centerX = (int) half;

        Paint crossPaint = new Paint();
        crossPaint.setStrokeWidth(crossWidth);
        crossPaint.setColor(CROSS_COLOR);
        // The same paint, with this alpha, draws the strokes and then draws the bitmap, so the
        // fade is applied at both steps.
        crossPaint.setAlpha((int) ((1 - position) * MAX_ALPHA));

        int cutAmount = crossWidth / 2;
        Bitmap crossIcon = Bitmap.createBitmap(widthOfBitmap, widthOfBitmap, Bitmap.Config.ARGB_8888);
        Canvas crossIconDrawCanvas = new Canvas(crossIcon);
        crossIconDrawCanvas.save();
        crossIconDrawCanvas.drawLine(0, centerY, widthOfBitmap, centerY, crossPaint);
        // The vertical stroke stops half a stroke width either side of the centre, so it meets the
        // edge of the horizontal stroke instead of overlapping it.
        crossIconDrawCanvas.drawLine(centerX, 0, centerX, centerY - cutAmount, crossPaint);
        crossIconDrawCanvas.drawLine(centerX, centerY + cutAmount, centerX, heightOfBitmap, crossPaint);
        crossIconDrawCanvas.restore();

        Matrix matrix = new Matrix();
        // Rotating 45 degrees about the bitmap centre turns the plus into an X. The translation
        // then places the bitmap's top-left corner at initialX and the current rise height.
        matrix.postRotate(45, centerX, centerY);
        matrix.postTranslate(initialX, topOfRiseY);
        canvas.drawBitmap(crossIcon, matrix, crossPaint);
    }

    public boolean isExpired() {
        // The test is strictly greater-than, so at exactly 1500 ms the X is still drawn, with
        // alpha zero.
        return System.currentTimeMillis() - startTimeInMillis > DURATION_OF_RISE;
    }

}
