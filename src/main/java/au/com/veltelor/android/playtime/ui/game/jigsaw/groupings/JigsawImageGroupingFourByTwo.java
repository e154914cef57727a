/*
 * Joins eight piece bitmaps into two rows of four, and passes the block's position to the
 * superclass. The x_n_1 pieces form the top row and the x_n_2 pieces the row below. Width is the
 * sum of the top row's widths, and height adds the heights of the first piece in each row.
 * getImage uses the first piece's width and height as the step for every cell, so all pieces are
 * assumed to be the same size.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Arrays;
import java.util.List;

public class JigsawImageGroupingFourByTwo extends AbstractJigsawImageGrouping implements JigsawImageGrouping {

    private final int width;
    private final int height;

    private final Bitmap x_1_1;
    private final Bitmap x_2_1;
    private final Bitmap x_3_1;
    private final Bitmap x_4_1;

    private final Bitmap x_1_2;
    private final Bitmap x_2_2;
    private final Bitmap x_3_2;
    private final Bitmap x_4_2;

    public JigsawImageGroupingFourByTwo(int imageBitmapX, int imageBitmapY, Bitmap x_1_1, Bitmap x_2_1, Bitmap x_3_1, Bitmap x_4_1, Bitmap x_1_2, Bitmap x_2_2, Bitmap x_3_2, Bitmap x_4_2) {
        super(imageBitmapX, imageBitmapY);

        this.x_1_1 = x_1_1;
        this.x_2_1 = x_2_1;
        this.x_3_1 = x_3_1;
        this.x_4_1 = x_4_1;

        this.x_1_2 = x_1_2;
        this.x_2_2 = x_2_2;
        this.x_3_2 = x_3_2;
        this.x_4_2 = x_4_2;

        width = x_1_1.getWidth() + x_2_1.getWidth() + x_3_1.getWidth() + x_4_1.getWidth();
        // Pieces of 40 by 30 give a 160 by 60 block.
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

        int x_1_1_width = x_1_1.getWidth();
        int x_1_1_height = x_1_1.getHeight();

        Paint paint = new Paint();

        canvas.drawBitmap(x_1_1, 0, 0, paint);
        canvas.drawBitmap(x_2_1, x_1_1_width, 0, paint);
        canvas.drawBitmap(x_3_1, x_1_1_width * 2, 0, paint);
        canvas.drawBitmap(x_4_1, x_1_1_width * 3, 0, paint);

        // The second row starts one piece-height down, for example at y = 30 for 30-high pieces,
        // with x offsets 0, 40, 80 and 120.
        canvas.drawBitmap(x_1_2, 0, x_1_1_height, paint);
        canvas.drawBitmap(x_2_2, x_1_1_width, x_1_1_height, paint);
        canvas.drawBitmap(x_3_2, x_1_1_width * 2, x_1_1_height, paint);
        canvas.drawBitmap(x_4_2, x_1_1_width * 3, x_1_1_height, paint);

        return bitmap;
    }

    public List<Bitmap> getPieces() {
        // Returns a fixed-size list, row by row: the top row left to right, then the bottom row.
        return Arrays.asList(x_1_1, x_2_1, x_3_1, x_4_1, x_1_2, x_2_2, x_3_2, x_4_2);
    }
}
