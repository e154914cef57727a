package au.com.veltelor.android.playtime.ui.game.menu.playarea;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Walks between leftMostX and rightMostX minus its own width on a 30 s round trip, hopping every
 * 400 ms, after a 500 ms pop-up from below.
 */
public class AnimatedMenuJumpingImage {

	private static final float DURATION_FOR_POP_UP = 500f;
	private static final float DURATION_FOR_EACH_HOP = 400f;
	/**
	 * One full round trip: 15 s rightward, then 15 s back.
	 */
	private static final float DURATION_FOR_WHOLE_LENGTH_MOVEMENT = 30 * 1000f;

	private final AnimatedMenuJumpingImageLevel level;
	private final int jumping_image_hop_distance;
	private int topY;

	private long startTimeInMillis;
	private final AnimatedMenuJumpingImageType jumpingImageType;
	private Bitmap bitmap;
	private final int bitmapWidth;
	private final int bitmapHeight;
	private final int originalRightMostX;
	private final int originalLeftMostX;
	private final int originalRightMostXAdjustedForImageWidth; // account for the width of the actual image
	private int rightMostX; // due to user scrolling, this may have changed
	private int rightMostXAdjustedForImageWidth; // due to user scrolling, this may have changed
	private int leftMostX; // due to user scrolling, this may have changed
	private int xPosition;
	private int yPosition;

	private final int distanceToTravel;

	public AnimatedMenuJumpingImage(AnimatedMenuJumpingImageType jumpingImageType, Bitmap bitmap,
									int leftMostX, int rightMostX, int topY, AnimatedMenuScaleCalculator animatedMenuScaleCalculator,
									AnimatedMenuJumpingImageLevel level) {
		this.level = level;
		this.jumping_image_hop_distance = animatedMenuScaleCalculator.getMenu_animated_jumping_image_hop_distance();
		this.topY = topY;

		this.startTimeInMillis = System.currentTimeMillis();
		this.jumpingImageType = jumpingImageType;
		this.bitmap = bitmap;
		this.bitmapWidth = bitmap.getWidth();
		this.bitmapHeight = bitmap.getHeight();
		this.originalRightMostX = rightMostX;
		this.originalLeftMostX = leftMostX;
		this.originalRightMostXAdjustedForImageWidth = rightMostX - bitmapWidth;

		this.rightMostX = rightMostX;
		this.rightMostXAdjustedForImageWidth = originalRightMostXAdjustedForImageWidth;
		this.leftMostX = leftMostX;
		// Fixed span. recalculate() moves both ends by the same amount, so the span still matches
		// them.
		distanceToTravel = originalRightMostXAdjustedForImageWidth - leftMostX;
	}

	public AnimatedMenuJumpingImageLevel getLevel() {
		return level;
	}

