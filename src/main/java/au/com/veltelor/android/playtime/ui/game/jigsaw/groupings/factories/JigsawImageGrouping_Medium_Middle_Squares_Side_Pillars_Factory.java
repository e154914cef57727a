/*
 * Builds six pre-joined tile groupings for one fixed layout of a four-by-four grid of tile
 * bitmaps. The first index of each parameter is the column and the second is the row. Columns 2
 * and 3 are split into two squares, one for rows 1 and 2 and one for rows 3 and 4. Columns 1 and 4
 * are each cut into an upper and a lower vertical pair. The base-class position accessors supply
 * each origin, and createListFrom gathers the six groupings into the result.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingOneByTwo;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByTwo;

import java.util.List;

import static au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactoryUtil.*;

public class JigsawImageGrouping_Medium_Middle_Squares_Side_Pillars_Factory extends AbstractJigsawImageGroupingFactory implements JigsawImageGroupingFactory {

    /**
     * The calculator is only forwarded to the abstract base; no fields are declared here.
     */
    public JigsawImageGrouping_Medium_Middle_Squares_Side_Pillars_Factory(BitmapScalingCalculator bitmapScalingCalculator) {
        super(bitmapScalingCalculator);
    }

    /**
     * Each tile belongs to exactly one grouping: the two squares hold 4 each and the four side
     * pairs hold 2 each, so 4 + 4 + 4 × 2 = 16.
     */
    @Override
    public List<JigsawImageGrouping> createGroupings(Bitmap image1_1,
                                                     Bitmap image2_1,
                                                     Bitmap image3_1,
                                                     Bitmap image4_1,
                                                     Bitmap image1_2,
                                                     Bitmap image2_2,
                                                     Bitmap image3_2,
                                                     Bitmap image4_2,
                                                     Bitmap image1_3,
                                                     Bitmap image2_3,
                                                     Bitmap image3_3,
                                                     Bitmap image4_3,
                                                     Bitmap image1_4,
                                                     Bitmap image2_4,
                                                     Bitmap image3_4,
                                                     Bitmap image4_4) {

        // Both squares start at the quarter-width X. The upper one starts at start Y and the lower
        // one at the half-height Y. Tiles are given in row order, for example 2_1, 3_1, 2_2, 3_2
        // for the upper square.
        JigsawImageGroupingTwoByTwo middleTop = new JigsawImageGroupingTwoByTwo( getQuarterWidthX(), getStartY(), image2_1, image3_1, image2_2, image3_2 );
        JigsawImageGroupingTwoByTwo middleBottom = new JigsawImageGroupingTwoByTwo( getQuarterWidthX(), getHalfHeightY(), image2_3, image3_3, image2_4, image3_4 );
        // The side pairs use start X for column 1 and the three-quarter-width X for column 4. The
        // upper pairs begin at start Y and the lower pairs at the half-height Y, matching the
        // split between the two squares.
        JigsawImageGroupingOneByTwo topLeft = new JigsawImageGroupingOneByTwo( getStartX(), getStartY(), image1_1, image1_2 );
        JigsawImageGroupingOneByTwo bottomLeft = new JigsawImageGroupingOneByTwo( getStartX(), getHalfHeightY(), image1_3, image1_4 );
        JigsawImageGroupingOneByTwo topRight = new JigsawImageGroupingOneByTwo( getThreeQuarterWidthX(), getStartY(), image4_1, image4_2 );
        JigsawImageGroupingOneByTwo bottomRight = new JigsawImageGroupingOneByTwo( getThreeQuarterWidthX(), getHalfHeightY(), image4_3, image4_4 );

        // The list order differs from the declaration order: bottomRight is placed before
        // topRight.
        return createListFrom(
                middleTop,
                middleBottom,
                topLeft,
                bottomLeft,
                bottomRight,
                topRight
        );
    }

}
