/*
 * Holds one bitmap and the position where it is drawn inside a scale box, and paints it with a
 * highlighted rounded border only while it is marked active. Callers set the X and Y positions,
 * the intro state and the active state, then call draw each frame. While intro is set, draw uses
 * the intro Y instead of the normal Y. markBitmapY saves the current Y so that callers can read it
 * back later through getMarkedBitmapY.
 */
package au.com.veltelor.android.playtime.ui.game.weights;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

import au.com.veltelor.android.playtime.ui.utils.animations.AdjustedPosition;
import au.com.veltelor.android.playtime.ui.utils.animations.DoNothingPositionAdjuster;
import au.com.veltelor.android.playtime.ui.utils.animations.PositionAdjuster;

/**
 * An image shown in one of the scale positions, drawn with a dashed border while active.
 */
public class WeightVisibleScalePositionImage {

	/**
	 * Border spacing, corner radius and padding are given once by the constructor and, in the code
	 * here, never reassigned.
	 */
	private int weight_scale_boxes_border_dashed_line_space;
	private int weight_scale_boxes_border__dashed_line_rounded_corner;
	private int weight_scale_boxes_border_padding;
	private final int weight_scale_boxes_border_line_width;
	/**
	 * Bitmap size is read once in the constructor, so the border and the drawing both use these
	 * cached values.
	 */
	private final int widthOfBitmap;
	private final int heightOfBitmap;
	private final Bitmap bitmap;
	/**
	 * draw offsets only the bitmap by this adjuster's result, not the border rectangle.
	 */
	private PositionAdjuster positionAdjuster = new DoNothingPositionAdjuster();
	private int bitmapX;
	private int bitmapY;
	/**
	 * Snapshot of bitmapY taken by markBitmapY; it stays at 0 until that method is first called.
	 */
	private int markedBitmapY;
	private final WeightLayoutImage weightLayoutImage;
	/**
	 * When true, draw uses introBitmapY in place of bitmapY for both the border and the image.
	 */
	private boolean intro = false;
	private boolean active = false;
	/**
	 * Only stored and returned here; draw does not read it.
	 */
	private int introHalfBitmapY;
	private int introBitmapY;

	public WeightVisibleScalePositionImage(Bitmap bitmap, WeightLayoutImage weightImage, int weight_scale_boxes_border_line_width, int weight_scale_boxes_border_dashed_line_space,
			int weight_scale_boxes_border__dashed_line_rounded_corner, int weight_scale_boxes_border_padding) {
        this.weight_scale_boxes_border_line_width = weight_scale_boxes_border_line_width;
        this.bitmap = bitmap;
        this.weightLayoutImage = weightImage;
        this.weight_scale_boxes_border_dashed_line_space = weight_scale_boxes_border_dashed_line_space;
        this.weight_scale_boxes_border__dashed_line_rounded_corner = weight_scale_boxes_border__dashed_line_rounded_corner;
        this.weight_scale_boxes_border_padding = weight_scale_boxes_border_padding;
  
        this.widthOfBitmap = bitmap.getWidth();
        this.heightOfBitmap = bitmap.getHeight();
	}

	public int getIntroHalfBitmapY() {
		return introHalfBitmapY;
	}

	public void setIntroHalfBitmapY(int introHalfBitmapY) {
		this.introHalfBitmapY = introHalfBitmapY;
	}

	public void setIntroBitmapY(int introBitmapY) {
		this.introBitmapY = introBitmapY;
	}

	public int getBitmapY() {
		return bitmapY;
	}

