/*
 * Draws one draggable image in the left panel of the weights game and tracks its state. Its state
 * is set through flags: touched, inScaleBox, starting, active and finished. While the image is
 * idle, draw adds the position adjuster's offset and, if it was left away from its starting spot,
 * slides it back there. The slide lasts 250 ms and is eased by a DecelerateInterpolator, starting
 * from where the finger let go. The image is drawn only while active, and the constructor leaves
 * it starting and inactive until the caller changes those flags.
 */
package au.com.veltelor.android.playtime.ui.game.weights;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.DecelerateInterpolator;

import au.com.veltelor.android.playtime.ui.utils.animations.AdjustedPosition;
import au.com.veltelor.android.playtime.ui.utils.animations.DoNothingPositionAdjuster;
import au.com.veltelor.android.playtime.ui.utils.animations.PositionAdjuster;

public class WeightLeftPanelPositionedImage {

	/**
	 * Length in milliseconds of the slide back to the original position after release.
	 */
	private final float MILLIS_TO_DASH_TO_ORIGINAL_LOCATION = 250f;

	/**
	 * The width and height are read from the bitmap given to the constructor, and setBitmap does
	 * not change them, so the hit box keeps that first size.
	 */
	private final int imageBitmapWidth;
	private final int imageBitmapHeight;
	private boolean touched = false;
	private boolean inScaleBox = false;
	private int startOfReturnToOriginalX;
	private int startOfReturnToOriginalY;
	private final int originalImageBitmapX;
	private final int originalImageBitmapY;
	private boolean finished = false;
	private boolean starting = false;
	private boolean active = false;
	private Bitmap bitmap;
	private WeightLayoutImage weightLayoutImage;
	private int imageBitmapX;
	private int imageBitmapY;
	private PositionAdjuster positionAdjuster = new DoNothingPositionAdjuster();
	/**
	 * Time of the last touch or release; the slide-back progress is measured from it.
	 */
	private long timeNotTouchedInMilliseconds = 0;

	public WeightLeftPanelPositionedImage(int x, int y, Bitmap bitmap, WeightLayoutImage weightLayoutImage) {
		starting = true;
		active = false;
		this.weightLayoutImage = weightLayoutImage;
		this.bitmap = bitmap;
		this.imageBitmapX = x;
		this.imageBitmapY = y;
		this.imageBitmapWidth = bitmap.getWidth();
		this.imageBitmapHeight = bitmap.getHeight();

		this.originalImageBitmapX = x;
		this.originalImageBitmapY = y;
	}

