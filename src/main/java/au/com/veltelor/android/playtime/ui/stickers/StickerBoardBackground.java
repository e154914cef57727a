/*
 * Paints the yellow rounded board rectangle, shifted vertically by adjustedY, and tests whether a
 * sticker's bounds lie wholly inside it. The constructor lifts the top edge by the corner radius,
 * so the height and the containment test both include that strip.
 */
package au.com.veltelor.android.playtime.ui.stickers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class StickerBoardBackground {

    private final int dashedLineEmptySpacing;
    private final int minX;
    private final int maxX;
    private final int minY;
    private final int maxY;
    private final int cornerRadius;
    private int dashedLineWidth;
    private int adjustedY;

    public StickerBoardBackground(int minX, int maxX, int minY, int maxY,
                                  int cornerRadius, int dashedLineWidth, int dashedLineEmptySpacing) {
        this.cornerRadius = cornerRadius;
        this.dashedLineWidth = dashedLineWidth;
        this.dashedLineEmptySpacing = dashedLineEmptySpacing;
        this.adjustedY = 0;
        this.minX = minX;
        this.maxX = maxX;
        // Example: minY 300 with radius 20 stores 280, so with maxY 900 getHeight returns 620.
        this.minY = minY - cornerRadius;
        this.maxY = maxY;
    }

    public int getMaxY() {
        return maxY;
    }

    public int getMaxX() {
        return maxX;
    }

    public int getMinX() {
        return minX;
    }

    public void setAdjustedY(int adjustedY) {
        this.adjustedY = adjustedY;
    }

    public int getHeight() {
        return maxY - minY;
    }

    public void draw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FAD351"));

        canvas.drawRoundRect(
                new RectF(minX, minY + adjustedY, maxX, maxY + adjustedY),
                cornerRadius, cornerRadius, paint);
    }

    /**
     * Inclusive containment on all four sides. Neither the board's nor the sticker's vertical
     * offset is counted, so the test uses unshifted positions. Both overloads apply the same rule.
     */
    public boolean capturedImage(StickerPositionedImage image) {
        return (minX <= image.getMinX() && maxX >= image.getMaxX()
                && minY <= image.getMinY() && maxY >= image.getMaxY());
    }

    public boolean capturedImage(RecordedStickerPositionedImage image) {
        return (minX <= image.getMinX() && maxX >= image.getMaxX()
                && minY <= image.getMinY() && maxY >= image.getMaxY());
    }
}
