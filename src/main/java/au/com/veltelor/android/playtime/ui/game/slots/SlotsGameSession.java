/*
 * Holds one slots play session of three rounds, all built from the difficulty stored in
 * preferences. An index moves through the rounds: nextGame advances it, and getCurrentGame and
 * hasNextGameType read it. onFinished marks the game as played and advances the stored difficulty
 * when enough rounds passed.
 */
package au.com.veltelor.android.playtime.ui.game.slots;

import android.content.Context;

import au.com.veltelor.android.playtime.preferences.FirstRunPreferences;
import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;
import au.com.veltelor.android.playtime.ui.game.GameTypeConfiguration;
import au.com.veltelor.android.playtime.ui.menu.MiniGameType;

import java.util.ArrayList;
import java.util.List;

public class SlotsGameSession {

    private int gameIndex;
    private Context context;

    private final ArrayList<GameTypeConfiguration> gameTypeConfigurations;
    private final PlaytimePreferences playtimePreferences;
    private final SlotsDifficulty slotsDifficulty;
    private final FirstRunPreferences firstRunPreferences;


    public SlotsGameSession(Context context) {
        this.context = context;
        this.playtimePreferences = new PlaytimePreferences(context);
        gameTypeConfigurations = new ArrayList<GameTypeConfiguration>();
        slotsDifficulty = playtimePreferences.getSlotsDifficulty();
        // Each construction pulls the next category from the shuffled rotation, so the three
        // rounds use three different categories.
        gameTypeConfigurations.add(new SlotsGameTypeSession(slotsDifficulty.getCountOfColumns(), slotsDifficulty.isSameTypeMatch()));
        gameTypeConfigurations.add(new SlotsGameTypeSession(slotsDifficulty.getCountOfColumns(), slotsDifficulty.isSameTypeMatch()));
        gameTypeConfigurations.add(new SlotsGameTypeSession(slotsDifficulty.getCountOfColumns(), slotsDifficulty.isSameTypeMatch()));

        firstRunPreferences = new FirstRunPreferences(context);
    }


    /**
     * Rewinds to the first round and clears each round's errors, but keeps the same categories and
     * images.
     */
    public void reset() {
        for (GameTypeConfiguration gameTypeConfiguration : gameTypeConfigurations) {
            gameTypeConfiguration.reset();
        }
        gameIndex = 0;
    }

    public void nextGame() {
        gameIndex ++;
    }

    /**
     * Returns null once the index has moved past the last round, which is the same point at which
     * hasNextGameType turns false.
     */
    public GameTypeConfiguration getCurrentGame() {
        if (gameIndex >= gameTypeConfigurations.size()) {
            return null;
        }
        return gameTypeConfigurations.get(gameIndex);
    }

    public boolean hasNextGameType() {
        return gameIndex < gameTypeConfigurations.size();
    }

    public List<GameTypeConfiguration> getGameTypeConfigurations() {
        return gameTypeConfigurations;
    }

    /**
     * A round passes when its error count is at or below the level's allowance, and progress
     * advances when at least two of the three rounds pass. For example, LEVEL_2_1 allows 3 errors;
     * rounds with 1, 4 and 3 errors give two passes, so progress advances. The cast relies on the
     * constructor adding only SlotsGameTypeSession objects.
     */
    public void onFinished() {
        firstRunPreferences.updateGamePlayed(MiniGameType.SLOTS);
        int acceptableErrors = slotsDifficulty.getAcceptableNumberOfErrorsBeforePassing();
        int count = 0;
        for (GameTypeConfiguration config : gameTypeConfigurations) {
            int error = ((SlotsGameTypeSession)config).getCountOfErrors();
            if (error <= acceptableErrors) {
                count ++;
            }
        }
        if (count >= 2) {
            playtimePreferences.incrementSlotsProgress();
        }
    }
}
