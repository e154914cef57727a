/*
 * Draws a short-lived splash as shrinking, fading balls thrown up from the middle of a rectangle,
 * timed against a start time given by the caller. Each draw call measures the time elapsed since
 * that start. While that time lies strictly between 0 and 1000 ms, the call fires the listener
 * once and then layers three bursts: the first over the whole 0 to 1000 ms, the second from 170 to
 * 670 ms and the third from 350 to 600 ms. Each burst turns its own elapsed time into a 0 to 1
 * fraction that sets ball size, transparency and position through one shared drawing helper.
 */
package au.com.veltelor.android.playtime.ui.game.sea;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.DecelerateInterpolator;

import au.com.veltelor.android.playtime.utils.GeneralListener;

public class SeaSplashImage
{
	/**
	 * Burst offsets in milliseconds from the splash start; the third begins 170 + 180 = 350 ms in.
	 */
	private static final float RELATIVE_START_TIME_OF_SPLASH = 0f;
	private static final float RELATIVE_START_TIME_OF_SECOND_SPLASH = 170f;
	private static final float RELATIVE_START_TIME_OF_THIRD_SPLASH = RELATIVE_START_TIME_OF_SECOND_SPLASH + 180f;
	private static final float RELATIVE_END_TIME_OF_FIRST_SPLASH = 1000f;

	/**
	 * Overall lifetime used by isSplashActive and reported by getDurationOfSplash; the first
	 * burst's own duration also works out to 1000 - 0 = 1000 ms.
	 */
	private static final float DURATION_OF_SPLASH = 1000f;
	private static final float DURATION_OF_FIRST_SPLASH = RELATIVE_END_TIME_OF_FIRST_SPLASH - RELATIVE_START_TIME_OF_SPLASH;
	private static final float DURATION_OF_SECOND_SPLASH = 500f;
	private static final float DURATION_OF_THIRD_SPLASH = 250f;
	
	private static final int MAX_ALPHA = 255;
	
	private final int maxWidthOfSplash;
	private final int maxHeightOfSplash;
	private final int leftMostX;
	private final int rightMostX;
	private final int oneThirdX;
	private final int twoThirdX;
	private final int oneQuarterX;
	private final int threeQuarterX;
	private final int halfX;

	private final int bottomY;
	private final int topY;
	private final int halfY;

	private int radiusOfSplashBall;
	
	private final long startTimeOfSplashInMillis;
	
	private final double widthOfSplashRight;
	private final int heightOfSplashRight;
	
	private int colorOfSplash;
	
	private boolean enabled;
	
	/**
	 * Called once, on the first frame the splash is active; playedSoundEffect stops it being
	 * called again.
	 */
	private GeneralListener onSplashListener;
	
	private boolean playedSoundEffect = false;
	
	private double randomSplashFactor;

	public SeaSplashImage(int leftMostX, int rightMostX, int bottomY, int topY, long startTimeOfSplashInMillis, int maxWidthOfSplash, int maxHeightOfSplash,
			int radiusOfSplashBall, int colorOfSplash, GeneralListener onSplashListener)
	{
		super();
		
		this.leftMostX = leftMostX;
		this.rightMostX = rightMostX;
		
		this.colorOfSplash = colorOfSplash;
		
		this.onSplashListener = onSplashListener;
		
		this.halfX = (rightMostX + leftMostX) / 2;
		int width = rightMostX - leftMostX;
		this.oneThirdX = leftMostX + (width / 3);
		this.twoThirdX = rightMostX - (width / 3);
		this.oneQuarterX = leftMostX + (width / 4);
		this.threeQuarterX = rightMostX - (width / 4);
		
		this.bottomY = bottomY;
		this.topY = topY;
		this.halfY = (bottomY + topY) / 2;
		
		this.startTimeOfSplashInMillis = startTimeOfSplashInMillis;
		
		this.maxWidthOfSplash = maxWidthOfSplash;
		this.maxHeightOfSplash = maxHeightOfSplash;
		
		this.radiusOfSplashBall = radiusOfSplashBall;
		
		this.enabled = true;
		
		// Randomises the horizontal spread of each splash to between 1 and 1.5 times
		// maxWidthOfSplash, e.g. 100 gives 100 to 150, so neighbouring splashes differ.
		this.widthOfSplashRight = maxWidthOfSplash + ( 0.5 * maxWidthOfSplash * Math.random() );
		this.heightOfSplashRight = maxHeightOfSplash;
		
		// A value in [0, 1) added to the divisors below, so each splash narrows its side balls by
		// a slightly different amount.
		randomSplashFactor = Math.random();
	}

	public void setEnabled( boolean enabled )
	{
		this.enabled = enabled;
	}

