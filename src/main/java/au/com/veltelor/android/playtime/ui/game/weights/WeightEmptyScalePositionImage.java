/*
 * Models one target box on the weight scale. It hit-tests points against its padded bounds,
 * decides whether a dragged left-panel image may drop in, and draws itself with any held image
 * centred inside. Position, alpha, active and hovered are set from outside before each draw, and
 * nothing is drawn while the box is inactive. markBitmapY snapshots the current Y so an animation
 * can move the box relative to that fixed starting point.
 */
package au.com.veltelor.android.playtime.ui.game.weights;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

public class WeightEmptyScalePositionImage {

	private final WeightLayoutImage weightLayoutImage;
	private int bitmapX;
	private int bitmapY;
	private final int weight_scale_boxes_border_line_width;
	private int weight_scale_boxes_border_padding;
	private int weight_scale_boxes_border_dashed_line_space;
	private int weight_scale_boxes_border__dashed_line_rounded_corner;
	private final int widthOfBitmap;
	private final int heightOfBitmap;
	private WeightLeftPanelPositionedImage leftPanelImage;
	/**
	 * Starts at 0, so the box is fully transparent until setAlpha is called.
	 */
	private int alpha = 0;
	private boolean active = false;
	private int markedBitmapY;
	private boolean hovered;

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * WeightFinishedAnimationThread calls this once before the boxes fly up. It then sets Y to the
	 * marked Y minus a growing offset, so the offset does not accumulate.
	 */
	public void markBitmapY() {
		this.markedBitmapY = this.bitmapY;
	}

	public int getMarkedBitmapY() {
		return markedBitmapY;
	}

