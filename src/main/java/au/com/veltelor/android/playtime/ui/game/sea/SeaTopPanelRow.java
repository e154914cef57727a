/*
 * Draws a rounded outline panel around a row of images, with vertical ropes that hang from above
 * the canvas down to holes inside the panel. When countOfItems is 1 there is one centred rope;
 * otherwise there are two ropes, each inset from a panel edge. The panel starts shifted up by
 * distanceToAnimateIn, and callers slide it into place with setyAdjustmentFactorForAnimating and
 * setxAdjustment. draw recomputes startY and endY on every call, so getMiddleOfBoxY reflects the
 * last frame drawn. raiseRopes starts a 75 ms animation in which the lower rope ends rise toward y
 * = 0 and the holes fade out.
 */
package au.com.veltelor.android.playtime.ui.game.sea;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class SeaTopPanelRow {
    /**
     * Sentinel held in startTimeOfRaiseRopes until raiseRopes is called; draw uses it to choose
     * between the still and the raising layout.
     */
    public static final long NOT_INITIATED_YET = -1L;
    /**
     * Milliseconds for the rope ends to rise to the top of the canvas and for the holes to fade
     * out.
     */
    private static final float DURATION_OF_RAISE_ROPES = 75f;
    public static final int MAX_ALPHA = 255;
    /**
     * Alpha of the panel border; the rope paint is also given it but is set back to 255 before the
     * ropes are drawn.
     */
    public static final int ROPE_AND_BORDER_ALPHA = 190;
    private final int holeColor;
    private final int topPadding;
    private final int padding;
    private final int startXOfLeftMostImage;
    private final int endXOfRightMostImage;
    private final int topOfImages;
    private final int bottomOfImages;
    private final int distanceToAnimateIn;  // pixels
    private final int color;
    private int xAdjustment;
    /**
     * startY and endY are written by draw, so they stay 0 until the first draw call.
     */
    private int startY;
    private int endY;
    private int yAdjustmentFactorForAnimating;
    private int countOfItems;
    private int sea_target_image_top_panel_rop_padding_in;
    private int sea_target_image_top_panel_rop_width;
    private long startTimeOfRaiseRopes = NOT_INITIATED_YET;
    private int initialEndX;
    private int initialStartX;
    private int sea_target_image_top_panel_internal_hole_radius;
    private int sea_target_image_top_panel_internal_holes_from_top;
    private int sea_target_image_top_panel_border_width;
    private int sea_target_image_top_panel_border_rounded_radius;

    public SeaTopPanelRow(int startXOfLeftMostImage,
                          int endXOfRightMostImage,
                          int topOfImages,
                          int bottomOfImages,
                          int padding,
                          int sea_target_image_top_panel_rop_padding_in,
                          int sea_target_image_top_panel_rop_width,
                          int sea_target_image_top_panel_border_width,
                          int sea_target_image_top_panel_border_rounded_radius,
                          int topPadding,
                          int sea_target_image_top_panel_internal_holes_from_top,
                          int sea_target_image_top_panel_internal_hole_radius,
                          int countOfItems
    ) {
        color = Color.WHITE;
        this.countOfItems = countOfItems;
        xAdjustment = 0;
        // The panel reaches padding pixels beyond the outermost images on each side.
        initialEndX = endXOfRightMostImage + padding;
        initialStartX = startXOfLeftMostImage - padding;
        this.sea_target_image_top_panel_internal_hole_radius = sea_target_image_top_panel_internal_hole_radius;
        this.sea_target_image_top_panel_internal_holes_from_top = sea_target_image_top_panel_internal_holes_from_top;
        holeColor = Color.parseColor("#CAA133");
        this.topPadding = topPadding;
        this.startXOfLeftMostImage = startXOfLeftMostImage;
        this.endXOfRightMostImage = endXOfRightMostImage;
        this.topOfImages = topOfImages;
        this.bottomOfImages = bottomOfImages;
        this.padding = padding;
        this.sea_target_image_top_panel_rop_padding_in = sea_target_image_top_panel_rop_padding_in;
        this.sea_target_image_top_panel_rop_width = sea_target_image_top_panel_rop_width;
        this.sea_target_image_top_panel_border_width = sea_target_image_top_panel_border_width;
        this.sea_target_image_top_panel_border_rounded_radius = sea_target_image_top_panel_border_rounded_radius;
        // With bottomOfImages 300, padding 20 and border width 4 this is 324, so the first draw
        // puts the panel bottom at 300 + 20 - 324 = -4, just above the canvas.
        distanceToAnimateIn = bottomOfImages + padding + sea_target_image_top_panel_border_width;
        yAdjustmentFactorForAnimating = distanceToAnimateIn;
    }

    public void setyAdjustmentFactorForAnimating(int yAdjustmentFactorForAnimating) {
        this.yAdjustmentFactorForAnimating = yAdjustmentFactorForAnimating;
    }

    public int getDistanceToAnimateIn() {
        return distanceToAnimateIn;
    }

    public int getMiddleOfBoxY() {
        // Midpoint of the box as last drawn; before the first draw it is 0.
        return (endY + startY) / 2;
    }

    public void draw(Canvas canvas) {

        // top row
        Paint border = new Paint();
        border.setColor(color);
        border.setStrokeWidth(sea_target_image_top_panel_border_width);
        border.setAlpha(ROPE_AND_BORDER_ALPHA);
        border.setStyle(Paint.Style.STROKE);

        // The horizontal offset is subtracted, so a positive xAdjustment moves the panel and ropes
        // left.
        int startX = initialStartX - xAdjustment;
        int endX = initialEndX - xAdjustment;
        // The panel top sits topPadding above the images and its bottom padding below them, both
        // lifted by the current vertical animation offset.
        startY = topOfImages - topPadding - yAdjustmentFactorForAnimating;
        endY = bottomOfImages + padding - yAdjustmentFactorForAnimating;

        RectF rectF = new RectF(startX, startY, endX, endY);
        // The STROKE style draws only the outline, leaving the images inside visible.
        canvas.drawRoundRect(rectF, sea_target_image_top_panel_border_rounded_radius, sea_target_image_top_panel_border_rounded_radius, border);

        // rope where I want to pull on
        Paint ropePaint = new Paint();
        ropePaint.setColor(color);
        ropePaint.setAlpha(ROPE_AND_BORDER_ALPHA);
        ropePaint.setStrokeWidth(sea_target_image_top_panel_rop_width);

        // xPos is the panel centre and is used only for a single rope; with more items the ropes
        // sit rope_padding_in inside each edge.
        int xPos = (startX + endX) / 2;
        int xPosRopeStart = startX + sea_target_image_top_panel_rop_padding_in;
        int xPosRopeEnd = endX - sea_target_image_top_panel_rop_padding_in;

        // yPos is both where the ropes end and where the holes sit, measured down from the panel
        // top.
        int yPos = startY + sea_target_image_top_panel_internal_holes_from_top;
        // if raising the ropes, shift the lower end of the ropes upwards in proportion to
        // the percentage of the time allocated to raising the ropes that has elapsed,
        // and fade out the holes
        Paint holePaint = new Paint();
        holePaint.setColor(holeColor);

        if (startTimeOfRaiseRopes != NOT_INITIATED_YET) {
            // This value is not clamped: 30 ms after raiseRopes it is 0.4, and beyond 75 ms it
            // goes above 1.
            float percentElapsed = (System.currentTimeMillis() - startTimeOfRaiseRopes) / DURATION_OF_RAISE_ROPES;

            // The holes keep their original height while only the rope ends move.
            float holeYPos = yPos;
            // For example, a yPos of 100 at 0.4 elapsed becomes 100 - 40 = 60; it reaches 0 at 75
            // ms and keeps falling after that.
            yPos = yPos - (int) (holeYPos * percentElapsed);
            // Past 1.0 this alpha would drop below zero, which is why the check below stops
            // drawing the holes once the raise is over.
            holePaint.setAlpha((int)(255 - 255 * percentElapsed));
            if (percentElapsed < 1) {
                if (countOfItems == 1) {
                    canvas.drawCircle(xPos, holeYPos, sea_target_image_top_panel_internal_hole_radius, holePaint);
                } else {
                    canvas.drawCircle(xPosRopeStart, holeYPos, sea_target_image_top_panel_internal_hole_radius, holePaint);
                    canvas.drawCircle(xPosRopeEnd, holeYPos, sea_target_image_top_panel_internal_hole_radius, holePaint);
                }
            }
        } else {
            holePaint.setAlpha(255);
            if (countOfItems == 1) {
                canvas.drawCircle(xPos, yPos, sea_target_image_top_panel_internal_hole_radius, holePaint);
            } else {
                canvas.drawCircle(xPosRopeStart, yPos, sea_target_image_top_panel_internal_hole_radius, holePaint);
                canvas.drawCircle(xPosRopeEnd, yPos, sea_target_image_top_panel_internal_hole_radius, holePaint);
            }
        }

        // The ropes are drawn fully opaque whatever alpha was set on ropePaint earlier.
        ropePaint.setAlpha(255);

        // Half the rope width on each side keeps the rope rectangle centred on its x position.
        int adjustment = this.sea_target_image_top_panel_rop_width / 2;
        if (countOfItems == 1) {
            // The top edge at -60 starts above the canvas, so the rope appears to come from
            // off-screen.
            RectF middleVerticalRope = new RectF(xPos - adjustment, -60, xPos + adjustment, yPos);
            canvas.drawRoundRect(middleVerticalRope,
                    sea_target_image_top_panel_border_rounded_radius,
                    sea_target_image_top_panel_border_rounded_radius,
                    ropePaint);
        } else {
            RectF leftVerticalRope = new RectF(xPosRopeStart - adjustment, -60, xPosRopeStart + adjustment, yPos);
            RectF rightVerticalRope = new RectF(xPosRopeEnd - adjustment, -60, xPosRopeEnd + adjustment, yPos);
            canvas.drawRoundRect(leftVerticalRope,
                    sea_target_image_top_panel_border_rounded_radius,
                    sea_target_image_top_panel_border_rounded_radius,
                    ropePaint);
            canvas.drawRoundRect(rightVerticalRope,
                    sea_target_image_top_panel_border_rounded_radius,
                    sea_target_image_top_panel_border_rounded_radius,
                    ropePaint);
        }
    }

    public void raiseRopes() {
        // Starts the raise from the current time; calling it again restarts the animation.
        startTimeOfRaiseRopes = System.currentTimeMillis();
    }

    public void setxAdjustment(int xAdjustment) {
        this.xAdjustment = xAdjustment;
    }

    public int getInitialStartX() {
        return initialStartX;
    }
}
