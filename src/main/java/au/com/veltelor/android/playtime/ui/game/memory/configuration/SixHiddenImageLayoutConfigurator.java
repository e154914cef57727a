/*
 * Places six hidden images on a grid five units wide and four units tall over the play area. Only
 * columns 1 to 4 and rows 1 to 3 are used, so a unit of space stays free at each edge. The
 * constructor derives the unit sizes once and fills indexes 0 to 5 in order. The placement methods
 * are private, so subclasses cannot change this arrangement. The first and last rows use columns 2
 * and 4 and the middle row uses columns 1 and 3, a staggered spread. Each method stores the
 * index's x and y, then calls the inherited off-screen helpers.
 */
package au.com.veltelor.android.playtime.ui.game.memory.configuration;

import android.content.Context;

import au.com.veltelor.android.playtime.ui.game.memory.MemorySizingCalculator;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;

import java.util.HashMap;
import java.util.Map;

public class SixHiddenImageLayoutConfigurator extends AbstractHiddenImageLayoutConfigurator implements HiddenImageLayoutConfigurator
{
    private final Context context;
    private final GameBoundry gameBoundry;
    
    private MemorySizingCalculator calculator;
    private final Map<Integer, Integer> xForImage = new HashMap<Integer, Integer>();
    private final Map<Integer, Integer> yForImage = new HashMap<Integer, Integer>();

    public SixHiddenImageLayoutConfigurator( Context context, GameBoundry gameBoundry, MemorySizingCalculator calculator, int rightHandPanelWidth )
    {
        super( context, calculator );
        this.context = context; 
        this.gameBoundry = gameBoundry;
        this.calculator = calculator;
        int height = gameBoundry.getTruHeight();
        int width = gameBoundry.getTruWidth() - rightHandPanelWidth;
        // Example: play width 1000 and height 800 give units of 200. The centres then fall at
        // (400,200), (800,200), (200,400), (600,400), (400,600) and (800,600).
        int w = width / 5;
        int h = height / 4;
        calculateImage0( w, h );
        calculateImage1( w, h );
        calculateImage2( w, h );
        calculateImage3( w, h );
        calculateImage4( w, h );
        calculateImage5( w, h );
    }

    private void calculateImage0( int cellWidth, int cellHeight )
    {
        // Subtracting the half image size turns each centre into the stored corner; with half size
        // 50 x 40, image 0 is stored at (350, 160).
        int x = ( cellWidth * 2 ) - calculator.getHalfWidthOfResizedImage() ;
        xForImage.put( 0, x );
        int y = cellHeight - calculator.getHalfHeightOfResizedImage() ;
        yForImage.put( 0, y );
        addOffscreenStartXFor( 0 );
        addOffscreenStartYFor( 0 );
    }

    private void calculateImage1( int cellWidth, int cellHeight )
    {
        int x = ( cellWidth * 4 ) - calculator.getHalfWidthOfResizedImage() ;
        xForImage.put( 1, x );
        int y = cellHeight - calculator.getHalfHeightOfResizedImage() ;
        yForImage.put( 1, y );
        addOffscreenStartXFor( 1 );
        addOffscreenStartYFor( 1 );
    }

    private void calculateImage2( int cellWidth, int cellHeight )
    {
        int x = cellWidth - calculator.getHalfWidthOfResizedImage() ;
        xForImage.put( 2, x );
        int y = ( cellHeight * 2 ) - calculator.getHalfHeightOfResizedImage() ;
        yForImage.put( 2, y );
        addOffscreenStartXFor( 2 );
        addOffscreenStartYFor( 2 );
    }

    private void calculateImage3( int cellWidth, int cellHeight )
    {
        int x = ( cellWidth * 3 ) - calculator.getHalfWidthOfResizedImage() ;
        xForImage.put( 3, x );
        int y = ( cellHeight * 2 ) - calculator.getHalfHeightOfResizedImage() ;
        yForImage.put( 3, y );
        addOffscreenStartXFor( 3 );
        addOffscreenStartYFor( 3 );
    }
    
    private void calculateImage4( int cellWidth, int cellHeight )
    {
        int x = ( cellWidth * 2 ) - calculator.getHalfWidthOfResizedImage() ;
        xForImage.put( 4, x );
        int y = ( cellHeight * 3 ) - calculator.getHalfHeightOfResizedImage() ;
        yForImage.put( 4, y );
        addOffscreenStartXFor( 4 );
        addOffscreenStartYFor( 4 );
    }

    private void calculateImage5( int cellWidth, int cellHeight )
    {
        int x = ( cellWidth * 4 ) - calculator.getHalfWidthOfResizedImage() ;
        xForImage.put( 5, x );
        int y = ( cellHeight * 3 ) - calculator.getHalfHeightOfResizedImage() ;
        yForImage.put( 5, y );
        addOffscreenStartXFor( 5 );
        addOffscreenStartYFor( 5 );
    }

    @Override
    public int getXForImage( int imageIndex )
    {
        // Only indexes 0 to 5 have entries; any other index yields null, and the unboxing throws a
        // NullPointerException.
        return xForImage.get( imageIndex );
    }

    @Override
    public int getYForImage( int imageIndex )
    {
        return yForImage.get( imageIndex );
    }    
}
