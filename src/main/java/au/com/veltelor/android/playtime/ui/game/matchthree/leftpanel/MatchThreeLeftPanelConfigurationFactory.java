/*
 * Hands out the four empty-corner panel layouts in turn, in an order shuffled once, when the class
 * loads, with a seed from RandomNumberUtil.
 */
package au.com.veltelor.android.playtime.ui.game.matchthree.leftpanel;

import au.com.veltelor.android.playtime.utils.RandomNumberUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Random;

public class MatchThreeLeftPanelConfigurationFactory {

    private final static LinkedList<MatchThreeLeftPanelConfiguration> CONFIGURATIONS;

    static {
        CONFIGURATIONS = new LinkedList<>();
        CONFIGURATIONS.add(new MatchThreeLeftPanelEmptyBottomLeftConfiguration());
        CONFIGURATIONS.add(new MatchThreeLeftPanelEmptyBottomRightConfiguration());
        CONFIGURATIONS.add(new MatchThreeLeftPanelEmptyTopRightConfiguration());
        CONFIGURATIONS.add(new MatchThreeLeftPanelEmptyTopLeftConfiguration());
        Collections.shuffle(CONFIGURATIONS, new Random(RandomNumberUtil.getRandomNumber()));
    }

    /**
     * Rotates the shared static list by returning the head and moving it to the tail, so every
     * fourth call returns the same instance, whose state the next initializeFrom overwrites.
     */
    public MatchThreeLeftPanelConfiguration getNext() {
        MatchThreeLeftPanelConfiguration next = CONFIGURATIONS.removeFirst();
        CONFIGURATIONS.addLast(next);
        return next;
    }
}