	public WeightEmptyScalePositionImage(WeightLayoutImage weightLayoutImage, int weight_scale_boxes_border_line_width, int weight_scale_boxes_border_dashed_line_space, int weight_scale_boxes_border__dashed_line_rounded_corner, int weight_scale_boxes_border_padding, int widthOfBitmap, int heightOfBitmap) {
		this.weight_scale_boxes_border_line_width = weight_scale_boxes_border_line_width;
		this.weightLayoutImage = weightLayoutImage;
		this.weight_scale_boxes_border_dashed_line_space = weight_scale_boxes_border_dashed_line_space;
		this.weight_scale_boxes_border__dashed_line_rounded_corner = weight_scale_boxes_border__dashed_line_rounded_corner;
		this.weight_scale_boxes_border_padding = weight_scale_boxes_border_padding;
		this.widthOfBitmap = widthOfBitmap;
		this.heightOfBitmap = heightOfBitmap;
		this.bitmapX = 0;
		this.bitmapY = 0;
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

	/**
	 * The bounds include the padding on every side and are inclusive. For bitmapX 100, width 80
	 * and padding 10, any x from 90 to 190 hits.
	 */
	public boolean handleActionDown(int x, int y) {
		int minX = getMinX();
		int maxX = getMaxX();
		int minY = getMinY();
		int maxY = getMaxY();

		return x >= minX && x <= maxX && y >= minY && y <= maxY;
	}

	private int getMaxY() {
		return (bitmapY + heightOfBitmap + weight_scale_boxes_border_padding);
	}

	private int getMaxX() {
		return (bitmapX + widthOfBitmap + weight_scale_boxes_border_padding);
	}

	private int getMinY() {
		return (bitmapY - weight_scale_boxes_border_padding);
	}

	private int getMinX() {
		return (bitmapX - weight_scale_boxes_border_padding);
	}

	public void draw(Canvas canvas) {
		if (!active) {
			return;
		}
		// fill the box when it holds an image or is hovered
        Paint wh = new Paint();
        wh.setColor(Color.WHITE);
        wh.setStyle(Paint.Style.FILL);
        // Fill opacity is capped at 150, so the background stays translucent even when the border
        // is fully opaque.
        if (alpha > 150) {
        	wh.setAlpha(150);
        } else {
        	wh.setAlpha(alpha);
        }
        wh.setAntiAlias(true);
        wh.setStrokeWidth(weight_scale_boxes_border_line_width);
        wh.setPathEffect(new DashPathEffect(new float[] { weight_scale_boxes_border_dashed_line_space, weight_scale_boxes_border_dashed_line_space }, 0));
        // The box is filled only when occupied or hovered; an empty, unhovered box shows just its
        // border.
        if (leftPanelImage != null || hovered) {
            float minX = getMinX();
            float minY = getMinY();
            float maxX = getMaxX();
            float maxY = getMaxY();
        	RectF bgRect = new RectF(minX, minY, maxX, maxY);
        	canvas.drawRoundRect(bgRect , weight_scale_boxes_border__dashed_line_rounded_corner, weight_scale_boxes_border__dashed_line_rounded_corner, wh);
        }
        
        // border, dashed only while empty and not hovered
        Paint whiteStrokePaint = new Paint();
        if (leftPanelImage == null && !hovered) {
        	whiteStrokePaint.setPathEffect(new DashPathEffect(new float[] { weight_scale_boxes_border_dashed_line_space, weight_scale_boxes_border_dashed_line_space }, 0));
        }
        whiteStrokePaint.setColor(Color.WHITE);
        whiteStrokePaint.setStyle(Paint.Style.STROKE);
        whiteStrokePaint.setAntiAlias(true);
        whiteStrokePaint.setAlpha(alpha);
        whiteStrokePaint.setStrokeWidth(weight_scale_boxes_border_line_width);
        // Uses the same padded rectangle as the hit test, so the drawn border matches the area
        // that responds to touches.
        RectF rect = new RectF(bitmapX - weight_scale_boxes_border_padding, bitmapY - weight_scale_boxes_border_padding, bitmapX + widthOfBitmap + weight_scale_boxes_border_padding, bitmapY + heightOfBitmap + weight_scale_boxes_border_padding);
        canvas.drawRoundRect(rect , weight_scale_boxes_border__dashed_line_rounded_corner, weight_scale_boxes_border__dashed_line_rounded_corner, whiteStrokePaint);
        if (this.leftPanelImage != null) {
        	
        	int leftPanelImageWidth = this.leftPanelImage.getImageBitmapWidth();
            int leftPanelImageHeight = this.leftPanelImage.getImageBitmapHeight();
        	
        	// Centres the held image in the box. Widths 80 and 60 give a 10 px margin, and integer
        	// division drops the half pixel when the difference is odd.
        	int margin = (widthOfBitmap - leftPanelImageWidth)/2;
            int topBuffer = (heightOfBitmap - leftPanelImageHeight)/2;
            
        	int newX = this.bitmapX + margin;
        	int newY = this.bitmapY + topBuffer;
        	
        	// The held image's position is rewritten on every draw, so it follows the box while
        	// the box moves.
        	this.leftPanelImage.setImageBitmapX(newX);
        	this.leftPanelImage.setImageBitmapY(newY);
        	this.leftPanelImage.draw(canvas);
        }
	}

	public boolean handleLeftPanelImage(WeightLeftPanelPositionedImage weightLeftPanelPositionedImage) {
		// Rejects the drop when this box's size is not equal to or bigger than the image's size,
		// or when the box already holds an image.
		boolean equalsSize = this.weightLayoutImage.getSize().isEqualToOrBiggerThan(weightLeftPanelPositionedImage.getWeightLayoutImage().getSize());
		if (!equalsSize) {
			return false;
		}
		if (leftPanelImage != null) {
			return false;
		}
		int originalImageX = weightLeftPanelPositionedImage.getImageBitmapX();
		int widthOfLeftPanelImage = weightLeftPanelPositionedImage.getImageBitmapWidth();
		// Only the dragged image's centre is tested, so a drop counts once the centre is over the
		// padded box even if the edges overhang. An image at x 120 with width 40 tests x 140.
		int xCenter = originalImageX  + widthOfLeftPanelImage/2;

		int originalImageY = weightLeftPanelPositionedImage.getImageBitmapY();
		int heightOfLeftPanelImage = weightLeftPanelPositionedImage.getImageBitmapHeight();
		int yCenter = originalImageY  + heightOfLeftPanelImage/2;

		return this.handleActionDown(xCenter, yCenter);
	}

	public WeightLeftPanelPositionedImage getLeftPanelImage() {
		return leftPanelImage;
	}

	public void clearLeftPanelImage() {
		this.leftPanelImage = null;
	}

	/**
	 * Also flags the image as in a scale box. WeightFinishedAnimationThread checks that flag to
	 * leave the image out of the left panel's slide-out.
	 */
	public void setLeftPanelImage(WeightLeftPanelPositionedImage leftPanelImage) {
		this.leftPanelImage = leftPanelImage;
		leftPanelImage.setInScaleBox(true);
	}

	public void setHovered(boolean hovered) {
		this.hovered = hovered;
	}
}
