/*
 * Stacks three piece bitmaps top to bottom into a single column, and passes the block's position
 * to the superclass. Width comes from the first piece, and height is the sum of the three heights.
 * getImage steps down by the first piece's height, so the pieces are assumed to be the same size.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Arrays;
import java.util.List;

public class JigsawImageGroupingOneByThree extends AbstractJigsawImageGrouping implements JigsawImageGrouping {

    private final int width;
    private final int height;

    private final Bitmap x_1_1;
    private final Bitmap x_1_2;
    private final Bitmap x_1_3;

    public JigsawImageGroupingOneByThree(int imageBitmapX, int imageBitmapY, Bitmap x_1_1, Bitmap x_1_2, Bitmap x_1_3) {
        super(imageBitmapX, imageBitmapY);
        this.x_1_1 = x_1_1;
        this.x_1_2 = x_1_2;
        this.x_1_3 = x_1_3;
        width = x_1_1.getWidth();
        // Three pieces each 50 wide and 40 high give a 50 by 120 block.
        height = x_1_1.getHeight() + x_1_2.getHeight() + x_1_3.getHeight();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Bitmap getImage() {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        int x_1_1_width = x_1_1.getWidth();
        int x_1_1_height = x_1_1.getHeight();

        Paint paint = new Paint();

        // With 40-high pieces, the y offsets are 0, 40 and 80.
        canvas.drawBitmap(x_1_1, 0, 0, paint);
        canvas.drawBitmap(x_1_2, 0, x_1_1_height, paint);
        canvas.drawBitmap(x_1_3, 0, x_1_1_height * 2, paint);

        return bitmap;
    }

    public List<Bitmap> getPieces() {
        // Returns a fixed-size list in top-to-bottom order.
        return Arrays.asList(x_1_1, x_1_2, x_1_3);
    }

}
