/*
 * Computes the pixel geometry of the slots screen: the width of each column, the scaled size of
 * the images, the vertical position of the middle image, and a centred hint strip with one box per
 * column. All values are derived once in the constructor from the screen size, the padding values
 * passed in, and the aspect ratio of a sample drawable; the getters only read the results.
 */
package au.com.veltelor.android.playtime.ui.game.slots;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import au.com.veltelor.android.playtime.R;

public class SlotsLayoutCalculator {

    private final int slots_hints_between_images_padding;

    private final int slots_hints_internal_padding;

    private final int slots_lines_side_padding_left;

    private final int slots_lines_side_padding_right;

    private final int slots_lines_side_lines_width;

    private int startXOfHints;
    private int startYOfHints;
    private int hintsContainerHeight;
    private int hintsContainerWidth;
    private float hintsScalingRatio;

    private Activity activity;
    private final float width;
    private final float height;
    private int countOfLines;
    private int slots_lines_inside_side_padding;
    private int slots_lines_inter_padding;
    private int slots_lines_inside_vertical_padding_between_images;
    private int slots_hints_image_width;
    private int slots_hints_rope_width;

    private int widthOfEachLine;
    private int startXOfLines;
    private int targetWidthOfImage;
    private int targetHeightOfImage;
    private float scalingRatio;
    private int yPositionOfMiddleImage;
    private float halfwayY;
    private float halfHeightOfTargetImage;


    public SlotsLayoutCalculator(Activity activity,
                                 float width, float height,
                                 int countOfLines,
                                 int slots_lines_side_padding_left,
                                 int slots_lines_side_padding_right,
                                 int slots_lines_inside_side_padding,
                                 int slots_lines_inter_padding,
                                 int slots_lines_side_lines_width,
                                 int slots_lines_inside_vertical_padding_between_images,
                                 int slots_hints_image_width,
                                 int slots_hints_internal_padding,
                                 int slots_hints_between_images_padding,
                                 int slots_hints_rope_width) {
        this.slots_hints_between_images_padding = slots_hints_between_images_padding;
        this.slots_hints_internal_padding = slots_hints_internal_padding;
        this.slots_lines_side_padding_left = slots_lines_side_padding_left;
        this.slots_lines_side_padding_right = slots_lines_side_padding_right;
        this.slots_lines_side_lines_width = slots_lines_side_lines_width;
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.countOfLines = countOfLines;
        this.slots_lines_inside_side_padding = slots_lines_inside_side_padding;
        this.slots_lines_inter_padding = slots_lines_inter_padding;
        this.slots_lines_inside_vertical_padding_between_images = slots_lines_inside_vertical_padding_between_images;
        this.slots_hints_image_width = slots_hints_image_width;
        this.slots_hints_rope_width = slots_hints_rope_width;

        // Must run last, because every computation reads the fields assigned above.
        initializeFields();
    }

    private void initializeFields() {
        // Decoded only to read its width and height, so each image keeps the sample's aspect ratio
        // when scaled.
        Bitmap bMap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.silluoette_sample); // sample image used for the aspect ratio
        // The cast applies to the difference, and the division by countOfLines is integer
        // division, which throws ArithmeticException when countOfLines is 0. For example, 1080
        // wide with paddings 40, 40 and 20 over 4 lines gives 980 / 4 = 245.
        this.widthOfEachLine = (int) (width - slots_lines_side_padding_left - slots_lines_side_padding_right - slots_lines_inside_side_padding) / countOfLines;
        this.startXOfLines = slots_lines_side_padding_left;
        // Continuing the example, with a side line width of 5: 245 - 40 - 10 = 195.
        this.targetWidthOfImage = widthOfEachLine - slots_lines_inside_side_padding * 2 - slots_lines_side_lines_width * 2;
        float bitmapHeight = bMap.getHeight();
        float bitmapWidth = bMap.getWidth();
        // int divided by float gives a float ratio. For example, a 300×400 sample gives 195 / 300
        // = 0.65 and an image height of 260.
        this.scalingRatio = targetWidthOfImage / bitmapWidth;
        this.targetHeightOfImage = (int) (bitmapHeight * scalingRatio);

        initializeHints(bitmapWidth);


        this.halfwayY = this.height / 2;
        // The halving is integer division before the value is stored as float, so an odd height
        // such as 261 gives 130, not 130.5.
        this.halfHeightOfTargetImage = this.targetHeightOfImage / 2;
        // Centres the middle image on the screen height. For example, 1920 / 2 - 130 = 830.
        this.yPositionOfMiddleImage = (int) (this.halfwayY - this.halfHeightOfTargetImage);

    }

    /**
     * The hint boxes are square, each slots_hints_image_width on a side. The container is centred
     * on the screen. For example, a width of 100, internal padding 10, gap 8 and 4 lines give a
     * height of 120 and a width of 400 + 20 + 24 = 444. On a 1080×1920 screen it starts at x = 540
     * - 222 = 318 and y = 960 - 60 = 900.
     */
    private void initializeHints(float bitmapWidth) {
        hintsScalingRatio = slots_hints_image_width / bitmapWidth;
        hintsContainerHeight = slots_hints_image_width + 2 * slots_hints_internal_padding;
        hintsContainerWidth = (int) ((slots_hints_image_width * countOfLines) + (2 * slots_hints_internal_padding) + ((countOfLines -1) * slots_hints_between_images_padding));
        startYOfHints = (int) ((this.height / 2) - (hintsContainerHeight / 2));
        startXOfHints = (int) ((this.width / 2) - (hintsContainerWidth / 2));
    }

    public int getSlots_hints_rope_width() {
        return slots_hints_rope_width;
    }

    public int getSlots_hints_between_images_padding() {
        return slots_hints_between_images_padding;
    }

    public int getSlots_hints_internal_padding() {
        return slots_hints_internal_padding;
    }

    public int getSlots_hints_image_width() {
        return slots_hints_image_width;
    }

    public int getStartXOfHints() {
        return startXOfHints;
    }

    public int getStartYOfHints() {
        return startYOfHints;
    }

    public int getHintsContainerHeight() {
        return hintsContainerHeight;
    }

    public int getHintsContainerWidth() {
        return hintsContainerWidth;
    }

    public int getSlots_lines_inside_vertical_padding_between_images() {
        return slots_lines_inside_vertical_padding_between_images;
    }

    public int getSlots_lines_side_lines_width() {
        return slots_lines_side_lines_width;
    }

    public int getPositionOfMiddleImageY() {
        return yPositionOfMiddleImage;
    }

    public int getTargetHeightOfImage() {
        return targetHeightOfImage;
    }

    public int getSlots_lines_inter_padding() {
        return slots_lines_inter_padding;
    }

    public int getSlots_lines_inside_side_padding() {
        return slots_lines_inside_side_padding;
    }

    public int getWidthOfEachLine() {
        return widthOfEachLine;
    }

    public int getStartXOfLines() {
        return startXOfLines;
    }

    public float getScalingRatio() {
        return scalingRatio;
    }

    public float getHintsScalingRatio() {
        return hintsScalingRatio;
    }
}
