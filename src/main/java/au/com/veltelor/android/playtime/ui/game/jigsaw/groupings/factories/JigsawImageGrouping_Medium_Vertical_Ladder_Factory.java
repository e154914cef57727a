/*
 * Splits sixteen bitmaps into two four-bitmap columns and four two-bitmap rungs and returns them
 * as one list from JigsawImageGroupingFactoryUtil.createListFrom. One column takes y digit 0 and
 * the other y digit 3, each across x digits 0 to 3. Each rung takes y digits 1 and 2 for a single
 * x digit. Every bitmap parameter goes to exactly one grouping, so the six groupings cover the
 * whole set.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingOneByFour;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByOne;

import java.util.List;

/**
 * Rungs at getQuarterWidthX fill the space between a column at the start width offset and a column
 * at the three-quarter width offset.
 */
public class JigsawImageGrouping_Medium_Vertical_Ladder_Factory extends AbstractJigsawImageGroupingFactory implements JigsawImageGroupingFactory

{
    /**
     * Only forwards the calculator to the superclass, and this class keeps no fields.
     */
    public JigsawImageGrouping_Medium_Vertical_Ladder_Factory(BitmapScalingCalculator bitmapScalingCalculator)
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
        // Example: p9_x2_y1 and p10_x2_y2 form the third rung, where x digit 2 selects
        // getHalfHeightY and y digit 1 selects getQuarterWidthX. The second column starts at
        // getThreeQuarterWidthX because all its bitmaps have y digit 3. Its arguments run p3, p7,
        // p11, p15 with the x digit rising.
        return JigsawImageGroupingFactoryUtil.createListFrom(
                // 2 Vertical Image Groupings
                new JigsawImageGroupingOneByFour(
                        JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getStartY(),
                        p0_x0_y0, p4_x1_y0, p8_x2_y0, p12_x3_y0),
                new JigsawImageGroupingOneByFour(
                        JigsawImageGroupingFactoryUtil.getThreeQuarterWidthX(), JigsawImageGroupingFactoryUtil.getStartY(),
                        p3_x0_y3,
                        p7_x1_y3,
                        p11_x2_y3,
                        p15_x3_y3),


                // 4 Horizontal  Image Groupings
                new JigsawImageGroupingTwoByOne(
                        JigsawImageGroupingFactoryUtil.getQuarterWidthX(), JigsawImageGroupingFactoryUtil.getStartY(),
                        p1_x0_y1, p2_x0_y2),
                new JigsawImageGroupingTwoByOne(
                        JigsawImageGroupingFactoryUtil.getQuarterWidthX(), JigsawImageGroupingFactoryUtil.getQuarterHeightY(),
                        p5_x1_y1, p6_x1_y2),
                new JigsawImageGroupingTwoByOne(
                        JigsawImageGroupingFactoryUtil.getQuarterWidthX(), JigsawImageGroupingFactoryUtil.getHalfHeightY(),
                        p9_x2_y1, p10_x2_y2),
                new JigsawImageGroupingTwoByOne(
                        JigsawImageGroupingFactoryUtil.getQuarterWidthX(), JigsawImageGroupingFactoryUtil.getThreeQuarterHeightY(),
                        p13_x3_y1, p14_x3_y2));
    }
}
