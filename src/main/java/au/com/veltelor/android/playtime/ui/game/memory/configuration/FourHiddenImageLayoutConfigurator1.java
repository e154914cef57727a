/*
 * Places four hidden images in a two-column zigzag down the play area. Indexes 0 and 2 are centred
 * in the left column, and 1 and 3 in the right. Each lower index moves down by the same vertical
 * unit. Each override writes the index's x and y into the inherited maps and then calls the
 * inherited off-screen helpers for that index.
 */
package au.com.veltelor.android.playtime.ui.game.memory.configuration;

import android.content.Context;

import au.com.veltelor.android.playtime.ui.game.memory.MemorySizingCalculator;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;

public class FourHiddenImageLayoutConfigurator1 extends FourHiddenImageLayoutConfigurator
{
    public FourHiddenImageLayoutConfigurator1( Context context, GameBoundry gameBoundry, MemorySizingCalculator calculator, int rightHandPanelWidth )
    {
        super( context, gameBoundry, calculator, rightHandPanelWidth );
    }

    @Override
    protected void calculateImage0( int cellWidth, int cellHeight )
    {
        // Subtracting half the resized image width turns the centre into the image's left edge;
        // with cellWidth 400 and half width 50 this is 150.
        int x = ( cellWidth / 2 ) - calculator.getHalfWidthOfResizedImage() ;
        xForImage.put( 0, x );
        // Two fifths of the cell height is truncated before later images multiply it. With
        // cellHeight 501 the unit is 200, so images 1 to 3 are centred at 400, 600 and 800, each
        // less the half height.
        int y = ( cellHeight * 2 / 5 ) - calculator.getHalfHeightOfResizedImage() ;
        yForImage.put( 0, y );
        addOffscreenStartXFor( 0 );
        addOffscreenStartYFor( 0 );
    }

    @Override
    protected void calculateImage1( int cellWidth, int cellHeight )
    {
        // One and a half cell widths is the centre of the right column; cellWidth 400 and half
        // width 50 give 550.
        int x = ( cellWidth + ( cellWidth / 2 ) ) - calculator.getHalfWidthOfResizedImage() ;
        xForImage.put( 1, x );
        int y = ( ( cellHeight * 2 / 5 ) * 2 ) - calculator.getHalfHeightOfResizedImage() ;
        yForImage.put( 1, y );
        addOffscreenStartXFor( 1 );
        addOffscreenStartYFor( 1 );
    }

    @Override
    protected void calculateImage2( int cellWidth, int cellHeight )
    {
        int x = ( cellWidth / 2 ) - calculator.getHalfWidthOfResizedImage() ;
        xForImage.put( 2, x );
        int y = ( ( cellHeight * 2 / 5 ) * 3 ) - calculator.getHalfHeightOfResizedImage() ;
        yForImage.put( 2, y );
        addOffscreenStartXFor( 2 );
        addOffscreenStartYFor( 2 );
    }

    @Override
    protected void calculateImage3( int cellWidth, int cellHeight )
    {
        int x = ( cellWidth + ( cellWidth / 2 ) ) - calculator.getHalfWidthOfResizedImage() ;
        xForImage.put( 3, x );
        int y = ( ( cellHeight * 2 / 5 ) * 4 ) - calculator.getHalfHeightOfResizedImage() ;
        yForImage.put( 3, y );
        addOffscreenStartXFor( 3 );
        addOffscreenStartYFor( 3 );
    }

}
