/*
 * Builds four pre-joined tile groupings for one fixed layout of a four-by-four grid of tile
 * bitmaps. The first index of each parameter is the column and the second is the row. Columns 1
 * and 2 form a single block spanning all four rows. On the right, rows 2 and 3 of columns 3 and 4
 * form a centred square, with a single pair above it and another below. The base-class position
 * accessors supply every origin, and createListFrom gathers the four groupings into the returned
 * list.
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

public class JigsawImageGrouping_Medium_Left_Half_Right_Block_Middle_Factory extends AbstractJigsawImageGroupingFactory implements JigsawImageGroupingFactory {

    /**
     * The constructor only forwards the calculator to the abstract base; no fields are declared
     * here.
     */
    public JigsawImageGrouping_Medium_Left_Half_Right_Block_Middle_Factory(BitmapScalingCalculator bitmapScalingCalculator) {
        super(bitmapScalingCalculator);
    }


    /**
     * Each tile goes to exactly one grouping: 8 in the left block, 4 in the square and 2 in each
     * pair, so 8 + 4 + 2 + 2 = 16.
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

        // Tiles are passed two per row from row 1 down to row 4. The block's origin sits at the
        // base-class start X and start Y.
        JigsawImageGroupingTwoByFour topLeftBlock = new JigsawImageGroupingTwoByFour( getStartX(), getStartY(), image1_1, image2_1,
                                                                                        image1_2, image2_2,
                                                                                        image1_3, image2_3,
                                                                                        image1_4, image2_4 );

        // The square begins at the quarter-height Y accessor, so it takes rows 2 and 3 of columns
        // 3 and 4. Its tiles are given in row order: 3_2, 4_2, 3_3, 4_3.
        JigsawImageGroupingTwoByTwo middleBlock = new JigsawImageGroupingTwoByTwo( getHalfWidthX(), getQuarterHeightY(), image3_2, image4_2, image3_3, image4_3 );

        // Both pairs use the half-width X origin. One covers row 1 at the start Y and the other
        // covers row 4 at the three-quarter-height Y, leaving no gap around the square.
        JigsawImageGroupingTwoByOne topRight = new JigsawImageGroupingTwoByOne( getHalfWidthX(), getStartY(), image3_1, image4_1 );
        JigsawImageGroupingTwoByOne bottomRight = new JigsawImageGroupingTwoByOne( getHalfWidthX(), getThreeQuarterHeightY(), image3_4, image4_4 );

        return createListFrom(
                topLeftBlock,
                middleBlock,
                topRight,
                bottomRight
        );
    }
}