	public void draw(Canvas canvas) {
		long timeDiffInMillis = (long)(System.currentTimeMillis() - startTimeInMillis);

		// Calculate x coordinate

		long timeDiffInMillisForSingleJump = (long)(timeDiffInMillis % DURATION_FOR_WHOLE_LENGTH_MOVEMENT);
		Interpolator interpolator = new AccelerateDecelerateInterpolator();
		// First half eases right from leftMostX, second half eases back from the right limit. At
		// 7.5 s AccelerateDecelerate gives 0.5, so x = leftMostX + distanceToTravel / 2.
		if (timeDiffInMillisForSingleJump < (DURATION_FOR_WHOLE_LENGTH_MOVEMENT / 2)) {
			float changeInX = distanceToTravel * interpolator.getInterpolation((float)timeDiffInMillisForSingleJump / (DURATION_FOR_WHOLE_LENGTH_MOVEMENT / 2));
			xPosition = (int)(leftMostX + changeInX);
		} else {
			// change in timediff into percentage
			long timeDiffFromMidPointInMillis = timeDiffInMillisForSingleJump - (long)(DURATION_FOR_WHOLE_LENGTH_MOVEMENT / 2);
			float changeInX = distanceToTravel * interpolator.getInterpolation((float)timeDiffFromMidPointInMillis / (DURATION_FOR_WHOLE_LENGTH_MOVEMENT / 2));
			xPosition = (int)(rightMostXAdjustedForImageWidth - changeInX);
		}

		// Calculate y coordinate

		long timeDiffInMillisForSingleHop = (long)(timeDiffInMillis % DURATION_FOR_EACH_HOP);
		// 200 ms up decelerating, 200 ms down accelerating. Both halves meet at topY minus the hop
		// distance, and each hop starts and ends at topY.
		if (timeDiffInMillisForSingleHop < (DURATION_FOR_EACH_HOP / 2)) {
			// jumping up in the air
			Interpolator decelerateInterpolator = new DecelerateInterpolator();
			float changeInY = jumping_image_hop_distance * decelerateInterpolator.getInterpolation((float)timeDiffInMillisForSingleHop / (DURATION_FOR_EACH_HOP / 2));
			yPosition = topY - (int)changeInY;
		} else {
			// falling back to the ground
			Interpolator accelerateInterpolator = new AccelerateInterpolator();
			// first, calculate timeDiff from halfway mark of each hop.
			long timeDiffMinusHalfwayMarkOfEachHop = timeDiffInMillisForSingleHop - (long)(DURATION_FOR_EACH_HOP / 2);
			// time diff starts at half the DURATION_OF_HOP, now convert to 0 percent
			float changeInY = accelerateInterpolator.getInterpolation((float)timeDiffMinusHalfwayMarkOfEachHop / (DURATION_FOR_EACH_HOP / 2));
			// and now calculate the change in Y. This will be a small change at the start of this loop, let's say 5%,
			// then it will get bigger and bigger, and bigger towards the end
			yPosition = (int)(topY - jumping_image_hop_distance + changeInY * jumping_image_hop_distance);
		}

		// Pop up Animation, only over the first 0.5 seconds
		if (timeDiffInMillis < DURATION_FOR_POP_UP) {
			// At 0 ms the image sits a full bitmap height lower. It climbs to its hop position by
			// 500 ms, rising briefly past it on the overshoot.
			float popUpPercentage = timeDiffInMillis / DURATION_FOR_POP_UP;
			Interpolator anticipateOvershootInterpolator = new AnticipateOvershootInterpolator(); // dips below 0, overshoots past 1, then settles at 1
			float adjustmentToBottom = anticipateOvershootInterpolator.getInterpolation(popUpPercentage);
			yPosition = (int)(yPosition + bitmapHeight - bitmapHeight * adjustmentToBottom);
		}

		Paint paint = new Paint();
		paint.setAntiAlias(true);

		canvas.drawBitmap(bitmap, xPosition, yPosition, paint);
	}

	public int getBitmapWidth() {
		return bitmapWidth;
	}

	public int getBitmapHeight() {
		return bitmapHeight;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Only set by draw(), so it is 0 until the first frame. The exploding image starts its jump
	 * here.
	 */
	public int getxPosition() {
		return xPosition;
	}

	public int getyPosition() {
		return yPosition;
	}

	/**
	 * Absolute offset from the original limits, not cumulative: repeating the same amount changes
	 * nothing. topY is unaffected.
	 */
	public void recalculate(int bySomeAmount) {
		this.rightMostX = originalRightMostX - bySomeAmount;
		this.rightMostXAdjustedForImageWidth = originalRightMostXAdjustedForImageWidth - bySomeAmount;
		this.leftMostX = originalLeftMostX - bySomeAmount;
	}

	/**
	 * Because the x and y coordinate is the top left of the image, we do a hit check on the bottom right portion
	 * of the image too.
	 */
	public boolean handleActionDown(int actionDownXPosition, int actionDownYPosition) {
		// Edges are exclusive, so a touch exactly on the border misses. The test uses the last
		// drawn position.
		int bottomRightXPosition = xPosition + bitmapWidth;
		int bottomRightYPosition = yPosition + bitmapHeight;
		return (actionDownXPosition > xPosition && actionDownXPosition < bottomRightXPosition) &&
				(actionDownYPosition > yPosition && actionDownYPosition < bottomRightYPosition);
	}
}
