/*
 * Divides the sixteen bitmaps into two FourByTwo groupings: one holds every bitmap lettered a or
 * b, the other every bitmap lettered c or d. The base factory then removes any grouping that is
 * entirely transparent and shuffles what remains.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGroupingFourByTwo;

import java.util.List;

import static au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactoryUtil.getHalfHeightY;
import static au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactoryUtil.getStartX;
import static au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactoryUtil.getStartY;

public class JigsawImageGrouping_Easy_Half_Horizontal_Factory
        extends AbstractJigsawImageGroupingFactory implements JigsawImageGroupingFactory {
    public JigsawImageGrouping_Easy_Half_Horizontal_Factory(BitmapScalingCalculator bitmapScalingCalculator) {
        super(bitmapScalingCalculator);
    }

    @Override
    public List<JigsawImageGrouping> createGroupings(Bitmap a_1, Bitmap a_2, Bitmap a_3, Bitmap a_4, Bitmap b_1, Bitmap b_2, Bitmap b_3, Bitmap b_4, Bitmap c_1, Bitmap c_2, Bitmap c_3, Bitmap c_4, Bitmap d_1, Bitmap d_2, Bitmap d_3, Bitmap d_4) {
        // Both groupings share x = 0; the second starts at getHalfHeightY, which is 450 on the
        // 900-pixel area.
        return JigsawImageGroupingFactoryUtil.createListFrom(
                new JigsawImageGroupingFourByTwo(getStartX(), getStartY(), a_1, a_2, a_3, a_4, b_1, b_2, b_3, b_4),
                new JigsawImageGroupingFourByTwo(getStartX(), getHalfHeightY(), c_1, c_2, c_3, c_4, d_1, d_2, d_3, d_4)
        );

    }
}
