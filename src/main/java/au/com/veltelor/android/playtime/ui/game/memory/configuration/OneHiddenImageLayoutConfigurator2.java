/*
 * Moves the single image to the upper right. The centre x is twice two thirds of the half width
 * and the centre y is two thirds of the half height.
 */
package au.com.veltelor.android.playtime.ui.game.memory.configuration;

import android.content.Context;

import au.com.veltelor.android.playtime.ui.game.memory.MemorySizingCalculator;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;

public class OneHiddenImageLayoutConfigurator2 extends OneHiddenImageLayoutConfigurator
{
    public OneHiddenImageLayoutConfigurator2( Context context, GameBoundry gameBoundry, MemorySizingCalculator calculator, int rightHandPanelWidth )
    {
        super( context, gameBoundry, calculator, rightHandPanelWidth );
    }

    @Override
    protected void calculateImage0( int cellWidth, int cellHeight )
    {
        // Half width 500 gives 333, doubled to a centre x of 666 of 1000; half height 400 gives a
        // centre y of 266.
        int x = ( ( cellWidth * 2 / 3 ) * 2 ) - calculator.getHalfWidthOfResizedImage() ;
        xForImage.put( 0, x );
        int y = ( cellHeight * 2 / 3 ) - calculator.getHalfHeightOfResizedImage() ;
        yForImage.put( 0, y );
        addOffscreenStartXFor( 0 );
        addOffscreenStartYFor( 0 );
    }

}
