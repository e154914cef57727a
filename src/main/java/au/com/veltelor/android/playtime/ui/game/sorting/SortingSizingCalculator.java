/*
 * Works out the pixel sizes for the sorting game's layout once, at construction. It uses the play
 * area's true width and height, a row padding dimension and the sizes of two sample drawables.
 * Silhouette images are sized so five rows and ten paddings fill the height, then shrunk if six
 * would not fit across. The gaps for rows of three, four and five images, and the square category
 * images and slot areas, all follow from that size. The getters return the stored results, and the
 * row Y getters stack three equal rows down from the boundary's start.
 */
package au.com.veltelor.android.playtime.ui.game.sorting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;

public class SortingSizingCalculator {

    private int heightOfResizedImage;
    private float scalingRatio;
    private int widthOfResizedImage;
    private int widthOfEachGapInTopArea1;
    private int widthOfEachGapInTopArea2;
    private int widthOfEachGapInBottomArea1;
    private int widthOfEachGapInBottomArea2;
    /**
     * Pixel size of the silhouette_row_padding_top dimension, used both as vertical row padding
     * and as the horizontal spacing unit.
     */
    private final int silhouette_row_padding_top;
    private GameBoundry gameBoundry;
    private int heightOfCategorySlotArea;
    private int widthOfCategorySlotArea;
    private int widthOfCategoryImageGap;

    private int heightOfCategoryImage;
    private int widthOfCategoryImage;
    private int widthOfCategorySlotAreaGap;
    private float scalingRatioOfCategoryImage;
    private Context context;

    public SortingSizingCalculator(GameBoundry gameBoundry, Context context) {
        this.gameBoundry = gameBoundry;
        this.context = context;
        this.silhouette_row_padding_top = context.getResources().getDimensionPixelSize(R.dimen.silhouette_row_padding_top);
        initialize();
    }


    /**
     * Order matters: height is set first, then adjustForSmallerWidthDevices may replace width,
     * height and ratio, and only afterwards are gaps and category sizes derived, so they use the
     * adjusted values.
     */
    private void initialize() {
        //height of resized image
        int totalHeight = gameBoundry.getTruHeight();
        int numberOfAreas = 5;
        int gapsBetweenAreas = 10;

        // For a true height of 1000 and a padding of 10: (1000 - 10 * 10) / 5 = 180 px per image,
        // with integer division dropping any remainder.
        heightOfResizedImage = (totalHeight - (gapsBetweenAreas * silhouette_row_padding_top)) / numberOfAreas;

        //scaling ratio

        Bitmap originalBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.silluoette_sample);

        int originalHeight = originalBitmap.getHeight();
        int originalWidth = originalBitmap.getWidth();

        // If the sample is 90 px high, scalingRatio = 180 / 90 = 2.0, and a 60 px wide sample
        // becomes 120 px wide.
        scalingRatio = heightOfResizedImage / (float) originalHeight;

        widthOfResizedImage = (int) (originalBitmap.getWidth() * scalingRatio);

        adjustForSmallerWidthDevices(originalWidth, originalHeight);

        int availableWidth = gameBoundry.getTruWidth();
        // A row of N images has N + 1 equal gaps around and between them: four images leave five
        // gaps, three leave four.
        widthOfEachGapInTopArea1 = (availableWidth - (4 * widthOfResizedImage)) / 5;
        widthOfEachGapInTopArea2 = (availableWidth - (3 * widthOfResizedImage)) / 4;

        widthOfEachGapInBottomArea1 = (availableWidth - (5 * widthOfResizedImage)) / 6;
        // The second bottom row reuses the spacing of the four-image top row.
        widthOfEachGapInBottomArea2 = widthOfEachGapInTopArea1;

        // Two images plus three paddings in each direction.
        widthOfCategorySlotArea = (2 * widthOfResizedImage) + (3 * silhouette_row_padding_top);
        heightOfCategorySlotArea = (2 * heightOfResizedImage) + (3 * silhouette_row_padding_top);

        gameBoundry.getBottomDrawerForSortingGame();

