/*
 * Joins two bitmaps side by side into one grouping. The constructor records both pieces and sums
 * their widths, getImage paints them onto a fresh ARGB_8888 bitmap, and getPieces hands back the
 * two originals left to right so callers can compare them with other sets of pieces.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Arrays;
import java.util.List;

public class JigsawImageGroupingTwoByOne extends AbstractJigsawImageGrouping implements JigsawImageGrouping {

    private final Bitmap pieceCol1Row1;
    private final Bitmap pieceCol2Row1;
    private final int width;
    private final int heigth;

    public JigsawImageGroupingTwoByOne(int startX, int startY,
                                       final Bitmap pieceCol1Row1,
                                       final Bitmap pieceCol2Row1) {
        super(startX, startY);
        this.pieceCol1Row1 = pieceCol1Row1;
        this.pieceCol2Row1 = pieceCol2Row1;
        this.width = pieceCol1Row1.getWidth() + pieceCol2Row1.getWidth();
        // Height comes from the first piece only, so the second piece is expected to be no taller;
        // any extra rows of it fall outside the composed bitmap.
        this.heigth = pieceCol1Row1.getHeight();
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
        final Paint paint = new Paint();

        canvas.drawBitmap(pieceCol1Row1, 0, 0, paint);

        // The second piece starts where the first ends: with a 120-pixel-wide first piece it is
        // drawn at x = 120.
        canvas.drawBitmap(pieceCol2Row1, width, 0, paint);

        return canvasBitmap;
    }

    @Override
    public List<Bitmap> getPieces() {
        return Arrays.asList(pieceCol1Row1, pieceCol2Row1);
    }
}
