/*
 * Builds the layout object for a memory game from the number of hidden pieces. Counts 5 and 6 each
 * map to one fixed layout. Counts 1 to 4 go through a helper that picks one of three layouts from
 * the current clock time, so the arrangement can change between games without a random generator.
 * Any other count fails at once.
 */
package au.com.veltelor.android.playtime.ui.game.memory.configuration;

import android.content.Context;

import au.com.veltelor.android.playtime.ui.game.memory.MemorySizingCalculator;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;

public class HiddenImageLayoutConfiguratorFactory
{
    /**
     * Returns a new configurator on every call with nothing cached, so two calls for the same
     * count can give different layouts for counts 1 to 4.
     */
    public static HiddenImageLayoutConfigurator getFor( Context context, int gamePieceCount, GameBoundry gameBoundry, MemorySizingCalculator calculator, int rightHandPanelWidth )
    {
        HiddenImageLayoutConfigurator layoutConfigurator = null;
        if ( gamePieceCount == 5 )
        {
            layoutConfigurator = new FiveHiddenImageLayoutConfigurator( context, gameBoundry, calculator, rightHandPanelWidth );
        }
        else if ( gamePieceCount == 6 )
        {
            layoutConfigurator = new SixHiddenImageLayoutConfigurator( context, gameBoundry, calculator, rightHandPanelWidth );
        }
        else if ( gamePieceCount == 4 )
        {
            layoutConfigurator = getFourHiddenImageLayoutConfigurator( context, gameBoundry, calculator, rightHandPanelWidth );
        }
        else if ( gamePieceCount == 2 )
        {
            layoutConfigurator = getTwoHiddenImageLayoutConfigurator( context, gameBoundry, calculator, rightHandPanelWidth );
        }
        else if ( gamePieceCount == 1 )
        {
            layoutConfigurator = getOneHiddenImageLayoutConfigurator( context, gameBoundry, calculator, rightHandPanelWidth );
        }
        else if ( gamePieceCount == 3 )
        {
            layoutConfigurator = getThreeHiddenImageLayoutConfigurator( context, gameBoundry, calculator, rightHandPanelWidth );
        }
        else
        {
            // Zero, negative counts and counts above six end here with an unchecked exception
            // naming the count, so callers must keep piece counts between 1 and 6.
            throw new RuntimeException( "not yet supported " + gamePieceCount );
        }
        return layoutConfigurator;
    }

    /**
     * The clock is read once and its remainder by 3 is reused in both tests, so the branches
     * always agree. For example, 1000 ms gives remainder 1 and the left-column-first variant, 1001
     * gives 2 and the base layout, and 1002 gives 0 and the right-column-first variant.
     */
    private static HiddenImageLayoutConfigurator getFourHiddenImageLayoutConfigurator( Context context, GameBoundry gameBoundry, MemorySizingCalculator calculator, int rightHandPanelWidth )
    {
        long now = System.currentTimeMillis();
        
        HiddenImageLayoutConfigurator layoutConfigurator;
        // The clock value is milliseconds since the epoch and so non-negative, so the remainder is
        // 0, 1 or 2 and the final else handles only 2.
        if ( ( now % 3 ) == 0 )
        {
            layoutConfigurator = new FourHiddenImageLayoutConfigurator2( context, gameBoundry, calculator, rightHandPanelWidth );
        }
        else if ( ( now % 3 ) == 1 )
        {
            layoutConfigurator = new FourHiddenImageLayoutConfigurator1( context, gameBoundry, calculator, rightHandPanelWidth );
        }
        else
        {
            layoutConfigurator = new FourHiddenImageLayoutConfigurator( context, gameBoundry, calculator, rightHandPanelWidth );
        }
        return layoutConfigurator;
    }

    /**
     * Same clock-based choice for three pieces: remainder 0 picks the upper-left to lower-right
     * diagonal, 1 picks variant 2, and 2 picks the base zigzag.
     */
    private static HiddenImageLayoutConfigurator getThreeHiddenImageLayoutConfigurator( Context context, GameBoundry gameBoundry, MemorySizingCalculator calculator, int rightHandPanelWidth )
    {
        long now = System.currentTimeMillis();
        
        HiddenImageLayoutConfigurator layoutConfigurator;
        if ( ( now % 3 ) == 0 )
        {
            layoutConfigurator = new ThreeHiddenImageLayoutConfigurator1( context, gameBoundry, calculator, rightHandPanelWidth );
        }
        else if ( ( now % 3 ) == 1 )
        {
            layoutConfigurator = new ThreeHiddenImageLayoutConfigurator2( context, gameBoundry, calculator, rightHandPanelWidth );
        }
        else
        {
            layoutConfigurator = new ThreeHiddenImageLayoutConfigurator( context, gameBoundry, calculator, rightHandPanelWidth );
        }
        return layoutConfigurator;
    }

    /**
     * Remainder 0 picks variant 2, 1 picks variant 3, and 2 picks the base two-piece layout.
     */
    private static HiddenImageLayoutConfigurator getTwoHiddenImageLayoutConfigurator( Context context, GameBoundry gameBoundry, MemorySizingCalculator calculator, int rightHandPanelWidth )
    {
        long now = System.currentTimeMillis();
        
        HiddenImageLayoutConfigurator layoutConfigurator;
        if ( ( now % 3 ) == 0 )
        {
            layoutConfigurator = new TwoHiddenImageLayoutConfigurator2( context, gameBoundry, calculator, rightHandPanelWidth );
        }
        else if ( ( now % 3 ) == 1 )
        {
            layoutConfigurator = new TwoHiddenImageLayoutConfigurator3( context, gameBoundry, calculator, rightHandPanelWidth );
        }
        else
        {
            layoutConfigurator = new TwoHiddenImageLayoutConfigurator( context, gameBoundry, calculator, rightHandPanelWidth );
        }
        return layoutConfigurator;
    }
    
    /**
     * Remainder 0 puts the single image in the upper right third, 1 in the lower left third, and 2
     * in the centre of the play area.
     */
    private static HiddenImageLayoutConfigurator getOneHiddenImageLayoutConfigurator( Context context, GameBoundry gameBoundry, MemorySizingCalculator calculator, int rightHandPanelWidth )
    {
        long now = System.currentTimeMillis();
        
        HiddenImageLayoutConfigurator layoutConfigurator;
        if ( ( now % 3 ) == 0 )
        {
            layoutConfigurator = new OneHiddenImageLayoutConfigurator2( context, gameBoundry, calculator, rightHandPanelWidth );
        }
        else if ( ( now % 3 ) == 1 )
        {
            layoutConfigurator = new OneHiddenImageLayoutConfigurator1( context, gameBoundry, calculator, rightHandPanelWidth );
        }
        else
        {
            layoutConfigurator = new OneHiddenImageLayoutConfigurator( context, gameBoundry, calculator, rightHandPanelWidth );
        }
        return layoutConfigurator;
    }
}
