/*
 * Holds a bitmap shown in a side panel, linked to a grid image and its positioned grid
 * counterpart. The bitmap's position starts at the given offscreen coordinates and moves only
 * through setBitmapX and setBitmapY. draw renders the bitmap and, unless correctness is
 * INDIFFERENT, a coloured underline beneath it. isFingerWithinBoundries hit-tests against the
 * current bitmap position rather than the stored left-panel coordinates.
 */
package au.com.veltelor.android.playtime.ui.game.matchthree;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class MatchThreeLeftPanelImage {
	private final Bitmap bitmap;
	private int bitmapX;
	private int bitmapY;
	private final int bitmapWidth;
	private final int bitmapHeight;
	private int paddingBetweenImageAndUnderline;
	private int match_three_width_of_underline;
	private int sidePaddingOfUnderline;
	private MatchingThreeGridPositionedImageCorrectness correctness;
	/**
	 * offscreenX can be changed later, but offscreenY is fixed at construction.
	 */
	private int offscreenX;
	private final int offscreenY;
	private final MatchThreeGridImage gridImage;
	/**
	 * leftPanelX and leftPanelY are fixed at construction and are only reported through getters.
	 * Drawing and hit testing use bitmapX and bitmapY instead.
	 */
	private final int leftPanelX;
	private final int leftPanelY;
	private MatchThreeGridPositionedImage gridPositionedImage;
	
	public MatchThreeLeftPanelImage(Bitmap bitmap, MatchThreeGridImage gridImage, int offscreenX, int offscreenY, 
			int leftPanelX, int leftPanelY, int paddingBetweenImageAndUnderline, 
			int match_three_width_of_underline, int sidePaddingOfUnderline, MatchThreeGridPositionedImage gridPositionedImage) {
		this.bitmap = bitmap;
		this.gridImage = gridImage;
		this.offscreenX = offscreenX;
		this.offscreenY = offscreenY;
		this.leftPanelX = leftPanelX;
		this.leftPanelY = leftPanelY;
		this.paddingBetweenImageAndUnderline = paddingBetweenImageAndUnderline;
		this.match_three_width_of_underline = match_three_width_of_underline;
		this.sidePaddingOfUnderline = sidePaddingOfUnderline;
		this.gridPositionedImage = gridPositionedImage;
		// Until a setter moves it, the bitmap is drawn at the offscreen position.
		bitmapX = offscreenX;
		bitmapY = offscreenY;
		bitmapHeight = bitmap.getHeight();
		bitmapWidth = bitmap.getWidth();
		correctness = MatchingThreeGridPositionedImageCorrectness.INDIFFERENT;
	}

	public int getBitmapHeight() {
		return bitmapHeight;
	}

	public MatchThreeGridPositionedImage getGridPositionedImage() {
		return gridPositionedImage;
	}

	public MatchingThreeGridPositionedImageCorrectness getCorrectness() {
		return correctness;
	}

	public MatchThreeGridImage getGridImage() {
		return gridImage;
	}

	public int getOffscreenX() {
		return offscreenX;
	}

	public void setBitmapX(int bitmapX) {
		this.bitmapX = bitmapX;
	}

	public void setBitmapY(int bitmapY) {
		this.bitmapY = bitmapY;
	}

	public void setOffscreenX(int offscreenX) {
		this.offscreenX = offscreenX;
	}

	/**
	 * The end coordinates are the panel start plus the bitmap's own size, for example a leftPanelX
	 * of 20 with a width of 80 gives 100.
	 */
	public int getLeftPanelEndX() {
		return leftPanelX + bitmap.getWidth();
	}

	public int getLeftPanelX() {
		return leftPanelX;
	}
	
	public int getLeftPanelY() {
		return leftPanelY;
	}
	
	public int getLeftPanelEndY() {
		return leftPanelY + bitmap.getHeight();
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(bitmap, bitmapX, bitmapY, new Paint());
		// The underline uses the inverse colour of the correctness value and is drawn only for
		// non-INDIFFERENT states.
		if (correctness != MatchingThreeGridPositionedImageCorrectness.INDIFFERENT) {
			// The underline sits below the bitmap's bottom edge: bitmapY 50, height 80 and padding
			// 6 put it at y 136.
			int underlineY = bitmapY + bitmapHeight + paddingBetweenImageAndUnderline;
			Paint paint = new Paint();
			paint.setColor(Color.parseColor(correctness.getInverseHexString()));
			paint.setStrokeWidth(match_three_width_of_underline);
			// The underline is inset by sidePaddingOfUnderline at both ends: bitmapX 100, width 80
			// and side padding 10 give a line from x 110 to x 170.
			canvas.drawLine(bitmapX + sidePaddingOfUnderline, underlineY, bitmapX + bitmapWidth - sidePaddingOfUnderline, underlineY, paint);
		}
	}
	
	public void setCorrectness(MatchingThreeGridPositionedImageCorrectness c) {
		correctness = c;
	}
	
	/**
	 * All four bounds are inclusive, so a touch exactly on bitmapX + bitmapWidth counts as inside.
	 * The underline area below the bitmap is outside the hit box.
	 */
	public boolean isFingerWithinBoundries(int touchX, int touchY) {
		int minX = getMinX();
		int maxX = getMaxX();
		int minY = getMinY();
		int maxY = getMaxY();
		if (touchX >= minX && touchX <= maxX && touchY >= minY && touchY <= maxY) {
			return true;
		}
		return false;
	}

	private int getMaxY() {
		return bitmapY + bitmapHeight;
	}
	
	private int getMinY() {
		return bitmapY;
	}
	
	private int getMaxX() {
		return bitmapX + bitmapWidth;
	}
	
	private int getMinX() {
		return bitmapX;
	}
}
