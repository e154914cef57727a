/*
 * Groups sixteen tile bitmaps into four jigsaw pieces over a four-by-four grid numbered across,
 * with bitmaps 1 to 4 as the first row. The first two rows become one four-wide, two-high block.
 * In the last two rows, columns three and four form a two-by-two square, and columns one and two
 * form a two-wide, one-high bar per row. Origins come from JigsawImageGroupingFactoryUtil getters,
 * and createListFrom returns the groupings in the order they were built.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingFourByTwo;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByOne;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByTwo;

import java.util.List;

public class JigsawImageGrouping_Medium_Half_Top_Block_Bottom_Right_Factory extends AbstractJigsawImageGroupingFactory implements
        JigsawImageGroupingFactory
{
    /**
     * Passes the calculator unchanged to the superclass constructor.
     */
    public JigsawImageGrouping_Medium_Half_Top_Block_Bottom_Right_Factory(BitmapScalingCalculator theBitmapScalingCalculator)
    {
        super(theBitmapScalingCalculator);
    }

    /**
     * Bitmaps are taken by position. Bitmap 13 is row 4, column 1, so it pairs with 14 in the
     * lower bar rather than joining the square. No null check is made here.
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
        // The first two rows whole, bitmaps 1 to 8 passed row by row, at the start origin.
        JigsawImageGroupingFourByTwo theJigsawImageGroupingFourByTwo1 = new JigsawImageGroupingFourByTwo(JigsawImageGroupingFactoryUtil.getStartX(),
                                                                                                             JigsawImageGroupingFactoryUtil.getStartY(),
                                                                                                             theBitmap1,
                                                                                                             theBitmap2,
                                                                                                             theBitmap3,
                                                                                                             theBitmap4,
                                                                                                             theBitmap5,
                                                                                                             theBitmap6,
                                                                                                             theBitmap7,
                                                                                                             theBitmap8);

        // Square of bitmaps 11, 12, 15 and 16 in the last two rows. It takes both half getters,
        // the same pair the two-by-two quarters use elsewhere.
        JigsawImageGroupingTwoByTwo theJigsawImageGroupingTwoByTwo2 = new JigsawImageGroupingTwoByTwo(JigsawImageGroupingFactoryUtil.getHalfWidthX(),
                                                                                                         JigsawImageGroupingFactoryUtil.getHalfHeightY(),
                                                                                                         theBitmap11, theBitmap12, theBitmap15, theBitmap16);

        // Row three, columns one and two: bitmaps 9 and 10. It shares getHalfHeightY with the
        // square but starts at getStartX.
        JigsawImageGroupingTwoByOne theJigsawImageGroupingTwoByOne3 = new JigsawImageGroupingTwoByOne(JigsawImageGroupingFactoryUtil.getStartX(),
                                                                                                         JigsawImageGroupingFactoryUtil.getHalfHeightY(), theBitmap9,
                                                                                                         theBitmap10);

        // Row four, columns one and two: bitmaps 13 and 14, at getThreeQuarterHeightY, directly
        // under the previous bar. The four groupings now hold 8 + 4 + 2 + 2 = 16 tiles.
        JigsawImageGroupingTwoByOne theJigsawImageGroupingTwoByOne4 = new JigsawImageGroupingTwoByOne(JigsawImageGroupingFactoryUtil.getStartX(),
                                                                                                         JigsawImageGroupingFactoryUtil.getThreeQuarterHeightY(),
                                                                                                         theBitmap13, theBitmap14);

        // Passed in construction order: top block, square, then the upper and lower bars.
        List<JigsawImageGrouping> answer = JigsawImageGroupingFactoryUtil.createListFrom(theJigsawImageGroupingFourByTwo1,
                theJigsawImageGroupingTwoByTwo2,
                theJigsawImageGroupingTwoByOne3,
                theJigsawImageGroupingTwoByOne4);
        return answer;
    }
}
