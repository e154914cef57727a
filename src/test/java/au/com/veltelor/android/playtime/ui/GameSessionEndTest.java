/*
 * Tests how a game session ends and how the next one is chosen. A one-game session started from an
 * achievements row passes through the single-game-completed screen on its way back to
 * achievements. In a full session, the last unplayed game returns to selection and then leads on
 * to a new sticker. The game types of each new session depend on which games FirstRunPreferences
 * records as played.
 */
package au.com.veltelor.android.playtime.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import au.com.veltelor.android.playtime.Host;
import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.preferences.FirstRunPreferences;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.menu.MiniGameType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.List;

/**
 * Runs on the same fixed landscape screen as the other activity tests, through the same inherited
 * driver helpers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class GameSessionEndTest extends GameActivityDriver {

    @Test
    public void oneGameSessionEndsOnSingleGameCompletedThenAchievements() {
        start(CurrentGameScreen.ACHIEVEMENTS);
        playFromAchievements(MiniGameType.TRACE);
        await("the trace screen", () -> showing(CurrentGameScreen.TRACE, R.id.play_area));

        winLastTraceRound();
        // The completed screen shows the finished game's image in the first selection button.
        await("the single game completed screen", () -> showing(CurrentGameScreen.ACHIEVEMENTS_SINGLE_GAME_COMPLETED, R.id.mini_game_selection_button_one));
        ImageView button = (ImageView) activity.findViewById(R.id.mini_game_selection_button_one);
        await("the completed game's image", () -> button.getDrawable() != null);
        // The image is trace's active image, made from its resource id.
        assertEquals(MiniGameType.TRACE.getActiveImageResourceId(), shadowOf(button.getDrawable()).getCreatedFromResId());
        // The completed screen gives way to achievements without further taps.
        await("the achievements screen", () -> showing(CurrentGameScreen.ACHIEVEMENTS, R.id.achievements_middle_box));
    }

    @Test
    public void finishedGameReturnsToSelectionAndLastOneLeadsToNewSticker() {
        Host.registerMedia();
        GameSession.initialize(app);
        GameSession session = GameSession.getGameSession();
        // With no game yet recorded as played, the session holds sea, jigsaw and trace, in that
        // order.
        assertEquals(List.of(MiniGameType.SEA, MiniGameType.JIGSAW, MiniGameType.TRACE), session.getGameTypes());
        // Sea and jigsaw were played to their end earlier in the session.
        while (session.getSeaGameSession().hasNextGameType()) {
            session.getSeaGameSession().nextGame();
        }
        while (session.getJigsawGameSession().hasNextGameType()) {
            session.getJigsawGameSession().nextGame();
        }
        // The static screen field is set before the activity is built so that it opens on
        // selection.
        GameActivity.currentGameScreen = CurrentGameScreen.MINI_GAME_SELECTION;
        controller = Robolectric.buildActivity(GameActivity.class, new Intent(app, GameActivity.class)).setup();
        activity = controller.get();

        // With trace the only game left unplayed, selection goes on to trace without a tap.
        await("the only unplayed game, trace", () -> showing(CurrentGameScreen.TRACE, R.id.play_area));
        winLastTraceRound();
        await("the return to selection", () -> showing(CurrentGameScreen.MINI_GAME_SELECTION, R.id.mini_game_selection_image_container));
        // Winning trace takes it out of the game types handed out next.
        assertFalse(new FirstRunPreferences(app).getNextMiniGameTypes().contains(MiniGameType.TRACE));

        await("the new sticker screen", () -> showing(CurrentGameScreen.STICKERS_NEW, R.id.play_area));
        // After selection, the session moves on to the sticker screen with a new sticker to
        // choose.
        assertTrue(session.getStickerGameSession().isChooseNewSticker());
    }

    @Test
    public void sessionTakesTheNextPreferredGamesThenDistinctOthers() {
        FirstRunPreferences preferences = new FirstRunPreferences(app);
        for (MiniGameType played : List.of(MiniGameType.SEA, MiniGameType.JIGSAW, MiniGameType.TRACE,
                MiniGameType.SORTING, MiniGameType.WEIGHT, MiniGameType.MEMORY)) {
            // Six games are recorded as played; match three is not among them.
            preferences.updateGamePlayed(played);
        }
        // Enough sessions to use up the types not yet handed out and start over.
        for (int session = 0; session < 4; session++) {
            GameSession.initialize(app);
            List<MiniGameType> types = GameSession.getGameSession().getGameTypes();
            // Match three, absent from the played list, leads each of the four sessions.
            assertEquals(MiniGameType.MATCH_THREE, types.get(0));
            // The three types in a session are always distinct, even after the types not yet
            // handed out have run out and the cycle starts again.
            assertEquals(3, new HashSet<>(types).size());
        }
        // Once match three is played too, sessions still hold three distinct types.
        preferences.updateGamePlayed(MiniGameType.MATCH_THREE);
        for (int session = 0; session < 4; session++) {
            GameSession.initialize(app);
            assertEquals(3, new HashSet<>(GameSession.getGameSession().getGameTypes()).size());
        }
    }
}
