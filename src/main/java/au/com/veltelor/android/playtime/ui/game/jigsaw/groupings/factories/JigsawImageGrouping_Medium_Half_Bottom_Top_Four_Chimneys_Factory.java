/*
 * Builds a jigsaw layout from sixteen tile bitmaps. The first two rows of a four-by-four grid
 * become four one-wide, two-high columns, and the last two rows stay together as one four-wide,
 * two-high block. Bitmap indices step by four between rows, so each column takes indices n and
 * n+4. The four column groupings differ only in their x getter, which steps through getStartX,
 * getQuarterWidthX, getHalfWidthX and getThreeQuarterWidthX. The block starts at getHalfHeightY.
 * createListFrom gathers all five into the returned list, with the block passed first.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingFourByTwo;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingOneByTwo;

import java.util.List;

public class JigsawImageGrouping_Medium_Half_Bottom_Top_Four_Chimneys_Factory extends AbstractJigsawImageGroupingFactory implements
        JigsawImageGroupingFactory
{
    /**
     * Passes the calculator unchanged to the superclass. This class keeps nothing of its own.
     */
    public JigsawImageGrouping_Medium_Half_Bottom_Top_Four_Chimneys_Factory(BitmapScalingCalculator theBitmapScalingCalculator)
    {
        super(theBitmapScalingCalculator);
    }

    /**
     * Only the argument position matters. Bitmap 6 is row 2, column 2, so it pairs with bitmap 2
     * above it in the second column grouping. No argument is checked for null here.
     */
    @Override
    public List<JigsawImageGrouping> createGroupings(
            Bitmap theBitmap1,
            Bitmap theBitmap2,
            Bitmap theBitmap3,
            Bitmap theBitmap4,
            Bitmap theBitmap5,
            Bitmap theBitmap6,
            Bitmap theBitmap7,
            Bitmap theBitmap8,
            Bitmap theBitmap9,
            Bitmap theBitmap10,
            Bitmap theBitmap11,
            Bitmap theBitmap12,
            Bitmap theBitmap13,
            Bitmap theBitmap14,
            Bitmap theBitmap15,
            Bitmap theBitmap16)
    {
        // First column of the top half: bitmaps 1 and 5, one row apart.
        JigsawImageGroupingOneByTwo theJigsawImageGroupingOneByTwo1 = new JigsawImageGroupingOneByTwo(JigsawImageGroupingFactoryUtil.getStartX(),
                                                                                                       JigsawImageGroupingFactoryUtil.getStartY(),
                                                                                                       theBitmap1,
                                                                                                       theBitmap5);

        // Second column: bitmaps 2 and 6, at getQuarterWidthX, the getter these factories use for
        // column two.
        JigsawImageGroupingOneByTwo theJigsawImageGroupingOneByTwo2 = new JigsawImageGroupingOneByTwo(JigsawImageGroupingFactoryUtil.getQuarterWidthX(),
                                                                                                       JigsawImageGroupingFactoryUtil.getStartY(),
                                                                                                       theBitmap2,
                                                                                                       theBitmap6);

        // Third column: bitmaps 3 and 7, at getHalfWidthX.
        JigsawImageGroupingOneByTwo theJigsawImageGroupingOneByTwo3 = new JigsawImageGroupingOneByTwo(JigsawImageGroupingFactoryUtil.getHalfWidthX(),
                                                                                                       JigsawImageGroupingFactoryUtil.getStartY(),
                                                                                                       theBitmap3,
                                                                                                       theBitmap7);

        // Fourth column: bitmaps 4 and 8. With the three groupings above, it covers the first two
        // rows with each bitmap used once.
        JigsawImageGroupingOneByTwo theJigsawImageGroupingOneByTwo4 = new JigsawImageGroupingOneByTwo(JigsawImageGroupingFactoryUtil.getThreeQuarterWidthX(),
                                                                                                       JigsawImageGroupingFactoryUtil.getStartY(),
                                                                                                       theBitmap4,
                                                                                                       theBitmap8);

        // Rows three and four in full, passed row by row (9 to 12, then 13 to 16), starting at
        // getStartX and getHalfHeightY. This block holds eight tiles, half the puzzle, while each
        // column grouping holds two.
        JigsawImageGroupingFourByTwo theJigsawImageGroupingFourByTwo5 = new JigsawImageGroupingFourByTwo(JigsawImageGroupingFactoryUtil.getStartX(),
                                                                                                           JigsawImageGroupingFactoryUtil.getHalfHeightY(),
                                                                                                           theBitmap9,
                                                                                                           theBitmap10,
                                                                                                           theBitmap11,
                                                                                                           theBitmap12,
                                                                                                           theBitmap13,
                                                                                                           theBitmap14,
                                                                                                           theBitmap15,
                                                                                                           theBitmap16);

        // The block is passed first even though it was built last, so code that reads the list by
        // position sees it ahead of the four columns. The columns follow from left to right.
        List<JigsawImageGrouping> answer = JigsawImageGroupingFactoryUtil.createListFrom(theJigsawImageGroupingFourByTwo5,
                theJigsawImageGroupingOneByTwo1,
                theJigsawImageGroupingOneByTwo2,
                theJigsawImageGroupingOneByTwo3,
                theJigsawImageGroupingOneByTwo4);
        return answer;
    }
}
