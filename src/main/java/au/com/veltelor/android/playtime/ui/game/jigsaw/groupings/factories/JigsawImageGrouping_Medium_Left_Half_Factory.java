/*
 * Builds four pre-joined tile groupings for one fixed layout of a four-by-four grid of tile
 * bitmaps. Each grouping takes its origin from the abstract base's position accessors and gets its
 * tiles from the sixteen parameters. In those names the first index is the column and the second
 * the row. Columns 1 and 2 become one tall block across all four rows. Columns 3 and 4 are split
 * into a row 1 pair, a row 2 pair and a square over rows 3 and 4, and the four pieces are returned
 * through createListFrom.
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

public class JigsawImageGrouping_Medium_Left_Half_Factory extends AbstractJigsawImageGroupingFactory implements JigsawImageGroupingFactory {

    /**
     * The calculator is passed to the base class unchanged; this class keeps no state.
     */
    public JigsawImageGrouping_Medium_Left_Half_Factory(BitmapScalingCalculator bitmapScalingCalculator) {
        super(bitmapScalingCalculator);
    }

    /**
     * Every tile is used exactly once: 8 in the tall block, 4 in the square and 2 in each of the
     * two pairs, giving 16.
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

        // The tall block gets its tiles row by row, two per row: (1_1, 2_1), then (1_2, 2_2), then
        // rows 3 and 4. Changing that order would place tiles in the wrong cells.
        JigsawImageGroupingTwoByFour topLeftBlock = new JigsawImageGroupingTwoByFour( getStartX(), getStartY(), image1_1, image2_1,
                                                                                        image1_2, image2_2,
                                                                                        image1_3, image2_3,
                                                                                        image1_4, image2_4 );

        // The square starts at the half-width X and half-height Y accessors, and its tiles run in
        // row order: 3_3, 4_3, then 3_4, 4_4.
        JigsawImageGroupingTwoByTwo bottomRightBlock = new JigsawImageGroupingTwoByTwo( getHalfWidthX(), getHalfHeightY(), image3_3, image4_3, image3_4, image4_4 );

        // These two pairs share the half-width X origin and take rows 1 and 2 of columns 3 and 4.
        // Together with the square they fill the right half.
        JigsawImageGroupingTwoByOne topRight = new JigsawImageGroupingTwoByOne( getHalfWidthX(), getStartY(), image3_1, image4_1 );
        JigsawImageGroupingTwoByOne middle = new JigsawImageGroupingTwoByOne( getHalfWidthX(), getQuarterHeightY(), image3_2, image4_2 );

        return createListFrom(
                topLeftBlock,
                bottomRightBlock,
                topRight,
                middle
        );
    }

}
