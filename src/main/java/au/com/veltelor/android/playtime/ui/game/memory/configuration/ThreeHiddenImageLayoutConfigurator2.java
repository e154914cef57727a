/*
 * Moves the three hidden images to new points by overriding its parent's three position
 * calculations. Each image is centred on its point by subtracting half the resized image size. The
 * results are stored in the shared position maps before the offscreen start points are registered.
 */
package au.com.veltelor.android.playtime.ui.game.memory.configuration;

import android.content.Context;

import au.com.veltelor.android.playtime.ui.game.memory.MemorySizingCalculator;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;

public class ThreeHiddenImageLayoutConfigurator2 extends ThreeHiddenImageLayoutConfigurator
{
	public ThreeHiddenImageLayoutConfigurator2(Context inContext, GameBoundry inGameBoundry, MemorySizingCalculator inCalculator, int rightPanelWidth)
	{
		super(inContext, inGameBoundry, inCalculator, rightPanelWidth);
	}
	
	
	@Override
	protected void calculateImage0(int widthQuarter, int heightQuarter)
	{
		// Integer division runs before the multiply. For example, widthQuarter 100 gives 50 * 3 =
		// 150 as the centre, before the half-width shift.
		final int x = (widthQuarter / 2 * 3) - calculator.getHalfWidthOfResizedImage();
		xForImage.put(0, x);
		
		// heightQuarter * 4 / 4 equals heightQuarter, so 150 stays 150.
		final int y = (heightQuarter * 4 / 4) - calculator.getHalfHeightOfResizedImage();
		yForImage.put(0, y);

		addOffscreenStartXFor(0);
		addOffscreenStartYFor(0);
	}

	@Override
	protected void calculateImage1(int widthQuarter, int heightQuarter)
	{
		final int x = (widthQuarter - calculator.getHalfWidthOfResizedImage());
		xForImage.put(1, x);
		
		final int y = (heightQuarter * 4 / 2) - calculator.getHalfHeightOfResizedImage();
		yForImage.put(1, y);

		addOffscreenStartXFor(1);
		addOffscreenStartYFor(1);
	}

	@Override
	protected void calculateImage2(int widthQuarter, int heightQuarter)
	{
		final int x = (widthQuarter / 2) - calculator.getHalfWidthOfResizedImage();
		xForImage.put(2, x);
		
		// *4/2 doubles and *4/4*3 triples the quarter. With 150 this gives 300 and 450, so the
		// three images are centred at one, two and three height quarters.
		final int y = (heightQuarter * 4 / 4 * 3) - calculator.getHalfHeightOfResizedImage();
		yForImage.put(2, y);
		
		addOffscreenStartXFor(2);
		addOffscreenStartYFor(2);
	}

}
