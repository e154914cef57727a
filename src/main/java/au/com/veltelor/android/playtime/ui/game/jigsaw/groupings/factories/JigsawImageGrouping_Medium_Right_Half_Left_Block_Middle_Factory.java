/*
 * Builds four pre-joined tile groupings for one fixed layout of a four-by-four grid of tile
 * bitmaps. The first index of each parameter is the column and the second is the row. Columns 3
 * and 4 form a single block spanning every row. On the left, rows 2 and 3 of columns 1 and 2 form
 * a centred square, with one pair above it and one below. The abstract base's position accessors
 * supply every origin, and createListFrom collects the four groupings into the returned list.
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

public class JigsawImageGrouping_Medium_Right_Half_Left_Block_Middle_Factory extends AbstractJigsawImageGroupingFactory implements JigsawImageGroupingFactory {

    /**
     * Only forwards the calculator to the abstract base; no fields are declared.
     */
    public JigsawImageGrouping_Medium_Right_Half_Left_Block_Middle_Factory(BitmapScalingCalculator bitmapScalingCalculator) {
        super(bitmapScalingCalculator);
    }

    /**
     * Each tile ends up in exactly one grouping: 8 in the right block, 4 in the square and 2 in
     * each pair, so 8 + 4 + 2 + 2 = 16.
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

        // The block starts at the half-width X and start Y. Its tiles are passed two per row,
        // columns 3 and 4, from row 1 down to row 4.
        JigsawImageGroupingTwoByFour topRightBlock = new JigsawImageGroupingTwoByFour( getHalfWidthX(), getStartY(), image3_1, image4_1,
                                                                                        image3_2, image4_2,
                                                                                        image3_3, image4_3,
                                                                                        image3_4, image4_4 );

        // The square starts at start X and the quarter-height Y, so it takes rows 2 and 3 of
        // columns 1 and 2. Its tiles run in row order: 1_2, 2_2, 1_3, 2_3.
        JigsawImageGroupingTwoByTwo middleBlock = new JigsawImageGroupingTwoByTwo( getStartX(), getQuarterHeightY(), image1_2, image2_2, image1_3, image2_3 );

        // Both pairs sit at start X. Row 1 uses start Y and row 4 uses the three-quarter-height Y,
        // closing the left column above and below the square.
        JigsawImageGroupingTwoByOne topLeft = new JigsawImageGroupingTwoByOne( getStartX(), getStartY(), image1_1, image2_1 );
        JigsawImageGroupingTwoByOne bottomLeft = new JigsawImageGroupingTwoByOne( getStartX(), getThreeQuarterHeightY(), image1_4, image2_4 );

        return createListFrom(
                topRightBlock,
                middleBlock,
                topLeft,
                bottomLeft
        );
    }

}
