/*
 * Mirrors the parent's diagonal, putting image 0 in the upper left and image 1 in the lower right.
 */
package au.com.veltelor.android.playtime.ui.game.memory.configuration;

import android.content.Context;

import au.com.veltelor.android.playtime.ui.game.memory.MemorySizingCalculator;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;

public class TwoHiddenImageLayoutConfigurator3 extends TwoHiddenImageLayoutConfigurator
{
	public TwoHiddenImageLayoutConfigurator3(Context inContext, GameBoundry inGameBoundry, MemorySizingCalculator inCalculator, int rightPanelWidth)
	{
		super(inContext, inGameBoundry, inCalculator, rightPanelWidth);
	}
	
	@Override
	protected void calculateImage0(int halfWdith, int thirdHeight)
	{
		// With half 300 and third 200, image 0 is centred at x 150, y 200, and image 1 at x 450, y
		// 400.
		final int x = (halfWdith) - (halfWdith / 2) - calculator.getHalfWidthOfResizedImage();
		xForImage.put(0, x);
		
		final int y = thirdHeight - calculator.getHalfHeightOfResizedImage();
		yForImage.put(0, y);

		addOffscreenStartXFor(0);
		addOffscreenStartYFor(0);
	}

	@Override
	protected void calculateImage1(int halfWdith, int thirdHeight)
	{
		// halfWdith / 2 is a quarter of the usable width, so adding it to the half lands on three
		// quarters.
		final int x = halfWdith + (halfWdith / 2) - calculator.getHalfWidthOfResizedImage();
		xForImage.put(1, x);
		
		final int y = (thirdHeight * 2) - calculator.getHalfHeightOfResizedImage();
		yForImage.put(1, y);
		
		addOffscreenStartXFor(1);
		addOffscreenStartYFor(1);
	}
	
}
