/*
 * Draws one intro piece in three phases, chosen in this order of priority. While the suck-up
 * progress is above 0, the single-color image accelerates upward. Otherwise, once a turning start
 * time above 0 is set, the full-color bitmap crossfades to the single-color image over 70 ms.
 * Otherwise the bitmap is drawn at rest. The caller owns the timing: it sets the start time in
 * epoch milliseconds and the progress values, then calls draw each frame.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.AccelerateInterpolator;

/**
 * This class maintains all "jigsaw" logic for the image
 * piece, i.e. shadow
 */
public class JigsawIntroAnimatedSuckedUpImage {

    public static final float MAX_ALPHA = 255;

    private Bitmap bitmap;
    private Bitmap singleColor;
    private float zoomUpFactor;
    private int imageBitmapX;
    private int imageBitmapY;
    private int truHeight;
    private boolean enabled;
    private float percentageIntoDurationIntoSuckUpFromZeroTo1;
    private final int imageBitmapWidth;
    private final int imageBitmapHeight;
    private long timeSinceEpochThatThisPieceStartedTurning;

    public JigsawIntroAnimatedSuckedUpImage(int imageBitmapX, int imageBitmapY, Bitmap bitmap, Bitmap singleColor, float scalingRatio, int truHeight) {
        // Passed to AccelerateInterpolator, whose curve is t raised to twice this factor. For
        // example, a scalingRatio of 0.5 gives 6, so the curve is t^12.
        this.zoomUpFactor = 12 * scalingRatio;
        this.truHeight = truHeight;
        this.percentageIntoDurationIntoSuckUpFromZeroTo1 = 0;
        // A value of -1 marks turning as not started. Both isTurningInMotion and draw only react
        // to values above 0.
        this.timeSinceEpochThatThisPieceStartedTurning = -1;
        this.enabled = true;
        this.bitmap = bitmap;
        this.imageBitmapX = imageBitmapX;
        this.imageBitmapY = imageBitmapY;

        this.singleColor = singleColor;

        // Width and height come from the constructor's bitmap, and setBitmap does not change them.
        this.imageBitmapWidth = bitmap.getWidth();
        this.imageBitmapHeight = bitmap.getHeight();
    }


    public void setPercentageIntoDurationIntoSuckUpFromZeroTo1(float percentageIntoDurationIntoSuckUpFromZeroTo1) {
        this.percentageIntoDurationIntoSuckUpFromZeroTo1 = percentageIntoDurationIntoSuckUpFromZeroTo1;
    }

    public void setTimeSinceEpochThatThisPieceStartedTurning(long timeSinceEpochThatThisPieceStartedTurning) {
        this.timeSinceEpochThatThisPieceStartedTurning = timeSinceEpochThatThisPieceStartedTurning;
    }

    public boolean isTurningInMotion() {
        return timeSinceEpochThatThisPieceStartedTurning>0;
    }

    public void setImageBitmapY(int imageBitmapY) {
        this.imageBitmapY = imageBitmapY;
    }


    private int getMaxY() {
        return getMinY() + imageBitmapHeight;
    }

    private int getMaxX() {
        return getMinX() + imageBitmapWidth;
    }

    private int getMinX() {
        return imageBitmapX;
    }

    private int getMinY() {
        return imageBitmapY;
    }

    public int getImageBitmapHeight() {
        return imageBitmapHeight;
    }

    public int getImageBitmapWidth() {
        return imageBitmapWidth;
    }

    public void draw(Canvas canvas) {
        if (!enabled) {
            return;
        }

        final int imageBitmapX = this.imageBitmapX;
        int imageBitmapY = this.imageBitmapY;

        // A positive suck-up progress takes precedence over the turning crossfade.
        if (percentageIntoDurationIntoSuckUpFromZeroTo1 > 0) {
            // accelerating upwards
            float interpolation = new AccelerateInterpolator(zoomUpFactor).getInterpolation(percentageIntoDurationIntoSuckUpFromZeroTo1);
            // Rises from imageBitmapY. With factor 6, at t = 0.5 the interpolation is 0.5^12,
            // about 0.0002, so the piece barely moves at first and covers almost all of truHeight
            // near the end.
            float currentY = imageBitmapY - truHeight * interpolation;
            canvas.drawBitmap(singleColor, imageBitmapX, currentY, new Paint());
        } else if (timeSinceEpochThatThisPieceStartedTurning>0){

            // Crossfade progress is the elapsed milliseconds over 70. For example, 35 ms after the
            // start time this gives 0.5.
            float percentageFrom0To1 = (System.currentTimeMillis() - timeSinceEpochThatThisPieceStartedTurning) / (float) 70;
            if (percentageFrom0To1 >= 1) {
                // finished animating
                canvas.drawBitmap(singleColor, imageBitmapX, imageBitmapY, new Paint());
            } else {
                // At 0.5, alpha is 127.5: the single-color layer gets 127 and the bitmap gets 255
                // - 127.5, truncated to 127. Both are drawn at the same spot, so the bitmap fades
                // away over the single color.
                float alpha = MAX_ALPHA * percentageFrom0To1;
                Paint paintSingleColor = new Paint();
                paintSingleColor.setAlpha((int)(alpha));
                Paint paintBitmap = new Paint();
                paintBitmap.setAlpha((int)(MAX_ALPHA-alpha));
                canvas.drawBitmap(singleColor, imageBitmapX, imageBitmapY, paintSingleColor);
                canvas.drawBitmap(bitmap, imageBitmapX, imageBitmapY, paintBitmap);
            }
        } else {
            canvas.drawBitmap(bitmap, imageBitmapX, imageBitmapY, new Paint());
        }


    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getImageBitmapX() {
        return imageBitmapX;
    }

    public void setImageBitmapX(int imageBitmapX) {
        this.imageBitmapX = imageBitmapX;
    }

    public int getImageBitmapY() {
        return imageBitmapY;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
