/*
 * Builds six pre-joined tile groupings for one fixed layout of a four-by-four grid of tile
 * bitmaps. The first index of each parameter is the column and the second is the row. Rows 2 and 3
 * are split into two squares, one over columns 1 and 2 and one over columns 3 and 4. Rows 1 and 4
 * are each cut into two horizontal pairs. Every origin comes from the base-class position
 * accessors, and createListFrom gathers the six groupings.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByOne;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByTwo;

import java.util.List;

import static au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactoryUtil.*;

public class JigsawImageGrouping_Medium_Middle_Squares_Top_Pillars_Factory extends AbstractJigsawImageGroupingFactory implements JigsawImageGroupingFactory {

    /**
     * The calculator goes straight to the abstract base; this class stores nothing.
     */
    public JigsawImageGrouping_Medium_Middle_Squares_Top_Pillars_Factory(BitmapScalingCalculator bitmapScalingCalculator) {
        super(bitmapScalingCalculator);
    }

    /**
     * Every tile is used exactly once: 4 in each square and 2 in each of the four pairs, which
     * gives 16.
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

        // Both squares start at the quarter-height Y and so cover rows 2 and 3. The first sits at
        // start X over columns 1 and 2, and the one named middleSquare sits at the half-width X
        // over columns 3 and 4.
        JigsawImageGroupingTwoByTwo leftSquare = new JigsawImageGroupingTwoByTwo( getStartX(), getQuarterHeightY(), image1_2, image2_2, image1_3, image2_3 );
        JigsawImageGroupingTwoByTwo middleSquare = new JigsawImageGroupingTwoByTwo( getHalfWidthX(), getQuarterHeightY(), image3_2, image4_2, image3_3, image4_3 );

        // The pairs take columns 1 and 2 or columns 3 and 4. They use start Y for row 1 and the
        // three-quarter-height Y for row 4. The one named topMiddle holds row 1 of columns 3 and
        // 4.
        JigsawImageGroupingTwoByOne topLeft = new JigsawImageGroupingTwoByOne( getStartX(), getStartY(), image1_1, image2_1 );
        JigsawImageGroupingTwoByOne bottomLeft = new JigsawImageGroupingTwoByOne( getStartX(), getThreeQuarterHeightY(), image1_4, image2_4 );
        JigsawImageGroupingTwoByOne topMiddle = new JigsawImageGroupingTwoByOne( getHalfWidthX(), getStartY(), image3_1, image4_1 );
        JigsawImageGroupingTwoByOne bottomRight = new JigsawImageGroupingTwoByOne( getHalfWidthX(), getThreeQuarterHeightY(), image3_4, image4_4 );


        // The list order differs from the declaration order: bottomRight comes before topMiddle,
        // and topMiddle is last.
        return createListFrom(
                leftSquare,
                middleSquare,
                topLeft,
                bottomLeft,
                bottomRight,
                topMiddle
        );
    }

}
