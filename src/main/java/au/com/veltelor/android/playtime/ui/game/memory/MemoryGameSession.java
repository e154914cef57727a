/*
 * Builds a shuffled run of four mini-game configurations, two identify and two count sessions, and
 * steps through them by index during one memory play. Callers read getCurrentGame, call nextGame
 * after each one, and stop once hasNextGameType is false. reset returns every configuration to its
 * start and rewinds the index without reshuffling. onFinished records the game as played and
 * raises each kind's stored difficulty unless the matching doNotIncrement call turned that off
 * during the session.
 */
package au.com.veltelor.android.playtime.ui.game.memory;

import android.content.Context;

import au.com.veltelor.android.playtime.preferences.FirstRunPreferences;
import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;
import au.com.veltelor.android.playtime.ui.game.GameTypeConfiguration;
import au.com.veltelor.android.playtime.ui.game.memory.count.CountGameSession;
import au.com.veltelor.android.playtime.ui.game.memory.identify.IdentifyGameSession;
import au.com.veltelor.android.playtime.ui.menu.MiniGameType;
import au.com.veltelor.android.playtime.utils.RandomNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class MemoryGameSession {
    private Context context;
    private List<GameTypeConfiguration> gameTypeConfigurations;
    private int gameIndex;
    private final PlaytimePreferences playtimePreferences;
    private final FirstRunPreferences firstRunPreferences;

    /**
     * Both flags start true. Once cleared they stay false for the rest of this object's life,
     * because reset does not restore them.
     */
    private boolean incrementDiceGameDifficulty;
    private boolean incrementIdentifyGameDifficulty;

    public MemoryGameSession(Context context) {
        this.context = context;
        this.incrementDiceGameDifficulty = true;
        this.incrementIdentifyGameDifficulty = true;

        this.gameTypeConfigurations = new ArrayList<GameTypeConfiguration>();
        gameTypeConfigurations.add(new IdentifyGameSession(context));
        gameTypeConfigurations.add(new IdentifyGameSession(context));
        gameTypeConfigurations.add(new CountGameSession(context));
        gameTypeConfigurations.add(new CountGameSession(context));

        this.playtimePreferences = new PlaytimePreferences(context);

        // The list is shuffled twice, first with a Random seeded from RandomNumberUtil and then
        // with the default source. The order is fixed at construction and kept across reset.
        Collections.shuffle(gameTypeConfigurations, new Random(RandomNumberUtil.getRandomNumber()));
        Collections.shuffle(gameTypeConfigurations);
        gameIndex = 0;
        this.firstRunPreferences = new FirstRunPreferences(context);
    }

    public List<GameTypeConfiguration> getGameTypeConfigurations() {
        return gameTypeConfigurations;
    }

    public void reset() {
        for (GameTypeConfiguration gameTypeConfiguration : gameTypeConfigurations) {
            gameTypeConfiguration.reset();
        }
        gameIndex = 0;
    }

    public void nextGame() {
        // There is no upper bound. Past the last entry, getCurrentGame returns null and
        // hasNextGameType returns false.
        gameIndex++;
    }

    public GameTypeConfiguration getCurrentGame() {
        // With four entries, any index from 4 upward returns null instead of throwing.
        return (gameIndex >= gameTypeConfigurations.size()) ? null : gameTypeConfigurations.get(gameIndex);
    }

    public boolean hasNextGameType() {
        return gameIndex < gameTypeConfigurations.size();
    }

    public void doNotIncrementDiceGameDifficulty() {
        incrementDiceGameDifficulty = false;
    }

    public void doNotIncrementIdentifyGameDifficulty() {
        incrementIdentifyGameDifficulty = false;
    }

    /**
     * Each call records the play and increments the enabled difficulties again, so repeated calls
     * keep raising them.
     */
    public void onFinished() {
        this.firstRunPreferences.updateGamePlayed(MiniGameType.MEMORY);

        if (this.incrementDiceGameDifficulty) {
            this.playtimePreferences.incrementDiceGameDifficulty();
        }

        if (this.incrementIdentifyGameDifficulty) {
            this.playtimePreferences.incrementIdentifyGameDifficulty();
        }
    }

}
