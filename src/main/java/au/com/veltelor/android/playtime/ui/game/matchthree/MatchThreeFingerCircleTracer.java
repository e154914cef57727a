/*
 * Draws a translucent light circle of fixed radius at the last X and Y set, but only while the
 * touched flag is on. Otherwise draw leaves the canvas unchanged.
 */
package au.com.veltelor.android.playtime.ui.game.matchthree;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The circle under the finger while it is on the screen.
 */
public class MatchThreeFingerCircleTracer {

    private final int radius;
    private final Paint paint;
    private int x;
    private int y;
    private boolean touched = false;

    public MatchThreeFingerCircleTracer(int radius) {
        this.radius = radius;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setColor(Color.parseColor("#f8f8f8"));
        // This is set after the colour because parsing a six-digit colour gives full alpha; 160 of
        // 255 leaves the circle about 63% opaque.
        this.paint.setAlpha(160);
    }

    public void draw(Canvas canvas) {
        if (touched) {
            canvas.drawCircle(x, y, radius, paint);
        }
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setTouched(boolean touched) {
        this.touched = touched;
    }
}
