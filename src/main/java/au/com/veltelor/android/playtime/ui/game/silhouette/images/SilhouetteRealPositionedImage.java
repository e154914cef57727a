/*
 * Represents the draggable real image that the player moves onto its silhouette. handleActionDown
 * hit-tests the bitmap bounds and sets the touched flag, and setTouchedByFingerAt then centres the
 * bitmap under the finger. markHasReachedDestination snaps the image onto the matched silhouette;
 * after that, touches are ignored and draw fades the image from opaque to a fixed partial alpha.
 * While the image is idle, a PositionAdjuster offsets where it is painted, and the
 * adjustedForAnimation offsets are added on every draw. setImageBitmap must run before any
 * position or hit-test method, because it supplies the width and height.
 */
package au.com.veltelor.android.playtime.ui.game.silhouette.images;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import au.com.veltelor.android.playtime.ui.game.silhouette.SilhouetteGameImage;
import au.com.veltelor.android.playtime.ui.utils.animations.AdjustedPosition;
import au.com.veltelor.android.playtime.ui.utils.animations.DoNothingPositionAdjuster;
import au.com.veltelor.android.playtime.ui.utils.animations.PositionAdjuster;

public class SilhouetteRealPositionedImage {
	/**
	 * Declared as a float so the division in draw is done in floating point, giving a fraction
	 * rather than a truncated 0 or 1.
	 */
	private final float MILLIS_TO_FADE_OUT_AFTER_REACHING_DESTINATION = 5 * 1000;  // 5 seconds
	/**
	 * Alpha kept once the fade ends. It equals 255 minus the 65 used in draw, so the fade ends
	 * without a jump.
	 */
	private final int REACHED_DESTINATION_ALPHA = 190;
	
	private PositionAdjuster positionAdjuster = new DoNothingPositionAdjuster();
	
	private SilhouetteGameImage silhouetteGameImage;
	private Bitmap imageBitmap;
	private int imageBitmapX;
	private int imageBitmapY;
	private int imageBitmapWidth;
	private int imageBitmapHeight;
	private boolean touched;
	private long timeReachedDestinationInMilliseconds = 0;
	private boolean reachedDestination = false;
	
	private int adjustedForAnimationX = 0;
	private int adjustedForAnimationY = 0;
	
	public SilhouetteRealPositionedImage(PositionAdjuster positionAdjuster) {
		this.positionAdjuster = positionAdjuster;
	}
	
	public void setPositionAdjuster(PositionAdjuster positionAdjuster) {
		this.positionAdjuster = positionAdjuster;
	}
	
	public void setAdjustedForAnimationX(int adjustedForAnimationX) {
		this.adjustedForAnimationX = adjustedForAnimationX;
	}

	public void setSilhouetteGameImage(SilhouetteGameImage silhouetteGameImage) {
		this.silhouetteGameImage = silhouetteGameImage;
	}

	public void setImageBitmap(Bitmap imageBitmap) {
		this.imageBitmap = imageBitmap;
		this.imageBitmapWidth = imageBitmap.getWidth();
		this.imageBitmapHeight = imageBitmap.getHeight();
	}

	public void setImageBitmapX(int imageBitmapX) {
		this.imageBitmapX = imageBitmapX;
	}

	public void setImageBitmapY(int imageBitmapY) {
		this.imageBitmapY = imageBitmapY;
	}

	public SilhouetteGameImage getSilhouetteGameImage() {
		return silhouetteGameImage;
	}

	public void setTouchedByFingerAt(int touchedPointX, int touchedPointY) {
		if (reachedDestination) {
			return;
		}
		
		// Offsets by half the bitmap size so the finger sits at the bitmap's centre. For example,
		// a 100x80 bitmap touched at (300, 200) gets its corner at (250, 160).
		imageBitmapX = touchedPointX - (imageBitmapWidth / 2);
		imageBitmapY = touchedPointY - (imageBitmapHeight / 2);
	}
	
