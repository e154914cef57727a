/*
 * Splits the sixteen pieces into seven groupings: a one-row pair for pieces 0-1 and another for
 * 4-5, and two two-by-two blocks on the diagonal, top right (2, 3, 6, 7) and bottom left (8, 9,
 * 12, 13). The rest are single pieces 10 and 14 and a one-column pair of 11 over 15. Every piece
 * appears exactly once, so the groupings tile the four-by-four board with no gap or overlap.
 * Positions come from the shared static helpers, and the scaling calculator is only handed to the
 * superclass.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingOneByOne;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingOneByTwo;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByOne;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByTwo;

import java.util.List;

import static au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactoryUtil.createListFrom;
import static au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactoryUtil.getHalfHeightY;
import static au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactoryUtil.getHalfWidthX;
import static au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactoryUtil.getQuarterHeightY;
import static au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactoryUtil.getStartX;
import static au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactoryUtil.getStartY;
import static au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactoryUtil.getThreeQuarterHeightY;
import static au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactoryUtil.getThreeQuarterWidthX;

/**
 * Factory for generating logic for a certain type of jigsaw piece grouping.
 *
 */
public class JigsawImageGrouping_Hard_Diagonal_Blocks_Random_Dots_Factory extends
        AbstractJigsawImageGroupingFactory implements JigsawImageGroupingFactory {

    /**
     * Creates a new JigsawImageGrouping_Hard_Diagonal_Blocks_Random_Dots_Factory.
     *
     * @param scalingCalculator_i The scaling calculator for the provided bitmaps.
     */
    public JigsawImageGrouping_Hard_Diagonal_Blocks_Random_Dots_Factory(final BitmapScalingCalculator scalingCalculator_i) {
        // Only forwards the calculator; this class declares no fields of its own.
        super(scalingCalculator_i);
    }

    /**
     * Each grouping's x and y are the position of its lowest-numbered piece, which is its top-left
     * cell, and a block's pieces are passed row by row. Example: the top-right block starts at
     * cell 2 (column 2 gives getHalfWidthX, row 0 gives getStartY) and lists 2, 3 from the first
     * row, then 6, 7 from the second. Any new layout must keep each of the sixteen pieces in
     * exactly one grouping.
     */
    @Override
    public List<JigsawImageGrouping> createGroupings(final Bitmap piece0_i, final Bitmap piece1_i, final Bitmap piece2_i,
                                                     final Bitmap piece3_i, final Bitmap piece4_i, final Bitmap piece5_i,
                                                     final Bitmap piece6_i, final Bitmap piece7_i, final Bitmap piece8_i,
                                                     final Bitmap piece9_i, final Bitmap piece10_i, final Bitmap piece11_i,
                                                     final Bitmap piece12_i, final Bitmap piece13_i, final Bitmap piece14_i,
                                                     final Bitmap piece15_i) {
        // Unlike the other layouts, arguments are ordered by kind rather than row by row: the
        // multi-piece groups come first, then the single pieces and the vertical pair. The
        // vertical pair at getThreeQuarterWidthX, getHalfHeightY takes piece 11 (row 2) and then
        // piece 15 (row 3), top first.
        return createListFrom(

                // groups
                new JigsawImageGroupingTwoByOne(getStartX(), getStartY(), piece0_i, piece1_i),
                new JigsawImageGroupingTwoByOne(getStartX(), getQuarterHeightY(), piece4_i, piece5_i),

                new JigsawImageGroupingTwoByTwo(getHalfWidthX(), getStartY(), piece2_i, piece3_i, piece6_i, piece7_i),
                new JigsawImageGroupingTwoByTwo(getStartX(), getHalfHeightY(), piece8_i, piece9_i, piece12_i, piece13_i),

                // singles
                new JigsawImageGroupingOneByOne(getHalfWidthX(), getHalfHeightY(), piece10_i),
                new JigsawImageGroupingOneByOne(getHalfWidthX(), getThreeQuarterHeightY(), piece14_i),

                new JigsawImageGroupingOneByTwo(getThreeQuarterWidthX(), getHalfHeightY(), piece11_i, piece15_i));
    }
}
