/*
 * Splits sixteen bitmaps into a six-bitmap middle block, a three-bitmap column, a three-bitmap row
 * and a four-bitmap row, then returns them as one list from
 * JigsawImageGroupingFactoryUtil.createListFrom. The middle block and the column are built into
 * locals first, then placed first and last in the list with the two rows between them. Every
 * bitmap parameter is used exactly once, so the four groupings cover all sixteen.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingFourByOne;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingOneByThree;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingThreeByOne;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingThreeByTwo;

import java.util.List;

/**
 * The block at quarter width and quarter height is bordered by the column at the start width
 * offset, a row at the start height offset and a row at the three-quarter height offset.
 */
public class JigsawImageGrouping_Medium_Three_Block_Surrounded_Factory extends AbstractJigsawImageGroupingFactory implements JigsawImageGroupingFactory

{
    /**
     * Only forwards the calculator to the superclass.
     */
    public JigsawImageGrouping_Medium_Three_Block_Surrounded_Factory(BitmapScalingCalculator bitmapScalingCalculator)
    {
        super(bitmapScalingCalculator);
    }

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
        // The block takes x digits 1 and 2 with y digits 1 to 3, passed with the y digit changing
        // fastest. Its first bitmap p5_x1_y1 matches the quarter width and quarter height offsets.
        JigsawImageGroupingThreeByTwo middleBlock = new JigsawImageGroupingThreeByTwo(
                JigsawImageGroupingFactoryUtil.getQuarterWidthX(), JigsawImageGroupingFactoryUtil.getQuarterHeightY(),
                p5_x1_y1, p6_x1_y2, p7_x1_y3,
                p9_x2_y1, p10_x2_y2, p11_x2_y3);
        // The column takes y digit 0 with x digits 0 to 2 and stops before p12_x3_y0, which
        // belongs instead to the four-bitmap row at getThreeQuarterHeightY.
        JigsawImageGroupingOneByThree leftColumn = new JigsawImageGroupingOneByThree(
                JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getStartY(),
                p0_x0_y0, p4_x1_y0, p8_x2_y0);

        // The three-bitmap row starts at getQuarterWidthX because p0_x0_y0 already belongs to the
        // column, so the row takes p1 to p3, all with x digit 0.
        return JigsawImageGroupingFactoryUtil.createListFrom(
                middleBlock,
                new JigsawImageGroupingFourByOne(
                        JigsawImageGroupingFactoryUtil.getStartX(), JigsawImageGroupingFactoryUtil.getThreeQuarterHeightY(),
                        p12_x3_y0, p13_x3_y1, p14_x3_y2, p15_x3_y3),
                new JigsawImageGroupingThreeByOne(
                        JigsawImageGroupingFactoryUtil.getQuarterWidthX(), JigsawImageGroupingFactoryUtil.getStartY(),
                        p1_x0_y1, p2_x0_y2, p3_x0_y3),
                leftColumn);


    }
}
