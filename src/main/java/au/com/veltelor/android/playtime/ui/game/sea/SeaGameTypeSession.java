/*
 * Holds the state of one sea game variation: its target images, the leftover images it shares with
 * the other variations, its difficulty and a count of wrong taps. The session that creates it
 * reads the wrong-tap count in onFinished. getWinningImageResourceIds turns the targets into image
 * resource ids.
 */
package au.com.veltelor.android.playtime.ui.game.sea;

import au.com.veltelor.android.playtime.ui.game.AbstractGameTypeConfiguration;
import au.com.veltelor.android.playtime.ui.game.GameTypeConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SeaGameTypeSession extends AbstractGameTypeConfiguration implements GameTypeConfiguration {
    private int incorrectChoices = 0;
    private final List<SeaImageType> targetImages;
    private final List<SeaImageType> allRemainingImages;
    private final SeaDifficultyLevel difficultyLevel;

    public SeaGameTypeSession(List<SeaImageType> targetImages, List<SeaImageType> allRemainingImages,
                              SeaDifficultyLevel difficultyLevel) {
        this.targetImages = targetImages;
        this.allRemainingImages = allRemainingImages;
        this.difficultyLevel = difficultyLevel;
        // Shuffles the caller's list in place, not a copy, so the new order is seen by every
        // holder of that list, including the other variations built from it.
        Collections.shuffle(allRemainingImages);
    }

    /**
     * A variation played again starts with no wrong taps counted.
     */
    @Override
    public void reset() {
        super.reset();
        incorrectChoices = 0;
    }

    public void incrementIncorrectChoice() {
        // Nothing caps the count. Only reset sets it back to zero.
        incorrectChoices++;
    }

    public int getIncorrectChoices() {
        return incorrectChoices;
    }

    public SeaDifficultyLevel getDifficultyLevel() {
        return difficultyLevel;
    }

    public List<SeaImageType> getTargetImages() {
        return targetImages;
    }

    public List<SeaImageType> getAllRemainingImages() {
        return allRemainingImages;
    }

    @Override
    public List<Integer> getWinningImageResourceIds() {
        // Builds a new list on each call, in the same order as targetImages. An empty target list
        // gives an empty result.
        List<Integer> winningImageResourceIds = new ArrayList<Integer>();
        for (SeaImageType imageType : targetImages) {
            winningImageResourceIds.add(imageType.getImageResourceId());
        }
        return winningImageResourceIds;
    }
}