	public int getMiddleX() {
		return imageBitmapX + (imageBitmapWidth / 2);
	}
	
	public int getMiddleY() {
		return imageBitmapY + (imageBitmapHeight / 2);
	}
	
	public void markHasReachedDestination(SilhouettePositionedImage silhouettePositionedImage) {
		this.reachedDestination = true;
		this.touched = false;
		this.imageBitmapX = silhouettePositionedImage.getSilhouetteImageBitmapX();
		this.imageBitmapY = silhouettePositionedImage.getSilhouetteImageBitmapY();
		// Start time that draw uses to work out how far the fade has progressed.
		this.timeReachedDestinationInMilliseconds = System.currentTimeMillis();
	}

	public Bitmap getImageBitmap() {
		return imageBitmap;
	}

	public int getImageBitmapX() {
		return imageBitmapX;
	}

	public int getImageBitmapY() {
		return imageBitmapY;
	}
	
	public void draw(Canvas canvas, boolean isPaused) {
		int xAdjustment = 0;
		int yAdjustment = 0;
		
		// The adjuster's offset applies only while the image is neither touched nor placed, so a
		// dragged or placed image is painted exactly at its position.
		if (!isTouched() && !isReachedDestination()) {
			AdjustedPosition adjustedPosition = positionAdjuster.getAdjustedPosition();
			xAdjustment = adjustedPosition.getAdjustmentX();
			yAdjustment = adjustedPosition.getAdjustmentY();
		}
		
		Paint paint = new Paint();
    	
		if (isReachedDestination()) {
	    	int alpha = 255;
	    	
	    	// Fade trace: 2500 ms after placement the fraction is 0.5, 65 × 0.5 truncates to 32,
	    	// and alpha is 223. From 5000 ms on, alpha stays at 190.
	    	long millisCorrectLive = System.currentTimeMillis() - timeReachedDestinationInMilliseconds;
	    	float percentageOfTimeToLive = millisCorrectLive / MILLIS_TO_FADE_OUT_AFTER_REACHING_DESTINATION;
	    	if (percentageOfTimeToLive >= 1) {
	    		alpha = REACHED_DESTINATION_ALPHA;
	    	} else {
	    		alpha = (int) (alpha - (long) (65 * percentageOfTimeToLive));
	    	}
	    	paint.setAlpha(alpha);
		}
		
		// Hit-testing and matching use imageBitmapX and imageBitmapY alone, so the animation
		// offsets only change where the bitmap is painted.
		canvas.drawBitmap(imageBitmap,
				imageBitmapX + adjustedForAnimationX + xAdjustment,
				imageBitmapY + adjustedForAnimationY + yAdjustment,
				paint);
	}

	public boolean isReachedDestination() {
		return reachedDestination;
	}

	/**
	 * Edges count as inside: a bitmap at x 100 that is 50 wide accepts x from 100 to 150. Any miss
	 * clears touched, so an earlier drag does not carry over.
	 */
	public boolean handleActionDown(int x, int y) {
		if (reachedDestination) {
			return false;
		}
		if (x < getMinX() || x > getMaxX()) {
			setTouched(false);
			return false;
		} else {
			if (y < getMinY() || y > getMaxY()) {
				setTouched(false);
				return false;
			} else {
				setTouched(true);
				return true;
			}
		}
	}

	public int getMaxY() {
		return getMinY() + imageBitmapHeight;
	}

	public int getMaxX() {
		return getMinX() + imageBitmapWidth;
	}

	public int getMinY() {
		return imageBitmapY;
	}

	public int getMinX() {
		return imageBitmapX;
	}

	public boolean isTouched() {
		return touched;
	}

	public void setTouched(boolean touched) {
		this.touched = touched;
	}

	public String getUuid() {
		return silhouetteGameImage.getUUID();
	}

	public void setAdjustedForAnimationY(int adjustedForAnimationY) {
		this.adjustedForAnimationY = adjustedForAnimationY;
	}
}
