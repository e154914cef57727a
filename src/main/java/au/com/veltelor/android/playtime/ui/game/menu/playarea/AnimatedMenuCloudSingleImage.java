/*
 * Draws one translucent rounded-rectangle cloud on the menu landscape that drifts right by up to
 * its own width and back again, over a random cycle of 14 to 20 seconds. reCalculate sets the
 * horizontal position from the scroll offset and must run before the first draw, since rightX is 0
 * until then. draw works out the drift from the clock on each call.
 */
package au.com.veltelor.android.playtime.ui.game.menu.playarea;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;

import au.com.veltelor.android.playtime.ui.game.menu.playarea.themes.AnimatedMenuThemeConfiguration;

public class AnimatedMenuCloudSingleImage {

    private final static float VARIABLE_DURATION_OF_MOVEMENT = 6000;
    private final static float BASE_DURATION_OF_MOVEMENT = 14000;
    private final static int ALPHA = 204;

    private final int bottomY;
    private final int heightOfImage;
    private final int originalStartX;
    private final int midY;
    private final int radiusOfBush;
    private final int topY;
    private final int widthOfImage;
    private final long startTimeInMillis;
    private final double durationOfThisMovement;

    private int leftX;
    private int midX;
    private int rightX;

    private AnimatedMenuThemeConfiguration animatedMenuThemeConfiguration;

    private String id;

    public AnimatedMenuCloudSingleImage(int bottomY, int heightOfImage,
                                        int widthOfImage, int startX,
                                        AnimatedMenuThemeConfiguration animatedMenuThemeConfiguration,
                                        String id) {
        this.bottomY = bottomY;
        this.heightOfImage = heightOfImage;
        this.id = id;
        this.widthOfImage = widthOfImage;
        originalStartX = startX;
        leftX = startX;
        this.animatedMenuThemeConfiguration = animatedMenuThemeConfiguration;

        topY = bottomY - heightOfImage;
        midY = bottomY - heightOfImage / 2;
        radiusOfBush = heightOfImage / 2;
        // The start time is fixed at construction; instances made at the same moment still drift
        // differently because each has its own random cycle length.
        startTimeInMillis = System.currentTimeMillis();

        // give the clouds a varying rate of movement to not make it look like a
        // conveyor belt
        durationOfThisMovement = BASE_DURATION_OF_MOVEMENT
                + Math.random() * VARIABLE_DURATION_OF_MOVEMENT;

    }

    public void reCalculate(int xGameAreaScroll) {
        leftX = originalStartX - xGameAreaScroll;
        // rightX follows leftX, keeping the rectangle one image width wide.
        rightX = leftX + widthOfImage;
        midX = leftX + widthOfImage / 2;
    }

    public void draw(Canvas c) {
        // Position within the current cycle, found by taking the time since construction modulo
        // the cycle length.
        float timerMovement = (float) ((System.currentTimeMillis() - startTimeInMillis) % durationOfThisMovement);
        float timerCurrentHalfOfCycle;

        int modifiedXWithDurationOfMovement = 0;

        AccelerateDecelerateInterpolator ai = new AccelerateDecelerateInterpolator();

        // The int cast drops any fraction of the half period.
        timerCurrentHalfOfCycle = (int) (durationOfThisMovement / 2);

        // The first half eases the offset from 0 to the full width and the second half eases it
        // back. Example with a 60 px cloud and an 18000 ms cycle: at 4500 ms the curve gives 0.5,
        // a 30 px offset, and at 13500 ms the offset is 30 px again on the way back.
        if (timerMovement < timerCurrentHalfOfCycle) {
            // steady then continually accelerate to the right
            modifiedXWithDurationOfMovement = (int) (widthOfImage * ai
                    .getInterpolation(timerMovement
                            / (timerCurrentHalfOfCycle)));
        } else {
            // going from maximum to zero, accelerating at same rate for entire
            // duration
            float timerOffset = (int) (timerMovement - timerCurrentHalfOfCycle)
                    / timerCurrentHalfOfCycle;
            float value = widthOfImage
                    - (widthOfImage * ai.getInterpolation(timerOffset));
            modifiedXWithDurationOfMovement = (int) value;
        }

        Paint cloudPaint = createCloudPaint();
        // Both horizontal edges shift by the same drift, so the cloud keeps its width while the
        // top and bottom stay fixed.
        RectF cloudRectangle = new RectF(leftX
                + modifiedXWithDurationOfMovement, topY, rightX
                + modifiedXWithDurationOfMovement, bottomY);

        // The corner radius is half the width.
        c.drawRoundRect(cloudRectangle, widthOfImage / 2, widthOfImage / 2,
                cloudPaint);

    }

    private Paint createCloudPaint() {
        Paint cloudPaint = new Paint();
        cloudPaint.setColor(animatedMenuThemeConfiguration
                .getAnimated_menu_color_clouds());
        cloudPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        cloudPaint.setAntiAlias(true);
        // setAlpha comes after setColor because setColor also sets the alpha channel from the
        // colour, which would otherwise replace the 204.
        cloudPaint.setAlpha(ALPHA);
        return cloudPaint;
    }
}
