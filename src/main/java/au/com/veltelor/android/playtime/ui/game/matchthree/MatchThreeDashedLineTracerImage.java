/*
 * Holds the state for a dashed tracer line from the most recently touched grid image toward the
 * finger. The caller sets this state through setters between frames. draw bails out when nothing
 * is touched or when the finger rests on an already-touched image. Otherwise it measures the
 * finger's distance from the image centre, decides whether the line is within reach, picks the
 * padded box edge facing the finger, and prepares a dashed stroke Paint.
 */
package au.com.veltelor.android.playtime.ui.game.matchthree;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import java.util.LinkedList;

public class MatchThreeDashedLineTracerImage {

    private final int match_three_grid_image_highlighted_line_padding;

    /**
     * Last finger position in canvas pixels, supplied by the caller before draw.
     */
    private int lastTouchedX, lastTouchedY;

    /**
     * Starts as an empty list so the loop in draw works before setTouchedImages is called.
     */
    private LinkedList<MatchThreeGridPositionedImage> touchedImages = new LinkedList<>();
    private final int match_three_grid_image_dashed_line_rounded_corner;
    private final int match_three_grid_image_dashed_line_space;
    private final int match_three_tracer_line_end_dot_radius;
    private final int widthOfTouchBox;
    private final int heightOfTouchBox;
    private int match_three_grid_image_hightlight_line_width;

    /**
     * Null until the caller sets an image, and draw returns immediately while it is null.
     */
    private MatchThreeGridPositionedImage latestImageTouched;

    public MatchThreeDashedLineTracerImage(int match_three_tracer_line_end_dot_radius,
                                           int match_three_grid_image_hightlight_line_width,
                                           int widthOfTouchBox, int heightOfTouchBox,
                                           int match_three_grid_image_dashed_line_space,
                                           int match_three_grid_image_dashed_line_rounded_corner,
                                           int match_three_grid_image_highlighted_line_padding) {
        this.match_three_grid_image_highlighted_line_padding = match_three_grid_image_highlighted_line_padding;
        this.match_three_grid_image_dashed_line_rounded_corner = match_three_grid_image_dashed_line_rounded_corner;
        this.match_three_grid_image_dashed_line_space = match_three_grid_image_dashed_line_space;
        this.match_three_tracer_line_end_dot_radius = match_three_tracer_line_end_dot_radius;
        this.match_three_grid_image_hightlight_line_width = match_three_grid_image_hightlight_line_width;
        this.widthOfTouchBox = widthOfTouchBox;
        this.heightOfTouchBox = heightOfTouchBox;
    }

    public void setTouchedImages(LinkedList<MatchThreeGridPositionedImage> touchedImages) {
        this.touchedImages = touchedImages;
    }

    public void setLatestImageTouched(MatchThreeGridPositionedImage latestImageTouched) {
        this.latestImageTouched = latestImageTouched;
    }

    public void setLastTouchedX(int lastTouchedX) {
        this.lastTouchedX = lastTouchedX;
    }

    public void setLastTouchedY(int lastTouchedY) {
        this.lastTouchedY = lastTouchedY;
    }

    public void draw(Canvas canvas, boolean displayTouchCircles) {

        if (latestImageTouched == null) {
            return;
        }

        // If a previous box is touched - do not draw
        for (MatchThreeGridPositionedImage touchedImage: touchedImages) {
            if (touchedImage.isFingerWithinBoundries(lastTouchedX, lastTouchedY)) {
                return;
            }
        }

        int gridX = latestImageTouched.getMidX();
        int gridY = latestImageTouched.getMidY();

        int distanceX = lastTouchedX - gridX;
        int distanceY = lastTouchedY - gridY;

        // Reach is measured in touch-box widths. With a 100 px box, minStopDistance is 220 px.
        double minStopDistance = 2.2 * widthOfTouchBox;

        double spaceToTouchPermitted = 2.5;

        double distanceFromImage = Math.sqrt(distanceX*distanceX + distanceY*distanceY);

        // Distance in box-scaled units, clamped up to 1. For example, a finger 330 px from the
        // centre of a 100 px box gives 330 / 220 = 1.5.
        double proportion = distanceFromImage / minStopDistance;

        if (proportion < 1) {
            proportion = 1; // effectively always display link
        }

        boolean display = true;
        int endingX = -1;
        int endingY = -1;
        // Together the two branches clear display when proportion is at least 2.5, that is, 550 px
        // or more away for a 100 px box.
        if (proportion > spaceToTouchPermitted) {
            display = false;
        }
        else if (proportion == spaceToTouchPermitted) {
            display = false;
        }
        int halfWidth = (widthOfTouchBox + match_three_grid_image_highlighted_line_padding)/2;
        int halfHeight = (heightOfTouchBox + match_three_grid_image_highlighted_line_padding) /2;

        gridX = lastTouchedX / 2;
        gridY = lastTouchedY / 2;

        // The dominant axis picks the edge, and ties go to the X axis. A finger 30 px right and 80
        // px below the centre sets endingY to the padded bottom edge, and endingX stays -1 to mark
        // the axis not chosen.
        if (Math.abs(distanceY) > Math.abs(distanceX)) {
            if (distanceY > 0) {
                endingY = latestImageTouched.getMaxYWithPadding();
            }
            else {
                endingY = latestImageTouched.getMinYWithPadding();
            }
        }
        else {
            if (distanceX > 0) {
                endingX = latestImageTouched.getMaxXWithPadding();
            }
            else {
                endingX = latestImageTouched.getMinXWithPadding();
            }
        }

        // A new Paint is built on every call: a stroke of the highlight width in near-white,
        // dashed with equal on and off lengths.
        Paint paint = new Paint();

        paint.setStrokeWidth(match_three_grid_image_hightlight_line_width);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(match_three_grid_image_hightlight_line_width);
        paint.setColor(Color.parseColor("#f8f8f8"));
        paint.setPathEffect(new DashPathEffect(new float[] {match_three_grid_image_dashed_line_space, match_three_grid_image_dashed_line_space}, 0));
    }
}
