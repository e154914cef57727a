/*
 * Draws a plane bitmap centred vertically on a rope line. It can also draw a semi-transparent
 * white tow bar from the plane's middle to the start x of a top panel row. Nothing is drawn until
 * start records a start time; callers then move the plane with setX and setRopeY between draw
 * calls. Once toggleTowBarOn is called, the bar stays on.
 */
package au.com.veltelor.android.playtime.ui.game.sea;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class SeaPlaneFlyingImage {

	private final Bitmap planeBitmap;
	private final int planeBitmapWidth;
	private final int planeBitmapHeight;
	private final int initialX;
	private int x;
	private int ropeY;

	/**
	 * -1 means not started; draw returns early until start sets the clock.
	 */
	private long startTimeInMillis = -1;

	private int topPanelRowStartX;

	private final int towBarColor = Color.WHITE;
	private final int sea_target_image_top_panel_border_width;
	private boolean towBarOn;

	public static final int TOW_BAR_ALPHA = 190;

	public SeaPlaneFlyingImage(Bitmap planeBitmap, int initalX, int sea_target_image_top_panel_border_width) {
		super();
		this.sea_target_image_top_panel_border_width = sea_target_image_top_panel_border_width;
		this.towBarOn = false;
		this.planeBitmap = planeBitmap;
		this.planeBitmapWidth = planeBitmap.getWidth();
		this.planeBitmapHeight = planeBitmap.getHeight();
		this.x = initalX;
		this.initialX = initalX;
	}

	public int getInitialX() {
		return initialX;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setRopeY(int ropeY) {
		this.ropeY = ropeY;
	}

	public void start(int topPanelRowStartX) {
		this.topPanelRowStartX = topPanelRowStartX;
		this.startTimeInMillis = System.currentTimeMillis();
	}

	public void setTopPanelRowStartX(int topPanelRowStartX) {
		this.topPanelRowStartX = topPanelRowStartX;
	}

	public void draw(Canvas canvas) {

		if (startTimeInMillis == -1) {
			return;
		}

		// Top edge that puts the bitmap's vertical centre on ropeY; the bar is drawn at y plus
		// half the height, which equals ropeY.
		int y = this.ropeY - (planeBitmapHeight / 2);

		// draw the tow bar if on
		if (towBarOn) {
			Paint linePaint = new Paint();
			linePaint.setColor(towBarColor);
			// The bar's thickness matches the top panel border width.
			linePaint.setStrokeWidth(sea_target_image_top_panel_border_width);
			linePaint.setAlpha(TOW_BAR_ALPHA);
			linePaint.setStyle(Paint.Style.STROKE);
			canvas.drawLine(getMidX(), y + planeBitmapHeight / 2,  topPanelRowStartX, y + planeBitmapHeight / 2, linePaint);
		}

        Paint paint = new Paint();
        paint.setAntiAlias(true);
		canvas.drawBitmap(planeBitmap, x, y, paint);
	}

	public int getMidX() {
		return x + (planeBitmapWidth / 2);
	}

	public int getMaxX() {
		return x + planeBitmapWidth;
	}

	public void toggleTowBarOn() {
		this.towBarOn = true;
	}

}
