/*
 * Shuffles its colours once and then hands them out in a repeating round-robin order; with no
 * colours, getNext throws because the list is empty.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;

public class ShapeColorGrouping {

    private final LinkedList<Integer> colors;

    public ShapeColorGrouping(Integer... colors) {
        this.colors = new LinkedList<Integer>(Arrays.asList(colors));
        Collections.shuffle(this.colors);
    }

    public Integer getNext() {
        Integer next = colors.removeFirst();
        colors.addLast(next);
        return next;
    }
}
