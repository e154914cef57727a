/*
 * Mirrors the left-hand layout. The bitmaps numbered 3 and 4 form two stacked two-by-two blocks,
 * and those numbered 1 and 2 form a single TwoByFour block, giving three groupings. The base
 * factory loads the pieces, filters out fully transparent groupings and shuffles the rest.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByFour;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingTwoByTwo;

import java.util.List;

import static au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactoryUtil.getHalfHeightY;
import static au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactoryUtil.getHalfWidthX;
import static au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactoryUtil.getStartX;
import static au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactoryUtil.getStartY;

public class JigsawImageGrouping_Easy_Half_And_Quarter_Right_Factory
        extends AbstractJigsawImageGroupingFactory implements JigsawImageGroupingFactory {
    public JigsawImageGrouping_Easy_Half_And_Quarter_Right_Factory(BitmapScalingCalculator bitmapScalingCalculator) {
        super(bitmapScalingCalculator);
    }

    @Override
    public List<JigsawImageGrouping> createGroupings(Bitmap a_1, Bitmap a_2, Bitmap a_3, Bitmap a_4, Bitmap b_1, Bitmap b_2, Bitmap b_3, Bitmap b_4, Bitmap c_1, Bitmap c_2, Bitmap c_3, Bitmap c_4, Bitmap d_1, Bitmap d_2, Bitmap d_3, Bitmap d_4) {
        // The two-by-two blocks start at (450, 0) and (450, 450), and the TwoByFour starts at (0,
        // 0). createListFrom keeps the list modifiable for the base class's filtering and
        // shuffling.
        return JigsawImageGroupingFactoryUtil.createListFrom(
                new JigsawImageGroupingTwoByTwo(getHalfWidthX(), getStartY(), a_3, a_4, b_3, b_4),
                new JigsawImageGroupingTwoByTwo(getHalfWidthX(), getHalfHeightY(), c_3, c_4, d_3, d_4),
                new JigsawImageGroupingTwoByFour(getStartX(), getStartY(), a_1, a_2, b_1, b_2, c_1, c_2, d_1, d_2));

    }
}