	/**
	 * Returns 1000 while enabled and 0 once disabled, so a caller waiting on the splash can skip
	 * the wait.
	 */
	public long getDurationOfSplash()
	{
		if (enabled)
		{
			return (long) SeaSplashImage.DURATION_OF_SPLASH;
		}
		else
		{
			return 0l;
		}
	}

	public void draw(Canvas canvas)
	{
		if (!enabled)
		{
			return;
		}
		
		// Time comes from the wall clock on every call, so the animation follows real time however
		// often draw is called; a frame at elapsed 0, or at 1000 or later, draws nothing.
		long timeNowInMillis = System.currentTimeMillis();
		long elapsedTimeInMillis = timeNowInMillis - startTimeOfSplashInMillis; 
		if (isSplashActive(elapsedTimeInMillis))
		{
			// The listener fires on the first active frame rather than at construction, so a
			// splash scheduled for the future stays silent until it actually appears.
			if (!playedSoundEffect)
			{
				playedSoundEffect = true;
				onSplashListener.onEvent();
			}
			// Later bursts are painted over earlier ones where balls overlap.
			firstSplash(canvas, elapsedTimeInMillis);
			secondSplash(canvas, elapsedTimeInMillis);
			thirdSplash(canvas, elapsedTimeInMillis);
		}
	}

	private void thirdSplash(Canvas canvas, long elapsedTimeInMillis)
	{
		// Outside 350 to 600 ms this burst draws nothing.
		if (elapsedTimeInMillis < RELATIVE_START_TIME_OF_THIRD_SPLASH
				|| elapsedTimeInMillis > RELATIVE_START_TIME_OF_THIRD_SPLASH + DURATION_OF_THIRD_SPLASH)
		{
			return;
		}
		else
		{
			// Fraction of this burst elapsed, e.g. at 475 ms it is (475 - 350) / 250 = 0.5, giving
			// half the radius and alpha 255 - 127.5, truncated to 127.
			float relativeTimeElapsedSinceStart = ((long) elapsedTimeInMillis - RELATIVE_START_TIME_OF_THIRD_SPLASH) / DURATION_OF_THIRD_SPLASH;
			float currentRadius = (radiusOfSplashBall - (radiusOfSplashBall * relativeTimeElapsedSinceStart));

			Paint brush = new Paint();
			brush.setColor(colorOfSplash);
			int alpha = (int) (MAX_ALPHA - (relativeTimeElapsedSinceStart * MAX_ALPHA));
			brush.setAlpha(alpha);
			
			// The centre ball rises straight up by the full height; the pair below move out left
			// and right by widthOfSplashRight / (4 + factor) while rising half as high.
			drawSplash(canvas, relativeTimeElapsedSinceStart, currentRadius, brush, halfX, halfY, 1, heightOfSplashRight, 0.0d);

			drawSplash(canvas, relativeTimeElapsedSinceStart, currentRadius, brush, halfX, halfY, 1, heightOfSplashRight / 2, widthOfSplashRight / (4d + randomSplashFactor));
			drawSplash(canvas, relativeTimeElapsedSinceStart, currentRadius, brush, halfX, halfY, -1, heightOfSplashRight / 2, widthOfSplashRight / (4d + randomSplashFactor));
		}
	}

	private void secondSplash(Canvas canvas, long elapsedTimeInMillis)
	{
		if (elapsedTimeInMillis < RELATIVE_START_TIME_OF_SECOND_SPLASH
				|| elapsedTimeInMillis > RELATIVE_START_TIME_OF_SECOND_SPLASH + DURATION_OF_SECOND_SPLASH)
		{
			return;
		}
		else
		{
			// E.g. at 420 ms the fraction is (420 - 170) / 500 = 0.5.
			float relativeTimeElapsedSinceStart = ((long) elapsedTimeInMillis - RELATIVE_START_TIME_OF_SECOND_SPLASH) / DURATION_OF_SECOND_SPLASH;
			float currentRadius = (radiusOfSplashBall - (radiusOfSplashBall * relativeTimeElapsedSinceStart));

			Paint brush = new Paint();
			brush.setColor(colorOfSplash);
			int alpha = (int) (MAX_ALPHA - (relativeTimeElapsedSinceStart * MAX_ALPHA));
			brush.setAlpha(alpha);
			
			// The centre ball climbs one and a half times the height, a mirrored pair spreads by
			// width / (3 + factor), and an inner pair starts at the one-third and two-third points
			// and moves toward the middle by width / (2 + factor).
			drawSplash(canvas, relativeTimeElapsedSinceStart, currentRadius, brush, halfX, halfY, 1, (int) (heightOfSplashRight * 1.5f), 0.0d);

			drawSplash(canvas, relativeTimeElapsedSinceStart, currentRadius, brush, halfX, halfY, 1, heightOfSplashRight, widthOfSplashRight / (3d + randomSplashFactor));
			drawSplash(canvas, relativeTimeElapsedSinceStart, currentRadius, brush, halfX, halfY, -1, heightOfSplashRight, widthOfSplashRight / (3d + randomSplashFactor));

			drawSplash(canvas, relativeTimeElapsedSinceStart, currentRadius, brush, oneThirdX, halfY, 1, heightOfSplashRight / 2, widthOfSplashRight / (2d + randomSplashFactor));
			drawSplash(canvas, relativeTimeElapsedSinceStart, currentRadius, brush, twoThirdX, halfY, -1, heightOfSplashRight / 2, widthOfSplashRight / (2d + randomSplashFactor));
		}
	}

