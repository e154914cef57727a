/*
 * Splits a 4×4 grid of sixteen tile bitmaps, with tile i at column i mod 4 and row i div 4, into a
 * fixed set of ten groupings: three horizontal pairs, three vertical pairs and four single tiles.
 * JigsawImageGroupingFactoryUtil's getters give each grouping the x and y of its top-left tile.
 * createListFrom gathers them into the returned list, and the same layout comes back on every
 * call.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingOneByOne;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingOneByTwo;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByOne;

import java.util.List;

public class JigsawImageGrouping_Hard_Random_2_Factory extends AbstractJigsawImageGroupingFactory implements JigsawImageGroupingFactory  {

    public JigsawImageGrouping_Hard_Random_2_Factory(BitmapScalingCalculator bitmapScalingCalculator) {
        super(bitmapScalingCalculator);
    }

    /**
     * Relies only on its sixteen arguments; the calculator passed to the constructor goes to the
     * base class and is not touched here.
     */
    @Override
    public List<JigsawImageGrouping> createGroupings(Bitmap tile_0,
                                                     Bitmap tile_1,
                                                     Bitmap tile_2,
                                                     Bitmap tile_3,
                                                     Bitmap tile_4,
                                                     Bitmap tile_5,
                                                     Bitmap tile_6,
                                                     Bitmap tile_7, Bitmap tile_8,
                                                     Bitmap tile_9,
                                                     Bitmap tile_10,
                                                     Bitmap tile_11,
                                                     Bitmap tile_12, Bitmap tile_13, Bitmap tile_14, Bitmap tile_15) {
        // Vertical pairs are passed top tile first: 3 over 7 in column 3, 5 over 9 in column 1,
        // and 8 over 12 in column 0, each anchored at its upper tile's row. The horizontal pairs
        // are 0 and 1, 10 and 11, and 14 and 15, and tiles 2, 4, 6 and 13 are left single, which
        // fills every cell once. For example, tile 9 belongs to the pair anchored at column 1, row
        // 1, so no grouping starts at column 1, row 2.
        return JigsawImageGroupingFactoryUtil.createListFrom(
                new JigsawImageGroupingTwoByOne(JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getStartY(), tile_0, tile_1),
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getHalfWidthX(), JigsawImageGroupingFactoryUtil.getStartY(), tile_2),
                new JigsawImageGroupingOneByTwo(JigsawImageGroupingFactoryUtil.getThreeQuarterWidthX(), JigsawImageGroupingFactoryUtil.getStartY(), tile_3, tile_7),
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getQuarterHeightY(), tile_4),
                new JigsawImageGroupingOneByTwo(JigsawImageGroupingFactoryUtil.getQuarterWidthX(), JigsawImageGroupingFactoryUtil.getQuarterHeightY(), tile_5, tile_9),
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getHalfWidthX(), JigsawImageGroupingFactoryUtil.getQuarterHeightY(), tile_6),
                new JigsawImageGroupingOneByTwo(JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getHalfHeightY(), tile_8, tile_12),
                new JigsawImageGroupingTwoByOne(JigsawImageGroupingFactoryUtil.getHalfWidthX(), JigsawImageGroupingFactoryUtil.getHalfHeightY(), tile_10, tile_11),
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getQuarterWidthX(), JigsawImageGroupingFactoryUtil.getThreeQuarterHeightY(), tile_13),
                new JigsawImageGroupingTwoByOne(JigsawImageGroupingFactoryUtil.getHalfWidthX(), JigsawImageGroupingFactoryUtil.getThreeQuarterHeightY(), tile_14, tile_15)
        );
    }
}
