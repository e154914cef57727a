/*
 * Splits sixteen bitmaps into four groupings (a six-bitmap block, two four-bitmap blocks and a
 * two-bitmap strip) and returns them as one list built by
 * JigsawImageGroupingFactoryUtil.createListFrom. Each bitmap parameter goes into exactly one
 * grouping, so together the groupings cover all sixteen. Each grouping takes its start position
 * from the util's offset getters. The digit after x in a bitmap's name steps with the height
 * offset, and the digit after y steps with the width offset.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByOne;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByThree;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByTwo;

import java.util.List;

/**
 * The six-bitmap block takes x digits 1 to 3 with y digits 0 and 1 and starts at the
 * quarter-height offset. That leaves x digit 0 in those y digits for the two-bitmap strip at the
 * start offsets.
 */
public class JigsawImageGrouping_Medium_Right_Two_Box_Left_Third_Block_Factory extends AbstractJigsawImageGroupingFactory implements JigsawImageGroupingFactory

{
    /**
     * The calculator is only handed to the superclass, and this class adds no fields.
     */
    public JigsawImageGrouping_Medium_Right_Two_Box_Left_Third_Block_Factory(BitmapScalingCalculator bitmapScalingCalculator)
    {
        super(bitmapScalingCalculator);
    }

    /**
     * Builds new grouping objects on every call from the bitmaps passed in.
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
        // Example: p9_x2_y1 lands in the six-bitmap block, whose corner is at getStartX and
        // getQuarterHeightY. Its x digit 2 is one step past the block's first x digit 1, and its y
        // digit 1 is one step past y digit 0. Within each grouping, bitmaps are passed with the y
        // digit changing fastest and then the x digit, as in p4, p5, p8, p9, p12, p13.
        return JigsawImageGroupingFactoryUtil.createListFrom(
                // left block, starting a quarter of the height in
                new JigsawImageGroupingTwoByThree(
                        JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getQuarterHeightY(),
                        p4_x1_y0, p5_x1_y1, p8_x2_y0,
                        p9_x2_y1, p12_x3_y0, p13_x3_y1),


                // right two boxes - first box
                new JigsawImageGroupingTwoByTwo(
                        JigsawImageGroupingFactoryUtil.getHalfWidthX(), JigsawImageGroupingFactoryUtil.getStartY(),
                        p2_x0_y2, p3_x0_y3, p6_x1_y2, p7_x1_y3),

                // right two boxes - second box
                new JigsawImageGroupingTwoByTwo(
                        JigsawImageGroupingFactoryUtil.getHalfWidthX(), JigsawImageGroupingFactoryUtil.getHalfHeightY(),
                        p10_x2_y2, p11_x2_y3, p14_x3_y2, p15_x3_y3),

                // left strip at the start
                new JigsawImageGroupingTwoByOne(
                        JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getStartY(),
                        p0_x0_y0, p1_x0_y1));
    }
}
