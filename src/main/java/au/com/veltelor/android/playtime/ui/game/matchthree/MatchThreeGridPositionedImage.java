/*
 * Represents one tile on the match-three board and draws it on a Canvas. The tile starts at its
 * offscreen starting point, and callers move it by setting bitmapX and bitmapY. draw combines that
 * position with an optional hint fade, a PositionAdjuster offset for untouched tiles, and a
 * rounded outline in the correctness colour for touched tiles. Hit testing uses the same top-left
 * position, expanded by the highlight padding. Identity, and so map keys in the lookup service,
 * depends only on id.
 */
package au.com.veltelor.android.playtime.ui.game.matchthree;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import au.com.veltelor.android.playtime.ui.utils.animations.AdjustedPosition;
import au.com.veltelor.android.playtime.ui.utils.animations.DoNothingPositionAdjuster;
import au.com.veltelor.android.playtime.ui.utils.animations.PositionAdjuster;

public class MatchThreeGridPositionedImage {

    /**
     * The two hint values add up to MAX_ALPHA (230 + 25 = 255), so the hint formula in draw runs
     * from 25 up to full opacity.
     */
    private static final long ALPHA_CHANGE = 230;
    private static final long BASE_HINT_ALPHA = 25;
    private static final long MAX_ALPHA = 255;

    /**
     * Pixel sizes supplied by the caller. Line width and rounded corner shape the highlight
     * outline, and padding both enlarges that outline and widens the touch area.
     */
    private final int match_three_grid_image_hightlight_line_width;
    private final int match_three_grid_image_dashed_line_space;
    private final int match_three_grid_image_dashed_line_rounded_corner;
    private final int match_three_grid_image_highlighted_line_padding;

    /**
     * Sole basis of equals and hashCode, so it must be unique per tile on a board.
     */
    private final int id;
    private int runningColumn;
    private final int gridX;
    private final int gridY;

    /**
     * bitmapX and bitmapY are set to the starting pair in the constructor. The ending pair is only
     * stored and returned by getters.
     */
    private final int offscreenStartingX;
    private final int offscreenStartingY;
    private final int offscreenEndingX;
    private final int offscreenEndingY;

    private int imageBitmapHeight;
    private int imageBitmapWidth;

    private Bitmap bitmap;
    /**
     * Defaults to an adjuster of no movement. Its offset is applied only while the tile is not
     * touched.
     */
    private PositionAdjuster positionAdjuster = new DoNothingPositionAdjuster();
    private MatchingThreeGridPositionedImageCorrectness correctness = MatchingThreeGridPositionedImageCorrectness.INDIFFERENT;
    private float percentageIntoHint = 100f;

    private MatchThreeGridImage gridImage;
    private boolean touched;

    /**
     * Top-left draw position. Bounds and midpoints derive from it, not from the adjuster offset,
     * so hit testing ignores any animated shift.
     */
    private int bitmapX;
    private int bitmapY;

    public MatchThreeGridPositionedImage(Bitmap bitmap,
                                         MatchThreeGridImage gridImage,
                                         int offscreenStartingX,
                                         int offscreenStartingY,
                                         int offscreenEndingX,
                                         int offscreenEndingY,
                                         int gridX,
                                         int gridY,
                                         int match_three_grid_image_hightlight_line_width,
                                         int match_three_grid_image_dashed_line_space,
                                         int match_three_grid_image_dashed_line_rounded_corner,
                                         int id,
                                         int match_three_grid_image_highlighted_line_padding,
                                         int runningColumn) {
        super();
        this.bitmap = bitmap;
        this.match_three_grid_image_hightlight_line_width = match_three_grid_image_hightlight_line_width;
        this.match_three_grid_image_dashed_line_space = match_three_grid_image_dashed_line_space;
        this.match_three_grid_image_dashed_line_rounded_corner = match_three_grid_image_dashed_line_rounded_corner;
        this.id = id;
        this.match_three_grid_image_highlighted_line_padding = match_three_grid_image_highlighted_line_padding;
        this.runningColumn = runningColumn;
        imageBitmapHeight = bitmap.getHeight();
        imageBitmapWidth = bitmap.getWidth();

        this.gridImage = gridImage;

        this.offscreenStartingX = offscreenStartingX;
        this.offscreenStartingY = offscreenStartingY;
        this.offscreenEndingX = offscreenEndingX;
        this.offscreenEndingY = offscreenEndingY;

        bitmapX = offscreenStartingX;
        bitmapY = offscreenStartingY;

        this.gridX = gridX;
        this.gridY = gridY;
        this.touched = false;
    }

    public int getImageBitmapHeight() {
        return imageBitmapHeight;
    }

    public int getImageBitmapWidth() {
        return imageBitmapWidth;
    }

    public int getRunningColumn() {
        return runningColumn;
    }

