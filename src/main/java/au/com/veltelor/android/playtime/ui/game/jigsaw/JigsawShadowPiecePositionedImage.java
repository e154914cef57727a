/*
 * Holds a shadow bitmap at a fixed screen position for one jigsaw piece id, and draws it until it
 * is marked as correctly positioned. handlesJigsawPiece decides whether a moving piece belongs in
 * this shadow: the ids must match, and both the horizontal and vertical offsets must be within the
 * tolerance given to the constructor. Width and height are read from the first bitmap once, so a
 * later setBitmap call leaves them unchanged.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class JigsawShadowPiecePositionedImage {

    private int jigsawPieceId;

    private final int imageBitmapWidth;
    private final int imageBitmapHeight;
    private int imageBitmapX;
    private int imageBitmapY;
    private Bitmap bitmap;
    private boolean correctlyPositioned;

    /**
     * Largest allowed distance on each axis, in the same units as the bitmap coordinates, for a
     * piece to count as placed here.
     */
    private int jigsaw_screen_piece_match_tolerance;

    public JigsawShadowPiecePositionedImage(int x, int y, Bitmap shadowBitmap,
                                            int jigsaw_screen_piece_match_tolerance, int jigsawPieceId) {
        this.bitmap = shadowBitmap;
        this.imageBitmapX = x;
        this.imageBitmapY = y;

        this.jigsaw_screen_piece_match_tolerance = jigsaw_screen_piece_match_tolerance;
        this.jigsawPieceId = jigsawPieceId;

        // Sizes are captured here only; replacing the bitmap later does not recompute them.
        this.imageBitmapWidth = bitmap.getWidth();
        this.imageBitmapHeight = bitmap.getHeight();
    }

    public int getImageBitmapHeight() {
        return imageBitmapHeight;
    }

    public int getImageBitmapWidth() {
        return imageBitmapWidth;
    }

    public void draw(Canvas canvas) {
        // Once the piece has been placed, the shadow is no longer painted, so the placed piece is
        // not drawn over its outline.
        if (correctlyPositioned) {
            return;
        }

        Paint painter = new Paint();
        canvas.drawBitmap(bitmap, imageBitmapX, imageBitmapY, painter);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getImageBitmapX() {
        return imageBitmapX;
    }

    public void setImageBitmapX(int imageBitmapX) {
        this.imageBitmapX = imageBitmapX;
    }

    public int getImageBitmapY() {
        return imageBitmapY;
    }

    public void setCorrectlyPositioned(boolean correctlyPositioned) {
        this.correctlyPositioned = correctlyPositioned;
    }

    public boolean handlesJigsawPiece(JigsawPiecePositionedImage jigsawPiece) {
        if (jigsawPiece.getJigsawPieceId() != jigsawPieceId) {
            return false;
        }

        // check if the piece is correctly positioned (with some leeway)
        int diffX = Math.abs(jigsawPiece.getImageBitmapX() - getImageBitmapX());
        int diffY = Math.abs(jigsawPiece.getImageBitmapY() - getImageBitmapY());

        // The bound is inclusive and checked per axis, not as a straight-line distance. With
        // tolerance 10 and the shadow at (100, 100), a piece at (105, 92) gives diffX 5 and diffY
        // 8 and matches, while a piece at (105, 112) gives diffY 12 and does not.
        if (diffX <= jigsaw_screen_piece_match_tolerance && diffY <= jigsaw_screen_piece_match_tolerance) {
            return true;
        }

        return false;
    }
}
