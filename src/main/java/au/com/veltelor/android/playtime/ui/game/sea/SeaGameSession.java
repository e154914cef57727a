/*
 * Sets up one round of the sea game as three variations played in turn, and raises the stored sea
 * difficulty when the round ends. The constructor shuffles every sea image type and splits it into
 * distinct target groups, one per variation, plus one leftover list shared by all three. Callers
 * step through the variations with nextGame and getCurrentGame until hasNextGameType is false,
 * then call onFinished. reset rewinds to the first variation.
 */
package au.com.veltelor.android.playtime.ui.game.sea;

import android.content.Context;

import au.com.veltelor.android.playtime.preferences.FirstRunPreferences;
import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;
import au.com.veltelor.android.playtime.ui.game.GameTypeConfiguration;
import au.com.veltelor.android.playtime.ui.menu.MiniGameType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SeaGameSession {

    private final FirstRunPreferences firstRunPreferences;
    private int gameIndex;
    private final ArrayList<GameTypeConfiguration> gameTypeConfigurations;
    private final SeaDifficultyLevel gameDifficulty;

    private Context context;
    private final PlaytimePreferences playtimePreferences;

    public SeaGameSession(Context context) {
        this.context = context;
        playtimePreferences = new PlaytimePreferences(context);

        this.gameTypeConfigurations = new ArrayList<GameTypeConfiguration>();
        this.gameDifficulty = playtimePreferences.getSeaGameDifficulty();
        firstRunPreferences = new FirstRunPreferences(context);

        // pick distinct target images for each game variation; the images left over are shared by all variations
        SeaImageType[] allImages = SeaImageType.values();
        // A mutable copy is needed because Arrays.asList gives a fixed-size list: shuffle works on
        // it, but removeAll would throw.
        List<SeaImageType> allRemainingImages = new ArrayList<SeaImageType>(Arrays.asList(allImages));

        Collections.shuffle(allRemainingImages);
        // Each subList is copied before removeAll changes the backing list, because a subList view
        // is no longer valid after that change. The three counts together must not exceed the
        // number of image types, or subList throws. For example, with 12 types and counts 2, 3 and
        // 4, three images remain as the shared leftovers.
        List<SeaImageType> targets1 = new ArrayList<SeaImageType>(allRemainingImages.subList(0, gameDifficulty.getTargetCount1()));
        allRemainingImages.removeAll(targets1);

        List<SeaImageType> targets2 = new ArrayList<SeaImageType>(allRemainingImages.subList(0, gameDifficulty.getTargetCount2()));
        allRemainingImages.removeAll(targets2);

        List<SeaImageType> targets3 = new ArrayList<SeaImageType>(allRemainingImages.subList(0, gameDifficulty.getTargetCount3()));
        allRemainingImages.removeAll(targets3);

        // All three variations receive the same leftover list object, so each variation
        // constructor's shuffle reorders it for every variation.
        this.gameTypeConfigurations.add(new SeaGameTypeSession(targets1, allRemainingImages, gameDifficulty));
        this.gameTypeConfigurations.add(new SeaGameTypeSession(targets2, allRemainingImages, gameDifficulty));
        this.gameTypeConfigurations.add(new SeaGameTypeSession(targets3, allRemainingImages, gameDifficulty));

    }

    public SeaDifficultyLevel getGameDifficulty() {
        return gameDifficulty;
    }

    public void reset() {
        for (GameTypeConfiguration gameTypeConfiguration : gameTypeConfigurations) {
            gameTypeConfiguration.reset();
        }
        gameIndex = 0;
    }

    public void nextGame() {
        gameIndex++;
    }

    /**
     * Returns null once nextGame has moved past the last variation. With three variations, index 3
     * is reached after the third nextGame call.
     */
    public GameTypeConfiguration getCurrentGame() {
        if (gameIndex >= gameTypeConfigurations.size()) {
            return null;
        }
        return gameTypeConfigurations.get(gameIndex);
    }

    public boolean hasNextGameType() {
        // True while getCurrentGame still has a variation to return, so this asks whether a
        // current game exists, not whether one follows it.
        return gameIndex < gameTypeConfigurations.size();
    }

    public List<GameTypeConfiguration> getGameTypeConfigurations() {
        return gameTypeConfigurations;
    }

    public void onFinished() {
        // The played marker is recorded on every call, whether or not the difficulty rises.
        firstRunPreferences.updateGamePlayed(MiniGameType.SEA);
        // Level up only if they made X or less mistakes in at least one game variation
        boolean atLeastOneGameVariationComplete = false;
        // Example: with a tolerance of 2 and wrong counts of 5, 2 and 7, the second variation
        // qualifies and the difficulty rises once. The loop stops at the first match.
        int maxNumberAllowedToGetWrong = gameDifficulty.getTolerance().getMaxNumberAllowedToGetWrong();

        for (GameTypeConfiguration gameTypeConfiguration : gameTypeConfigurations) {
            // The cast holds only while the list contains just the SeaGameTypeSession entries
            // added in the constructor. getGameTypeConfigurations hands out this same mutable
            // list.
            SeaGameTypeSession gameSession = (SeaGameTypeSession) gameTypeConfiguration;
            if (gameSession.getIncorrectChoices() <= maxNumberAllowedToGetWrong) {
                atLeastOneGameVariationComplete = true;
                break;
            }
        }

        if (atLeastOneGameVariationComplete) {
            playtimePreferences.incrementSeaGameDifficulty();
        }
    }
}
