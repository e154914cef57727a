/*
 * Groups sixteen tile bitmaps into four jigsaw pieces over a four-by-four grid numbered across,
 * with bitmaps 1 to 4 as the first row. The first two rows hold a two-by-two square in columns one
 * and two, followed by one-wide, two-high strips in columns three and four. The last two rows form
 * a single four-by-two block. Each grouping gets its origin from a JigsawImageGroupingFactoryUtil
 * getter, and createListFrom collects the groupings with the bottom block passed first.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingFourByTwo;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingOneByTwo;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByTwo;

import java.util.List;

public class JigsawImageGrouping_Medium_Half_Bottom_Top_Left_Square_Factory extends AbstractJigsawImageGroupingFactory implements
        JigsawImageGroupingFactory
{

    /**
     * Passes the calculator unchanged to the superclass constructor.
     */
    public JigsawImageGrouping_Medium_Half_Bottom_Top_Left_Square_Factory(BitmapScalingCalculator theBitmapScalingCalculator)
    {
        super(theBitmapScalingCalculator);
    }

    /**
     * Each bitmap's place follows from its position: bitmap n is row (n - 1) / 4 + 1, column (n -
     * 1) % 4 + 1. So bitmap 8 is row 2, column 4 and belongs to the last strip. No null check is
     * made here.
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

        // Square of bitmaps 1, 2, 5 and 6, covering columns one and two of the first two rows, at
        // the start origin.
        JigsawImageGroupingTwoByTwo theJigsawImageGroupingTwoByTwo1 = new JigsawImageGroupingTwoByTwo(JigsawImageGroupingFactoryUtil.getStartX(),
                                                                                                         JigsawImageGroupingFactoryUtil.getStartY(),
                                                                                                         theBitmap1, theBitmap2, theBitmap5, theBitmap6);

        // Column three of the first two rows, bitmaps 3 and 7, placed at getHalfWidthX just right
        // of the square.
        JigsawImageGroupingOneByTwo theJigsawImageGroupingOneByTwo2 = new JigsawImageGroupingOneByTwo(JigsawImageGroupingFactoryUtil.getHalfWidthX(),
                                                                                                       JigsawImageGroupingFactoryUtil.getStartY(),
                                                                                                       theBitmap3,
                                                                                                       theBitmap7);

        // Column four, bitmaps 4 and 8, at getThreeQuarterWidthX. The square and the two strips
        // together cover bitmaps 1 to 8 once each.
        JigsawImageGroupingOneByTwo theJigsawImageGroupingOneByTwo3 = new JigsawImageGroupingOneByTwo(JigsawImageGroupingFactoryUtil.getThreeQuarterWidthX(),
                                                                                                       JigsawImageGroupingFactoryUtil.getStartY(),
                                                                                                       theBitmap4,
                                                                                                       theBitmap8);

        // The last two rows, passed row by row (9 to 12, then 13 to 16), starting at
        // getHalfHeightY.
        JigsawImageGroupingFourByTwo theJigsawImageGroupingFourByTwo4 = new JigsawImageGroupingFourByTwo(JigsawImageGroupingFactoryUtil.getStartX(),
                                                                                                           JigsawImageGroupingFactoryUtil.getHalfHeightY(),
                                                                                                           theBitmap9,
                                                                                                           theBitmap10,
                                                                                                           theBitmap11,
                                                                                                           theBitmap12,
                                                                                                           theBitmap13,
                                                                                                           theBitmap14,
                                                                                                           theBitmap15,
                                                                                                           theBitmap16);

        // The bottom block is passed first and the square second, ahead of the strips. The class
        // for the opposite corner passes the same shapes in the same order.
        List<JigsawImageGrouping> answer = JigsawImageGroupingFactoryUtil.createListFrom(theJigsawImageGroupingFourByTwo4,
                theJigsawImageGroupingTwoByTwo1,
                theJigsawImageGroupingOneByTwo2,
                theJigsawImageGroupingOneByTwo3);
        return answer;
    }
}
