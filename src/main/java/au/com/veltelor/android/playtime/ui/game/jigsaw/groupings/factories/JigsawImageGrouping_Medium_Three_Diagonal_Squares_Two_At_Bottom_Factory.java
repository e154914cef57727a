/*
 * Splits sixteen bitmaps into three four-bitmap blocks and two two-bitmap bars and returns them as
 * one list from JigsawImageGroupingFactoryUtil.createListFrom. The two blocks at getHalfHeightY
 * take x digits 2 and 3 across all four y digits. The block at getQuarterWidthX and the two
 * OneByTwo bars share x digits 0 and 1. Every bitmap parameter is used exactly once.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingOneByTwo;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByTwo;

import java.util.List;

/**
 * One block sits between two bars at the start height offset, and two blocks sit side by side at
 * the half height offset.
 */
public class JigsawImageGrouping_Medium_Three_Diagonal_Squares_Two_At_Bottom_Factory extends AbstractJigsawImageGroupingFactory implements JigsawImageGroupingFactory

{
    /**
     * Only forwards the calculator to the superclass.
     */
    public JigsawImageGrouping_Medium_Three_Diagonal_Squares_Two_At_Bottom_Factory(BitmapScalingCalculator bitmapScalingCalculator)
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
        // The top block starts at getQuarterWidthX because its first bitmap is p1_x0_y1. That
        // leaves y digit 0 for the bar at getStartX and y digit 3 for the bar at
        // getThreeQuarterWidthX. Each bar takes x digits 0 and 1, with the x digit changing
        // between its two bitmaps.
        return JigsawImageGroupingFactoryUtil.createListFrom(
                // one fourth and start
                new JigsawImageGroupingTwoByTwo(
                        JigsawImageGroupingFactoryUtil.getQuarterWidthX(), JigsawImageGroupingFactoryUtil.getStartY(),
                        p1_x0_y1, p2_x0_y2, p5_x1_y1, p6_x1_y2),


                // start and half
                new JigsawImageGroupingTwoByTwo(
                        JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getHalfHeightY(),
                        p8_x2_y0, p9_x2_y1, p12_x3_y0, p13_x3_y1),


                // half and half
                new JigsawImageGroupingTwoByTwo(
                        JigsawImageGroupingFactoryUtil.getHalfWidthX(), JigsawImageGroupingFactoryUtil.getHalfHeightY(),
                        p10_x2_y2, p11_x2_y3, p14_x3_y2, p15_x3_y3),


                new JigsawImageGroupingOneByTwo(
                        JigsawImageGroupingFactoryUtil.getThreeQuarterWidthX(), JigsawImageGroupingFactoryUtil.getStartY(),
                        p3_x0_y3, p7_x1_y3),

                new JigsawImageGroupingOneByTwo(
                        JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getStartY(),
                        p0_x0_y0, p4_x1_y0));
    }
}
