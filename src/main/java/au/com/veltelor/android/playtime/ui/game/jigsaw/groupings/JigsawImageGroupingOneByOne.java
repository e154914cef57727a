/*
 * Wraps a single piece bitmap placed at a given X and Y in the finished image. Its width, height
 * and image all come from that one bitmap, and its piece list holds just that bitmap.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.List;

/**
 * A single piece on its own.
 */
public class JigsawImageGroupingOneByOne extends AbstractJigsawImageGrouping implements JigsawImageGrouping {

    private final Bitmap x_1_1;

    public JigsawImageGroupingOneByOne(int imageBitmapX, int imageBitmapY, Bitmap x_1_1) {
        super(imageBitmapX, imageBitmapY);

        this.x_1_1 = x_1_1;
    }

    public int getWidth() {
        return x_1_1.getWidth();
    }

    public int getHeight() {
        return x_1_1.getHeight();
    }

    public Bitmap getImage() {
        return x_1_1;
    }

    /**
     * The list holds one element and cannot be changed.
     */
    public List<Bitmap> getPieces() {
        return Collections.singletonList(x_1_1);
    }

}
