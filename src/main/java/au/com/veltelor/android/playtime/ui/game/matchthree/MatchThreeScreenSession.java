/*
 * Holds the grid image descriptors for one match-three round, built by initialize to the size the
 * play area asks for. Whether images may repeat comes from the difficulty preference read at
 * construction. The play area lays this list out in order, and getWinningImageResourceIds reports
 * its first three.
 */
package au.com.veltelor.android.playtime.ui.game.matchthree;

import android.content.Context;

import au.com.veltelor.android.playtime.preferences.MatchGameDifficulty;
import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;
import au.com.veltelor.android.playtime.ui.game.AbstractGameTypeConfiguration;
import au.com.veltelor.android.playtime.ui.game.GameTypeConfiguration;
import au.com.veltelor.android.playtime.utils.RandomNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class MatchThreeScreenSession extends AbstractGameTypeConfiguration implements GameTypeConfiguration {

    private final MatchGameDifficulty matchGameDiffulty;
    private Context context;
    private List<MatchThreeGridImage> gridImages;

    public MatchThreeScreenSession(Context context) {
        this.context = context;
        this.matchGameDiffulty = new PlaytimePreferences(context).getMatchGameDiffulty();
    }

    /**
     * Needs initialize to have run and at least three images. Returns the resource ids of the
     * first three entries in list order.
     */
    @Override
    public List<Integer> getWinningImageResourceIds() {
        List<Integer> winningIds = new ArrayList<Integer>();
        List<MatchThreeGridImage> bottom3ToAddTosubList = gridImages.subList(0, 3);
        for (MatchThreeGridImage gridImage : bottom3ToAddTosubList) {
            winningIds.add(new Integer(gridImage.getImageResourceId()));
        }
        return winningIds;
    }

    public void initialize(int numberOfGridImages) {
        // With duplicates allowed, 60% of the slots (rounded down) are taken from
        // MatchThreeGridImage.getRandom. The rest are filled by repeating the first entries after
        // a shuffle, and then the whole list is shuffled again. Example: 20 slots give 12 images
        // plus repeats of the first 8.
        if (matchGameDiffulty.isAllowDuplicates()) {
            int percentageOfDuplicates = (int) (numberOfGridImages * 0.6f);
            List<MatchThreeGridImage> allGridImages = MatchThreeGridImage.getRandom(percentageOfDuplicates);

            Collections.shuffle(allGridImages, new Random(RandomNumberUtil.getRandomNumber()));

            int sizeOfMissingNumberToPadGrid = numberOfGridImages - percentageOfDuplicates;
            allGridImages.addAll(allGridImages.subList(0, sizeOfMissingNumberToPadGrid));

            Collections.shuffle(allGridImages, new Random(RandomNumberUtil.getRandomNumber()));
            this.gridImages = allGridImages;
        } else {
            this.gridImages = MatchThreeGridImage.getRandom(numberOfGridImages);
        }
    }

    public List<MatchThreeGridImage> getGridImages() {
        return gridImages;
    }
}
