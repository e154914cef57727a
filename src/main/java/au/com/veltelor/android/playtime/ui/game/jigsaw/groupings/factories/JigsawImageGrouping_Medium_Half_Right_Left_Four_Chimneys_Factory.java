/*
 * Mirrors the left-block layout across a four-by-four grid of sixteen tile bitmaps numbered
 * across, with bitmaps 1 to 4 as the first row. Columns one and two of each row become a two-wide,
 * one-high bar, and columns three and four of all rows form one two-wide, four-high block. The
 * bars all use getStartX and step down through getStartY, getQuarterHeightY, getHalfHeightY and
 * getThreeQuarterHeightY. The block starts at getHalfWidthX. createListFrom returns the block
 * first, then the bars from top to bottom.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByFour;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByOne;

import java.util.List;

public class JigsawImageGrouping_Medium_Half_Right_Left_Four_Chimneys_Factory extends AbstractJigsawImageGroupingFactory implements
        JigsawImageGroupingFactory
{

    /**
     * Passes the calculator unchanged to the superclass constructor.
     */
    public JigsawImageGrouping_Medium_Half_Right_Left_Four_Chimneys_Factory(BitmapScalingCalculator theBitmapScalingCalculator)
    {
        super(theBitmapScalingCalculator);
    }

    /**
     * Arguments are read by position. Bitmap 10 is row 3, column 2, so it sits in the third bar
     * beside bitmap 9. No null check is made here.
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

        // Row one, columns one and two: bitmaps 1 and 2.
        JigsawImageGroupingTwoByOne theJigsawImageGroupingTwoByOne1 = new JigsawImageGroupingTwoByOne(JigsawImageGroupingFactoryUtil.getStartX(),
                                                                                                         JigsawImageGroupingFactoryUtil.getStartY(),
                                                                                                         theBitmap1, theBitmap2);
        // Row two, bitmaps 5 and 6, at getQuarterHeightY.
        JigsawImageGroupingTwoByOne theJigsawImageGroupingTwoByOne2 = new JigsawImageGroupingTwoByOne(JigsawImageGroupingFactoryUtil.getStartX(),
                                                                                                         JigsawImageGroupingFactoryUtil.getQuarterHeightY(),
                                                                                                         theBitmap5, theBitmap6);
        // Row three, bitmaps 9 and 10, at getHalfHeightY.
        JigsawImageGroupingTwoByOne theJigsawImageGroupingTwoByOne3 = new JigsawImageGroupingTwoByOne(JigsawImageGroupingFactoryUtil.getStartX(),
                                                                                                         JigsawImageGroupingFactoryUtil.getHalfHeightY(), theBitmap9,
                                                                                                         theBitmap10);
        // Row four, bitmaps 13 and 14, at getThreeQuarterHeightY. The bars now hold every index in
        // columns one and two.
        JigsawImageGroupingTwoByOne theJigsawImageGroupingTwoByOne4 = new JigsawImageGroupingTwoByOne(JigsawImageGroupingFactoryUtil.getStartX(),
                                                                                                         JigsawImageGroupingFactoryUtil.getThreeQuarterHeightY(),
                                                                                                         theBitmap13, theBitmap14);

        // A TwoByFour covering columns three and four of every row, passed in row pairs (3, 4; 7,
        // 8; 11, 12; 15, 16). Its x origin is getHalfWidthX and its y origin is the start.
        JigsawImageGroupingTwoByFour theJigsawImageGroupingFourByTwo5 = new JigsawImageGroupingTwoByFour(JigsawImageGroupingFactoryUtil.getHalfWidthX(),
                                                                                                             JigsawImageGroupingFactoryUtil.getStartY(),
                                                                                                             theBitmap3,
                                                                                                             theBitmap4,
                                                                                                             theBitmap7,
                                                                                                             theBitmap8,
                                                                                                             theBitmap11,
                                                                                                             theBitmap12,
                                                                                                             theBitmap15,
                                                                                                             theBitmap16);

        // The list order matches the left-block class: block first, then bars from row one to row
        // four. Position therefore tells apart block and bar, not left and right.
        List<JigsawImageGrouping> answer = JigsawImageGroupingFactoryUtil.createListFrom(theJigsawImageGroupingFourByTwo5,
                theJigsawImageGroupingTwoByOne1,
                theJigsawImageGroupingTwoByOne2,
                theJigsawImageGroupingTwoByOne3,
                theJigsawImageGroupingTwoByOne4);
        return answer;
    }
}
