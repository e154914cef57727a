/*
 * Maps each mini game to two drawable ids and to the game screen it opens, and finds the mini game
 * for a given screen. Every constant has a different screen, so the lookup can match at most one
 * of them.
 */
package au.com.veltelor.android.playtime.ui.menu;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.ui.CurrentGameScreen;

public enum MiniGameType {
    MEMORY(R.drawable.mini_game_image_unplayed_memory, R.drawable.mini_game_image_played_memory, CurrentGameScreen.MEMORY),
    SORTING(R.drawable.mini_game_image_unplayed_sorting, R.drawable.mini_game_image_played_sorting, CurrentGameScreen.SORTING),
    MATCH_THREE(R.drawable.mini_game_image_unplayed_match_three, R.drawable.mini_game_image_played_match_three, CurrentGameScreen.MATCH_THREE),
    WEIGHT(R.drawable.mini_game_image_unplayed_weights, R.drawable.mini_game_image_played_weights, CurrentGameScreen.WEIGHT),
    TRACE(R.drawable.mini_game_image_unplayed_trace, R.drawable.mini_game_image_played_trace, CurrentGameScreen.TRACE),
    SEA(R.drawable.mini_game_image_unplayed_sea, R.drawable.mini_game_image_played_sea, CurrentGameScreen.SEA),
    SLOTS(R.drawable.mini_game_image_unplayed_slots, R.drawable.mini_game_image_played_slots, CurrentGameScreen.SLOTS),
    JIGSAW(R.drawable.mini_game_image_unplayed_jigsaw, R.drawable.mini_game_image_played_jigsaw, CurrentGameScreen.JIGSAW);

    private int activeImageResourceId;
    private int inActiveImageResourceId;
    private CurrentGameScreen gameScreen;

    /**
     * Scans values() in declaration order and compares screens by identity. It returns null when
     * no constant uses the given screen, so callers must handle null.
     */
    public static MiniGameType getMiniGameTypeFromScreen(CurrentGameScreen currentGameScreen) {
        for  (MiniGameType miniGameType : values()) {
            if (miniGameType.getGameScreen() == currentGameScreen) {
                return miniGameType;
            }
        }
        return null;
    }

    /**
     * The first id is stored as the active image, and in every constant it is the unplayed
     * drawable. The second id, the played drawable, is stored as the inactive image.
     */
    MiniGameType(int activeImageResourceId, int inActiveImageResourceId, CurrentGameScreen gameScreen) {
        this.gameScreen = gameScreen;
        this.activeImageResourceId = activeImageResourceId;
        this.inActiveImageResourceId = inActiveImageResourceId;
    }

    public CurrentGameScreen getGameScreen() {
        return gameScreen;
    }

    /**
     * Returns the played drawable given as the second constructor argument.
     */
    public int getInActiveImageResourceId() {
        return inActiveImageResourceId;
    }

    /**
     * Returns the unplayed drawable given as the first constructor argument.
     */
    public int getActiveImageResourceId() {
        return activeImageResourceId;
    }
}
