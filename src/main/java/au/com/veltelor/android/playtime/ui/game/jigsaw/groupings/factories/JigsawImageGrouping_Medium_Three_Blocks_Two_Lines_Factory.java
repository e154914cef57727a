/*
 * Splits sixteen bitmaps into three four-bitmap blocks and two two-bitmap strips and returns them
 * as one list from JigsawImageGroupingFactoryUtil.createListFrom. The two blocks at the start
 * width offset take y digits 0 and 1, and the block and strips at getHalfWidthX take y digits 2
 * and 3. Each bitmap parameter is passed to exactly one grouping, so the five groupings cover the
 * whole set.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByOne;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByTwo;

import java.util.List;

/**
 * The y digit 0 and 1 side is split into two blocks at the start and half height offsets. The y
 * digit 2 and 3 side holds a strip, a block starting a quarter down, and another strip.
 */
public class JigsawImageGrouping_Medium_Three_Blocks_Two_Lines_Factory extends AbstractJigsawImageGroupingFactory implements JigsawImageGroupingFactory

{
    /**
     * Only forwards the calculator to the superclass.
     */
    public JigsawImageGrouping_Medium_Three_Blocks_Two_Lines_Factory(BitmapScalingCalculator bitmapScalingCalculator)
    {
        super(bitmapScalingCalculator);
    }

    /**
     * Builds new grouping objects on every call from the bitmaps passed.
     */
    @Override
    public List<JigsawImageGrouping> createGroupings(
            Bitmap p0_x0_y0,
            Bitmap p1_x0_y1,
            Bitmap p2_x0_y2,
            Bitmap p3_x0_y3,
            Bitmap p4_x1_y0,
            Bitmap p5_x1_y1,
            Bitmap p6_x1_y2,
            Bitmap p7_x1_y3,
            Bitmap p8_x2_y0,
            Bitmap p9_x2_y1,
            Bitmap p10_x2_y2,
            Bitmap p11_x2_y3,
            Bitmap p12_x3_y0,
            Bitmap p13_x3_y1,
            Bitmap p14_x3_y2,
            Bitmap p15_x3_y3)
    {
        // On the half-width side the pieces stack through the height offsets: the strip at the
        // start offset takes x digit 0, the block at getQuarterHeightY takes x digits 1 and 2, and
        // the strip at getThreeQuarterHeightY takes x digit 3. Moving that block to getHalfHeightY
        // would mean moving x digit 1 into the top strip and x digit 3 into the block, since each
        // grouping's offsets match its first bitmap's digits.
        return JigsawImageGroupingFactoryUtil.createListFrom(
                // two groupings along the top


                // 0,0 + 0,1 + 1,0 + 1,1
                new JigsawImageGroupingTwoByTwo(
                        JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getStartY(),
                        p0_x0_y0, p1_x0_y1, p4_x1_y0, p5_x1_y1),


                // 0,2 + 0,3
                new JigsawImageGroupingTwoByOne(
                        JigsawImageGroupingFactoryUtil.getHalfWidthX(), JigsawImageGroupingFactoryUtil.getStartY(),
                        p2_x0_y2, p3_x0_y3),


                // two groupings along the middle

                // 2,0 + 2,1 + 3,0 + 3,1
                new JigsawImageGroupingTwoByTwo(
                        JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getHalfHeightY(),
                        p8_x2_y0, p9_x2_y1, p12_x3_y0, p13_x3_y1),

                // 1,2 + 2,2 + 1,3 + 2,3
                new JigsawImageGroupingTwoByTwo(
                        JigsawImageGroupingFactoryUtil.getHalfWidthX(), JigsawImageGroupingFactoryUtil.getQuarterHeightY(),
                        p6_x1_y2, p7_x1_y3, p10_x2_y2, p11_x2_y3),

                // one grouping along the bottom
                // 3,2 + 3,3
                new JigsawImageGroupingTwoByOne(
                        JigsawImageGroupingFactoryUtil.getHalfWidthX(), JigsawImageGroupingFactoryUtil.getThreeQuarterHeightY(),
                        p14_x3_y2, p15_x3_y3));
    }
}
