/*
 * Draws one flat bitmap falling into its resting place at (finalX, finalY) with a bounce. Before
 * each draw the caller sets a progress value from 0 to 1. While it is below 1, draw places the
 * bitmap between truHeight pixels above the rest point and the rest point, following
 * BounceInterpolator. At 1 or more it draws at rest, and when disabled it draws nothing.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.BounceInterpolator;

/**
 * This class maintains all "jigsaw" logic for the image
 * piece, i.e. shadow
 */
public class JigsawIntroAnimatedDroppedDownImage {

    public static final float MAX_ALPHA = 255;

    private final int finalX;
    private final int finalY;
    private Bitmap singleColor;
    private int truHeight;
    private boolean enabled;
    private float percentageIntoDurationIntoDropDownFromZeroTo1;
    private final int imageBitmapWidth;
    private final int imageBitmapHeight;

    public JigsawIntroAnimatedDroppedDownImage(Bitmap singleColor,
                                               int finalX,
                                               int finalY,
                                               int truHeight) {
        this.truHeight = truHeight;
        this.percentageIntoDurationIntoDropDownFromZeroTo1 = 0;
        this.enabled = true;
        this.finalX = finalX;
        this.finalY = finalY;

        this.singleColor = singleColor;

        // Size is read once from the bitmap given to the constructor.
        this.imageBitmapWidth = singleColor.getWidth();
        this.imageBitmapHeight = singleColor.getHeight();
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public void setPercentageIntoDurationIntoDropDownFromZeroTo1(float percentageIntoDurationIntoDropDownFromZeroTo1) {
        this.percentageIntoDurationIntoDropDownFromZeroTo1 = percentageIntoDurationIntoDropDownFromZeroTo1;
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

        final int imageBitmapX = finalX;
        // Top of the fall: the bitmap starts truHeight pixels above its resting Y.
        final int imageBitmapY = finalY-truHeight;

        // At progress 0 the interpolation is 0, so with finalY 500 and truHeight 300 the bitmap is
        // drawn at 200. As the interpolation nears 1 it approaches 500, and its dips back below 1
        // lift the bitmap again for the bounces.
        if (percentageIntoDurationIntoDropDownFromZeroTo1 < 1) {
            // bounce effect
            final int currentY = (int) (imageBitmapY + truHeight * new BounceInterpolator().getInterpolation(percentageIntoDurationIntoDropDownFromZeroTo1));
            canvas.drawBitmap(singleColor, imageBitmapX, currentY, new Paint());
        } else {
            canvas.drawBitmap(singleColor, imageBitmapX, finalY, new Paint());
        }


    }


}
