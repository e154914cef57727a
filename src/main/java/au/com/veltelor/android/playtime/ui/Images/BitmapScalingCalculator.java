/*
 * Decodes a drawable resource and returns a new bitmap resized either by the ratio fixed at
 * construction or to exact pixel dimensions given by the caller.
 */
package au.com.veltelor.android.playtime.ui.Images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Calculates scale of image and loads image into memory
 */
public class BitmapScalingCalculator {

    private final Context context;
    private final float scalingRatio;

    public BitmapScalingCalculator(Context context, float scalingRatio) {
        this.context = context;
        this.scalingRatio = scalingRatio;
    }

    public Bitmap loadBitmapWithRawPixelCalculation(int resourceId) {

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The casts truncate, so a ratio of 0.5 on a 300x201 image gives 150x100; a ratio small
        // enough to yield 0 makes createScaledBitmap throw IllegalArgumentException.
        int newWidth = (int) (width * scalingRatio);
        int newHeight = (int) (height * scalingRatio);
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    public Bitmap loadBitmapWithRawPixels(int resourceId, int width, int height) {

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        // The final true asks for filtered scaling; the aspect ratio is not kept, so callers must
        // pass matching dimensions.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

}
