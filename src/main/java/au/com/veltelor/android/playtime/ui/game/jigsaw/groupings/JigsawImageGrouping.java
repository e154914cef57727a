/*
 * Declares the size, combined image, piece bitmaps and position of a block of jigsaw pieces.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings;

import android.graphics.Bitmap;

import java.util.List;

public interface JigsawImageGrouping {
    public int getWidth();

    public int getHeight();

    public Bitmap getImage();

    public List<Bitmap> getPieces();

    public int getX();

    public int getY();
}