	public void setIntro(boolean intro) {
		this.intro = intro;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
	
	/**
	 * Copies the current bitmapY so the position can be recalled after later setBitmapY calls
	 * change it.
	 */
	public void markBitmapY() {
		markedBitmapY = bitmapY;
	}
	
	public int getMarkedBitmapY() {
		return markedBitmapY;
	}

	public WeightLayoutImage getWeightLayoutImage() {
		return weightLayoutImage;
	}

	public int getHeightOfBitmap() {
		return heightOfBitmap;
	}

	public int getWidthOfBitmap() {
		return widthOfBitmap;
	}

	public void setBitmapY(int bitmapY) {
		this.bitmapY = bitmapY;
	}

	public void setBitmapX(int bitmapX) {
		this.bitmapX = bitmapX;
	}

	public void setPositionAdjuster(PositionAdjuster positionAdjuster) {

	}

	/**
	 * Does nothing unless active is true; inactive images are neither bordered nor drawn.
	 */
	public void draw(Canvas canvas) {
		int yPositionToDrawImage = intro ? introBitmapY : bitmapY;

		// The adjustment is added to the bitmap position only, so a nonzero offset moves the image
		// relative to its border.
		AdjustedPosition adjusted = positionAdjuster.getAdjustedPosition();
		int adjustmentX = adjusted.getAdjustmentX();
		int adjustmentY = adjusted.getAdjustmentY();

		// Yellow paint, used first as the base colour of the border box.
		Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FAD351"));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(weight_scale_boxes_border_line_width);
        paint.setPathEffect(new DashPathEffect(new float[] { weight_scale_boxes_border_dashed_line_space, weight_scale_boxes_border_dashed_line_space }, 0));

		// Alpha 100 out of 255 makes this white wash over the yellow base, which lightens it.
		Paint paintWhite = new Paint();
        paintWhite.setColor(Color.WHITE);
        paintWhite.setStyle(Paint.Style.FILL);
        paintWhite.setAlpha(100);
        paintWhite.setAntiAlias(true);
        paintWhite.setStrokeWidth(weight_scale_boxes_border_line_width);
        paintWhite.setPathEffect(new DashPathEffect(new float[] { weight_scale_boxes_border_dashed_line_space, weight_scale_boxes_border_dashed_line_space }, 0));

        // Stroke-only white paint that outlines the box edge.
        Paint paintWhiteNoFill = new Paint();
        paintWhiteNoFill.setColor(Color.WHITE);
        paintWhiteNoFill.setStyle(Paint.Style.STROKE);
        paintWhiteNoFill.setAntiAlias(true);
        paintWhiteNoFill.setStrokeWidth(weight_scale_boxes_border_line_width);
		
		Paint pnt = new Paint();
		if (active) {
			// The box is padded on every side, for example bitmapX 100, width 50 and padding 10
			// give left 90 and right 160.
			canvas.drawRoundRect(new RectF(bitmapX - weight_scale_boxes_border_padding, yPositionToDrawImage - weight_scale_boxes_border_padding, bitmapX
					+ widthOfBitmap + weight_scale_boxes_border_padding, yPositionToDrawImage + heightOfBitmap + weight_scale_boxes_border_padding),
					weight_scale_boxes_border__dashed_line_rounded_corner, weight_scale_boxes_border__dashed_line_rounded_corner, paint);
	        
	        // Drawn over the yellow with the same rectangle, so the order of these three calls
	        // fixes the final colour.
	        canvas.drawRoundRect(new RectF(bitmapX - weight_scale_boxes_border_padding, yPositionToDrawImage - weight_scale_boxes_border_padding, bitmapX
	        		+ widthOfBitmap + weight_scale_boxes_border_padding, yPositionToDrawImage + heightOfBitmap + weight_scale_boxes_border_padding),
					weight_scale_boxes_border__dashed_line_rounded_corner, weight_scale_boxes_border__dashed_line_rounded_corner, paintWhite);
			
			canvas.drawRoundRect(new RectF(bitmapX - weight_scale_boxes_border_padding, yPositionToDrawImage - weight_scale_boxes_border_padding, bitmapX
					+ widthOfBitmap + weight_scale_boxes_border_padding, yPositionToDrawImage + heightOfBitmap + weight_scale_boxes_border_padding),
					weight_scale_boxes_border__dashed_line_rounded_corner, weight_scale_boxes_border__dashed_line_rounded_corner, paintWhiteNoFill);
			
			// Drawn last so the image sits on top of the filled border box.
			canvas.drawBitmap(bitmap, bitmapX  + adjustmentX, yPositionToDrawImage + adjustmentY, pnt);
		}

	}

}
