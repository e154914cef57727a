/*
 * Hands out silhouette backgrounds in turn from a static list shared by all factory instances.
 */
package au.com.veltelor.android.playtime.ui.game.silhouette.backgrounds;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;

public class SilhouetteBackgroundFactory {
    private static LinkedList<SilhouetteBackground> BACKGROUNDS_SOURCE = new LinkedList<SilhouetteBackground>(Arrays.asList(new SilhouetteBackground("34AEEC", "FAD351")));

    /**
     * Shuffles the shared list in place, which sets the order that later getNext calls follow.
     */
    public static void initialize() {
        Collections.shuffle(BACKGROUNDS_SOURCE);
    }
    /**
     * Rotates the list by moving the head to the tail and returning it; with the single entry it
     * always returns that background.
     */
    public SilhouetteBackground getNext(){
        SilhouetteBackground found = BACKGROUNDS_SOURCE.removeFirst();
        BACKGROUNDS_SOURCE.addLast(found);
        return found;
    }

}
