/*
 * Replaces the zigzag with a diagonal from upper left to lower right. The three centres step
 * across the quarter, half and three-quarter marks of the play width while moving down one row
 * unit each.
 */
package au.com.veltelor.android.playtime.ui.game.memory.configuration;

import android.content.Context;

import au.com.veltelor.android.playtime.ui.game.memory.MemorySizingCalculator;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;

public class ThreeHiddenImageLayoutConfigurator1 extends ThreeHiddenImageLayoutConfigurator
{
    public ThreeHiddenImageLayoutConfigurator1( Context context, GameBoundry gameBoundry, MemorySizingCalculator calculator, int rightHandPanelWidth )
    {
        super( context, gameBoundry, calculator, rightHandPanelWidth );
    }

    @Override
    protected void calculateImage0( int cellWidth, int cellHeight )
    {
        int x = ( cellWidth / 2 ) - calculator.getHalfWidthOfResizedImage() ;
        xForImage.put( 0, x );
        // Multiplying by 4 and then dividing by 4 gives back the row unit unless the product
        // overflows; the later images use the same form for 2 and 3 units.
        int y = ( cellHeight * 4 / 4 ) - calculator.getHalfHeightOfResizedImage() ;
        yForImage.put( 0, y );
        addOffscreenStartXFor( 0 );
        addOffscreenStartYFor( 0 );
    }

    @Override
    protected void calculateImage1( int cellWidth, int cellHeight )
    {
        int x = ( cellWidth ) - calculator.getHalfWidthOfResizedImage() ;
        xForImage.put( 1, x );
        int y = ( cellHeight * 4 / 2 ) - calculator.getHalfHeightOfResizedImage() ;
        yForImage.put( 1, y );
        addOffscreenStartXFor( 1 );
        addOffscreenStartYFor( 1 );
    }

    @Override
    protected void calculateImage2( int cellWidth, int cellHeight )
    {
        // Half the column width is truncated before tripling: column width 500 gives 750. With row
        // unit 200 the centres are (250,200), (500,400) and (750,600).
        int x = ( ( cellWidth / 2 ) * 3 ) - calculator.getHalfWidthOfResizedImage() ;
        xForImage.put( 2, x );
        int y = ( cellHeight * 4 / 4 * 3 ) - calculator.getHalfHeightOfResizedImage() ;
        yForImage.put( 2, y );
        addOffscreenStartXFor( 2 );
        addOffscreenStartYFor( 2 );
    }
}
