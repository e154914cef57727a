/*
 * Stacks two piece bitmaps vertically into one column, and passes the block's position to the
 * superclass. Width comes from the first piece, and height adds both heights. The second piece is
 * drawn directly below the first, at the first piece's height.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Arrays;
import java.util.List;

public class JigsawImageGroupingOneByTwo extends AbstractJigsawImageGrouping implements JigsawImageGrouping {

    private final int width;
    private final int height;

    private final Bitmap x_1_1;
    private final Bitmap x_1_2;

    public JigsawImageGroupingOneByTwo(int imageBitmapX, int imageBitmapY, Bitmap x_1_1, Bitmap x_1_2) {
        super(imageBitmapX, imageBitmapY);

        this.x_1_1 = x_1_1;
        this.x_1_2 = x_1_2;
        width = x_1_1.getWidth();
        // Two pieces each 50 wide and 40 high give a 50 by 80 block.
        height = x_1_1.getHeight() + x_1_2.getHeight();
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

        int x_1_1_height = x_1_1.getHeight();

        Paint paint = new Paint();

        canvas.drawBitmap(x_1_1, 0, 0, paint);
        // With a 40-high top piece, the lower piece starts at y = 40.
        canvas.drawBitmap(x_1_2, 0, x_1_1_height, paint);

        return bitmap;
    }

    public List<Bitmap> getPieces() {
        // Returns a fixed-size list, top piece first.
        return Arrays.asList(x_1_1, x_1_2);
    }

}
