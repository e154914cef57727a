/*
 * Places three hidden images in a zigzag of left column, right column, left column, moving down a
 * quarter of the play height each time. The constructor splits the play width into two columns and
 * the height into quarters, then calls the three protected placement methods in order. Subclasses
 * override those methods to change the pattern, and the overrides run inside this constructor
 * after the maps and calculator here are set. Each method stores the index's x and y and then
 * calls the inherited off-screen helpers.
 */
package au.com.veltelor.android.playtime.ui.game.memory.configuration;

import android.content.Context;

import au.com.veltelor.android.playtime.ui.game.memory.MemorySizingCalculator;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;

import java.util.HashMap;
import java.util.Map;

public class ThreeHiddenImageLayoutConfigurator extends AbstractHiddenImageLayoutConfigurator implements HiddenImageLayoutConfigurator
{
    private final Context context;
    private final GameBoundry gameBoundry;
    
    protected MemorySizingCalculator calculator;
    protected final Map<Integer, Integer> xForImage = new HashMap<Integer, Integer>();
    protected final Map<Integer, Integer> yForImage = new HashMap<Integer, Integer>();

    public ThreeHiddenImageLayoutConfigurator( Context context, GameBoundry gameBoundry, MemorySizingCalculator calculator, int rightHandPanelWidth )
    {
        super( context, calculator );
        this.context = context; 
        this.gameBoundry = gameBoundry;
        this.calculator = calculator;
        int height = gameBoundry.getTruHeight();
        // With true width 1200, panel 200 and height 800, the column width is 500 and the row unit
        // 200. That gives centres (250,200), (750,400) and (250,600).
        int width = gameBoundry.getTruWidth() - rightHandPanelWidth;
        int w = width / 2;
        int h = height / 4;
        calculateImage0( w, h );
        calculateImage1( w, h );
        calculateImage2( w, h );
    }

    protected void calculateImage0( int cellWidth, int cellHeight )
    {
        int x = ( cellWidth / 2 ) - calculator.getHalfWidthOfResizedImage() ;
        xForImage.put( 0, x );
        int y = cellHeight - calculator.getHalfHeightOfResizedImage() ;
        yForImage.put( 0, y );
        addOffscreenStartXFor( 0 );
        addOffscreenStartYFor( 0 );
    }

    protected void calculateImage1( int cellWidth, int cellHeight )
    {
        // One and a half column widths is the right column's centre.
        int x = ( cellWidth + ( cellWidth / 2 ) ) - calculator.getHalfWidthOfResizedImage() ;
        xForImage.put( 1, x );
        int y = ( cellHeight * 2 ) - calculator.getHalfHeightOfResizedImage() ;
        yForImage.put( 1, y );
        addOffscreenStartXFor( 1 );
        addOffscreenStartYFor( 1 );
    }

    protected void calculateImage2( int cellWidth, int cellHeight )
    {
        int x = ( cellWidth / 2 ) - calculator.getHalfWidthOfResizedImage() ;
        xForImage.put( 2, x );
        int y = ( cellHeight * 3 ) - calculator.getHalfHeightOfResizedImage() ;
        yForImage.put( 2, y );
        addOffscreenStartXFor( 2 );
        addOffscreenStartYFor( 2 );
    }

    @Override
    public int getXForImage( int imageIndex )
    {
        // Indexes outside 0 to 2 have no entry, and unboxing the null result throws a
        // NullPointerException.
        return xForImage.get( imageIndex );
    }

    @Override
    public int getYForImage( int imageIndex )
    {
        return yForImage.get( imageIndex );
    }    
}
