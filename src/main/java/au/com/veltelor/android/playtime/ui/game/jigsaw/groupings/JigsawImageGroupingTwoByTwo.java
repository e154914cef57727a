/*
 * Arranges four bitmaps as a two-by-two square. The constructor sums the top row's widths and the
 * left column's heights to size the composed image. getImage creates an ARGB_8888 bitmap of that
 * size and paints each piece at an offset set by the top-left piece's width and height. getPieces
 * returns the four originals row by row.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Arrays;
import java.util.List;

public class JigsawImageGroupingTwoByTwo extends AbstractJigsawImageGrouping implements JigsawImageGrouping {

    private final Bitmap pieceCol1Row1;
    private final Bitmap pieceCol2Row1;
    private final Bitmap pieceCol1Row2;
    private final Bitmap pieceCol2Row2;
    private final int width;
    private final int heigth;

    public JigsawImageGroupingTwoByTwo(int startX, int startY, final Bitmap pieceCol1Row1,
                                       final Bitmap pieceCol2Row1,
                                       final Bitmap pieceCol1Row2,
                                       final Bitmap pieceCol2Row2) {
        super(startX, startY);
        this.pieceCol1Row1 = pieceCol1Row1;
        this.pieceCol2Row1 = pieceCol2Row1;
        this.pieceCol1Row2 = pieceCol1Row2;
        this.pieceCol2Row2 = pieceCol2Row2;
        this.width = pieceCol1Row1.getWidth() + pieceCol2Row1.getWidth();
        this.heigth = pieceCol1Row1.getHeight() + pieceCol1Row2.getHeight();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return heigth;
    }

    @Override
    public Bitmap getImage() {
        final Bitmap canvasBitmap = Bitmap.createBitmap(width, heigth, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(canvasBitmap);
        final int width = pieceCol1Row1.getWidth();
        // The top-left piece's size is the offset for the second column and the second row. With a
        // 225 by 225 piece, the bottom-right piece lands at (225, 225) on a 450 by 450 canvas,
        // which assumes every piece shares that size.
        final int height = pieceCol1Row1.getHeight();
        final Paint paint = new Paint();

        canvas.drawBitmap(pieceCol1Row1, 0, 0, paint);

        canvas.drawBitmap(pieceCol2Row1, width, 0, paint);

        canvas.drawBitmap(pieceCol1Row2, 0, height, paint);

        canvas.drawBitmap(pieceCol2Row2, width, height, paint);

        return canvasBitmap;
    }

    @Override
    public List<Bitmap> getPieces() {
        return Arrays.asList(pieceCol1Row1, pieceCol2Row1, pieceCol1Row2, pieceCol2Row2);
    }
}
