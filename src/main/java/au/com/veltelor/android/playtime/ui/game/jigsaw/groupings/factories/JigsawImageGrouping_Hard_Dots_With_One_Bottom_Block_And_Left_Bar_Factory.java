/*
 * Lays out the sixteen pieces as eleven groupings. The whole top row and pieces 5, 6, 7, 11 and 15
 * stay single, and pieces 4, 8 and 12 form a one-column bar down the left edge below the top row.
 * Pieces 9, 10, 13 and 14 form a two-by-two block in the lower middle. The two multi-piece
 * groupings are built first into locals and then placed in the list among the singles, and every
 * piece is used exactly once.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingOneByOne;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingOneByThree;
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
public class JigsawImageGrouping_Hard_Dots_With_One_Bottom_Block_And_Left_Bar_Factory extends
        AbstractJigsawImageGroupingFactory implements JigsawImageGroupingFactory {

    /**
     * Creates a new JigsawImageGrouping_Hard_Dots_With_One_Bottom_Block_And_Left_Bar_Factory.
     *
     * @param scalingCalculator_i The scaling calculator for the provided bitmaps.
     */
    public JigsawImageGrouping_Hard_Dots_With_One_Bottom_Block_And_Left_Bar_Factory(final BitmapScalingCalculator scalingCalculator_i) {
        // The calculator goes only to the superclass; positions here come from static helpers that
        // take no arguments.
        super(scalingCalculator_i);
    }

    /**
     * Parameters are indexed left to right and top to bottom across four columns and four rows.
     * The index fixes where each bitmap lands, so callers must pass them in that order. No
     * argument is checked for null.
     */
    @Override
    public List<JigsawImageGrouping> createGroupings(final Bitmap piece0_i, final Bitmap piece1_i, final Bitmap piece2_i,
                                                     final Bitmap piece3_i, final Bitmap piece4_i, final Bitmap piece5_i,
                                                     final Bitmap piece6_i, final Bitmap piece7_i, final Bitmap piece8_i,
                                                     final Bitmap piece9_i, final Bitmap piece10_i, final Bitmap piece11_i,
                                                     final Bitmap piece12_i, final Bitmap piece13_i, final Bitmap piece14_i,
                                                     final Bitmap piece15_i) {
        // The block's top-left cell is piece 9: 9 % 4 = 1 gives getQuarterWidthX and 9 / 4 = 2
        // gives getHalfHeightY. Its pieces are listed row by row, 9 and 10 then 13 and 14.
        // Changing the anchor without changing the pieces, or the reverse, would misplace the
        // block.
        JigsawImageGroupingTwoByTwo bottomTwoGroup = new JigsawImageGroupingTwoByTwo(getQuarterWidthX(), getHalfHeightY(),
                piece9_i, piece10_i, piece13_i, piece14_i);

        // The bar starts at piece 4 (column 0, row 1), so x is getStartX and y is
        // getQuarterHeightY, and it lists one piece per row going down: 4, 8, 12. It starts below
        // getStartY because piece 0 already fills that cell as a single.
        JigsawImageGroupingOneByThree leftThreeGroup = new JigsawImageGroupingOneByThree(getStartX(), getQuarterHeightY(),
                piece4_i, piece8_i, piece12_i);

        // Arguments follow each grouping's top-left cell, row by row: the row 0 singles, then the
        // bar and the rest of row 1, then the block. Last come the right-hand singles 11 and 15,
        // the only cells in rows 2 and 3 that neither multi-piece grouping covers. Count: four
        // plus one plus three plus one plus two gives eleven groupings.
        return createListFrom(new JigsawImageGroupingOneByOne(getStartX(), getStartY(), piece0_i),
                new JigsawImageGroupingOneByOne(getQuarterWidthX(), getStartY(), piece1_i),
                new JigsawImageGroupingOneByOne(getHalfWidthX(), getStartY(), piece2_i),
                new JigsawImageGroupingOneByOne(getThreeQuarterWidthX(), getStartY(), piece3_i),

                leftThreeGroup,
                new JigsawImageGroupingOneByOne(getQuarterWidthX(), getQuarterHeightY(), piece5_i),
                new JigsawImageGroupingOneByOne(getHalfWidthX(), getQuarterHeightY(), piece6_i),
                new JigsawImageGroupingOneByOne(getThreeQuarterWidthX(), getQuarterHeightY(), piece7_i),

                bottomTwoGroup,

                new JigsawImageGroupingOneByOne(getThreeQuarterWidthX(), getHalfHeightY(), piece11_i),
                new JigsawImageGroupingOneByOne(getThreeQuarterWidthX(), getThreeQuarterHeightY(), piece15_i));
    }
}
