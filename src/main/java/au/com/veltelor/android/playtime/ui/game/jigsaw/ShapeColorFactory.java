/*
 * Builds four colour groupings from fixed hex strings, shuffles their order once per factory, and
 * then hands them out in rotation. Each call to getNext returns the grouping at the front and
 * moves it to the back, so all four are returned before any repeats, always in the same shuffled
 * order.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw;

import android.graphics.Color;

import java.util.Collections;
import java.util.LinkedList;

/**
 * Attempt to maintain color variation between puzzles, but still keep a certain color scheme going...
 */
public class ShapeColorFactory {

    /**
     * Used as a circular queue; getNext keeps its size at four.
     */
    private final LinkedList<ShapeColorGrouping> groupings = new LinkedList<ShapeColorGrouping>();

    public ShapeColorFactory() {

        // Aqua
        ShapeColorGrouping aquaGrouping = new ShapeColorGrouping(
                Color.parseColor("#4cd8fc"),
                Color.parseColor("#00b8f8"),
                Color.parseColor("#0074e4"),
                Color.parseColor("#0004c8"),
                Color.parseColor("#00006C")
        );

        // Reds
        ShapeColorGrouping redsGrouping = new ShapeColorGrouping(
                Color.parseColor("#aa0044"),
                Color.parseColor("#ff2a2a"),
                Color.parseColor("#ff7f2a"),
                Color.parseColor("#ff6600"),
                Color.parseColor("#ff5599")
        );

        // Greens
        ShapeColorGrouping greensGrouping = new ShapeColorGrouping(
                Color.parseColor("#00ac00"),
                Color.parseColor("#24d000"),
                Color.parseColor("#03a85d"),
                Color.parseColor("#4b7d74"),
                Color.parseColor("#00c800")
        );

        // This grouping has four colours, while the others have five.
        ShapeColorGrouping monochromeGrouping = new ShapeColorGrouping(
                Color.parseColor("#654321"),
                Color.parseColor("#CC00FF"),
                Color.parseColor("#FFFFFF"),
                Color.parseColor("#5A2CA0")
        );

        groupings.add(aquaGrouping);
        groupings.add(redsGrouping);
        groupings.add(greensGrouping);
        groupings.add(monochromeGrouping);

        // Shuffled once here only; after construction the order changes only by rotation.
        Collections.shuffle(groupings);
    }

    /**
     * With the order [A, B, C, D], this returns A and leaves [B, C, D, A]; the fifth call returns
     * A again.
     */
    public ShapeColorGrouping getNext() {
        ShapeColorGrouping color = groupings.removeFirst();
        groupings.addLast(color);
        return color;
    }
}
