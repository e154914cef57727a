/*
 * Builds a layout in which no jigsaw pieces are joined, so each of the sixteen bitmaps becomes its
 * own one-by-one grouping. Pieces are numbered row by row: piece i sits at column i % 4 and row i
 * / 4. The columns are the four x positions from getStartX, getQuarterWidthX, getHalfWidthX and
 * getThreeQuarterWidthX, and the rows are the matching four y helpers. All of these helpers are
 * static, in JigsawImageGroupingFactoryUtil. The superclass holds the scaling calculator, and this
 * class adds only the layout.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingOneByOne;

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
 * Creates all dot groupings taking into account the image scale.
 */
public class JigsawImageGrouping_Hard_All_Dots_Factory extends AbstractJigsawImageGroupingFactory
        implements JigsawImageGroupingFactory {

    /**
     * Creates a new Hard dots grouping factory.
     *
     * @param scalingCalculator_i The scaling calculator for the provided bitmaps.
     */
    public JigsawImageGrouping_Hard_All_Dots_Factory(final BitmapScalingCalculator scalingCalculator_i) {
        // The calculator is kept only by the superclass. The layout below reads positions from
        // static helpers that take no arguments, so this class never uses the calculator directly.
        super(scalingCalculator_i);
    }

    /**
     * Argument order is the contract: pieceN must be the bitmap for cell N, counted left to right
     * and top to bottom, because each parameter is tied to a fixed position below. Swapping two
     * arguments moves those two images on the board without any error. No bitmap is checked for
     * null here; each reference goes straight into a grouping constructor.
     */
    @Override
    public List<JigsawImageGrouping> createGroupings(final Bitmap piece0_i, final Bitmap piece1_i,
                                                     final Bitmap piece2_i, final Bitmap piece3_i,
                                                     final Bitmap piece4_i, final Bitmap piece5_i,
                                                     final Bitmap piece6_i, final Bitmap piece7_i,
                                                     final Bitmap piece8_i, final Bitmap piece9_i,
                                                     final Bitmap piece10_i, final Bitmap piece11_i,
                                                     final Bitmap piece12_i, final Bitmap piece13_i,
                                                     final Bitmap piece14_i, final Bitmap piece15_i) {
        // Sixteen groupings, one per piece, are passed to createListFrom in the same row-by-row
        // order as the parameters. Worked example: for piece6_i, 6 % 4 = 2 gives getHalfWidthX and
        // 6 / 4 = 1 gives getQuarterHeightY, which matches its line in the second block. Blank
        // lines separate the four rows; each row keeps y fixed and steps x through start, quarter,
        // half and three-quarter.
        return createListFrom(new JigsawImageGroupingOneByOne(getStartX(), getStartY(), piece0_i),
                new JigsawImageGroupingOneByOne(getQuarterWidthX(), getStartY(), piece1_i),
                new JigsawImageGroupingOneByOne(getHalfWidthX(), getStartY(), piece2_i),
                new JigsawImageGroupingOneByOne(getThreeQuarterWidthX(), getStartY(), piece3_i),

                new JigsawImageGroupingOneByOne(getStartX(), getQuarterHeightY(), piece4_i),
                new JigsawImageGroupingOneByOne(getQuarterWidthX(), getQuarterHeightY(), piece5_i),
                new JigsawImageGroupingOneByOne(getHalfWidthX(), getQuarterHeightY(), piece6_i),
                new JigsawImageGroupingOneByOne(getThreeQuarterWidthX(), getQuarterHeightY(), piece7_i),

                new JigsawImageGroupingOneByOne(getStartX(), getHalfHeightY(), piece8_i),
                new JigsawImageGroupingOneByOne(getQuarterWidthX(), getHalfHeightY(), piece9_i),
                new JigsawImageGroupingOneByOne(getHalfWidthX(), getHalfHeightY(), piece10_i),
                new JigsawImageGroupingOneByOne(getThreeQuarterWidthX(), getHalfHeightY(), piece11_i),

                new JigsawImageGroupingOneByOne(getStartX(), getThreeQuarterHeightY(), piece12_i),
                new JigsawImageGroupingOneByOne(getQuarterWidthX(), getThreeQuarterHeightY(), piece13_i),
                new JigsawImageGroupingOneByOne(getHalfWidthX(), getThreeQuarterHeightY(), piece14_i),
                new JigsawImageGroupingOneByOne(getThreeQuarterWidthX(), getThreeQuarterHeightY(), piece15_i));
    }
}
