/*
 * Joins four piece bitmaps left to right into one horizontal strip, and passes the block's
 * position to the superclass. Width is the sum of the four piece widths, and height is taken from
 * the first piece. getImage places each piece at a multiple of the first piece's width, so the
 * layout assumes pieces of equal size.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Arrays;
import java.util.List;

public class JigsawImageGroupingFourByOne extends AbstractJigsawImageGrouping implements JigsawImageGrouping {

    private final int width;
    private final int height;

    private final Bitmap x_1_1;
    private final Bitmap x_2_1;
    private final Bitmap x_3_1;
    private final Bitmap x_4_1;

    public JigsawImageGroupingFourByOne(int imageBitmapX, int imageBitmapY, Bitmap x_1_1, Bitmap x_2_1, Bitmap x_3_1, Bitmap x_4_1) {
        super(imageBitmapX, imageBitmapY);

        this.x_1_1 = x_1_1;
        this.x_2_1 = x_2_1;
        this.x_3_1 = x_3_1;
        this.x_4_1 = x_4_1;
        // Four pieces each 50 wide and 60 high give a 200 by 60 block.
        width = x_1_1.getWidth() + x_2_1.getWidth() + x_3_1.getWidth() + x_4_1.getWidth();
        height = x_1_1.getHeight();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Bitmap getImage() {
        // Creates a new ARGB_8888 bitmap on every call.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        int x_1_1_width = x_1_1.getWidth();
        int x_1_1_height = x_1_1.getHeight();

        Paint paint = new Paint();

        // With 50-wide pieces, the x offsets are 0, 50, 100 and 150.
        canvas.drawBitmap(x_1_1, 0, 0, paint);
        canvas.drawBitmap(x_2_1, x_1_1_width, 0, paint);
        canvas.drawBitmap(x_3_1, x_1_1_width * 2, 0, paint);
        canvas.drawBitmap(x_4_1, x_1_1_width * 3, 0, paint);

        return bitmap;
    }

    /**
     * Returns a fixed-size list in left-to-right order; adding or removing elements throws
     * UnsupportedOperationException.
     */
    public List<Bitmap> getPieces() {
        return Arrays.asList(x_1_1, x_2_1, x_3_1, x_4_1);
    }

}
