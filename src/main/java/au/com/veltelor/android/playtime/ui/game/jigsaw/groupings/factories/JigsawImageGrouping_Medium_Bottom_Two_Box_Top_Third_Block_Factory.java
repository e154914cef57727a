/*
 * Splits sixteen tile bitmaps into four jigsaw groupings that together cover a four-by-four grid.
 * Inside each grouping the bitmap indices step by four from one row to the next, so the parameters
 * form a grid numbered across, with bitmaps 1 to 4 as the first row. The first two rows become a
 * three-wide, two-high block plus a one-wide strip in column four, and the last two rows become
 * two two-by-two blocks. Each grouping gets its origin from JigsawImageGroupingFactoryUtil
 * getters, and createListFrom gathers the four into the returned list.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingOneByTwo;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingThreeByTwo;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByTwo;

import java.util.List;

public class JigsawImageGrouping_Medium_Bottom_Two_Box_Top_Third_Block_Factory extends AbstractJigsawImageGroupingFactory implements
        JigsawImageGroupingFactory
{
    /**
     * Passes the calculator unchanged to the superclass and stores nothing else.
     */
    public JigsawImageGrouping_Medium_Bottom_Two_Box_Top_Third_Block_Factory(BitmapScalingCalculator theBitmapScalingCalculator)
    {
        super(theBitmapScalingCalculator);
    }

    /**
     * Bitmaps are placed by position alone: bitmap n sits in row (n - 1) / 4 + 1 and column (n -
     * 1) % 4 + 1, so bitmap 7 is row 2, column 3. Swapping arguments at a call site moves tiles
     * between groupings. No null check is made here.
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
        // Covers columns one to three of rows one and two, passed row by row: 1, 2, 3, then 5, 6,
        // 7.
        JigsawImageGroupingThreeByTwo theJigsawImageGroupingThreeByTwo1 = new JigsawImageGroupingThreeByTwo(JigsawImageGroupingFactoryUtil.getStartX(),
                                                                                                             JigsawImageGroupingFactoryUtil.getStartY(),
                                                                                                             theBitmap1, theBitmap2, theBitmap3, theBitmap5, theBitmap6, theBitmap7);

        // Lower-left quarter, rows three and four of columns one and two, with the y origin taken
        // from getHalfHeightY.
        JigsawImageGroupingTwoByTwo theJigsawImageGroupingTwoByTwo2 = new JigsawImageGroupingTwoByTwo(JigsawImageGroupingFactoryUtil.getStartX(),
                                                                                                         JigsawImageGroupingFactoryUtil.getHalfHeightY(),
                                                                                                         theBitmap9, theBitmap10, theBitmap13, theBitmap14);

        // Lower-right quarter, bitmaps 11, 12, 15 and 16; it shares the getHalfHeightY row origin
        // with the previous block and differs only in the x getter.
        JigsawImageGroupingTwoByTwo theJigsawImageGroupingTwoByTwo3 = new JigsawImageGroupingTwoByTwo(JigsawImageGroupingFactoryUtil.getHalfWidthX(),
                                                                                                         JigsawImageGroupingFactoryUtil.getHalfHeightY(),
                                                                                                         theBitmap11, theBitmap12, theBitmap15, theBitmap16);

        // Column four of the first two rows, bitmaps 4 and 8, at getThreeQuarterWidthX, which
        // these factories pair with column four, next to the three-wide block.
        JigsawImageGroupingOneByTwo theJigsawImageGroupingOneByTwo4 = new JigsawImageGroupingOneByTwo(JigsawImageGroupingFactoryUtil.getThreeQuarterWidthX(),
                                                                                                     JigsawImageGroupingFactoryUtil.getStartY(),
                                                                                                     theBitmap4, theBitmap8);

        // The four groupings hold 6 + 4 + 4 + 2 = 16 tiles, and each bitmap appears exactly once.
        // They are passed in the order they were built.
        List<JigsawImageGrouping> answer = JigsawImageGroupingFactoryUtil.createListFrom(theJigsawImageGroupingThreeByTwo1,
                theJigsawImageGroupingTwoByTwo2, theJigsawImageGroupingTwoByTwo3, theJigsawImageGroupingOneByTwo4);
        return answer;
    }
}
