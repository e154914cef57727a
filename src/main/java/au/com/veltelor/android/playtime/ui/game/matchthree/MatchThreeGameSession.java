/*
 * Tracks a match-three session of three MatchThreeScreenSession rounds in shuffled order, with an
 * index that the caller advances through nextGame and reads through getCurrentGame and
 * hasNextGameType. reset() resets each round and rewinds to the first one. onFinished records the
 * game as played and raises the stored match difficulty unless doNotIncrementMatchDifficulty was
 * called.
 */
package au.com.veltelor.android.playtime.ui.game.matchthree;

import android.content.Context;

import au.com.veltelor.android.playtime.preferences.FirstRunPreferences;
import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;
import au.com.veltelor.android.playtime.ui.game.GameTypeConfiguration;
import au.com.veltelor.android.playtime.ui.menu.MiniGameType;
import au.com.veltelor.android.playtime.utils.RandomNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class MatchThreeGameSession {

    private final FirstRunPreferences firstRunPreferences;
    private final PlaytimePreferences playtimePreferences;
    private List<GameTypeConfiguration> gameTypeConfigurations;
    private int gameIndex;
    /**
     * Only doNotIncrementMatchDifficulty clears this flag, and reset() does not restore it.
     */
    private boolean willIncrementMatchDifficulty = true;

    public MatchThreeGameSession(Context context) {
        playtimePreferences = new PlaytimePreferences(context);

        gameTypeConfigurations = new ArrayList<>();
        gameTypeConfigurations.add(new MatchThreeScreenSession(context));
        gameTypeConfigurations.add(new MatchThreeScreenSession(context));
        gameTypeConfigurations.add(new MatchThreeScreenSession(context));

        // Shuffled twice; the final order comes from the second, unseeded shuffle.
        Collections.shuffle(gameTypeConfigurations, new Random(RandomNumberUtil.getRandomNumber()));
        Collections.shuffle(gameTypeConfigurations);

        gameIndex = 0;

        firstRunPreferences = new FirstRunPreferences(context);
    }

    public void doNotIncrementMatchDifficulty() {
        willIncrementMatchDifficulty = false;
    }

    public List<GameTypeConfiguration> getGameTypeConfigurations() {
        return gameTypeConfigurations;
    }

    public void reset() {
        for (GameTypeConfiguration gameTypeConfiguration: gameTypeConfigurations) {
            gameTypeConfiguration.reset();
        }

        gameIndex = 0;
    }

    public void nextGame() {
        gameIndex++;
    }

    public GameTypeConfiguration getCurrentGame() {
        // After three nextGame calls the index passes the end, and this returns null, which
        // matches hasNextGameType returning false.
        if (gameIndex >= gameTypeConfigurations.size()) {
            return null;
        }

        return gameTypeConfigurations.get(gameIndex);
    }

    public boolean hasNextGameType() {
        return gameIndex < gameTypeConfigurations.size();
    }

    public void onFinished() {

        firstRunPreferences.updateGamePlayed(MiniGameType.MATCH_THREE);

        if (willIncrementMatchDifficulty) {
            playtimePreferences.increaseMatchDifficulty();
        }
    }
}
