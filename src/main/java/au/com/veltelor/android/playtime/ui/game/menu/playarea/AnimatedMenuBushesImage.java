/*
 * Draws a bush made of three filled circles, with a grass-coloured strip over their lower half, on
 * a horizontally scrolling menu landscape. The constructor fixes the vertical geometry.
 * reCalculate sets the horizontal positions from the scroll offset and must run before draw,
 * because rightX and midX are 0 until it does.
 */
package au.com.veltelor.android.playtime.ui.game.menu.playarea;

import android.graphics.Canvas;
import android.graphics.Paint;

import au.com.veltelor.android.playtime.ui.game.menu.playarea.themes.AnimatedMenuThemeConfiguration;

public class AnimatedMenuBushesImage {

	public final static double WIDTH_FACTOR_OF_HEIGHT = .5;
	private final int bottomY;
	private final int heightOfImage;
	private final int originalStartX;
	private final int midY;
	private final int radiusOfBush;
	private final int topY;
	private int midX;
	private final int widthOfImage;
	private int leftX;
	private int rightX;
	private AnimatedMenuThemeConfiguration animatedMenuThemeConfiguration;

	public AnimatedMenuBushesImage(int bottomY, int heightOfImage, int startX,
			AnimatedMenuThemeConfiguration animatedMenuThemeConfiguration) {
		this.bottomY = bottomY;
		this.heightOfImage = heightOfImage;
		// Width is the height divided by 0.5, which is twice the height: a bush 40 px tall is 80
		// px wide and has a 20 px radius.
		widthOfImage = (int) (heightOfImage / WIDTH_FACTOR_OF_HEIGHT);
		originalStartX = startX;
		leftX = startX;
		this.animatedMenuThemeConfiguration = animatedMenuThemeConfiguration;

		topY = bottomY - heightOfImage;
		midY = bottomY - heightOfImage / 2;
		radiusOfBush = heightOfImage / 2;
	}

	public void reCalculate(int xGameAreaScroll) {
		// Scrolling the game area by n pixels moves the bush n pixels the other way.
		leftX = originalStartX - xGameAreaScroll;
		rightX = leftX + widthOfImage;
		midX = leftX + widthOfImage / 2;
	}

	public void draw(Canvas c) {
		// Circles are drawn first so the grass rectangle painted next covers their lower parts.
		drawCircles(c);
		drawGrassOverBushes(c);
	}

	private void drawGrassOverBushes(Canvas c) {
		// The strip runs from bottomY down by one radius and spans leftX to rightX, which exactly
		// covers the lower halves of the two bottom circles.
		c.drawRect(leftX, bottomY, rightX, bottomY + radiusOfBush,
				createBackgroundLandscapePaint());
	}

	private void drawCircles(Canvas c) {

		Paint bushPaint = createBushPaint();

		// The top circle sits a third of a radius below mid-height. The two lower circles are
		// centred on bottomY, one radius either side of midX, so together they span exactly the
		// image width.
		c.drawCircle(midX, midY + radiusOfBush / 3, radiusOfBush, bushPaint);
		c.drawCircle(midX - radiusOfBush, bottomY, radiusOfBush, bushPaint);
		c.drawCircle(midX + radiusOfBush, bottomY, radiusOfBush, bushPaint);

	}

	private Paint createBushPaint() {
		Paint bushPaint = new Paint();
		bushPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		bushPaint
				.setColor(animatedMenuThemeConfiguration
						.getAnimated_menu_color_tree_with_trunk_trunk());
		bushPaint.setAntiAlias(true);
		return bushPaint;
	}

	private Paint createBackgroundLandscapePaint() {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(animatedMenuThemeConfiguration
				.getAnimated_menu_color_grass());
		paint.setAntiAlias(true);
		return paint;
	}

}
