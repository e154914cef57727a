/*
 * Builds four pre-joined tile groupings for one fixed layout of a four-by-four grid of tile
 * bitmaps. The first index of each parameter is the column and the second is the row. Columns 3
 * and 4 become one block through all four rows. On the left, rows 1 and 2 of columns 1 and 2 form
 * a square at the top. Beneath it, row 3 and row 4 of those columns each become a horizontal pair.
 * The base-class position accessors supply each origin, and createListFrom collects the four
 * groupings into the result.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByFour;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByOne;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByTwo;

import java.util.List;

import static au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactoryUtil.*;

public class JigsawImageGrouping_Medium_Right_Half_Left_Block_Top_Factory extends AbstractJigsawImageGroupingFactory implements JigsawImageGroupingFactory {

    /**
     * The calculator is passed unchanged to the abstract base; this class keeps no state.
     */
    public JigsawImageGrouping_Medium_Right_Half_Left_Block_Top_Factory(BitmapScalingCalculator bitmapScalingCalculator) {
        super(bitmapScalingCalculator);
    }

    /**
     * Each tile is placed in exactly one grouping: 8 in the right block, 4 in the square and 2 in
     * each pair, which gives 16.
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

        // The block starts at the half-width X and start Y. Its tiles run two per row across
        // columns 3 and 4, from row 1 to row 4.
        JigsawImageGroupingTwoByFour rightBlock = new JigsawImageGroupingTwoByFour( getHalfWidthX(), getStartY(), image3_1, image4_1,
                                                                                        image3_2, image4_2,
                                                                                        image3_3, image4_3,
                                                                                        image3_4, image4_4 );

        // The square sits at start X and start Y, so it covers rows 1 and 2 of columns 1 and 2.
        // Its tiles are given in row order: 1_1, 2_1, 1_2, 2_2.
        JigsawImageGroupingTwoByTwo leftBlock = new JigsawImageGroupingTwoByTwo( getStartX(), getStartY(), image1_1, image2_1, image1_2, image2_2 );

        // The pair named bottomMiddle covers row 3 at the half-height Y. The one named bottomLeft
        // covers row 4 at the three-quarter-height Y. Together they fill the left side below the
        // square.
        JigsawImageGroupingTwoByOne bottomMiddle = new JigsawImageGroupingTwoByOne( getStartX(), getHalfHeightY(), image1_3, image2_3 );
        JigsawImageGroupingTwoByOne bottomLeft = new JigsawImageGroupingTwoByOne( getStartX(), getThreeQuarterHeightY(), image1_4, image2_4 );

        return createListFrom(
                rightBlock,
                leftBlock,
                bottomMiddle,
                bottomLeft
        );
    }

}
