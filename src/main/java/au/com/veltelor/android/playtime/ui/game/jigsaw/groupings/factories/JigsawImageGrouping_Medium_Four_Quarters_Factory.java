/*
 * Divides sixteen tile bitmaps into four equal two-by-two jigsaw groupings, one for each quarter
 * of a four-by-four grid, and returns them in a list. The bitmaps are numbered across the grid,
 * with 1 to 4 as the first row, so each quarter takes indices n, n+1, n+4 and n+5. The x origin
 * switches between getStartX and getHalfWidthX, and the y origin between getStartY and
 * getHalfHeightY. The four combinations give each quarter its own origin. The scaling calculator
 * given to the constructor goes only to the superclass.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByTwo;

import java.util.List;

public class JigsawImageGrouping_Medium_Four_Quarters_Factory extends AbstractJigsawImageGroupingFactory implements
                                                                                                        JigsawImageGroupingFactory
{
    /**
     * Keeps no state of its own. The calculator goes to AbstractJigsawImageGroupingFactory, and
     * createGroupings builds new grouping objects on every call.
     */
    public JigsawImageGrouping_Medium_Four_Quarters_Factory(BitmapScalingCalculator theBitmapScalingCalculator)
    {
        super(theBitmapScalingCalculator);
    }

    /**
     * All four groupings have the same shape, so a bitmap's grouping follows from its index alone.
     * For example, bitmap 10 is row 3, column 2, so it falls in the lower-left quarter with 9, 13
     * and 14. The same Bitmap references are passed on, and this method checks none of them for
     * null.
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
        // Upper-left quarter: rows one and two, columns one and two, at the start origin on both
        // axes.
        JigsawImageGroupingTwoByTwo theJigsawImageGroupingTwoByTwo1 = new JigsawImageGroupingTwoByTwo(JigsawImageGroupingFactoryUtil.getStartX(),
                                                                                                         JigsawImageGroupingFactoryUtil.getStartY(),
                                                                                                         theBitmap1,
                                                                                                         theBitmap2,
                                                                                                         theBitmap5,
                                                                                                         theBitmap6);

        // Upper-right quarter: the first block's indices shifted by two columns (1 becomes 3, 5
        // becomes 7). Only the x origin changes, to getHalfWidthX.
        JigsawImageGroupingTwoByTwo theJigsawImageGroupingTwoByTwo2 = new JigsawImageGroupingTwoByTwo(JigsawImageGroupingFactoryUtil.getHalfWidthX(),
                                                                                                         JigsawImageGroupingFactoryUtil.getStartY(),
                                                                                                         theBitmap3,
                                                                                                         theBitmap4,
                                                                                                         theBitmap7,
                                                                                                         theBitmap8);

        // Lower-left quarter: the first block's indices shifted by eight, which is two rows of
        // four. Only the y origin changes, to getHalfHeightY.
        JigsawImageGroupingTwoByTwo theJigsawImageGroupingTwoByTwo3 = new JigsawImageGroupingTwoByTwo(JigsawImageGroupingFactoryUtil.getStartX(),
                                                                                                         JigsawImageGroupingFactoryUtil.getHalfHeightY(),
                                                                                                         theBitmap9,
                                                                                                         theBitmap10,
                                                                                                         theBitmap13,
                                                                                                         theBitmap14);

        // Lower-right quarter: both shifts together, +2 and +8, so the slot that held bitmap 1 now
        // holds bitmap 11. Both origins use the half getters.
        JigsawImageGroupingTwoByTwo theJigsawImageGroupingTwoByTwo4 = new JigsawImageGroupingTwoByTwo(JigsawImageGroupingFactoryUtil.getHalfWidthX(),
                                                                                                         JigsawImageGroupingFactoryUtil.getHalfHeightY(),
                                                                                                         theBitmap11,
                                                                                                         theBitmap12,
                                                                                                         theBitmap15,
                                                                                                         theBitmap16);


        // Quarters are passed in reading order, the top pair first. Each of the sixteen bitmaps
        // appears in exactly one of them.
        List<JigsawImageGrouping> answer = JigsawImageGroupingFactoryUtil.createListFrom(theJigsawImageGroupingTwoByTwo1, theJigsawImageGroupingTwoByTwo2,
                theJigsawImageGroupingTwoByTwo3, theJigsawImageGroupingTwoByTwo4);
        return answer;
    }
}
