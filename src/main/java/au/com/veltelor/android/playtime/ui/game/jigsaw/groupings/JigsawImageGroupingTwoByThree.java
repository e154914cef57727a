/*
 * Arranges six bitmaps as a grid two columns wide and three rows tall. The constructor sums the
 * first row's two widths and the first column's three heights to fix the composed size. getImage
 * paints each piece at its column and row offset on a new ARGB_8888 bitmap. getPieces returns all
 * six row by row, left then right in each row.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Arrays;
import java.util.List;

public class JigsawImageGroupingTwoByThree extends AbstractJigsawImageGrouping implements JigsawImageGrouping {

    private final Bitmap pieceCol1Row1;
    private final Bitmap pieceCol2Row1;
    private final Bitmap pieceCol1Row2;
    private final Bitmap pieceCol2Row2;
    private final Bitmap pieceCol1Row3;
    private final Bitmap pieceCol2Row3;
    private final int width;
    private final int height;

    public JigsawImageGroupingTwoByThree(int startX, int startY,
                                         final Bitmap pieceCol1Row1,
                                         final Bitmap pieceCol2Row1,
                                         final Bitmap pieceCol1Row2,
                                         final Bitmap pieceCol2Row2,
                                         final Bitmap pieceCol1Row3,
                                         final Bitmap pieceCol2Row3) {
        super(startX, startY);
        this.pieceCol1Row1 = pieceCol1Row1;
        this.pieceCol2Row1 = pieceCol2Row1;
        this.pieceCol1Row2 = pieceCol1Row2;
        this.pieceCol2Row2 = pieceCol2Row2;
        this.pieceCol1Row3 = pieceCol1Row3;
        this.pieceCol2Row3 = pieceCol2Row3;
        this.width = pieceCol1Row1.getWidth() + pieceCol2Row1.getWidth();
        // Only column 1 feeds the height sum, so the right-hand pieces are expected to match their
        // left neighbours' heights.
        this.height = pieceCol1Row1.getHeight() + pieceCol1Row2.getHeight() + pieceCol1Row3.getHeight();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public Bitmap getImage() {
        final Bitmap canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(canvasBitmap);
        // These locals shadow the fields. They hold one piece's size, used as the step between
        // columns and rows, while the fields stay the full canvas size.
        final int width = pieceCol1Row1.getWidth();
        final int height = pieceCol1Row1.getHeight();
        final Paint paint = new Paint();

        canvas.drawBitmap(pieceCol1Row1, 0, 0, paint);
        canvas.drawBitmap(pieceCol2Row1, width, 0, paint);

        canvas.drawBitmap(pieceCol1Row2, 0, height, paint);
        canvas.drawBitmap(pieceCol2Row2, width, height, paint);

        // Row offsets are multiples of row 1's height, so the rows are assumed equal: with
        // 150-pixel pieces, rows start at y = 0, 150 and 300 on a 450-pixel canvas.
        canvas.drawBitmap(pieceCol1Row3, 0, height * 2, paint);
        canvas.drawBitmap(pieceCol2Row3, width, height * 2, paint);

        return canvasBitmap;
    }

    @Override
    public List<Bitmap> getPieces() {
        return Arrays.asList(pieceCol1Row1, pieceCol2Row1, pieceCol1Row2, pieceCol2Row2, pieceCol1Row3, pieceCol2Row3);
    }
}
