/*
 * Picks three buttons at random from a pool holding three copies of each shape, so the result can
 * repeat a shape up to three times.
 */
package au.com.veltelor.android.playtime.ui.billing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RandomTestButtonGenerator {

    public List<RandomTestButton> getRandom() {
        List<RandomTestButton> shuffledListOfButtons = new ArrayList<>();
        shuffledListOfButtons.addAll(Arrays.asList(RandomTestButton.values()));
        shuffledListOfButtons.addAll(Arrays.asList(RandomTestButton.values()));
        shuffledListOfButtons.addAll(Arrays.asList(RandomTestButton.values()));
        Collections.shuffle(shuffledListOfButtons);
        // The 12-entry list is shuffled and a view of its first three entries is returned, so the
        // result stays backed by the larger list.
        return shuffledListOfButtons.subList(0,3);
    }
}
