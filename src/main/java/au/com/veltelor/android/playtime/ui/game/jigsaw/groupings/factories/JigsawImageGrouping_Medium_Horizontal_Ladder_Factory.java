/*
 * Builds the six pre-joined tile groupings for one fixed layout of a four-by-four grid of tile
 * bitmaps. In each parameter name the first index picks the column and the second picks the row,
 * which is how the groupings below use them. The constructor only forwards the scaling calculator
 * to the abstract base, and each grouping origin comes from the base-class position accessors.
 * createGroupings builds a four-wide strip for row 1 and another for row 4. It joins rows 2 and 3
 * of each column into a vertical pair, then returns all six through createListFrom.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingFourByOne;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingOneByTwo;

import java.util.List;

import static au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactoryUtil.*;

/**
 *   ### |
 *   ### |
 *   |==|
 *   |  |
 *   |==|
 *   ### |
 *   ### |
 */
public class JigsawImageGrouping_Medium_Horizontal_Ladder_Factory extends AbstractJigsawImageGroupingFactory implements JigsawImageGroupingFactory {

    /**
     * The calculator is only handed to the base class; this class declares no fields of its own.
     */
    public JigsawImageGrouping_Medium_Horizontal_Ladder_Factory(BitmapScalingCalculator bitmapScalingCalculator) {
        super(bitmapScalingCalculator);
    }

    /**
     * Every tile is used exactly once. The two strips hold 4 each and the four column pairs hold 2
     * each, so 4 + 4 + 4 × 2 = 16. Any change must keep that count and must not reuse a tile.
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

        // Both strips start at getStartX and list columns 1 to 4 in order, so they differ only in
        // Y origin and in which row they take.
        JigsawImageGroupingFourByOne topBar = new JigsawImageGroupingFourByOne( getStartX(), getStartY(), image1_1, image2_1, image3_1, image4_1 );
        JigsawImageGroupingFourByOne bottomBar = new JigsawImageGroupingFourByOne( getStartX(), getThreeQuarterHeightY(), image1_4, image2_4, image3_4, image4_4 );

        // All four pairs share the getQuarterHeightY origin and step across by the base-class X
        // accessors. Each pair takes rows 2 and 3 of its own column, filling the band between the
        // two strips.
        JigsawImageGroupingOneByTwo vertical1Down = new JigsawImageGroupingOneByTwo( getStartX(), getQuarterHeightY(), image1_2, image1_3 );
        JigsawImageGroupingOneByTwo vertical2Down = new JigsawImageGroupingOneByTwo( getQuarterWidthX(), getQuarterHeightY(), image2_2, image2_3 );
        JigsawImageGroupingOneByTwo vertical3Down = new JigsawImageGroupingOneByTwo( getHalfWidthX(), getQuarterHeightY(), image3_2, image3_3 );
        JigsawImageGroupingOneByTwo vertical4Down = new JigsawImageGroupingOneByTwo( getThreeQuarterWidthX(), getQuarterHeightY(), image4_2, image4_3 );

        return createListFrom(
                topBar,
                bottomBar,
                vertical1Down,
                vertical2Down,
                vertical3Down,
                vertical4Down
        );
    }

}
