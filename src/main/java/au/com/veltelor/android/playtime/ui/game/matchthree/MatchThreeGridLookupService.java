/*
 * Indexes positioned tiles by grid coordinate, both ways, and tracks the largest x and y seen. It
 * also keeps tiles from columns 0 to 2 in separate lists for random picks. add must run for every
 * tile before it is looked up, picked or move-checked.
 */
package au.com.veltelor.android.playtime.ui.game.matchthree;

import au.com.veltelor.android.playtime.utils.RandomNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MatchThreeGridLookupService {

    private int maxX = 0;
    private int maxY = 0;

    /**
     * Keyed by the tile's id through its equals and hashCode, so adding a second tile with the
     * same id replaces the first tile's coordinates.
     */
    private final Map<MatchThreeGridPositionedImage, MatchThreeGridXY> lookupTable = new HashMap<>();
    private final Map<MatchThreeGridXY, MatchThreeGridPositionedImage> reverseLookupTable = new HashMap<>();

    private final List<MatchThreeGridPositionedImage> firstColumns = new ArrayList<>();
    private final List<MatchThreeGridPositionedImage> secondColumns = new ArrayList<>();
    private final List<MatchThreeGridPositionedImage> thirdColumns = new ArrayList<>();

    /**
     * x values outside 0 to 2 still enter both maps but join no column list. maxX and maxY start
     * at 0, so negative coordinates never lower them.
     */
    public void add(int x, int y, MatchThreeGridPositionedImage image) {
        MatchThreeGridXY gridXY = new MatchThreeGridXY(x, y);
        if (x == 0)
            firstColumns.add(image);
        if (x == 1)
            secondColumns.add(image);
        if (x == 2)
            thirdColumns.add(image);
        lookupTable.put(image, gridXY);
        reverseLookupTable.put(gridXY, image);
        if (x > maxX)
            maxX = x;
        if (y > maxY)
            maxY = y;
    }

    public int getMaxX() {
        return maxX;
    }

    public int getMaxY() {
        return maxY;
    }

    public MatchThreeGridPositionedImage getRandomeFromColumn1() {
        // Shuffles the list in place and returns its new head; an empty column makes get(0) throw
        // IndexOutOfBoundsException.
        Collections.shuffle(firstColumns, new Random(RandomNumberUtil.getRandomNumber()));
        return firstColumns.get(0);
    }

    public MatchThreeGridPositionedImage getRandomeFromColumn2() {
        Collections.shuffle(secondColumns, new Random(RandomNumberUtil.getRandomNumber()));
        return secondColumns.get(0);
    }

    public MatchThreeGridPositionedImage getRandomeFromColumn3() {
        Collections.shuffle(thirdColumns, new Random(RandomNumberUtil.getRandomNumber()));
        return thirdColumns.get(0);
    }

    /**
     * A null previous selection counts as a first pick and is always allowed. Otherwise both tiles
     * must already have been added, and adjacency is decided by MatchThreeGridXY.isNextTo.
     */
    public boolean isValidMove(MatchThreeGridPositionedImage previousSelected, MatchThreeGridPositionedImage currentSelected) {
        if (previousSelected == null)
            return true;

        MatchThreeGridXY previousXY = lookupTable.get(previousSelected);
        MatchThreeGridXY currentXY = lookupTable.get(currentSelected);

        return currentXY.isNextTo(previousXY);
    }

    public MatchThreeGridPositionedImage getByXY(MatchThreeGridXY gridXY) {
        return this.reverseLookupTable.get(gridXY);
    }
}
