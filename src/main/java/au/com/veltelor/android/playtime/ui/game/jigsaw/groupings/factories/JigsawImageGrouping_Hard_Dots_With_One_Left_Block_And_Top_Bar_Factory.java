/*
 * Groups the sixteen pieces into eleven groupings. Pieces 0, 1 and 2 form a three-wide bar across
 * the top, and pieces 4, 5, 8 and 9 form a two-by-two block on the left. Every other piece is
 * single: 3, 6, 7, 10, 11 and the whole bottom row, 12 to 15. The block is built into a local
 * first and placed in the list after the top row, and each piece is used exactly once, so the
 * board is covered with no overlap.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingOneByOne;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingThreeByOne;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByTwo;

import java.util.List;

import static au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactoryUtil.createListFrom;
import static au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactoryUtil.getHalfHeightY;
import static au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactoryUtil.getHalfWidthX;
import static au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactoryUtil.getQuarterHeightY;
import static au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactoryUtil.getQuarterWidthX;
import static au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactoryUtil.getStartX;
import static au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactoryUtil.getStartY;
import static au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactoryUtil.getThreeQuarterHeightY;
import static au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactoryUtil.getThreeQuarterWidthX;

/**
 * Factory for generating logic for a certain type of jigsaw piece grouping.
 *
 */
public class JigsawImageGrouping_Hard_Dots_With_One_Left_Block_And_Top_Bar_Factory extends
        AbstractJigsawImageGroupingFactory implements JigsawImageGroupingFactory {

    /**
     * Creates a new JigsawImageGrouping_Hard_Dots_With_One_Left_Block_And_Top_Bar_Factory.
     *
     * @param scalingCalculator_i The scaling calculator for the provided bitmaps.
     */
    public JigsawImageGrouping_Hard_Dots_With_One_Left_Block_And_Top_Bar_Factory(final BitmapScalingCalculator scalingCalculator_i) {
        // Only hands the calculator to the superclass; the layout uses static position helpers and
        // no fields of this class.
        super(scalingCalculator_i);
    }

    /**
     * pieceN is the cell at column N % 4 and row N / 4, and each bitmap's index decides where it
     * is placed, so arguments must come in that order. No argument is checked for null.
     */
    @Override
    public List<JigsawImageGrouping> createGroupings(final Bitmap piece0_i, final Bitmap piece1_i, final Bitmap piece2_i,
                                                     final Bitmap piece3_i, final Bitmap piece4_i, final Bitmap piece5_i,
                                                     final Bitmap piece6_i, final Bitmap piece7_i, final Bitmap piece8_i,
                                                     final Bitmap piece9_i, final Bitmap piece10_i, final Bitmap piece11_i,
                                                     final Bitmap piece12_i, final Bitmap piece13_i, final Bitmap piece14_i,
                                                     final Bitmap piece15_i) {
        // Anchored at piece 4, the first cell of the second row: column 0 gives getStartX and row
        // 1 gives getQuarterHeightY. The block spans columns 0-1 of rows 1 and 2, listed row by
        // row as 4, 5 then 8, 9, so pieces 6, 7, 10 and 11 to its right stay single.
        JigsawImageGroupingTwoByTwo leftTwoGroup = new JigsawImageGroupingTwoByTwo(getStartX(), getQuarterHeightY(),
                piece4_i, piece5_i, piece8_i, piece9_i);

        // The top bar starts at getStartX, getStartY and takes pieces 0, 1 and 2 left to right,
        // and single piece 3 closes that row at getThreeQuarterWidthX. The singles for 6, 7, 10
        // and 11 follow the block in row order, then the bottom row with all four columns. Count:
        // two plus one plus four plus four gives eleven groupings.
        return createListFrom(

                new JigsawImageGroupingThreeByOne(getStartX(), getStartY(), piece0_i, piece1_i, piece2_i),
                new JigsawImageGroupingOneByOne(getThreeQuarterWidthX(), getStartY(), piece3_i),

                leftTwoGroup,

                new JigsawImageGroupingOneByOne(getHalfWidthX(), getQuarterHeightY(), piece6_i),
                new JigsawImageGroupingOneByOne(getThreeQuarterWidthX(), getQuarterHeightY(), piece7_i),
                new JigsawImageGroupingOneByOne(getHalfWidthX(), getHalfHeightY(), piece10_i),
                new JigsawImageGroupingOneByOne(getThreeQuarterWidthX(), getHalfHeightY(), piece11_i),

                new JigsawImageGroupingOneByOne(getStartX(), getThreeQuarterHeightY(), piece12_i),
                new JigsawImageGroupingOneByOne(getQuarterWidthX(), getThreeQuarterHeightY(), piece13_i),
                new JigsawImageGroupingOneByOne(getHalfWidthX(), getThreeQuarterHeightY(), piece14_i),
                new JigsawImageGroupingOneByOne(getThreeQuarterWidthX(), getThreeQuarterHeightY(), piece15_i));
    }

}
