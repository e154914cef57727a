/*
 * Describes one slots round. At construction it takes the next category from the rotation, picks
 * one target image per column from that category, and collects the images of every other category
 * as distractors. It also counts the player's errors, which SlotsGameSession later compares
 * against the level's allowance.
 */
package au.com.veltelor.android.playtime.ui.game.slots;

import au.com.veltelor.android.playtime.ui.game.AbstractGameTypeConfiguration;
import au.com.veltelor.android.playtime.ui.game.GameTypeConfiguration;

import java.util.ArrayList;
import java.util.List;

public class SlotsGameTypeSession extends AbstractGameTypeConfiguration implements GameTypeConfiguration {

    private final SlotGameTargetImageGrouping imageGroup;
    private final List<Integer> otherImageIds;
    private List<Integer> targetImageIds;
    private int countOfErrors;
    private int countOfColumns;
    private boolean sameTypeMatch;

    public SlotsGameTypeSession(int countOfColumns, boolean sameTypeMatch) {
        this.sameTypeMatch = sameTypeMatch;
        this.countOfErrors = 0;
        this.countOfColumns = countOfColumns;
        this.imageGroup = SlotGameTargetImageGrouping.getNext();

        //randomized
        this.targetImageIds = this.imageGroup.getRandomImageResourceIds(countOfColumns);

        this.otherImageIds = SlotGameTargetImageGrouping.getOtherImageResourceIds(imageGroup);

        // Same-type mode swaps in a list holding the first target repeated once per column. For
        // example, [a, b, c] becomes [a, a, a]; the loop variable serves only to count.
        if (sameTypeMatch) {
            List<Integer> singleIdList = new ArrayList<Integer>();
            Integer t = targetImageIds.get(0);
            for (Integer tt : targetImageIds) {
                singleIdList.add(t);
            }
            targetImageIds = singleIdList;
        }
    }

    /**
     * A round played again starts with no errors counted.
     */
    @Override
    public void reset() {
        super.reset();
        countOfErrors = 0;
    }

    public void incrementErrors() {
        countOfErrors++;
    }

    public int getCountOfErrors() {
        return countOfErrors;
    }

    public SlotGameTargetImageGrouping getImageGroup() {
        return imageGroup;
    }

    public List<Integer> getOtherImageIds() {
        return otherImageIds;
    }

    public List<Integer> getTargetImageIds() {
        return targetImageIds;
    }

    /**
     * Equals countOfColumns, because the category returns exactly that many target ids.
     */
    public int getCountOfLines() {
        return getTargetImageIds().size();
    }

    @Override
    public List<Integer> getWinningImageResourceIds() {
        List<Integer> list = new ArrayList<Integer>();
        for (Integer targetId : targetImageIds) {
            list.add(targetId);
        }
        return list;
    }
}
