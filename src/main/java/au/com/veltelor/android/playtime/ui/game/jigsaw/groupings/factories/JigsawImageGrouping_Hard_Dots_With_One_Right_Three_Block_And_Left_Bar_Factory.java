/*
 * Divides a 4×4 grid of sixteen tile bitmaps, tile i sitting at column i mod 4 and row i div 4,
 * into nine groupings. The four top-row tiles and the last three bottom-row tiles are singles.
 * Tiles 4, 8 and 12 form a vertical strip down column 0, and a three-wide, two-tall block covers
 * columns 1 to 3 of rows 1 and 2. Each grouping is anchored at its top-left tile through
 * JigsawImageGroupingFactoryUtil's getters, and createListFrom joins them into the returned list.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingOneByOne;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingOneByThree;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingThreeByTwo;

import java.util.List;

public class JigsawImageGrouping_Hard_Dots_With_One_Right_Three_Block_And_Left_Bar_Factory extends AbstractJigsawImageGroupingFactory implements JigsawImageGroupingFactory {

    public JigsawImageGrouping_Hard_Dots_With_One_Right_Three_Block_And_Left_Bar_Factory(BitmapScalingCalculator bitmapScalingCalculator) {
        super(bitmapScalingCalculator);
    }

    /**
     * Reads no fields, so each call yields new grouping objects for the bitmaps passed in with the
     * same layout every time; the calculator given to the constructor is left to the base class.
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

        // Covers tiles 5 to 7 over 9 to 11, anchored at column 1, row 1 where tile 5 sits. Row 3
        // beneath it is not part of any block and is filled by singles.
        final JigsawImageGrouping two = new JigsawImageGroupingThreeByTwo(JigsawImageGroupingFactoryUtil.getQuarterWidthX(), JigsawImageGroupingFactoryUtil.getQuarterHeightY(),
                tile_5, tile_6, tile_7,
                tile_9, tile_10, tile_11);
        // One column wide and three rows tall: tiles 4, 8 and 12 are passed top to bottom and
        // anchored at column 0, row 1, directly under single tile 0.
        final JigsawImageGrouping three = new JigsawImageGroupingOneByThree(JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getQuarterHeightY(),
                tile_4, tile_8, tile_12);
        // The strip is listed before the block even though it is built after it. Tiles 13, 14 and
        // 15 follow as singles because the strip takes only tile 12 from the bottom row.
        return JigsawImageGroupingFactoryUtil.createListFrom(
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getStartY(), tile_0),
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getQuarterWidthX(), JigsawImageGroupingFactoryUtil.getStartY(), tile_1),
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getHalfWidthX(), JigsawImageGroupingFactoryUtil.getStartY(), tile_2),
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getThreeQuarterWidthX(), JigsawImageGroupingFactoryUtil.getStartY(), tile_3),
                three,
                two,
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getQuarterWidthX(), JigsawImageGroupingFactoryUtil.getThreeQuarterHeightY(), tile_13),
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getHalfWidthX(), JigsawImageGroupingFactoryUtil.getThreeQuarterHeightY(), tile_14),
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getThreeQuarterWidthX(), JigsawImageGroupingFactoryUtil.getThreeQuarterHeightY(), tile_15)
        );
    }
}
