/*
 * Splits sixteen bitmaps into eight two-bitmap groupings and returns them as one list from
 * JigsawImageGroupingFactoryUtil.createListFrom. Each grouping pairs two bitmaps that share a y
 * digit and have consecutive x digits. The first bitmap's x digit, 0 or 2, picks the start or half
 * height offset, and the y digit, 0 to 3, picks one of the four width offsets. All sixteen bitmap
 * parameters are used once each.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingOneByTwo;

import java.util.List;

/**
 * Four bars share the start height offset and four share the half height offset, each set stepping
 * across the width in quarters.
 */
public class JigsawImageGrouping_Medium_Short_Bars_Factory extends AbstractJigsawImageGroupingFactory implements JigsawImageGroupingFactory

{
    /**
     * Only forwards the calculator to the superclass, and no fields are added here.
     */
    public JigsawImageGrouping_Medium_Short_Bars_Factory(BitmapScalingCalculator bitmapScalingCalculator)
    {
        super(bitmapScalingCalculator);
    }

    /**
     * Builds new grouping objects on every call from the bitmaps given.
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
        // Example: p9_x2_y1 pairs with p13_x3_y1, and the shared y digit 1 selects
        // getQuarterWidthX while the first bitmap's x digit 2 selects getHalfHeightY. The first
        // four groupings use x digits 0 and 1, and the last four use x digits 2 and 3. Each pair's
        // offsets follow from its first bitmap's digits, so changing which bitmaps a grouping gets
        // means changing its offsets to match.
        return JigsawImageGroupingFactoryUtil.createListFrom(
                new JigsawImageGroupingOneByTwo(
                        JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getStartY(),
                        p0_x0_y0, p4_x1_y0),
                new JigsawImageGroupingOneByTwo(
                        JigsawImageGroupingFactoryUtil.getQuarterWidthX(), JigsawImageGroupingFactoryUtil.getStartY(),
                        p1_x0_y1, p5_x1_y1),
                new JigsawImageGroupingOneByTwo(
                        JigsawImageGroupingFactoryUtil.getHalfWidthX(), JigsawImageGroupingFactoryUtil.getStartY(),
                        p2_x0_y2, p6_x1_y2),
                new JigsawImageGroupingOneByTwo(
                        JigsawImageGroupingFactoryUtil.getThreeQuarterWidthX(), JigsawImageGroupingFactoryUtil.getStartY(),
                        p3_x0_y3, p7_x1_y3),
                new JigsawImageGroupingOneByTwo(
                        JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getHalfHeightY(),
                        p8_x2_y0, p12_x3_y0),
                new JigsawImageGroupingOneByTwo(
                        JigsawImageGroupingFactoryUtil.getQuarterWidthX(), JigsawImageGroupingFactoryUtil.getHalfHeightY(),
                        p9_x2_y1, p13_x3_y1),
                new JigsawImageGroupingOneByTwo(
                        JigsawImageGroupingFactoryUtil.getHalfWidthX(), JigsawImageGroupingFactoryUtil.getHalfHeightY(),
                        p10_x2_y2, p14_x3_y2),
                new JigsawImageGroupingOneByTwo(
                        JigsawImageGroupingFactoryUtil.getThreeQuarterWidthX(), JigsawImageGroupingFactoryUtil.getHalfHeightY(),
                        p11_x2_y3, p15_x3_y3));
    }
}
