/*
 * Works out screen layout sizes for the weights game from the screen width and height and from
 * dimension resources. The constructor runs one pass that computes every value, and the getters
 * then only return the stored results. Image size comes from fitting four rows of images into the
 * height, and is shrunk further if the width is too narrow. From that size it derives the scaling
 * ratios, the two-column area on the right edge, the left and right scale boxes and the vertical
 * range the scales may move within.
 */
package au.com.veltelor.android.playtime.ui.game.weights;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import au.com.veltelor.android.playtime.R;

public class WeightsLayoutCalculator {
		
	/**
	 * width and height are assigned before initializeFields because every derived value depends on
	 * them.
	 */
	public WeightsLayoutCalculator(Activity activity, float width, float height) {
		this.activity = activity;
		this.width = width;
		this.height = height;
		initializeFields();
	}

	private static final int ROW_COUNT_OF_LEFT_IMAGES = 4;

	private Activity activity;

	private final float width;

	private final float height;

	private float widthOfLeftArea;
	private float widthOfImage;
	private float heightOfImage;
	private float heightOfScale;
	private int weight_left_item_height_separator;
	private int weight_scale_boxs_seperator;
	private int weight_scale_underline_height;
	private int weight_screen_padding;
	private int weight_scale_top_and_bottom_padding;
	private float startXOfLeftArea;
	private float startXOfLeftAreaLeftColumn;
	private float startXOfLeftAreaRightColumn;
	private int startYOfLeftAreaColumns;
	private float widthOfScale;
	private float scaleMovementTopY;
	private float scaleMovementBottomY;
	private int startXOfLeftScale;
	private int startXOfRightScale;
	private float scalingRatioSmall;
	private float scalingRatioMedium;
	private float scalingRatioLarge;

	/**
	 * The order matters: the screen padding must be loaded before
	 * adjustForShorterFatterScreensIfRequired reads it, and the image size must be final before
	 * the later values are derived from it.
	 */
	private void initializeFields() {
		weight_screen_padding = activity.getResources().getDimensionPixelSize(R.dimen.weight_screen_padding);
		/**
		 * There will be five spaces (above, below and between each of the four
		 * rows)
		 */
		weight_left_item_height_separator = activity.getResources().getDimensionPixelSize(R.dimen.weight_left_item_height_separator);
		// With four rows there are five gaps, for example a separator of 20 gives 100 pixels of
		// gaps.
		int heightOfLeftAreaSeparators = weight_left_item_height_separator * (ROW_COUNT_OF_LEFT_IMAGES + 1);

		/**
		 * If too short
		 */
		{
			// For example, height 1000 with 100 pixels of gaps gives (1000 - 100) / 4 = 225 per
			// image, with the width set equal to the height.
			heightOfImage = (height - heightOfLeftAreaSeparators) / (float) ROW_COUNT_OF_LEFT_IMAGES;
			widthOfImage = heightOfImage;
			adjustForShorterFatterScreensIfRequired();
		}
		
		Bitmap coinDrawable = BitmapFactory.decodeResource(activity.getResources(), R.drawable.weight_sample);
		// The sample drawable's height serves as the reference size for the ratios below.
		int minimumImageWidthFound = coinDrawable.getHeight();
		
			// Large maps the sample to the full image size, small is a third of that and medium is
			// two thirds; for example, image 200 over sample 100 gives 2.0, about 0.667 and about
			// 1.333.
			scalingRatioLarge = heightOfImage / (float) minimumImageWidthFound;
			scalingRatioSmall = scalingRatioLarge / 3;
			scalingRatioMedium = scalingRatioSmall * 2;
		
		// The area is anchored to the right edge, for example width 1500, padding 20 and image 200
		// give a width of 460, a start of 1040 and columns at 1060 and 1280.
		widthOfLeftArea = (weight_screen_padding * 3) + (widthOfImage * 2);
		startXOfLeftArea = (width - widthOfLeftArea);
		startXOfLeftAreaLeftColumn = startXOfLeftArea + weight_screen_padding;
		startXOfLeftAreaRightColumn = startXOfLeftArea + (weight_screen_padding * 2) + widthOfImage ;

		startYOfLeftAreaColumns = weight_left_item_height_separator;
		
		weight_scale_underline_height = activity.getResources().getDimensionPixelSize(R.dimen.weight_scale_underline_height);
		/**
		 * There will be a space either side of the two weight boxes
		 */
		weight_scale_boxs_seperator = activity.getResources().getDimensionPixelSize(R.dimen.weight_scale_boxs_seperator);
		// Two images side by side with three separators, one on either side and one between them.
		widthOfScale = (widthOfImage * 2) + (weight_scale_boxs_seperator * 3);
		// The height is 1.7 image heights plus two separators.
		heightOfScale = (float) ((heightOfImage * 1.7f) + (weight_scale_boxs_seperator * 2));
		startXOfLeftScale = weight_screen_padding * 2;
		// The right scale ends two paddings to the left of the image area; the value is truncated
		// to int.
		startXOfRightScale = (int) (startXOfLeftArea - (weight_screen_padding * 2) - widthOfScale);
		
		weight_scale_top_and_bottom_padding = activity.getResources().getDimensionPixelSize(R.dimen.weight_scale_top_and_bottom_padding);
		// The scales may move between scaleMovementTopY and scaleMovementBottomY; the top leaves
		// room for a full scale height above it.
		scaleMovementBottomY = height - weight_scale_top_and_bottom_padding - weight_scale_underline_height;
		scaleMovementTopY = (weight_scale_top_and_bottom_padding + weight_scale_underline_height + heightOfScale);

	}
	
