/*
 * Places a single hidden image at the centre of the play area, which is the boundary's true width
 * less the right-hand panel, at full true height. The constructor halves both sizes and passes
 * them to calculateImage0, which subclasses override to move the image. That call runs during
 * construction, so an override may rely only on the fields declared here, which are already set by
 * then. Lookups serve index 0 only.
 */
package au.com.veltelor.android.playtime.ui.game.memory.configuration;

import android.content.Context;

import au.com.veltelor.android.playtime.ui.game.memory.MemorySizingCalculator;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;

import java.util.HashMap;
import java.util.Map;

public class OneHiddenImageLayoutConfigurator extends AbstractHiddenImageLayoutConfigurator implements HiddenImageLayoutConfigurator
{
    private final Context context;
    private final GameBoundry gameBoundry;
    
    protected MemorySizingCalculator calculator;
    protected final Map<Integer, Integer> xForImage = new HashMap<Integer, Integer>();
    protected final Map<Integer, Integer> yForImage = new HashMap<Integer, Integer>();
    
    private final int rightHandPanelWidth;

    public OneHiddenImageLayoutConfigurator( Context context, GameBoundry gameBoundry, MemorySizingCalculator calculator, int rightHandPanelWidth )
    {
        super( context, calculator );
        this.context = context; 
        this.gameBoundry = gameBoundry;
        this.calculator = calculator;
        this.rightHandPanelWidth = rightHandPanelWidth;
        int height = gameBoundry.getTruHeight();
        // The right-hand panel is excluded so the image centres in the space left of it: true
        // width 1200 and panel 200 give 1000, putting the centre x at 500.
        int width = gameBoundry.getTruWidth() - rightHandPanelWidth;
        calculateImage0( width / 2, height / 2  );
    }

    protected void calculateImage0( int cellWidth, int cellHeight )
    {
        // With centre 500 x 400 and half image size 50 x 40, the stored corner is (450, 360).
        int x = cellWidth - calculator.getHalfWidthOfResizedImage() ;
        xForImage.put( 0, x );
        int y = cellHeight - calculator.getHalfHeightOfResizedImage() ;
        yForImage.put( 0, y );
        addOffscreenStartXFor( 0 );
        addOffscreenStartYFor( 0 );
    }

    @Override
    public int getXForImage( int imageIndex )
    {
        // Any index other than 0 has no entry, and unboxing the null result throws a
        // NullPointerException.
        return xForImage.get( imageIndex );
    }

    @Override
    public int getYForImage( int imageIndex )
    {
        return yForImage.get( imageIndex );
    }    
}
