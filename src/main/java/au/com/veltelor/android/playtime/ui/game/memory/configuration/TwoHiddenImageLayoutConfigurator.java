/*
 * Places two hidden images in the game area to the left of a right-hand panel. The constructor
 * divides the usable width into halves and the usable height into thirds, then passes these to two
 * overridable methods. Those methods store each image's centred x and y in maps, which the getters
 * read back. Subclasses replace only these two calculations and reuse the maps and calculator.
 */
package au.com.veltelor.android.playtime.ui.game.memory.configuration;

import android.content.Context;

import au.com.veltelor.android.playtime.ui.game.memory.MemorySizingCalculator;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;

import java.util.HashMap;
import java.util.Map;

public class TwoHiddenImageLayoutConfigurator extends AbstractHiddenImageLayoutConfigurator implements HiddenImageLayoutConfigurator
{
	@SuppressWarnings("unused")
	private final Context context;
	private final GameBoundry gameBoundry;
	protected MemorySizingCalculator calculator;
	private final int rightHandPanelWidth;

	protected final Map<Integer, Integer> xForImage = new HashMap<Integer, Integer>();
	protected final Map<Integer, Integer> yForImage = new HashMap<Integer, Integer>();

	public TwoHiddenImageLayoutConfigurator(Context inContext, GameBoundry inGameBoundry, MemorySizingCalculator inCalculator, int inRightHandPanelWidth)
	{
		super(inContext, inCalculator);
		context = inContext;
		gameBoundry = inGameBoundry;
		// calculator must be assigned before the calculateImage calls below, because they and any
		// subclass overrides read it. Those overrides run before any subclass constructor body.
		calculator = inCalculator;
		rightHandPanelWidth = inRightHandPanelWidth;
		
		final int usableHeight = gameBoundry.getTruHeight();
		// The right panel is excluded from the width. A truWidth of 800 with a panel of 200 gives
		// 600, so the half is 300; a truHeight of 600 gives a third of 200.
		final int usableWidth = (gameBoundry.getTruWidth() - inRightHandPanelWidth);
		
		final int thirdHeight = usableHeight / 3;
		final int halfUsableWidth = usableWidth / 2;
		
		calculateImage0(halfUsableWidth, thirdHeight);
		calculateImage1(halfUsableWidth, thirdHeight);
	}

	protected void calculateImage0(int halfWdith, int thirdHeight)
	{
		// With half 300 and third 200, image 0 is centred at x 450, y 200, the upper right of a
		// diagonal whose lower left is image 1 at x 150, y 400.
		final int x = halfWdith + (halfWdith / 2) - calculator.getHalfWidthOfResizedImage();
		xForImage.put(0, x);
		
		final int y = thirdHeight - calculator.getHalfHeightOfResizedImage();
		yForImage.put(0, y);

		addOffscreenStartXFor(0);
		addOffscreenStartYFor(0);
	}

	protected void calculateImage1(int halfWdith, int thirdHeight)
	{
		final int x = (halfWdith) - (halfWdith / 2) - calculator.getHalfWidthOfResizedImage();
		xForImage.put(1, x);
		
		final int y = (thirdHeight * 2) - calculator.getHalfHeightOfResizedImage();
		yForImage.put(1, y);
		
		addOffscreenStartXFor(1);
		addOffscreenStartYFor(1);
	}

	@Override
	public int getXForImage(int imageNumber)
	{
		// Only 0 and 1 have entries. Any other number gets null, and unboxing it throws
		// NullPointerException.
		return xForImage.get(imageNumber);
	}

	@Override
	public int getYForImage(int imageNumber)
	{
		return yForImage.get(imageNumber);
	}
	
}
