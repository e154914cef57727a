/*
 * Splits a 4×4 grid of sixteen tile bitmaps into eleven groupings. The tiles are numbered row by
 * row, so tile i sits at column i mod 4 and row i div 4. The groupings are nine single tiles, a
 * two-by-two block of tiles 6, 7, 10 and 11 at the right of the middle rows, and a bottom-row run
 * of tiles 13 to 15. Each grouping gets the x and y of its top-left tile from
 * JigsawImageGroupingFactoryUtil's getters, and createListFrom gathers them all into the returned
 * list.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingOneByOne;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingThreeByOne;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByTwo;

import java.util.List;

public class JigsawImageGrouping_Hard_Dots_With_One_Right_Block_And_Bottom_Bar_Factory extends AbstractJigsawImageGroupingFactory implements JigsawImageGroupingFactory {

    public JigsawImageGrouping_Hard_Dots_With_One_Right_Block_And_Bottom_Bar_Factory(BitmapScalingCalculator bitmapScalingCalculator) {
        super(bitmapScalingCalculator);
    }

    /**
     * Reads no fields, so every call builds fresh grouping objects around the given bitmaps, and
     * the calculator held by the base class is not used here. Each of the sixteen tile indexes
     * goes into exactly one grouping, so any new layout has to place all sixteen once.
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
        // Tiles are passed in row-major order within the block: 6 and 7 on its top row, then 10
        // and 11 below. The anchor (getHalfWidthX, getQuarterHeightY) is column 2, row 1, which is
        // where tile 6 sits as the top-left of the block.
        final JigsawImageGrouping two = new JigsawImageGroupingTwoByTwo(JigsawImageGroupingFactoryUtil.getHalfWidthX(), JigsawImageGroupingFactoryUtil.getQuarterHeightY(),
                tile_6, tile_7,
                tile_10, tile_11);
        // Anchored at column 1, row 3, where tile 13 sits, and taking the two tiles to its right
        // on the same row. The tiles passed show this grouping is three wide and one tall, and
        // tile 12 at column 0 stays a single piece.
        final JigsawImageGrouping three = new JigsawImageGroupingThreeByOne(JigsawImageGroupingFactoryUtil.getQuarterWidthX(), JigsawImageGroupingFactoryUtil.getThreeQuarterHeightY(),
                tile_13, tile_14, tile_15);
        // The singles skip tiles 6, 7, 10, 11 and 13 to 15, which the two blocks above already
        // hold. The eleven entries are not in index order: two comes after the singles for tiles 8
        // and 9.
        return JigsawImageGroupingFactoryUtil.createListFrom(
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getStartY(), tile_0),
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getQuarterWidthX(), JigsawImageGroupingFactoryUtil.getStartY(), tile_1),
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getHalfWidthX(), JigsawImageGroupingFactoryUtil.getStartY(), tile_2),
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getThreeQuarterWidthX(), JigsawImageGroupingFactoryUtil.getStartY(), tile_3),
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getQuarterHeightY(), tile_4),
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getQuarterWidthX(), JigsawImageGroupingFactoryUtil.getQuarterHeightY(), tile_5),
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getHalfHeightY(), tile_8),
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getQuarterWidthX(), JigsawImageGroupingFactoryUtil.getHalfHeightY(), tile_9),
                two,
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getThreeQuarterHeightY(), tile_12),
                three
        );
    }
}
