package au.com.veltelor.android.playtime.ui.game.trace;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The whole picture to trace. It shows at the start, fades out for the dots and fades back in
 * once they are all joined.
 */
public class TraceBigImage {

    private final int x;
    private final int y;
    private final Bitmap bitmap;
    private final Paint paint;
    private boolean active = true;

    public TraceBigImage(int x, int y, Bitmap bitmap) {
        this.x = x;
        this.y = y;
        this.bitmap = bitmap;
        this.paint = new Paint();
        this.paint.setAlpha(TraceStartAnimationThread.MAX_ALPHA);
    }

    public void draw(Canvas canvas) {
        if (active) {
            canvas.drawBitmap(bitmap, x, y, paint);
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }
}
