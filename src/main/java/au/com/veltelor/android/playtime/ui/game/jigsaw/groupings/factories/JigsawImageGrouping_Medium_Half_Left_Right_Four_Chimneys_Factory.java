/*
 * Arranges sixteen tile bitmaps as one tall block and four short bars across a four-by-four grid
 * numbered across, with bitmaps 1 to 4 as the first row. Columns one and two of every row form a
 * two-wide, four-high block. Columns three and four form one two-wide, one-high bar per row. The
 * bars share getHalfWidthX as their x origin and step down through getStartY, getQuarterHeightY,
 * getHalfHeightY and getThreeQuarterHeightY. createListFrom returns the block first, then the bars
 * from top to bottom.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByFour;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByOne;

import java.util.List;

public class JigsawImageGrouping_Medium_Half_Left_Right_Four_Chimneys_Factory extends AbstractJigsawImageGroupingFactory implements
        JigsawImageGroupingFactory
{
    /**
     * Passes the calculator unchanged to the superclass constructor.
     */
    public JigsawImageGrouping_Medium_Half_Left_Right_Four_Chimneys_Factory(BitmapScalingCalculator theBitmapScalingCalculator)
    {
        super(theBitmapScalingCalculator);
    }

    /**
     * Only the argument position matters. Bitmap 11 is row 3, column 3, so it lands in the third
     * bar with bitmap 12. No null check is made here.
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

        // Row one, columns three and four: bitmaps 3 and 4.
        JigsawImageGroupingTwoByOne theJigsawImageGroupingTwoByOne1 = new JigsawImageGroupingTwoByOne(JigsawImageGroupingFactoryUtil.getHalfWidthX(),
                                                                                                         JigsawImageGroupingFactoryUtil.getStartY(), theBitmap3, theBitmap4);

        // Row two, bitmaps 7 and 8, four indices below the previous bar and placed at
        // getQuarterHeightY.
        JigsawImageGroupingTwoByOne theJigsawImageGroupingTwoByOne2 = new JigsawImageGroupingTwoByOne(JigsawImageGroupingFactoryUtil.getHalfWidthX(),
                                                                                                         JigsawImageGroupingFactoryUtil.getQuarterHeightY(),
                                                                                                         theBitmap7, theBitmap8);

        // Row three, bitmaps 11 and 12, at getHalfHeightY.
        JigsawImageGroupingTwoByOne theJigsawImageGroupingTwoByOne3 = new JigsawImageGroupingTwoByOne(JigsawImageGroupingFactoryUtil.getHalfWidthX(),
                                                                                                         JigsawImageGroupingFactoryUtil.getHalfHeightY(),
                                                                                                         theBitmap11, theBitmap12);

        // Row four, bitmaps 15 and 16, at getThreeQuarterHeightY. The four bars now hold every
        // index whose column is three or four.
        JigsawImageGroupingTwoByOne theJigsawImageGroupingTwoByOne4 = new JigsawImageGroupingTwoByOne(JigsawImageGroupingFactoryUtil.getHalfWidthX(),
                                                                                                         JigsawImageGroupingFactoryUtil.getThreeQuarterHeightY(),
                                                                                                         theBitmap15, theBitmap16);

        // Left half of all four rows, passed row by row in pairs (1, 2; 5, 6; 9, 10; 13, 14).
        // These are the eight indices the bars did not take.
        JigsawImageGroupingTwoByFour theJigsawImageGroupingTwoByFour5 = new JigsawImageGroupingTwoByFour(JigsawImageGroupingFactoryUtil.getStartX(),
                                                                                                             JigsawImageGroupingFactoryUtil.getStartY(),
                                                                                                             theBitmap1,
                                                                                                             theBitmap2,
                                                                                                             theBitmap5,
                                                                                                             theBitmap6,
                                                                                                             theBitmap9,
                                                                                                             theBitmap10,
                                                                                                             theBitmap13,
                                                                                                             theBitmap14);

        // The block is passed first even though it was built last. The bars follow in row order,
        // so the fifth element is the bottom bar.
        List<JigsawImageGrouping> answer = JigsawImageGroupingFactoryUtil.createListFrom(theJigsawImageGroupingTwoByFour5,
                theJigsawImageGroupingTwoByOne1,
                theJigsawImageGroupingTwoByOne2,
                theJigsawImageGroupingTwoByOne3,
                theJigsawImageGroupingTwoByOne4);
        return answer;
    }
}
