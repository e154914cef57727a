/*
 * Paints two overlapping rounded clouds, a shorter one above and to the right of a longer one,
 * into an offscreen bitmap once. Each frame it then draws that bitmap at about 80% opacity,
 * drifting right and back again. Each instance picks a random cycle length of 14 to 20 seconds
 * when it is built, so the clouds do not move in step. reCalculate shifts the base position with
 * the menu scroll, and draw reads the clock itself, so it can be called at any rate.
 */
package au.com.veltelor.android.playtime.ui.game.menu.playarea;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;

import au.com.veltelor.android.playtime.ui.game.menu.playarea.themes.AnimatedMenuThemeConfiguration;

public class AnimatedMenuCloudDoubleImage {

	/**
	 * The cycle length is 14000 ms plus a random share of these 6000 ms.
	 */
	private final static float VARIABLE_DURATION_OF_MOVEMENT = 6000;
	private final static float BASE_DURATION_OF_MOVEMENT = 14000;
	/**
	 * Alpha on a scale of 255, which is about 80% opaque.
	 */
	private final static int ALPHA = 204;

	private final int bottomY;
	private final int heightOfOneCloud;
	private final int originalStartX;
	private final int topOfTopCloud;
	private final int heightOfTwoClouds;
	private final int radiusOfRoundedCloud;
	private final long startTimeInMillis;
	private final double durationOfThisMovement;
	private final int widthOfLongerCloud;
	private final int widthOfShorterCloud;
	private final double widthOfAdjustmentMovement;

	private int leftX;
	private int rightX;

	private final int bottomOfTopCLoud;

	private AnimatedMenuThemeConfiguration animatedMenuThemeConfiguration;
	private Bitmap twoCloudsInOne;
	private String id;

