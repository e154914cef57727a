/*
 * Lays out a fixed split of a 4×4 grid of sixteen tile bitmaps, tile i sitting at column i mod 4
 * and row i div 4, into ten groupings. These are two horizontal pairs, one vertical pair, one full
 * row and six single tiles. Each grouping is anchored at the position of its top-left tile via
 * JigsawImageGroupingFactoryUtil's x and y getters, and createListFrom returns them in one list.
 * Nothing random is drawn, so every call gives the same arrangement.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingFourByOne;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingOneByOne;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingOneByTwo;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByOne;

import java.util.List;

public class JigsawImageGrouping_Hard_Random_1_Factory extends AbstractJigsawImageGroupingFactory implements JigsawImageGroupingFactory  {

    public JigsawImageGrouping_Hard_Random_1_Factory(BitmapScalingCalculator bitmapScalingCalculator) {
        super(bitmapScalingCalculator);
    }

    /**
     * Builds all groupings in one expression from the arguments alone; the calculator held by the
     * base class is not used here.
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
        // In rows 0 and 1, tiles 0 and 1 pair side by side, tile 2 stands alone, and tiles 3 and 7
        // pair down column 3, so row 1 needs singles only for tiles 4, 5 and 6. Row 2 is one
        // four-wide run of tiles 8 to 11. Row 3 has tiles 12 and 13 alone, plus tiles 14 and 15
        // paired from column 2.
        return JigsawImageGroupingFactoryUtil.createListFrom(
                new JigsawImageGroupingTwoByOne(JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getStartY(), tile_0, tile_1),
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getHalfWidthX(), JigsawImageGroupingFactoryUtil.getStartY(), tile_2),
                new JigsawImageGroupingOneByTwo(JigsawImageGroupingFactoryUtil.getThreeQuarterWidthX(), JigsawImageGroupingFactoryUtil.getStartY(), tile_3, tile_7),
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getQuarterHeightY(), tile_4),
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getQuarterWidthX(), JigsawImageGroupingFactoryUtil.getQuarterHeightY(), tile_5),
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getHalfWidthX(), JigsawImageGroupingFactoryUtil.getQuarterHeightY(), tile_6),
                new JigsawImageGroupingFourByOne(JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getHalfHeightY(), tile_8, tile_9, tile_10, tile_11),
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getThreeQuarterHeightY(), tile_12),
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getQuarterWidthX(),  JigsawImageGroupingFactoryUtil.getThreeQuarterHeightY(), tile_13),
                new JigsawImageGroupingTwoByOne(JigsawImageGroupingFactoryUtil.getHalfWidthX(), JigsawImageGroupingFactoryUtil.getThreeQuarterHeightY(), tile_14, tile_15)
        );
    }
}
