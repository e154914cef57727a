/*
 * Moves the single image to the lower left. The centre x is two thirds of the half width and the
 * centre y is twice two thirds of the half height, that is one third across and two thirds down
 * the play area.
 */
package au.com.veltelor.android.playtime.ui.game.memory.configuration;

import android.content.Context;

import au.com.veltelor.android.playtime.ui.game.memory.MemorySizingCalculator;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;

public class OneHiddenImageLayoutConfigurator1 extends OneHiddenImageLayoutConfigurator
{
    public OneHiddenImageLayoutConfigurator1( Context context, GameBoundry gameBoundrt, MemorySizingCalculator calculator, int rightHandPanelWidth )
    {
        super( context, gameBoundrt, calculator, rightHandPanelWidth );
    }

    @Override
    protected void calculateImage0( int cellWidth, int cellHeight )
    {
        int x = ( cellWidth * 2 / 3 ) - calculator.getHalfWidthOfResizedImage() ;
        xForImage.put( 0, x );
        // Truncation happens before doubling: half height 400 gives 266, so the centre y is 532 of
        // 800.
        int y = ( ( cellHeight * 2 / 3 ) * 2 ) - calculator.getHalfHeightOfResizedImage() ;
        yForImage.put( 0, y );
        addOffscreenStartXFor( 0 );
        addOffscreenStartYFor( 0 );
    }
}
