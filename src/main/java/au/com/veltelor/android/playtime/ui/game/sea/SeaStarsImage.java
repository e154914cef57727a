/*
 * Draws a white starburst of shrinking, fading balls from the centre of a rectangle over the 1000
 * ms after a given start time. Each draw call takes the elapsed time from the wall clock. While
 * that time lies from 0 inclusive to 1000 exclusive, the call paints two bursts: four balls flying
 * out diagonally for the whole second, and from 170 to 670 ms four more flying straight up, down,
 * right and left. A random factor fixed at construction stretches some arms slightly, so stars
 * differ from one another. The public isSplashActive lets a caller ask whether the star is still
 * showing.
 */
package au.com.veltelor.android.playtime.ui.game.sea;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.animation.DecelerateInterpolator;

public class SeaStarsImage
{
	private static final float RELATIVE_START_TIME_OF_STARS = 0f;
	private static final float RELATIVE_START_TIME_OF_SECOND_STARS = 170f;
	private static final float RELATIVE_END_TIME_OF_FIRST_STARS = 1000f;

	private static final float DURATION_OF_STARS = 1000f;
	private static final float DURATION_OF_FIRST_STARS = RELATIVE_END_TIME_OF_FIRST_STARS - RELATIVE_START_TIME_OF_STARS;
	private static final float DURATION_OF_SECOND_STARS = 500f;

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
	
	private final long endTimeOfSplashInMillis;
	
	private final double widthOfSplashRight;
	private final int heightOfSplashRight;
	
	private int colorOfSplash;
	
	private boolean enabled;
	
	private double randomSplashFactor;

	public SeaStarsImage(int leftMostX, int rightMostX, int bottomY, int topY, long startTimeOfSplashInMillis, int maxWidthOfSplash, int maxHeightOfSplash,
			int radiusOfSplashBall)
	{
		super();
		
		this.leftMostX = leftMostX;
		this.rightMostX = rightMostX;
		
		this.colorOfSplash = Color.WHITE;
		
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
		
		this.endTimeOfSplashInMillis = startTimeOfSplashInMillis + (long) DURATION_OF_STARS;
		
		// Horizontal reach is randomised to between 1 and 1.5 times maxWidthOfSplash at
		// construction.
		this.widthOfSplashRight = maxWidthOfSplash + ( 0.5 * maxWidthOfSplash * Math.random() );
		this.heightOfSplashRight = maxHeightOfSplash;
		
		this.randomSplashFactor = Math.random();
	}

	public void setEnabled( boolean enabled )
	{
		this.enabled = enabled;
	}

