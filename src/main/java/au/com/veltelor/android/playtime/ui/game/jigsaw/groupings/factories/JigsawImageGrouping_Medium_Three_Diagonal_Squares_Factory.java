/*
 * Splits sixteen bitmaps into three four-bitmap blocks and two two-bitmap strips and returns them
 * as one list from JigsawImageGroupingFactoryUtil.createListFrom. The half-width side matches
 * JigsawImageGrouping_Medium_Right_Two_Box_Left_Third_Block_Factory. The y digit 0 and 1 side is
 * split into a block at getQuarterHeightY plus one strip for x digit 0 and one for x digit 3. All
 * sixteen bitmap parameters are used once each.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByOne;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByTwo;

import java.util.List;

/**
 * Three TwoByTwo blocks sit on a diagonal: start width with quarter height, half width with start
 * height, and half width with half height.
 */
public class JigsawImageGrouping_Medium_Three_Diagonal_Squares_Factory extends AbstractJigsawImageGroupingFactory implements JigsawImageGroupingFactory

{
    /**
     * Only forwards the calculator to the superclass, and this class adds no fields.
     */
    public JigsawImageGrouping_Medium_Three_Diagonal_Squares_Factory(BitmapScalingCalculator bitmapScalingCalculator)
    {
        super(bitmapScalingCalculator);
    }

    /**
     * Creates new grouping objects on each call from the bitmaps passed.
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
        // Example: p9_x2_y1 falls in the block at getStartX and getQuarterHeightY, whose first
        // bitmap p4_x1_y0 sets those offsets. That block stops at x digit 2, which leaves
        // p12_x3_y0 and p13_x3_y1 for the strip at getThreeQuarterHeightY.
        return JigsawImageGroupingFactoryUtil.createListFrom(
                // start and one fourth
                new JigsawImageGroupingTwoByTwo(
                        JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getQuarterHeightY(),
                        p4_x1_y0, p5_x1_y1, p8_x2_y0, p9_x2_y1),


                // half and start
                new JigsawImageGroupingTwoByTwo(
                        JigsawImageGroupingFactoryUtil.getHalfWidthX(), JigsawImageGroupingFactoryUtil.getStartY(),
                        p2_x0_y2, p3_x0_y3, p6_x1_y2, p7_x1_y3),


                // half and half
                new JigsawImageGroupingTwoByTwo(
                        JigsawImageGroupingFactoryUtil.getHalfWidthX(), JigsawImageGroupingFactoryUtil.getHalfHeightY(),
                        p10_x2_y2, p11_x2_y3, p14_x3_y2, p15_x3_y3),


                new JigsawImageGroupingTwoByOne(
                        JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getThreeQuarterHeightY(),
                        p12_x3_y0, p13_x3_y1),

                new JigsawImageGroupingTwoByOne(
                        JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getStartY(),
                        p0_x0_y0, p1_x0_y1));
    }
}
