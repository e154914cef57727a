/*
 * Derives the origin and side of the square shadow area, and the scale factor for piece bitmaps,
 * from the view height and dimension resources. All values are computed once in the constructor
 * and are only read afterwards. The scale compares a quarter of the padded height with the height
 * of a sample piece drawable. As a result, the square's side equals four scaled piece heights.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import au.com.veltelor.android.playtime.R;

public class JigsawLayoutCalculator {

    private Activity activity;

    private int startYOfShadowPieces;
    private int startXOfShadowPieces;
    private int widthOfShadow;
    private int heightOfShadow;
    private final float width;
    private final float height;
    private float scalingRatio;

    private int jigsaw_screen_padding;

    public JigsawLayoutCalculator(Activity activity, float width, float height) {
        this.activity = activity;
        this.width=width;
        this.height=height;

        initializeFields();
    }

    private void initializeFields() {
        final Resources resources = activity.getResources();

        jigsaw_screen_padding = resources.getDimensionPixelSize(R.dimen.jigsaw_screen_padding);
        startYOfShadowPieces = jigsaw_screen_padding;

        startXOfShadowPieces = resources.getDimensionPixelSize(R.dimen.jigsaw_screen_padding_left);

        // Decoded only so its pixel height can be read.
        Bitmap bitmapForGettingWidth = BitmapFactory.decodeResource(resources, R.drawable.jigsaw_piece_sample);
        final int originalJigsawPieceHeight = bitmapForGettingWidth.getHeight();

        // Example: height 1000 and padding 20 give 960; a quarter is 240, and a 120-pixel sample
        // gives a scalingRatio of 2.0 and a side of 960. Integer division drops remainders, so a
        // padded height of 970 gives 242 and a side of 968.
        int realHeightOfShadow = (int) (height - jigsaw_screen_padding *2);
        final int realRealWidth = realHeightOfShadow/4;
        scalingRatio = realRealWidth / (float) originalJigsawPieceHeight;

        widthOfShadow = realRealWidth * 4;
        heightOfShadow = realRealWidth * 4;
    }

 	public int getHeightOfShadow() {
		return heightOfShadow;
	}
	

	public int getWidthOfShadow() {
		return widthOfShadow;
	}

    public int getStartYOfShadowPieces() {
        return startYOfShadowPieces;
    }

    public int getStartXOfShadowPieces() {
        return startXOfShadowPieces;
    }

    public float getScalingRatio() {
        return scalingRatio;
    }
}
