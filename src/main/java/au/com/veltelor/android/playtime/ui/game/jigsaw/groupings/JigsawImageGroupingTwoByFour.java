/*
 * Joins eight piece bitmaps into four rows of two, and passes the block's position to the
 * superclass. In each field name the first number is the column and the second the row, so x_1_3
 * is the left piece of the third row. Width adds the widths of the top row's two pieces, and
 * height adds the heights of the left column's four pieces. getImage steps by the first piece's
 * width and height, so all pieces are assumed to be the same size.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Arrays;
import java.util.List;

public class JigsawImageGroupingTwoByFour extends AbstractJigsawImageGrouping implements JigsawImageGrouping {

    private final int width;
    private final int height;

    private final Bitmap x_1_1;
    private final Bitmap x_2_1;

    private final Bitmap x_1_2;
    private final Bitmap x_2_2;

    private final Bitmap x_1_3;
    private final Bitmap x_2_3;

    private final Bitmap x_1_4;
    private final Bitmap x_2_4;

    public JigsawImageGroupingTwoByFour(int imageBitmapX, int imageBitmapY, Bitmap x_1_1, Bitmap x_2_1, Bitmap x_1_2, Bitmap x_2_2, Bitmap x_1_3, Bitmap x_2_3, Bitmap x_1_4, Bitmap x_2_4) {
        super(imageBitmapX, imageBitmapY);

        this.x_1_1 = x_1_1;
        this.x_2_1 = x_2_1;

        this.x_1_2 = x_1_2;
        this.x_2_2 = x_2_2;

        this.x_1_3 = x_1_3;
        this.x_2_3 = x_2_3;

        this.x_1_4 = x_1_4;
        this.x_2_4 = x_2_4;

        width = x_1_1.getWidth() + x_2_1.getWidth();
        // Pieces of 40 by 30 give an 80 by 120 block.
        height = x_1_1.getHeight() + x_1_2.getHeight() + x_1_3.getHeight() + x_1_4.getHeight();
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

        // With 40 by 30 pieces, the rows start at y = 0, 30, 60 and 90, and the right column
        // starts at x = 40.
        canvas.drawBitmap(x_1_1, 0, 0, paint);
        canvas.drawBitmap(x_2_1, x_1_1_width, 0, paint);

        canvas.drawBitmap(x_1_2, 0, x_1_1_height, paint);
        canvas.drawBitmap(x_2_2, x_1_1_width, x_1_1_height, paint);

        canvas.drawBitmap(x_1_3, 0, x_1_1_height * 2, paint);
        canvas.drawBitmap(x_2_3, x_1_1_width, x_1_1_height * 2, paint);

        canvas.drawBitmap(x_1_4, 0, x_1_1_height * 3, paint);
        canvas.drawBitmap(x_2_4, x_1_1_width, x_1_1_height * 3, paint);

        return bitmap;
    }

    public List<Bitmap> getPieces() {
        // Returns a fixed-size list, row by row, with the left piece of each row before the right.
        return Arrays.asList(x_1_1, x_2_1, x_1_2, x_2_2, x_1_3, x_2_3, x_1_4, x_2_4);
    }
}
