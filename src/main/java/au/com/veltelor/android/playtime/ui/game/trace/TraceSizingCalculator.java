package au.com.veltelor.android.playtime.ui.game.trace;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import au.com.veltelor.android.playtime.R;

/**
 * Calculates the scaling ratio between the play square height and the height of the sample trace image.
 */
public class TraceSizingCalculator {
    private final Context context;
    private float scalingRatio;
    private int playSquareHeight;

    public TraceSizingCalculator(Context context, int playSquareHeight) {
        this.context = context;
        this.playSquareHeight = playSquareHeight;
        initialize();
    }

    /**
     * Decodes the whole sample image only to read its height. E.g. play square 900 and image
     * height 300 give a ratio of 3.0.
     */
    private void initialize() {
        Bitmap defaultImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.trace_sample);
        int defaultImageSize = defaultImage.getHeight();

        //get the scaling ratio
        scalingRatio = (float) playSquareHeight / defaultImageSize;
    }

    public float getScalingRatio() {
        return scalingRatio;
    }
}
