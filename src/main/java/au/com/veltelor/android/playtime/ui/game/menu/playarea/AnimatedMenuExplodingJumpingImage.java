/*
 * Takes over a jumping image at its current spot and plays one sideways arc away from it, then
 * replaces the bitmap with an explosion. The constructor copies the bitmap, position and size from
 * the jumping image and the jump height and width from the scale calculator. It also fixes the
 * direction and the explosion time. draw is called each frame and works out the position only from
 * elapsed wall-clock time since construction. isActive tells the caller when the explosion has
 * finished.
 */
package au.com.veltelor.android.playtime.ui.game.menu.playarea;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import au.com.veltelor.android.playtime.ui.game.sea.SeaStarsImage;

public class AnimatedMenuExplodingJumpingImage {

	/**
	 * Length of the whole sideways travel in ms. The vertical motion uses hard-coded 1000 ms
	 * halves, which add up to the same 2000.
	 */
	private static final float DURATION_OF_JUMP = 2000f;
	private final AnimatedMenuJumpingImageLevel level;

	private long startTimeInMillis;
	private Bitmap bitmap;
	private final int bitmapWidth;
	private final int bitmapHeight;
	private final int landingXPosition;
	private final int landingYPosition;
	private final int distanceToTravelUp;
	private final double distanceToTravelSideways;
	private final int peakOfJumpYPosition;
	/**
	 * Either -1 or 1, multiplied into the sideways offset so the arc goes left or right.
	 */
	private int directionFactor;
	private final int timeAfterStartToExplode;
	private SeaStarsImage explosionImage;
	private AnimatedMenuScaleCalculator animatedMenuScaleCalculator;

	public AnimatedMenuExplodingJumpingImage(AnimatedMenuJumpingImage jumpingImage, AnimatedMenuScaleCalculator animatedMenuScaleCalculator) {

		this.level = jumpingImage.getLevel();
		this.animatedMenuScaleCalculator = animatedMenuScaleCalculator;

		this.startTimeInMillis = System.currentTimeMillis();
		this.bitmap = jumpingImage.getBitmap();
		this.bitmapWidth = jumpingImage.getBitmapWidth();
		this.bitmapHeight = jumpingImage.getBitmapHeight();
		this.landingXPosition = jumpingImage.getxPosition();
		this.landingYPosition = jumpingImage.getyPosition();
		this.distanceToTravelUp = animatedMenuScaleCalculator.getHeightOfJumpingImageJump();
		this.distanceToTravelSideways = animatedMenuScaleCalculator.getWidthOfJumpingImageJump();
		this.peakOfJumpYPosition = landingYPosition - distanceToTravelUp;

		// jump left instead of right if the jump would carry the image past the right edge
		int distancePlusImageWidth = (int)(landingXPosition + distanceToTravelSideways) + bitmapWidth;
		// Example: landing x 900, sideways 200 and width 100 give 1200. Against a true width of
		// 1100 the image jumps left.
		if (distancePlusImageWidth > animatedMenuScaleCalculator.getGameBoundry().getTruWidth()) {
			this.directionFactor = -1;
		} else {
			this.directionFactor = 1;
		}

		// Random explosion time from 1000 to 1499 ms. The image explodes after the peak at 1000 ms
		// and before the arc would end at 2000 ms.
		timeAfterStartToExplode = (int)(Math.random() * 500) + 1000;
	}

	public AnimatedMenuJumpingImageLevel getLevel() {
		return level;
	}

	public void draw(Canvas canvas) {
		if (bitmap == null) return;

		long timeDiffInMillis = System.currentTimeMillis() - startTimeInMillis;

		// Calculate x coordinate

		float percentageOfTravelForX = timeDiffInMillis / DURATION_OF_JUMP;
		// The fraction is not clamped. At 500 ms it is 0.25, so the offset is a quarter of the
		// sideways distance.
		int changeInX = (int)(percentageOfTravelForX * distanceToTravelSideways) * directionFactor;
		int newXPosition = landingXPosition + changeInX;

		// Calculate y coordinate

		int newYPosition;
		// Before 1000 ms the image rises from the landing y towards the peak, slowing down. After
		// that it falls from the peak, speeding up.
		if (timeDiffInMillis < 1000) {
			// go up
			Interpolator decelerateInterpolator = new DecelerateInterpolator();
			int changeInY = (int)(distanceToTravelUp * decelerateInterpolator.getInterpolation((float)timeDiffInMillis / 1000));
			newYPosition = landingYPosition - changeInY;
		} else {
			// going down
			Interpolator accelerateInterpolator = new AccelerateInterpolator();
			int changeInY = (int)(distanceToTravelUp * accelerateInterpolator.getInterpolation((float)(timeDiffInMillis - 1000) / 1000));
			newYPosition = peakOfJumpYPosition + changeInY;
		}

		// draw the image

		if (timeDiffInMillis > timeAfterStartToExplode) {

			// The explosion is created once, at the position of the first frame past the explosion
			// time. It is drawn there on every later frame.
			if (explosionImage == null) {
				int halfWidthOfImage = bitmapWidth / 2;
				int halfHeightOfImage = bitmapHeight / 2;
				explosionImage = new SeaStarsImage(newXPosition, newXPosition + bitmapWidth, newYPosition,
						newYPosition + bitmapHeight, System.currentTimeMillis(), halfWidthOfImage, halfHeightOfImage, animatedMenuScaleCalculator.getMenu_animated_jumping_image_explosion_distance());
			}

			explosionImage.draw(canvas);

		} else {

			Paint paint = new Paint();
			paint.setAntiAlias(true);

			canvas.drawBitmap(bitmap, newXPosition, newYPosition, paint);
		}
	}

	/**
	 * True until the explosion exists, and then for as long as the explosion reports its splash as
	 * active.
	 */
	public boolean isActive() {
		if (explosionImage == null) {
			return true;
		} else {
			if (explosionImage.isSplashActive()) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Only drops the reference. After this, draw returns at once and draws nothing, including any
	 * explosion already in progress.
	 */
	public void cleanup() {
		if (bitmap != null) {
			bitmap = null;
		}
	}
}
