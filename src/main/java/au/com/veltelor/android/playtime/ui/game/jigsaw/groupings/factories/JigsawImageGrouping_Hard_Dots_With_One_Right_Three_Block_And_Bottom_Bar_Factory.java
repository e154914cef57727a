/*
 * Cuts the sixteen tiles of a 4×4 grid, where tile i is placed at column i mod 4 and row i div 4,
 * into eight groupings. Six are single tiles along the top row and the left edge. One is a
 * three-wide, two-tall block over columns 1 to 3 of rows 1 and 2, and one is a full-width bottom
 * row. Positions come from JigsawImageGroupingFactoryUtil's x and y getters, and createListFrom
 * collects the groupings into the returned list.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingFourByOne;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingOneByOne;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingThreeByTwo;

import java.util.List;

public class JigsawImageGrouping_Hard_Dots_With_One_Right_Three_Block_And_Bottom_Bar_Factory extends AbstractJigsawImageGroupingFactory implements JigsawImageGroupingFactory {

    public JigsawImageGrouping_Hard_Dots_With_One_Right_Three_Block_And_Bottom_Bar_Factory(BitmapScalingCalculator bitmapScalingCalculator) {
        super(bitmapScalingCalculator);
    }

    /**
     * Builds new groupings on each call from the given bitmaps alone; the calculator passed to the
     * constructor is not read here.
     */
    @Override
    public List<JigsawImageGrouping> createGroupings(Bitmap tile_0,
                                                     Bitmap tile_1,
                                                     Bitmap tile_2,
                                                     Bitmap tile_3,
                                                     Bitmap tile_4,
                                                     Bitmap tile_5,
                                                     Bitmap tile_6,
                                                     Bitmap tile_7,
                                                     Bitmap tile_8,
                                                     Bitmap tile_9,
                                                     Bitmap tile_10,
                                                     Bitmap tile_11,
                                                     Bitmap tile_12,
                                                     Bitmap tile_13,
                                                     Bitmap tile_14,
                                                     Bitmap tile_15) {

        // Tiles 5 to 7 form the top row of this block and 9 to 11 its lower row, anchored at
        // column 1, row 1 where tile 5 sits. Tiles 4 and 8 in column 0 of those rows are left as
        // singles.
        final JigsawImageGrouping two = new JigsawImageGroupingThreeByTwo(JigsawImageGroupingFactoryUtil.getQuarterWidthX(), JigsawImageGroupingFactoryUtil.getQuarterHeightY(),
                tile_5, tile_6, tile_7,
                tile_9, tile_10, tile_11);
        // Spans all four columns of row 3 starting from the start x, so tiles 12 to 15 need no
        // singles of their own.
        final JigsawImageGrouping three = new JigsawImageGroupingFourByOne(JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getThreeQuarterHeightY(),
                tile_12, tile_13, tile_14, tile_15);
        // Tile 8 is the last single, at column 0, row 2; together with the two blocks, every index
        // from 0 to 15 appears exactly once.
        return JigsawImageGroupingFactoryUtil.createListFrom(
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getStartY(), tile_0),
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getQuarterWidthX(), JigsawImageGroupingFactoryUtil.getStartY(), tile_1),
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getHalfWidthX(), JigsawImageGroupingFactoryUtil.getStartY(), tile_2),
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getThreeQuarterWidthX(), JigsawImageGroupingFactoryUtil.getStartY(), tile_3),
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getQuarterHeightY(), tile_4),
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getHalfHeightY(), tile_8),
                two,
                three
        );
    }
}
