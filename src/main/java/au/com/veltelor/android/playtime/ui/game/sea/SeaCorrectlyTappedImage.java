/*
 * Draws a green tick that rises from a tapped point and fades out over 1.5 seconds. Each draw call
 * works out the elapsed fraction, paints an L shape into a fresh bitmap, rotates it and draws it
 * onto the given canvas until isExpired turns true.
 */
package au.com.veltelor.android.playtime.ui.game.sea;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

public class SeaCorrectlyTappedImage {

    private static final float DURATION_OF_RISE = 1500; // millis
    private static final int TICK_COLOR = Color.parseColor("#05CB71");
    public static final int MAX_ALPHA = 200;

    private final int initialX;
    private final int initialY;
    private final long startTimeInMillis;
    private int widthOfBitmap;
    private int crossWidth;
    private int distanceOfRise;
    private final int heightOfBitmap;

    public SeaCorrectlyTappedImage(int initialX, int initialY, long startTime, int heightOfBitmap, int crossWidth, int distanceOfRise) {
        this.initialX = initialX;
        this.initialY = initialY - heightOfBitmap;
        this.startTimeInMillis = startTime;
        // The bitmap is half again as wide as it is tall; a height of 40 gives a width of 60.
        this.widthOfBitmap = (int) (heightOfBitmap * 1.5f);
        this.crossWidth = crossWidth;
        this.distanceOfRise = distanceOfRise;
        this.heightOfBitmap = heightOfBitmap;
    }

    public void draw(Canvas canvas) {

        if(isExpired()) {
            return;
        }

        // Elapsed fraction of the rise, from 0 to about 1, drives both height and fade: at 750 ms
        // it is 0.5, so with a rise distance of 300 the tick is 150 pixels up and alpha is 100.
        float timePercentage = (float)(System.currentTimeMillis() - startTimeInMillis)/DURATION_OF_RISE;
        int distance = (int)(distanceOfRise * (timePercentage));
        int y = initialY - distance;

        int midBitmapWidth = widthOfBitmap/2;
        int midBitmapHeight = heightOfBitmap/2;

        Paint paint = new Paint();
        paint.setColor(TICK_COLOR);
        int alpha = (int)(MAX_ALPHA * (1 - timePercentage));
        paint.setAlpha(alpha);

        Bitmap scratchBitmap = Bitmap.createBitmap(widthOfBitmap, heightOfBitmap, Bitmap.Config.ARGB_8888);

        Canvas rotatedCanvas = new Canvas(scratchBitmap);
        rotatedCanvas.save();

        // A bar along the bottom edge and an upright bar at the left, half the bitmap high, make
        // an L; turned 45 degrees counterclockwise about the bitmap centre it reads as a tick.
        rotatedCanvas.drawRect(0, heightOfBitmap, widthOfBitmap, heightOfBitmap - crossWidth, paint);
        rotatedCanvas.drawRect(0, heightOfBitmap - crossWidth, crossWidth, heightOfBitmap - crossWidth - midBitmapHeight, paint);
        rotatedCanvas.restore();

        Matrix matrix = new Matrix();
        matrix.postRotate(-45, midBitmapWidth, midBitmapHeight);
        matrix.postTranslate(initialX, y);

        canvas.drawBitmap(scratchBitmap, matrix, paint);
    }

    public boolean isExpired() {
        return ((System.currentTimeMillis() - startTimeInMillis) > DURATION_OF_RISE);
    }
}