    public MatchThreeGridImage getGridImage() {
        return gridImage;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setPositionAdjuster(PositionAdjuster positionAdjuster) {
        this.positionAdjuster = positionAdjuster;
    }

    public int getGridX() {
        return gridX;
    }

    public int getGridY() {
        return gridY;
    }

    public void setBitmapX(int bitmapX) {
        this.bitmapX = bitmapX;
    }

    public void setBitmapY(int bitmapY) {
        this.bitmapY = bitmapY;
    }

    public void draw(Canvas canvas) {
        Paint paintImage = new Paint();
        // handles the "hint" animation
        if (percentageIntoHint < 100f) {
            // Applied only while percentageIntoHint is below 100, the default that leaves the
            // paint at its own alpha. Worked values: 0 gives 25, 0.5 gives 230 × 0.5 + 25 = 140,
            // and 1 gives 255.
            paintImage.setAlpha((int)((ALPHA_CHANGE * percentageIntoHint) + BASE_HINT_ALPHA));
        }
        int boundryAdjustmentX = 0;
        int boundryAdjustmentY = 0;

        // A touched tile skips the adjuster so it sits exactly at bitmapX and bitmapY, matching
        // the outline drawn below.
        if (!touched) {
            AdjustedPosition adjustedPosition = positionAdjuster.getAdjustedPosition();
            boundryAdjustmentX  = adjustedPosition.getAdjustmentX();
            boundryAdjustmentY = adjustedPosition.getAdjustmentY();
        }
        canvas.drawBitmap(bitmap, bitmapX + boundryAdjustmentX, bitmapY + boundryAdjustmentY, paintImage);

        if (touched) {
            Paint paintRectangle = new Paint();
            paintRectangle.setColor(Color.parseColor(correctness.getHexString()));
            paintRectangle.setStyle(Paint.Style.STROKE);
            paintRectangle.setStrokeWidth(match_three_grid_image_hightlight_line_width);
            // The outline surrounds the bitmap by the padding on every side. A 64×64 bitmap at
            // (100, 200) with padding 4 gives a rectangle from (96, 196) to (168, 268).
            RectF rectf = new RectF(bitmapX - match_three_grid_image_highlighted_line_padding,
                                    bitmapY - match_three_grid_image_highlighted_line_padding,
                                    bitmapX + imageBitmapWidth + match_three_grid_image_highlighted_line_padding,
                                    bitmapY + imageBitmapHeight + match_three_grid_image_highlighted_line_padding);

            canvas.drawRoundRect(rectf,
                    match_three_grid_image_dashed_line_rounded_corner,
                    match_three_grid_image_dashed_line_rounded_corner,
                    paintRectangle);
        }
    }

    public MatchingThreeGridPositionedImageCorrectness getCorrectness() {
        return correctness;
    }

    public void setCorrectness(MatchingThreeGridPositionedImageCorrectness correctness) {
        this.correctness = correctness;
    }

    /**
     * A tile already touched rejects further presses. Otherwise the result is the padded bounds
     * check.
     */
    public boolean handleActionDown(int x, int y) {
        if (this.touched)
            return false;

        return isFingerWithinBoundries(x, y);
    }

    /**
     * Inclusive on all edges. With the example above, x from 96 through 168 and y from 196 through
     * 268 count as hits.
     */
    public boolean isFingerWithinBoundries(int x, int y) {
        return x >= getMinXWithPadding() &&
                x <= getMaxXWithPadding() &&
                y >= getMinYWithPadding() &&
                y <= getMaxYWithPadding();
    }

    public int getOffscreenStartingX() {
        return offscreenStartingX;
    }

    public int getOffscreenStartingY() {
        return offscreenStartingY;
    }

    public int getOffscreenEndingX() {
        return offscreenEndingX;
    }

    public int getOffscreenEndingY() {
        return offscreenEndingY;
    }

    public int getMaxY() {
        return getMinY() + imageBitmapHeight;
    }

    public int getMaxXWithPadding() {
        return getMaxX() + match_three_grid_image_highlighted_line_padding;
    }

    public int getMinXWithPadding() {
        return getMinX() - match_three_grid_image_highlighted_line_padding;
    }

    public int getMaxYWithPadding() {
        return getMaxY() + match_three_grid_image_highlighted_line_padding;
    }

    public int getMinYWithPadding() {
        return getMinY() - match_three_grid_image_highlighted_line_padding;
    }

    public int getMaxX() {
        return getMinX() + imageBitmapWidth;
    }

    public int getMinY() {
        return bitmapY;
    }

    public int getMinX() {
        return bitmapX;
    }

    public void setTouched(boolean touched) {
        this.touched = touched;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Integer division rounds down, so a width of 65 puts the midpoint 32 pixels right of minX.
     */
    public int getMidX() {
        return getMinX() + (imageBitmapWidth / 2);
    }

    public int getMidY() {
        return getMinY() + (imageBitmapHeight / 2);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MatchThreeGridPositionedImage that = (MatchThreeGridPositionedImage) o;

        // Only id is compared, so two instances with different bitmaps or positions are equal if
        // their ids match. The getClass check keeps subclasses unequal to this class.
        return id == that.id;

    }

    @Override
    public int hashCode() {
        return id;
    }

    public void setPercentageIntoHint(float percentageIntoHint) {
        this.percentageIntoHint = percentageIntoHint;
    }
}
