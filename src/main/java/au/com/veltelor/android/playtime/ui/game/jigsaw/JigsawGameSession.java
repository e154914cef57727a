/*
 * Runs one jigsaw round of three puzzles, all using the difficulty step read from preferences when
 * the session is built. gameIndex walks the puzzles: getCurrentGame and hasNextGameType read it,
 * nextGame advances it, and reset returns it to 0 after resetting each puzzle. onFinished records
 * that the jigsaw was played and may raise the stored step. The step and the puzzle list stay
 * fixed for the session's lifetime.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw;

import android.content.Context;

import au.com.veltelor.android.playtime.preferences.FirstRunPreferences;
import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;
import au.com.veltelor.android.playtime.ui.game.GameTypeConfiguration;
import au.com.veltelor.android.playtime.ui.menu.MiniGameType;

import java.util.ArrayList;
import java.util.List;

public class JigsawGameSession {

    private final PlaytimePreferences playtimePreferences;
    private final JigsawGameDifficultyGranularIncrement jigsawGameDifficulty;
    private final ArrayList<GameTypeConfiguration> gameTypeConfigurations;
    private final FirstRunPreferences firstRunPreferences;
    private int gameIndex;
    private Context context;

    /**
     * All three puzzle sessions receive the same step. Each one calls JigsawImage.getRandom
     * separately, so their images may differ.
     */
    public JigsawGameSession(Context context) {
        this.context = context;
        playtimePreferences = new PlaytimePreferences(context);
        jigsawGameDifficulty = playtimePreferences.getJigsawGameDifficulty();
        gameTypeConfigurations = new ArrayList<>();
        gameTypeConfigurations.add(new JigsawGameTypeSession(jigsawGameDifficulty));
        gameTypeConfigurations.add(new JigsawGameTypeSession(jigsawGameDifficulty));
        gameTypeConfigurations.add(new JigsawGameTypeSession(jigsawGameDifficulty));
        firstRunPreferences = new FirstRunPreferences(context);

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
     * Returns null, rather than throwing, once nextGame has moved past the third puzzle.
     */
    public GameTypeConfiguration getCurrentGame() {
        if (gameIndex >= gameTypeConfigurations.size()) {
            return null;
        }
        return gameTypeConfigurations.get(gameIndex);
    }

    /**
     * True while gameIndex still points at a puzzle, which is exactly when getCurrentGame returns
     * non-null.
     */
    public boolean hasNextGameType() {
        return gameIndex < gameTypeConfigurations.size();
    }

    public List<GameTypeConfiguration> getGameTypeConfigurations() {
        return gameTypeConfigurations;
    }

    public void onFinished() {

        firstRunPreferences.updateGamePlayed(MiniGameType.JIGSAW);

        int metStandardCounter = 0;

        for (GameTypeConfiguration gameTypeConfiguration : gameTypeConfigurations) {
            // The cast holds because the constructor fills the list only with
            // JigsawGameTypeSession objects. The same list is handed out by
            // getGameTypeConfigurations, so any other type added through that reference would make
            // this throw ClassCastException.
            JigsawGameTypeSession jigsawGameTypeSession = (JigsawGameTypeSession) gameTypeConfiguration;
            float pieceCount = jigsawGameTypeSession.getCountOfPieces();
            long timeTakenInMillis = jigsawGameTypeSession.getDurationInMillis();
            float touchCount = jigsawGameTypeSession.getPiecesTappedCount();

            float maxTouches = jigsawGameDifficulty.getTouchLimit().getEachPieceTouchFactor() * pieceCount;

            float maxTimeInMillis = pieceCount * jigsawGameDifficulty.getTimeLimit().getDurationInMillisPerPiece();

            // A puzzle meets the standard if either limit holds. For example, with 12 pieces at
            // MEDIUM touch and time, 30 taps exceed the 24 allowed, but 40000 ms is within 48000,
            // so the puzzle still counts.
            if (touchCount <= maxTouches || timeTakenInMillis <= maxTimeInMillis) {
                metStandardCounter++;
            }
        }

        // Two of the three puzzles must pass. The final field jigsawGameDifficulty is not updated,
        // so the rest of this session keeps the old step.
        if (metStandardCounter >= 2) {
            playtimePreferences.incrementJigsawGameDifficulty();
        }
    }
}
