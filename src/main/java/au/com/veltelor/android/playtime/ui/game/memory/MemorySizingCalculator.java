/*
 * Derives the on-screen picture size from the game area: the height is one sixth of the area's
 * height, and the width is scaled from a sample drawable to keep its aspect ratio. It also exposes
 * the area's right and bottom edges for the layout code.
 */
package au.com.veltelor.android.playtime.ui.game.memory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;

public class MemorySizingCalculator {
    private final float scalingRatio;
    private GameBoundry gameBoundry;
    private final int widthOfResizedImage;
    private final int heightOfResizedImage;

    public MemorySizingCalculator(GameBoundry gameBoundry, Context context) {
        this.gameBoundry = gameBoundry;
        // Integer division, so a truHeight of 900 gives 150 and 905 also gives 150.
        this.heightOfResizedImage = gameBoundry.getTruHeight() / 6;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.silluoette_sample);
        // The sample bitmap is decoded only for its dimensions. For example, a 300x200 sample with
        // a height of 150 gives a ratio of 0.75 and a width of 225.
        this.scalingRatio = (float) heightOfResizedImage / (float) bitmap.getHeight();
        this.widthOfResizedImage = (int) (bitmap.getWidth() * this.scalingRatio);
    }
    public int getMaxX() {
        return gameBoundry.getEndX();
    }
    public int getMaxY() {
        return gameBoundry.getEndY();
    }

    public int getWidthOfResizedImage() {
        return widthOfResizedImage;
    }

    /**
     * Integer halves drop the remainder, so a width of 225 gives 112.
     */
    public int getHalfWidthOfResizedImage() {
        return widthOfResizedImage / 2;
    }

    public int getHalfHeightOfResizedImage() {
        return heightOfResizedImage / 2;
    }

    public float getScalingRatio() {
        return scalingRatio;
    }

    public int getHeightOfResizedImage() {
        return heightOfResizedImage;
    }


}
