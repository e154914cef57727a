package au.com.veltelor.android.playtime.ui.game.weights;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The panel behind the images to choose from. It reaches from its start X to the right edge and
 * the animations slide it in and out by moving its left X.
 */
public class WeightLeftArea {

    private static final int PANEL_COLOR = Color.parseColor("#F5B935");

    private final int originalLeftX;
    private final int width;
    private final int height;
    private final Paint paint;
    private int leftX;
    private boolean active = false;

    public WeightLeftArea(int startX, int truWidth, int truHeight) {
        this.originalLeftX = startX;
        this.leftX = startX;
        this.width = truWidth - startX;
        this.height = truHeight;
        this.paint = new Paint();
        this.paint.setColor(PANEL_COLOR);
    }

    /**
     * Nothing is drawn until the start animation makes the area active.
     */
    public void draw(Canvas canvas) {
        if (active) {
            canvas.drawRect(leftX, 0, leftX + width, height, paint);
        }
    }

    public int getOriginalLeftX() {
        return originalLeftX;
    }

    public int getWidth() {
        return width;
    }

    public void setLeftX(int leftX) {
        this.leftX = leftX;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