	public AnimatedMenuCloudDoubleImage(int bottomY, int heightOfImage,
			int widthOfImage, int startX,
			AnimatedMenuThemeConfiguration animatedMenuThemeConfiguration,
			String id) {
		this.bottomY = bottomY;
		heightOfOneCloud = heightOfImage;
		this.id = id;
		this.widthOfShorterCloud = widthOfImage;
		// Example: a widthOfImage of 100 and a heightOfImage of 40 give a longer cloud 180 px wide
		// and a corner radius of 90 px.
		widthOfLongerCloud = (int) (widthOfShorterCloud * 1.8);
		originalStartX = startX;
		leftX = startX;
		rightX = startX + widthOfLongerCloud;
		this.animatedMenuThemeConfiguration = animatedMenuThemeConfiguration;

		radiusOfRoundedCloud = widthOfLongerCloud / 2;
		// The top cloud's bottom edge sits 70% of a cloud height above bottomY, so with a 40 px
		// height it ends 28 px up and overlaps the lower cloud by 12 px; both clouds together are
		// 68 px tall.
		bottomOfTopCLoud = (int) (bottomY - (heightOfImage * 0.70));
		topOfTopCloud = bottomOfTopCLoud - heightOfImage;
		heightOfTwoClouds = bottomY - topOfTopCloud;

		// The bitmap is sized to hold both clouds, so later draws only copy it. ARGB_8888 keeps
		// the pixels around the rounded corners transparent.
		twoCloudsInOne = Bitmap.createBitmap(widthOfLongerCloud,
				heightOfTwoClouds, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(twoCloudsInOne);
		startTimeInMillis = System.currentTimeMillis();

		// give the clouds a varying rate of movement to not make it look like a
		// conveyor belt
		durationOfThisMovement = BASE_DURATION_OF_MOVEMENT
				+ Math.random() * VARIABLE_DURATION_OF_MOVEMENT;

		// The largest drift is 30% of the longer width, which is 54 px in the example.
		widthOfAdjustmentMovement = widthOfLongerCloud * 0.3;

		drawTopShorterCloud(canvas);
		drawBottomLongerCloud(canvas);
	}

	public void reCalculate(int xGameAreaScroll) {
		leftX = originalStartX - xGameAreaScroll;
		rightX = leftX + widthOfLongerCloud;
	}

	public void draw(Canvas c) {
		// Position within the current cycle, found by taking the time since construction modulo
		// the cycle length.
		float timerMovement = (float) ((System.currentTimeMillis() - startTimeInMillis) % durationOfThisMovement);
		float timerCurrentHalfOfCycle;

		int modifiedXWithDurationOfMovement = 0;

		AccelerateDecelerateInterpolator ai = new AccelerateDecelerateInterpolator();

		// The int cast drops any fraction of the half period.
		timerCurrentHalfOfCycle = (int) (durationOfThisMovement / 2);

		// The first half eases the offset from 0 up to the maximum and the second half eases it
		// back down. Example with a 16000 ms cycle and a 54 px maximum: at 4000 ms the curve gives
		// 0.5, so the offset is 27 px; at 12000 ms it is 27 px again, now on the way back.
		if (timerMovement < timerCurrentHalfOfCycle) {
			// steady then continually accelerate to the right
			modifiedXWithDurationOfMovement = (int) (widthOfAdjustmentMovement * ai
					.getInterpolation(timerMovement
							/ (timerCurrentHalfOfCycle)));
		} else {
			// going from maximum to zero, accelerating at same rate for entire
			// duration
			float timerOffset = (int) (timerMovement - timerCurrentHalfOfCycle)
					/ timerCurrentHalfOfCycle;
			float value = (float) (widthOfAdjustmentMovement - (widthOfAdjustmentMovement * ai
					.getInterpolation(timerOffset)));
			modifiedXWithDurationOfMovement = (int) value;
		}

		Paint alphaPaint = new Paint();
		alphaPaint.setAlpha(ALPHA);

		// Only leftX places the cloud, and rightX is not read here. The bitmap's row 0 is the top
		// of the upper cloud, so it is drawn at topOfTopCloud.
		c.drawBitmap(twoCloudsInOne, leftX + modifiedXWithDurationOfMovement,
				topOfTopCloud, alphaPaint);

	}

	private void drawTopShorterCloud(Canvas canvas) {
		Paint cloudPaint = createCloudPaint();

		// The top cloud's right edge sits 15% of the longer width in from the bitmap's right edge,
		// and its left edge lies one shorter width further left: 153 and 53 of 180 in the example.
		int right = widthOfLongerCloud - (int) (widthOfLongerCloud * 0.15);
		int left = (int) (right - widthOfShorterCloud);
		// This is the same vertical placement as the constructor's top-cloud fields, but measured
		// inside the bitmap: from 0 to 40 in the example.
		int top = (int) (heightOfTwoClouds - (heightOfOneCloud * 0.70))
				- heightOfOneCloud;
		int bottom = (int) (heightOfTwoClouds - (heightOfOneCloud * 0.70));

		RectF cloudRectangle = new RectF(left, top, right, bottom);

		canvas.drawRoundRect(cloudRectangle, radiusOfRoundedCloud,
				radiusOfRoundedCloud, cloudPaint);

	}

	private void drawBottomLongerCloud(Canvas canvas) {
		Paint cloudPaint = createCloudPaint();

		int left = 0;
		// The longer cloud fills the bitmap's full width at its bottom, from 28 to 68 in the
		// example.
		int top = heightOfTwoClouds - heightOfOneCloud;
		int right = widthOfLongerCloud;
		int bottom = heightOfTwoClouds;
		// custom fit of cloud positioning rectangles
		RectF cloudRectangle = new RectF(left, top, right, bottom);

		canvas.drawRoundRect(cloudRectangle, radiusOfRoundedCloud,
				radiusOfRoundedCloud, cloudPaint);

	}

	private Paint createCloudPaint() {
		Paint cloudPaint = new Paint();
		cloudPaint.setColor(animatedMenuThemeConfiguration
				.getAnimated_menu_color_clouds());
		cloudPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		cloudPaint.setAntiAlias(true);
		return cloudPaint;
	}
}
