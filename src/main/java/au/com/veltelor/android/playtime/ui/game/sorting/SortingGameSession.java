/*
 * Builds the sorting mini-game as a sequence of three sub-game configurations in random order,
 * then walks through them with an index. A caller reads getCurrentGame, advances with nextGame and
 * checks hasNextGameType. hasNextGameType is true while the index still points at an entry, and
 * once the index passes the end getCurrentGame returns null. reset rewinds the index and resets
 * every configuration, so the same shuffled order plays again. onFinished records sorting progress
 * and the played flag in preferences.
 */
package au.com.veltelor.android.playtime.ui.game.sorting;

import android.content.Context;

import au.com.veltelor.android.playtime.preferences.FirstRunPreferences;
import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;
import au.com.veltelor.android.playtime.ui.game.GameTypeConfiguration;
import au.com.veltelor.android.playtime.ui.game.categories.CategoryGameSession;
import au.com.veltelor.android.playtime.ui.game.colors.ColorsGameSession;
import au.com.veltelor.android.playtime.ui.game.silhouette.SilhouetteGameSession;
import au.com.veltelor.android.playtime.ui.menu.MiniGameType;
import au.com.veltelor.android.playtime.utils.RandomNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class SortingGameSession {

    private List<GameTypeConfiguration> gameTypeConfigurations;

    /**
     * Position in gameTypeConfigurations, from 0 up to size, where size means every sub-game is
     * done.
     */
    private int gameIndex;
    private Context context;
    private final PlaytimePreferences playtimePreferences;
    private final FirstRunPreferences firstRunPreferences;


    public SortingGameSession( Context context) {
        this.context = context;
        playtimePreferences = new PlaytimePreferences(context);

        this.gameTypeConfigurations = new ArrayList<>();
        gameTypeConfigurations.add(new SilhouetteGameSession(context));
        gameTypeConfigurations.add(new ColorsGameSession(context));
        gameTypeConfigurations.add(new CategoryGameSession());
        firstRunPreferences = new FirstRunPreferences(context);
        // Shuffled first with a Random seeded from RandomNumberUtil, then again with the default
        // source; reset keeps the resulting order for the whole session.
        Collections.shuffle(gameTypeConfigurations, new Random(RandomNumberUtil.getRandomNumber()));
        Collections.shuffle(gameTypeConfigurations);

        this.gameIndex = 0;

    }

    public List<GameTypeConfiguration> getGameTypeConfigurations() {
        return gameTypeConfigurations;
    }

    public void reset() {

        for (GameTypeConfiguration gameTypeConfiguration : gameTypeConfigurations) {
            gameTypeConfiguration.reset();
        }

        this.gameIndex = 0;
    }

    public void nextGame() {
        gameIndex++;
    }

    public GameTypeConfiguration getCurrentGame() {

        if (gameIndex >= gameTypeConfigurations.size()) {
            return null;
        }

        return gameTypeConfigurations.get(gameIndex);
    }

    /**
     * True while gameIndex still names an entry, so it reports whether a current game exists, not
     * whether one follows it.
     */
    public boolean hasNextGameType() {
        return gameIndex < gameTypeConfigurations.size();
    }

    public void onFinished() {
        this.playtimePreferences.incrementSortingProgress();
        this.firstRunPreferences.updateGamePlayed(MiniGameType.SORTING);
    }
}