	/**
	 * playableWidth removes five paddings from the screen width, and the check tests whether that
	 * leaves room for seven image widths.
	 */
	private void adjustForShorterFatterScreensIfRequired() {
		float playableWidth = width - (weight_screen_padding * 3) - (weight_screen_padding * 2);
		float heightRequiredToShowAllLeftSideImages = heightOfImage * 7; 
		// For example, width 1500 and padding 20 give 1400, which is less than 7 × 225 = 1575, so
		// each image shrinks to 1400 / 7 = 200.
		if (playableWidth - heightRequiredToShowAllLeftSideImages < 0) {
			heightOfImage = widthOfImage = (playableWidth) / 7f;
		}
	}

	public int getWeight_scale_underline_height() {
		return weight_scale_underline_height;
	}

	public float getScaleMovementTopY() {
		return scaleMovementTopY;
	}

	public float getScaleMovementBottomY() {
		return scaleMovementBottomY;
	}

	public float getWidthOfScale() {
		return widthOfScale;
	}

	public int getStartXOfRightScale() {
		return startXOfRightScale;
	}

	public int getStartXOfLeftScale() {
		return startXOfLeftScale;
	}

	public float getScalingRatioSmall() {
		return scalingRatioSmall;
	}

	public float getScalingRatioMedium() {
		return scalingRatioMedium;
	}

	public float getScalingRatioLarge() {
		return scalingRatioLarge;
	}

	public int getStartYOfLeftAreaColumns() {
		return startYOfLeftAreaColumns;
	}

	public float getStartXOfLeftAreaRightColumn() {
		return startXOfLeftAreaRightColumn;
	}

	public float getStartXOfLeftAreaLeftColumn() {
		return startXOfLeftAreaLeftColumn;
	}

	public float getStartXOfLeftArea() {
		return startXOfLeftArea;
	}

	public float getWidthOfLeftArea() {
		return widthOfLeftArea;
	}

	public float getWidthOfImage() {
		return widthOfImage;
	}

	public float getHeightOfImage() {
		return heightOfImage;
	}

	public int getWeight_left_item_height_separator() {
		return weight_left_item_height_separator;
	}

	public int getWeight_screen_padding() {
		return weight_screen_padding;
	}

}
