/*
 * Breaks a 4×4 grid of sixteen tile bitmaps, tile i sitting at column i mod 4 and row i div 4,
 * into nine fixed groupings. These are a three-tall strip down column 0, two horizontal pairs,
 * three vertical pairs and three single tiles. Each grouping takes the x and y of its top-left
 * tile from JigsawImageGroupingFactoryUtil's getters, and createListFrom returns them as one list
 * with the same layout on every call.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingOneByOne;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingOneByThree;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingOneByTwo;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByOne;

import java.util.List;

public class JigsawImageGrouping_Hard_Random_3_Factory extends AbstractJigsawImageGroupingFactory implements JigsawImageGroupingFactory  {

    public JigsawImageGrouping_Hard_Random_3_Factory(BitmapScalingCalculator bitmapScalingCalculator) {
        super(bitmapScalingCalculator);
    }

    /**
     * Uses nothing but its arguments; the calculator given to the constructor is passed to the
     * base class and left unused here.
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
        // The strip of tiles 0, 4 and 8 starts at the origin and runs down to row 2, so tile 12
        // below it is a single at column 0, row 3. The vertical pairs 6 over 10 and 9 over 13
        // start one column and one row apart and leave tiles 5 and 11 as singles beside them.
        // Tiles 3 over 7 pair down column 3, and tiles 14 and 15 close the bottom row as a pair.
        return JigsawImageGroupingFactoryUtil.createListFrom(
                new JigsawImageGroupingOneByThree(JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getStartY(), tile_0, tile_4, tile_8),
                new JigsawImageGroupingTwoByOne(JigsawImageGroupingFactoryUtil.getQuarterWidthX(), JigsawImageGroupingFactoryUtil.getStartY(), tile_1, tile_2),
                new JigsawImageGroupingOneByTwo(JigsawImageGroupingFactoryUtil.getThreeQuarterWidthX(), JigsawImageGroupingFactoryUtil.getStartY(), tile_3, tile_7),
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getQuarterWidthX(), JigsawImageGroupingFactoryUtil.getQuarterHeightY(), tile_5),
                new JigsawImageGroupingOneByTwo(JigsawImageGroupingFactoryUtil.getHalfWidthX(), JigsawImageGroupingFactoryUtil.getQuarterHeightY(), tile_6, tile_10),
                new JigsawImageGroupingOneByTwo(JigsawImageGroupingFactoryUtil.getQuarterWidthX(), JigsawImageGroupingFactoryUtil.getHalfHeightY(), tile_9, tile_13),
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getThreeQuarterWidthX(), JigsawImageGroupingFactoryUtil.getHalfHeightY(), tile_11),
                new JigsawImageGroupingOneByOne(JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getThreeQuarterHeightY(), tile_12),
                new JigsawImageGroupingTwoByOne(JigsawImageGroupingFactoryUtil.getHalfWidthX(),  JigsawImageGroupingFactoryUtil.getThreeQuarterHeightY(), tile_14, tile_15)
        );
    }
}