	/**
	 * 1000 while enabled, 0 after disabling.
	 */
	public long getDurationOfStars()
	{
		if (enabled)
		{
			return (long) SeaStarsImage.DURATION_OF_STARS;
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
		
		long timeNowInMillis = System.currentTimeMillis();
		long elapsedTimeInMillis = timeNowInMillis - startTimeOfSplashInMillis;
		// No sound or callback happens here; only the two bursts are drawn.
		if (isSplashActive(elapsedTimeInMillis))
		{
			firstStars(canvas, elapsedTimeInMillis);
			secondStars(canvas, elapsedTimeInMillis);
		}
	}

	private void secondStars(Canvas canvas, long elapsedTimeInMillis)
	{
		// Only from 170 to 670 ms.
		if (elapsedTimeInMillis < RELATIVE_START_TIME_OF_SECOND_STARS
				|| elapsedTimeInMillis > RELATIVE_START_TIME_OF_SECOND_STARS + DURATION_OF_SECOND_STARS)
		{
			return;
		}
		else
		{
			// E.g. at 295 ms the fraction is (295 - 170) / 500 = 0.25, so the radius is three
			// quarters of full and alpha is 191.
			float relativeTimeElapsedSinceStart = ((long) elapsedTimeInMillis - RELATIVE_START_TIME_OF_SECOND_STARS) / DURATION_OF_SECOND_STARS;
			float currentRadius = (radiusOfSplashBall - (radiusOfSplashBall * relativeTimeElapsedSinceStart));

			Paint brush = new Paint();
			brush.setColor(colorOfSplash);
			int alpha = (int) (MAX_ALPHA - (relativeTimeElapsedSinceStart * MAX_ALPHA));
			brush.setAlpha(alpha);
			
			// Makes a plus shape. The first two calls have no sideways travel and use a positive
			// then a negative height, so one ball goes up and one goes down. The last two have
			// zero height and xFactor +1 and -1, so they go right and left. Each reach is half
			// size, with one direction on each axis lengthened by 0.4 times the random factor and
			// the other by 0.2 times.
			drawSplash(canvas, relativeTimeElapsedSinceStart, currentRadius, brush, halfX, halfY, 1, (int) (((heightOfSplashRight + (heightOfSplashRight*0.4*randomSplashFactor)))/2), 0);
			drawSplash(canvas, relativeTimeElapsedSinceStart, currentRadius, brush, halfX, halfY, -1, (int) (-((heightOfSplashRight + (heightOfSplashRight*0.2*randomSplashFactor)))/2), 0);
			drawSplash(canvas, relativeTimeElapsedSinceStart, currentRadius, brush, halfX, halfY, 1, 0, (widthOfSplashRight + (widthOfSplashRight*0.4*randomSplashFactor))/2);
			drawSplash(canvas, relativeTimeElapsedSinceStart, currentRadius, brush, halfX, halfY, -1, 0, (widthOfSplashRight + (widthOfSplashRight*0.2*randomSplashFactor))/2);
		}
	}

	private void firstStars(Canvas canvas, long elapsedTimeInMillis)
	{
		if (elapsedTimeInMillis > RELATIVE_END_TIME_OF_FIRST_STARS)
		{
			return;
		}
		else
		{
			// This burst starts at 0, so its fraction is elapsed / 1000.
			float relativeTimeElapsedSinceStart = (long) elapsedTimeInMillis / DURATION_OF_FIRST_STARS;
			float currentRadius = (radiusOfSplashBall - (radiusOfSplashBall * relativeTimeElapsedSinceStart));

			Paint brush = new Paint();
			brush.setColor(colorOfSplash);
			int alpha = (int) (MAX_ALPHA - (relativeTimeElapsedSinceStart * MAX_ALPHA));
			brush.setAlpha(alpha);
			
			// Four diagonal arms: xFactor picks right or left and the sign of the height picks up
			// or down, giving up-right, down-right, up-left and down-left; each arm lengthens one
			// of its two axes by 0.4 or 0.2 times the random factor.
			drawSplash( canvas, relativeTimeElapsedSinceStart, currentRadius, brush, halfX, halfY, 1, (int) (heightOfSplashRight + (heightOfSplashRight*0.4*randomSplashFactor)), widthOfSplashRight );
			drawSplash( canvas, relativeTimeElapsedSinceStart, currentRadius, brush, halfX, halfY, 1, -heightOfSplashRight, widthOfSplashRight  + (widthOfSplashRight*0.4*randomSplashFactor) );
			drawSplash( canvas, relativeTimeElapsedSinceStart, currentRadius, brush, halfX, halfY, -1, heightOfSplashRight, widthOfSplashRight + (widthOfSplashRight*0.2*randomSplashFactor) );
			drawSplash( canvas, relativeTimeElapsedSinceStart, currentRadius, brush, halfX, halfY, -1, (int) -(heightOfSplashRight + (heightOfSplashRight*0.2*randomSplashFactor)), widthOfSplashRight );
		}
	}

	/**
	 * Sideways travel is linear in the fraction, truncated to whole pixels and then multiplied by
	 * xFactor. Vertical travel follows 1 - (1 - t)^2, and a negative yAdjustment moves the ball
	 * down the canvas.
	 */
	private void drawSplash(Canvas canvas, float relativeTimeElapsedSinceStart, float currentRadius, Paint brush, int originX, int originY, int xFactor,
			int yAdjustment, double widthAdjustment)
	{
		double x = originX + ((int) (widthAdjustment * relativeTimeElapsedSinceStart) * xFactor);
		double y = originY - (new DecelerateInterpolator().getInterpolation(relativeTimeElapsedSinceStart) * yAdjustment);
		
		canvas.drawCircle((float) x, (float) y, currentRadius, brush);
	}

	/**
	 * Recomputes elapsed time from the clock, so the answer can change between calls; it is true
	 * from the start time up to, but not including, 1000 ms later.
	 */
	public boolean isSplashActive()
	{
		long timeNowInMillis = System.currentTimeMillis();
		long elapsedTimeInMillis = timeNowInMillis - startTimeOfSplashInMillis; 
		return isSplashActive( elapsedTimeInMillis );
	}

	private boolean isSplashActive(long elapsedTimeInMillis)
	{
		// The start is inclusive here, so a star whose start time is now is already active.
		return (elapsedTimeInMillis >= 0l) && (elapsedTimeInMillis < DURATION_OF_STARS);
	}

}
