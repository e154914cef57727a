/*
 * Runs three trace rounds in a row. The constructor draws three pictures through the shared random
 * picker. Callers then step through the rounds with getCurrentGame and nextGame until
 * hasNextGameType is false, and finally call onFinished to record the play and raise the stored
 * trace difficulty.
 */
package au.com.veltelor.android.playtime.ui.game.trace;

import android.content.Context;

import au.com.veltelor.android.playtime.preferences.FirstRunPreferences;
import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;
import au.com.veltelor.android.playtime.ui.game.GameTypeConfiguration;
import au.com.veltelor.android.playtime.ui.menu.MiniGameType;

import java.util.ArrayList;
import java.util.List;

public class TraceGameSession {

    private final Context context;
    private final PlaytimePreferences playtimePreferences;
    private List<GameTypeConfiguration> gameTypeConfigurations;
    private int gameIndex;
    private final FirstRunPreferences firstRunPreferences;

    public TraceGameSession(Context context) {
        this.context = context;
        playtimePreferences = new PlaytimePreferences(context);
        gameTypeConfigurations = new ArrayList<>();
        // Three separate calls take three entries from the shared used-image set, so the rounds
        // differ except when that set is cleared partway through.
        gameTypeConfigurations.add(new TraceGameTypeSession(TraceGameImageConfiguration.getRandom()));
        gameTypeConfigurations.add(new TraceGameTypeSession(TraceGameImageConfiguration.getRandom()));
        gameTypeConfigurations.add(new TraceGameTypeSession(TraceGameImageConfiguration.getRandom()));

        gameIndex = 0;
        firstRunPreferences = new FirstRunPreferences(context);
    }

    /**
     * Resets each round and rewinds to the first one, but keeps the same three pictures, because
     * pictures are only drawn in the constructor.
     */
    public void reset() {
        for (GameTypeConfiguration gameType : gameTypeConfigurations) {
            gameType.reset();
        }
        gameIndex = 0;
    }

    /**
     * Has no upper bound; going past the last round is handled by getCurrentGame and
     * hasNextGameType.
     */
    public void nextGame() {
        gameIndex++;
    }

    public GameTypeConfiguration getCurrentGame() {
        // After three nextGame calls the index is 3, which equals the size, so this returns null
        // rather than throwing.
        if (gameIndex >= gameTypeConfigurations.size()) {
            return null;
        } else {
            return gameTypeConfigurations.get(gameIndex);
        }
    }

    /**
     * Checks whether the current index still names a round, not whether a further one follows. It
     * is true at indexes 0 to 2 and false at 3.
     */
    public boolean hasNextGameType() {
        return gameIndex < gameTypeConfigurations.size();
    }

    public List<GameTypeConfiguration> getGameTypeConfigurations() {
        return gameTypeConfigurations;
    }

    /**
     * Has no guard, so each call raises the difficulty once more.
     */
    public void onFinished() {
        firstRunPreferences.updateGamePlayed(MiniGameType.TRACE);
        playtimePreferences.incrementTraceDifficulty();
    }
}
