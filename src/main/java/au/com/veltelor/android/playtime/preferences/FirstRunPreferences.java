/*
 * Stores, in a private SharedPreferences file, the mini games not yet played, as comma-terminated
 * constant names. getNextMiniGameTypes parses that text, using a fixed seven-game order when
 * nothing has been stored. updateGamePlayed reads the same list, removes the finished game and
 * writes the shorter list back. Once every game is removed, an empty string is stored, so the
 * default order does not come back.
 */
package au.com.veltelor.android.playtime.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import au.com.veltelor.android.playtime.ui.menu.MiniGameType;

import java.util.ArrayList;
import java.util.List;

public class FirstRunPreferences {

    private static final String PREFERENCE_FILE = "au.com.veltelor.android.playtime.preferences.FirstRunPreferences";
    private static final String MINI_GAME_ORDERING = "FirstRunPreferences.MINI_GAME_ORDERING";

    private final Context context;

    public FirstRunPreferences(Context context) {
        this.context = context;
    }

    public List<MiniGameType> getNextMiniGameTypes() {
        // The default text becomes "SEA,JIGSAW,TRACE,SORTING,WEIGHT,MEMORY,MATCH_THREE," with a
        // trailing comma.
        String defaultValue = concatMiniGameTypes(new MiniGameType[] {
                MiniGameType.SEA,
                MiniGameType.JIGSAW,
                MiniGameType.TRACE,
                MiniGameType.SORTING,
                MiniGameType.WEIGHT,
                MiniGameType.MEMORY,
                MiniGameType.MATCH_THREE,
        });
        SharedPreferences sharedPreferences = getPreferences();
        String minigamesText = sharedPreferences.getString(MINI_GAME_ORDERING, defaultValue);
        List<MiniGameType> miniGameTypes = new ArrayList<>();
        // A stored empty string splits into a single empty piece, which isNotBlank skips, giving
        // an empty list.
        for (String miniGamesString : minigamesText.split(",")) {
            if (isNotBlank(miniGamesString)) {
                // valueOf throws IllegalArgumentException if a stored name no longer matches a
                // MiniGameType constant.
                miniGameTypes.add(MiniGameType.valueOf(miniGamesString));
            }
        }
        return miniGameTypes;
    }

    public void updateGamePlayed(MiniGameType finishedGame) {
        List<MiniGameType> gameTypes = getNextMiniGameTypes();
        // Nothing is written when the list is already empty. A game that is not in the list leaves
        // the list unchanged, but the list is still written back.
        if (!gameTypes.isEmpty()) {
            gameTypes.remove(finishedGame);
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putString(MINI_GAME_ORDERING, concatMiniGameTypes(gameTypes.toArray(new MiniGameType[gameTypes.size()])));
            // commit writes synchronously before returning.
            editor.commit();
        }
    }

    private boolean isNotBlank(String miniGamesString) {
        return !(miniGamesString == null || "".equals(miniGamesString.trim()));
    }

    private String concatMiniGameTypes(MiniGameType... miniGameTypes) {
        String text = "";
        for (MiniGameType miniGameType : miniGameTypes) {
            text += miniGameType.name();
            text += ",";
        }
        return text;
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
    }
}