	public void setStarting(boolean starting) {
		this.starting = starting;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public int getOriginalImageBitmapX() {
		return originalImageBitmapX;
	}

	public int getImageBitmapHeight() {
		return imageBitmapHeight;
	}

	public int getImageBitmapWidth() {
		return imageBitmapWidth;
	}

	public void draw(Canvas canvas) {
		int adjustmentX = 0;
		int adjustmentY = 0;
		// The adjuster's offset and the slide back apply only when the image is idle. An image
		// being dragged, placed in the scale box, finished or still starting stays where it is.
		if (!isTouched() && !isInScaleBox() && !finished && !starting) {
			// then readjust its position with the adjuster
			AdjustedPosition adjustedPosition = positionAdjuster.getAdjustedPosition();
			// The offset is added only when drawing and is never stored, so hit tests use the
			// unadjusted position.
			adjustmentX = adjustedPosition.getAdjustmentX();
			adjustmentY = adjustedPosition.getAdjustmentY();

			if ((originalImageBitmapX != imageBitmapX || originalImageBitmapY != imageBitmapY)) {
				// Example: released at x = 300 with the original at x = 100, and drawn 125 ms
				// later, percent is 0.5. The default interpolator gives 1 − (1 − 0.5)² = 0.75,
				// deltaX is −200, so x becomes 300 − 150 = 150.
				final float percent = (System.currentTimeMillis() - timeNotTouchedInMilliseconds) / MILLIS_TO_DASH_TO_ORIGINAL_LOCATION;
				if (percent > 1) {
					// After the 250 ms have passed, the image snaps exactly to its original spot
					// so that integer rounding leaves no gap.
					imageBitmapX = originalImageBitmapX;
					imageBitmapY = originalImageBitmapY;
				} else {
					DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
					final float interpolation = decelerateInterpolator.getInterpolation(percent);

					int deltaX = originalImageBitmapX - startOfReturnToOriginalX;
					int deltaY = originalImageBitmapY - startOfReturnToOriginalY;

					int interpolatedDeltaX = (int) (deltaX * interpolation);
					int interpolatedDeltaY = (int) (deltaY * interpolation);

					imageBitmapX = startOfReturnToOriginalX + interpolatedDeltaX;
					imageBitmapY = startOfReturnToOriginalY + interpolatedDeltaY;
				}
			}
		}

		// Inactive images still update their position above but are not painted.
		if (active) {
			Paint paint = new Paint();
			canvas.drawBitmap(bitmap, imageBitmapX + adjustmentX, imageBitmapY + adjustmentY, paint);
		}
	}

	public boolean isInScaleBox() {
		return inScaleBox;
	}

	public void setInScaleBox(boolean inScaleBox) {
		this.inScaleBox = inScaleBox;
	}

	public boolean isTouched() {
		return touched;
	}

	/**
	 * Both touching and releasing reset the timer. Only a release records the spot the slide back
	 * starts from.
	 */
	public void setTouched(boolean touched) {
		this.touched = touched;
		timeNotTouchedInMilliseconds = System.currentTimeMillis();

		if (!touched) {
			startOfReturnToOriginalX = imageBitmapX;
			startOfReturnToOriginalY = imageBitmapY;
		}
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public WeightLayoutImage getWeightLayoutImage() {
		return weightLayoutImage;
	}

	public void setWeightLayoutImage(WeightLayoutImage weightLayoutImage) {
		this.weightLayoutImage = weightLayoutImage;
	}

	public int getImageBitmapX() {
		return imageBitmapX;
	}

	public void setImageBitmapX(int imageBitmapX) {
		this.imageBitmapX = imageBitmapX;
	}

	public int getImageBitmapY() {
		return imageBitmapY;
	}

	public void setImageBitmapY(int imageBitmapY) {
		this.imageBitmapY = imageBitmapY;
	}

	public PositionAdjuster getPositionAdjuster() {
		return positionAdjuster;
	}

	public void setPositionAdjuster(PositionAdjuster positionAdjuster) {
		this.positionAdjuster = positionAdjuster;
	}

	/**
	 * The hit test is inclusive on every edge. A hit starts a drag and takes the image out of the
	 * scale box. A miss counts as a release, so the image begins sliding home from where it is.
	 */
	public boolean handleActionDown(int screenX, int screenY) {
		if (screenX >= getMinX() && screenX <= getMaxX()) {
			if (screenY >= getMinY() && screenY <= getMaxY()) {
				setTouched(true);
				setInScaleBox(false);
				return true;
			} else {
				setTouched(false);
			}
		} else {
			setTouched(false);
		}
		return false;
	}

	private int getMaxY() {
		return getMinY() + imageBitmapHeight;
	}

	private int getMaxX() {
		return getMinX() + imageBitmapWidth;
	}

	private int getMinX() {
		return imageBitmapX;
	}

	private int getMinY() {
		return imageBitmapY;
	}

	/**
	 * Centres the bitmap under the finger: with a width of 80 and a finger at x = 200, the left
	 * edge moves to 160.
	 */
	public void setTouchedByFingerAt(int eventX, int eventY) {
		imageBitmapX = eventX - imageBitmapWidth / 2;
		imageBitmapY = eventY - imageBitmapHeight / 2;
	}
}
