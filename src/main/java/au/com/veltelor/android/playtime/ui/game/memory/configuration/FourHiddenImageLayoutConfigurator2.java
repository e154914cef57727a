/*
 * Places four hidden images in a two-column zigzag that starts on the right. Indexes 0 and 2 are
 * centred in the right column, and 1 and 3 in the left. Rows step down by two fifths of the cell
 * height each time, matching the left-first four-image variant but with x mirrored. Each override
 * writes the index's x and y into the inherited maps, then calls the inherited off-screen helpers
 * for that index.
 */
package au.com.veltelor.android.playtime.ui.game.memory.configuration;

import android.content.Context;

import au.com.veltelor.android.playtime.ui.game.memory.MemorySizingCalculator;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;

public class FourHiddenImageLayoutConfigurator2 extends FourHiddenImageLayoutConfigurator
{
    public FourHiddenImageLayoutConfigurator2( Context context, GameBoundry gameBoundry, MemorySizingCalculator calculator, int rightHandPanelWidth )
    {
        super( context, gameBoundry, calculator, rightHandPanelWidth );
    }

    @Override
    protected void calculateImage0( int cellWidth, int cellHeight )
    {
        // With cellWidth 400 and half image width 50, the right-column centre 600 becomes a left
        // edge of 550.
        int x = ( cellWidth + ( cellWidth / 2 ) ) - calculator.getHalfWidthOfResizedImage() ;
        xForImage.put( 0, x );
        int y = ( cellHeight * 2 / 5 ) - calculator.getHalfHeightOfResizedImage() ;
        yForImage.put( 0, y );
        addOffscreenStartXFor( 0 );
        addOffscreenStartYFor( 0 );
    }

    @Override
    protected void calculateImage1( int cellWidth, int cellHeight )
    {
        int x = ( cellWidth / 2 ) - calculator.getHalfWidthOfResizedImage() ;
        xForImage.put( 1, x );
        // The row unit is truncated before multiplying: cellHeight 500 gives 200, so image 1 is
        // centred at 400 and image 3 at 800.
        int y = ( ( cellHeight * 2 / 5 ) * 2 ) - calculator.getHalfHeightOfResizedImage() ;
        yForImage.put( 1, y );
        addOffscreenStartXFor( 1 );
        addOffscreenStartYFor( 1 );
    }

    @Override
    protected void calculateImage2( int cellWidth, int cellHeight )
    {
        int x = ( cellWidth + ( cellWidth / 2 ) ) - calculator.getHalfWidthOfResizedImage() ;
        xForImage.put( 2, x );
        int y = ( ( cellHeight * 2 / 5 ) * 3 ) - calculator.getHalfHeightOfResizedImage() ;
        yForImage.put( 2, y );
        addOffscreenStartXFor( 2 );
        addOffscreenStartYFor( 2 );
    }

    @Override
    protected void calculateImage3( int cellWidth, int cellHeight )
    {
        int x = ( cellWidth / 2 ) - calculator.getHalfWidthOfResizedImage() ;
        xForImage.put( 3, x );
        int y = ( ( cellHeight * 2 / 5 ) * 4 ) - calculator.getHalfHeightOfResizedImage() ;
        yForImage.put( 3, y );
        addOffscreenStartXFor( 3 );
        addOffscreenStartYFor( 3 );
    }

}
