/*
 * Plays one whole match three session through the real screens. MatchThreeFinger starts it from
 * the achievements row, and each round is won by tracing the images its panel shows. The test
 * checks that the rounds follow the session's configuration list in order. After the third win it
 * checks that the session has no rounds left, that LEVEL_1_2 was stored as the difficulty, that
 * match three left the first-run list, and that the selection image container is on screen.
 */
package au.com.veltelor.android.playtime.ui.game.matchthree;

import static au.com.veltelor.android.playtime.ui.game.matchthree.MatchThreeFinger.await;
import static au.com.veltelor.android.playtime.ui.game.matchthree.MatchThreeFinger.panel;
import static au.com.veltelor.android.playtime.ui.game.matchthree.MatchThreeFinger.trace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import au.com.veltelor.android.playtime.Host;
import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.preferences.FirstRunPreferences;
import au.com.veltelor.android.playtime.preferences.MatchGameDifficulty;
import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;
import au.com.veltelor.android.playtime.ui.CurrentGameScreen;
import au.com.veltelor.android.playtime.ui.GameActivity;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.menu.MiniGameType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Three rounds of match three take about 25 s of animations, so they have their own class. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class MatchThreeSessionTest {

    @Test
    public void eachRoundIsWonByTracingThePanelsImagesAndTheThirdWinEndsTheSession() {
        MatchThreeFinger finger = new MatchThreeFinger();
        MatchThreePlayArea playArea = finger.startFromAchievementsRow();
        // The session is read once after the start, and every round is checked against this same
        // object's configuration list, round 0 to 2.
        MatchThreeGameSession session = GameSession.getGameSession().getMatchThreeGameSession();
        for (int round = 0; round < 3; round++) {
            assertSame(session.getGameTypeConfigurations().get(round), session.getCurrentGame());
            trace(playArea, panel(playArea).getImages());
            // Only the first two wins lead to another match three round. The third win leaves this
            // screen, so waiting there for a next round would time out.
            if (round < 2) {
                playArea = finger.awaitNextRound(playArea);
                assertEquals(CurrentGameScreen.MATCH_THREE, GameActivity.currentGameScreen);
            }
        }
        // The third win ends the session on the single-game completion screen, which may take up
        // to 8 s of animation. Host.run(500) then gives it half a second more before the checks.
        await(() -> GameActivity.currentGameScreen == CurrentGameScreen.ACHIEVEMENTS_SINGLE_GAME_COMPLETED, 8000);
        Host.run(500);

        assertFalse(session.hasNextGameType());
        assertEquals(MatchGameDifficulty.LEVEL_1_2, new PlaytimePreferences(finger.activity).getMatchGameDiffulty());
        assertFalse(new FirstRunPreferences(finger.activity).getNextMiniGameTypes().contains(MiniGameType.MATCH_THREE));
        assertNotNull(finger.activity.findViewById(R.id.mini_game_selection_image_container));
    }
}
