/*
 * Groups sixteen tile bitmaps into four jigsaw pieces over a four-by-four grid numbered across,
 * with bitmaps 1 to 4 as the first row. It mirrors the square-left layout: columns three and four
 * of the first two rows form a two-by-two square, and columns one and two are each a one-wide,
 * two-high strip. The last two rows stay as a single four-by-two block. Each grouping gets its
 * origin from a JigsawImageGroupingFactoryUtil getter, and createListFrom collects them with the
 * bottom block first.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingFourByTwo;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingOneByTwo;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByTwo;

import java.util.List;

public class JigsawImageGrouping_Medium_Half_Bottom_Top_Right_Square_Factory extends AbstractJigsawImageGroupingFactory implements
                                                                                                                JigsawImageGroupingFactory
{

    /**
     * Passes the calculator unchanged to the superclass constructor.
     */
    public JigsawImageGrouping_Medium_Half_Bottom_Top_Right_Square_Factory(BitmapScalingCalculator theBitmapScalingCalculator)
    {
        super(theBitmapScalingCalculator);
    }

    /**
     * Arguments are read by position. Bitmap 6 is row 2, column 2, so it joins bitmap 2 in the
     * second strip rather than the square. No null check is made here.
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

        // Square of bitmaps 3, 4, 7 and 8: columns three and four of the first two rows. It is
        // built first but has an x origin of getHalfWidthX, not the start.
        JigsawImageGroupingTwoByTwo theJigsawImageGroupingTwoByTwo1 = new JigsawImageGroupingTwoByTwo(JigsawImageGroupingFactoryUtil.getHalfWidthX(),
                                                                                                         JigsawImageGroupingFactoryUtil.getStartY(),
                                                                                                         theBitmap3,
                                                                                                         theBitmap4,
                                                                                                         theBitmap7,
                                                                                                         theBitmap8);

        // Column one of the first two rows, bitmaps 1 and 5, at the start origin.
        JigsawImageGroupingOneByTwo theJigsawImageGroupingOneByTwo2 = new JigsawImageGroupingOneByTwo(JigsawImageGroupingFactoryUtil.getStartX(),
                                                                                                       JigsawImageGroupingFactoryUtil.getStartY(),
                                                                                                       theBitmap1,
                                                                                                       theBitmap5);

        // Column two, bitmaps 2 and 6, at getQuarterWidthX. This strip fills the gap between
        // column one and the square, so bitmaps 1 to 8 are each used once.
        JigsawImageGroupingOneByTwo theJigsawImageGroupingOneByTwo3 = new JigsawImageGroupingOneByTwo(JigsawImageGroupingFactoryUtil.getQuarterWidthX(),
                                                                                                       JigsawImageGroupingFactoryUtil.getStartY(),
                                                                                                       theBitmap2,
                                                                                                       theBitmap6);

        // The last two rows, passed row by row (9 to 12, then 13 to 16), with the y origin from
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

        // The list order matches the square-left class: block, then square, then strips. In both
        // classes the square is the second element, although here it lies on the other side of the
        // grid.
        List<JigsawImageGrouping> answer = JigsawImageGroupingFactoryUtil.createListFrom(theJigsawImageGroupingFourByTwo4,
                theJigsawImageGroupingTwoByTwo1,
                theJigsawImageGroupingOneByTwo2,
                theJigsawImageGroupingOneByTwo3);
        return answer;
    }
}
