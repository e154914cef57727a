/*
 * Builds five pre-joined tile groupings for one fixed layout of a four-by-four grid of tile
 * bitmaps. The first index of each parameter is the column and the second is the row. Columns 2
 * and 3 become a single block through all four rows. Columns 1 and 4 are each cut into an upper
 * pair (rows 1 and 2) and a lower pair (rows 3 and 4). Origins come from the base-class position
 * accessors, and createListFrom gathers the five groupings.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingOneByTwo;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByFour;

import java.util.List;

import static au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactoryUtil.*;

public class JigsawImageGrouping_Medium_Middle_Pillar_Side_Pillars_Factory extends AbstractJigsawImageGroupingFactory implements JigsawImageGroupingFactory {

    /**
     * The calculator is simply passed to the abstract base; this class holds nothing itself.
     */
    public JigsawImageGrouping_Medium_Middle_Pillar_Side_Pillars_Factory(BitmapScalingCalculator bitmapScalingCalculator) {
        super(bitmapScalingCalculator);
    }

    /**
     * Every tile appears in exactly one grouping: 8 in the centre block plus 2 in each of the four
     * side pairs is 16.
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

        // The centre block starts at the quarter-width X accessor with start Y. Its tiles run two
        // per row, columns 2 and 3, from row 1 to row 4.
        JigsawImageGroupingTwoByFour middle = new JigsawImageGroupingTwoByFour( getQuarterWidthX(), getStartY(), image2_1, image3_1, image2_2, image3_2, image2_3, image3_3, image2_4, image3_4 );
        // The side pairs sit at start X for column 1 and the three-quarter-width X for column 4.
        // The upper pairs begin at start Y and the lower pairs at the half-height Y.
        JigsawImageGroupingOneByTwo topLeft = new JigsawImageGroupingOneByTwo( getStartX(), getStartY(), image1_1, image1_2 );
        JigsawImageGroupingOneByTwo bottomLeft = new JigsawImageGroupingOneByTwo( getStartX(), getHalfHeightY(), image1_3, image1_4 );
        JigsawImageGroupingOneByTwo topRight = new JigsawImageGroupingOneByTwo( getThreeQuarterWidthX(), getStartY(), image4_1, image4_2 );
        JigsawImageGroupingOneByTwo bottomRight = new JigsawImageGroupingOneByTwo( getThreeQuarterWidthX(), getHalfHeightY(), image4_3, image4_4 );

        // The list is built in a different order from the declarations: bottomRight comes before
        // topRight.
        return createListFrom(
                middle,
                topLeft,
                bottomLeft,
                bottomRight,
                topRight
        );
    }

}
