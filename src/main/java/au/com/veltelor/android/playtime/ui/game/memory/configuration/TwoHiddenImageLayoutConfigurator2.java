/*
 * Stacks both images one above the other in the horizontal centre of the usable width, instead of
 * the parent's diagonal.
 */
package au.com.veltelor.android.playtime.ui.game.memory.configuration;

import android.content.Context;

import au.com.veltelor.android.playtime.ui.game.memory.MemorySizingCalculator;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;

public class TwoHiddenImageLayoutConfigurator2 extends TwoHiddenImageLayoutConfigurator
{
	public TwoHiddenImageLayoutConfigurator2(Context inContext, GameBoundry inGameBoundry, MemorySizingCalculator inCalculator, int rightPanelWidth)
	{
		super(inContext, inGameBoundry, inCalculator, rightPanelWidth);
	}
	
	@Override
	protected void calculateImage0(int halfWdith, int thirdHeight)
	{
		final int x = halfWdith - calculator.getHalfWidthOfResizedImage();
		xForImage.put(0, x);
		
		final int y = (thirdHeight * 3 / 4) - calculator.getHalfHeightOfResizedImage();
		yForImage.put(0, y);

		addOffscreenStartXFor(0);
		addOffscreenStartYFor(0);
	}

	@Override
	protected void calculateImage1(int halfWdith, int thirdHeight)
	{
		// The centre y is computed first; half the image height is subtracted only when it is
		// stored. A third of 200 gives 600 / 4 = 150, times 3 = 450, so the images sit at about
		// one and three quarters of the height.
		final int y = (thirdHeight * 3 / 4 * 3);
		
		final int x = halfWdith - calculator.getHalfWidthOfResizedImage();
		xForImage.put(1, x);
		
		yForImage.put(1, y - calculator.getHalfHeightOfResizedImage());

		addOffscreenStartXFor(1);
		addOffscreenStartYFor(1);
	}

}
