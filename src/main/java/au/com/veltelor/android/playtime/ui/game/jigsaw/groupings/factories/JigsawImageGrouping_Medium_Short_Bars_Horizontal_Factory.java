/*
 * Splits sixteen bitmaps into eight TwoByOne groupings and returns them as one list from
 * JigsawImageGroupingFactoryUtil.createListFrom. Each grouping pairs two bitmaps that share an x
 * digit and have consecutive y digits, the reverse of the pairing in
 * JigsawImageGrouping_Medium_Short_Bars_Factory. The first four groupings sit at getStartX and
 * take y digits 0 and 1. The last four sit at getHalfWidthX and take y digits 2 and 3, so every
 * bitmap parameter is used exactly once.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByOne;

import java.util.List;

/**
 * Two stacks of four bars, one at the start width offset and one at the half width offset, each
 * stack stepping through the four height offsets.
 */
public class JigsawImageGrouping_Medium_Short_Bars_Horizontal_Factory extends AbstractJigsawImageGroupingFactory implements JigsawImageGroupingFactory

{
    /**
     * The calculator goes only to the superclass, and this class holds no fields of its own.
     */
    public JigsawImageGrouping_Medium_Short_Bars_Horizontal_Factory(BitmapScalingCalculator bitmapScalingCalculator)
    {
        super(bitmapScalingCalculator);
    }

    /**
     * Creates new grouping objects on each call from the bitmaps passed in.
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
        // Example: p6_x1_y2 and p7_x1_y3 share x digit 1, which selects getQuarterHeightY, and
        // their first y digit 2 selects getHalfWidthX. Height offsets map x digits 0, 1, 2 and 3
        // to start, quarter, half and three quarter, and width offsets map y digit 0 to start and
        // y digit 2 to half. Changing a pair's bitmaps means changing its offsets to match its
        // first bitmap.
        return JigsawImageGroupingFactoryUtil.createListFrom(

                // eight image groupings in 2 x 1
                new JigsawImageGroupingTwoByOne(
                        JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getStartY(),
                        p0_x0_y0, p1_x0_y1),
                new JigsawImageGroupingTwoByOne(
                        JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getQuarterHeightY(),
                        p4_x1_y0, p5_x1_y1),
                new JigsawImageGroupingTwoByOne(
                        JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getHalfHeightY(),
                        p8_x2_y0, p9_x2_y1),
                new JigsawImageGroupingTwoByOne(
                        JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getThreeQuarterHeightY(),
                        p12_x3_y0, p13_x3_y1),
                new JigsawImageGroupingTwoByOne(
                        JigsawImageGroupingFactoryUtil.getHalfWidthX(), JigsawImageGroupingFactoryUtil.getStartY(),
                        p2_x0_y2, p3_x0_y3),
                new JigsawImageGroupingTwoByOne(
                        JigsawImageGroupingFactoryUtil.getHalfWidthX(), JigsawImageGroupingFactoryUtil.getQuarterHeightY(),
                        p6_x1_y2, p7_x1_y3),
                new JigsawImageGroupingTwoByOne(
                        JigsawImageGroupingFactoryUtil.getHalfWidthX(), JigsawImageGroupingFactoryUtil.getHalfHeightY(),
                        p10_x2_y2, p11_x2_y3),
                new JigsawImageGroupingTwoByOne(
                        JigsawImageGroupingFactoryUtil.getHalfWidthX(), JigsawImageGroupingFactoryUtil.getThreeQuarterHeightY(),
                        p14_x3_y2, p15_x3_y3));
    }
}