        // Category images are square, each side equal to the slot area's height.
        heightOfCategoryImage = heightOfCategorySlotArea;
        widthOfCategoryImage = heightOfCategorySlotArea;

        // Three items across leave four equal gaps.
        widthOfCategoryImageGap = (gameBoundry.getTruWidth() - (3 * widthOfCategoryImage)) / (4);

        widthOfCategorySlotAreaGap = (gameBoundry.getTruWidth() - (3 * widthOfCategorySlotArea)) / (4);

        Bitmap categoryImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.category_image_sample);

        int originalWidthOfCategoryImage = categoryImage.getWidth();

        // Ratio that scales the category sample drawable to widthOfCategoryImage.
        scalingRatioOfCategoryImage = widthOfCategoryImage / (float) originalWidthOfCategoryImage;

    }

    /**
     * Acts only when six images at the height-based size would exceed the true width. In that case
     * seven image widths plus six paddings fill the width, and the height follows from the new
     * ratio so the aspect ratio is kept. Continuing the example with a width of 700: 6 * 120 = 720
     * > 700, so width = (700 - 60) / 7 = 91, ratio = 91 / 60 and height = (int)(90 * 91 / 60) =
     * 136.
     */
    private void adjustForSmallerWidthDevices(int originalWidth, int originalHeight) {
        int nonAdjustedWidthOfSixSilouhettes = 6 * widthOfResizedImage;
        int numberOfSilouhettePaddings = 6 * silhouette_row_padding_top;

        if (nonAdjustedWidthOfSixSilouhettes > gameBoundry.getTruWidth()) {
            widthOfResizedImage = (gameBoundry.getTruWidth() - numberOfSilouhettePaddings) / 7;
            scalingRatio = widthOfResizedImage / (float) originalWidth;

            heightOfResizedImage = (int) (originalHeight * scalingRatio);

        }

    }

    public int getWidthOfCategorySlotAreaGap() {
        return widthOfCategorySlotAreaGap;
    }

    public float getScalingRatioOfCategoryImage() {
        return scalingRatioOfCategoryImage;
    }

    public int getHeightOfCategoryImage() {
        return heightOfCategoryImage;
    }

    public int getWidthOfCategorySlotArea() {
        return widthOfCategorySlotArea;
    }

    public int getHeightOfCategorySlotArea() {
        return heightOfCategorySlotArea;
    }

    public int getWidthOfCategoryImage() {
        return widthOfCategoryImage;
    }

    public int getWidthOfCategoryImageGap() {
        return widthOfCategoryImageGap;
    }

    public int getRow1StartY() {
        return gameBoundry.getStartY();
    }


    public int getRow1EndY() {
        return getRow1StartY() + heightOfOneRow();
    }

    public int getRow2StartY() {
        return getRow1EndY();
    }

    public int getRow2EndY() {
        return getRow2StartY() + heightOfOneRow();
    }

    public int getRow3StartY() {
        return getRow2EndY();
    }

    public int getRow3EndY() {
        return getRow3StartY() + heightOfOneRow();

    }

    /**
     * Image height plus padding above and below; rows 1 to 3 each take this height and share their
     * edges, so row 2 starts where row 1 ends.
     */
    public int heightOfOneRow() {
        return (int) (getSilhouette_row_padding_top() * 2 + getHeightOfResizedImage());
    }

    public int getSilhouette_row_padding_top() {
        return silhouette_row_padding_top;
    }

    public int getWidthOfEachGapInBottomArea2() {
        return widthOfEachGapInBottomArea2;
    }


    public int getHeightOfResizedImage() {
        return heightOfResizedImage;
    }

    public float getScalingRatio() {
        return scalingRatio;
    }

    public int getWidthOfResizedImage() {
        return widthOfResizedImage;
    }

    public int getWidthOfEachGapInTopArea1() {
        return widthOfEachGapInTopArea1;
    }

    public int getWidthOfEachGapInTopArea2() {
        return widthOfEachGapInTopArea2;
    }

    public int getWidthOfEachGapInBottomArea1() {
        return widthOfEachGapInBottomArea1;
    }
}