	private void firstSplash(Canvas canvas, long elapsedTimeInMillis)
	{
		// Guard only; draw has already rejected elapsed times at or past 1000.
		if (elapsedTimeInMillis > RELATIVE_END_TIME_OF_FIRST_SPLASH)
		{
			return;
		}
		else
		{
			// This burst starts at 0, so its fraction is simply elapsed / 1000.
			float relativeTimeElapsedSinceStart = (long) elapsedTimeInMillis / DURATION_OF_FIRST_SPLASH;
			float currentRadius = (radiusOfSplashBall - (radiusOfSplashBall * relativeTimeElapsedSinceStart));

			Paint brush = new Paint();
			brush.setColor(colorOfSplash);
			int alpha = (int) (MAX_ALPHA - (relativeTimeElapsedSinceStart * MAX_ALPHA));
			brush.setAlpha(alpha);
			
			// The tallest pair rises three times the height with a narrow spread, a second pair
			// rises twice the height across the full widthOfSplashRight, and the outer pair starts
			// at the quarter points and moves outward by width / (2 + factor).
			drawSplash(canvas, relativeTimeElapsedSinceStart, currentRadius, brush, halfX, halfY, 1, (int) (heightOfSplashRight * 1.2), 0.0d);

			drawSplash(canvas, relativeTimeElapsedSinceStart, currentRadius, brush, halfX, halfY, 1, heightOfSplashRight * 3, widthOfSplashRight / (3d + randomSplashFactor));
			drawSplash(canvas, relativeTimeElapsedSinceStart, currentRadius, brush, halfX, halfY, -1, heightOfSplashRight * 3, widthOfSplashRight / (3d + randomSplashFactor));

			drawSplash(canvas, relativeTimeElapsedSinceStart, currentRadius, brush, halfX, halfY, 1, heightOfSplashRight * 2, widthOfSplashRight + randomSplashFactor);
			drawSplash(canvas, relativeTimeElapsedSinceStart, currentRadius, brush, halfX, halfY, -1, heightOfSplashRight * 2, widthOfSplashRight + randomSplashFactor);

			drawSplash(canvas, relativeTimeElapsedSinceStart, currentRadius, brush, threeQuarterX, halfY, 1, heightOfSplashRight, widthOfSplashRight / (2d + randomSplashFactor));
			drawSplash(canvas, relativeTimeElapsedSinceStart, currentRadius, brush, oneQuarterX, halfY, -1, heightOfSplashRight, widthOfSplashRight / (2d + randomSplashFactor));
		}
	}

	/**
	 * Places one ball. The x position moves linearly with the fraction, truncated to whole pixels
	 * before xFactor (+1 right, -1 left) is applied. The y position rises along the decelerating
	 * curve 1 - (1 - t)^2. E.g. t = 0.5, yAdjustment 80 and widthAdjustment 30 put the ball 15 px
	 * sideways and 0.75 x 80 = 60 px above originY.
	 */
	private void drawSplash(Canvas canvas, float relativeTimeElapsedSinceStart, float currentRadius, Paint brush, int originX, int originY, int xFactor,
			int yAdjustment, double widthAdjustment)
	{
		double x = originX + ((int) (widthAdjustment * relativeTimeElapsedSinceStart) * xFactor);
		double y = originY - (new DecelerateInterpolator().getInterpolation(relativeTimeElapsedSinceStart) * yAdjustment);
		
		canvas.drawCircle((float) x, (float) y, currentRadius, brush);
	}

	/**
	 * Both ends are exclusive, so the frame at exactly the start time draws nothing.
	 */
	private boolean isSplashActive(long elapsedTimeInMillis)
	{
		return (elapsedTimeInMillis > 0l) && (elapsedTimeInMillis < DURATION_OF_SPLASH);
	}

}
