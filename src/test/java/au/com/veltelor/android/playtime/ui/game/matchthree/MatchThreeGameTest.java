/*
 * Tests match three, reached from its achievements row as a one-game session and played with a
 * finger through MatchThreeFinger, along with the rules the game rests on. A wrong path marks the
 * panel incorrect, is then cleared, and the round goes on; the grid's size and position follow
 * from the screen and the stored difficulty; a path may only step to an orthogonal neighbour; and
 * a session with a second miss keeps its difficulty. Native graphics mode makes the pixels drawn
 * into a frame real, so the finger's circle can be seen and then seen to go.
 */
package au.com.veltelor.android.playtime.ui.game.matchthree;

import static au.com.veltelor.android.playtime.ui.game.matchthree.MatchThreeFinger.await;
import static au.com.veltelor.android.playtime.ui.game.matchthree.MatchThreeFinger.gridImages;
import static au.com.veltelor.android.playtime.ui.game.matchthree.MatchThreeFinger.interactionEnabled;
import static au.com.veltelor.android.playtime.ui.game.matchthree.MatchThreeFinger.panel;
import static au.com.veltelor.android.playtime.ui.game.matchthree.MatchThreeFinger.slide;
import static au.com.veltelor.android.playtime.ui.game.matchthree.MatchThreeFinger.trace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.preferences.MatchGameDifficulty;
import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Match three, reached from its achievements row (a one-game session) and played with a finger,
 * and the rules it rests on. The rounds played to the session's end are in MatchThreeSessionTest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class MatchThreeGameTest {

    @Test
    public void aWrongPathIsMarkedIncorrectThenClearedAndTheRoundGoesOn() {
        MatchThreeFinger finger = new MatchThreeFinger();
        MatchThreePlayArea playArea = finger.startFromAchievementsRow();
        // A straight row can never be the panel's L-shaped path, in either direction.
        List<MatchThreeGridPositionedImage> row = new ArrayList<>(gridImages(playArea));
        // Sorting by row and then column puts the top row first, left to right.
        row.sort(Comparator.comparingInt(MatchThreeGridPositionedImage::getGridY).thenComparingInt(MatchThreeGridPositionedImage::getGridX));
        row = row.subList(0, 3);
        // The finger slides over the row but stays down, so the circle is still drawn when the
        // frame is taken.
        slide(playArea, row);
        // While the finger is down a circle is drawn under it, over the image it rests on.
        int x = row.get(2).getMidX();
        int y = row.get(2).getMidY();
        // The pixel under the finger is taken from the last image on the path, where the finger
        // rests.
        int underFinger = frame(playArea).getPixel(x, y);
        trace(playArea, row);
        // Once the finger lifts, the same pixel changes, because the circle is no longer drawn.
        assertNotEquals(underFinger, frame(playArea).getPixel(x, y));

        List<MatchThreeLeftPanelImage> leftPanelImages = panel(playArea).getLeftPanelImages();
        // The panel must mark an image incorrect within 3000 ms, and the area must take touches
        // again within a further 4000 ms.
        await(() -> leftPanelImages.stream().anyMatch(image -> image.getCorrectness() == MatchingThreeGridPositionedImageCorrectness.INCORRECT), 3000);
        await(() -> interactionEnabled(playArea), 4000);

        // The wrong path leaves no touched images behind and resets every panel and grid image to
        // indifferent.
        assertTrue(playArea.getTouchedAndAlreadyClicked().isEmpty());
        for (MatchThreeLeftPanelImage leftPanelImage : leftPanelImages) {
            assertEquals(MatchingThreeGridPositionedImageCorrectness.INDIFFERENT, leftPanelImage.getCorrectness());
        }
        for (MatchThreeGridPositionedImage image : row) {
            assertEquals(MatchingThreeGridPositionedImageCorrectness.INDIFFERENT, image.getCorrectness());
        }
        // The same play area is still shown, and the session is still on its first configuration,
        // so the miss did not end the round.
        assertSame(playArea, ((ViewGroup) finger.activity.findViewById(R.id.play_area)).getChildAt(0));
        MatchThreeGameSession session = GameSession.getGameSession().getMatchThreeGameSession();
        assertSame(session.getGameTypeConfigurations().get(0), session.getCurrentGame());
    }

    private static Bitmap frame(MatchThreePlayArea playArea) {
        // Draws one frame of the play area into a new bitmap of its size, so pixels can be read
        // back.
        Bitmap frame = Bitmap.createBitmap(playArea.getWidth(), playArea.getHeight(), Bitmap.Config.ARGB_8888);
        playArea.updatePlayArea(new Canvas(frame));
        return frame;
    }

    @Test
    public void theGridIsSizedFromTheScreenAndTheStoredDifficulty() {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        GameBoundry screen = new GameBoundry(0, 0, 360, 640);
        // Cells are 57 px (a fifth of the height less six 12 px gaps); the panel takes 150 px, so
        // six columns fit.
        MatchThreeSizingCalculator first = new MatchThreeSizingCalculator(screen, context);
        assertEquals(57, first.getWidthOfAGridImage());
        // The first difficulty gives three columns and 9 images, a 3 × 3 grid.
        assertEquals(3, first.getNumberOfColumns());
        assertEquals(9, first.getTotalGridImages());
        // Fewer columns than fit move the grid one cell right; three rows move it one cell down.
        assertEquals(150 + 12 + 57 + 12, first.getStartingXForGridArea());
        assertEquals(12 + 57 + 12, first.getStartingYForGridArea());

        // The stored difficulty's last step, FINAL, takes every column that fits and five rows.
        for (int i = 0; i < MatchGameDifficulty.values().length; i++) {
            // One increase per difficulty value, enough to reach the last step however many there
            // are.
            new PlaytimePreferences(context).increaseMatchDifficulty();
        }
        MatchThreeSizingCalculator last = new MatchThreeSizingCalculator(screen, context);
        assertEquals(6, last.getNumberOfColumns());
        // Six columns over five rows give 30 images, starting right at the panel's 150 px edge and
        // the 12 px top gap.
        assertEquals(30, last.getTotalGridImages());
        assertEquals(150, last.getStartingXForGridArea());
        assertEquals(12, last.getStartingYForGridArea());
    }

    @Test
    public void aPathMayOnlyStepToAnOrthogonalNeighbour() {
        MatchThreeGridLookupService grid = new MatchThreeGridLookupService();
        MatchThreeGridPositionedImage[][] cells = new MatchThreeGridPositionedImage[3][3];
        for (int x = 0; x < 3; x++) {
            for (int y = 0; y < 3; y++) {
                // Cell (x, y) gets image number 3x + y, so the nine cells hold nine different
                // images.
                cells[x][y] = new MatchThreeGridPositionedImage(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
                        MatchThreeGridImage.values()[3 * x + y], 0, 0, 0, 0, 0, 0, 0, 0, 0, 3 * x + y, 0, x);
                grid.add(x, y, cells[x][y]);
            }
        }
        // With no previous cell, any cell may start a path.
        assertTrue(grid.isValidMove(null, cells[2][2]));
        // The right neighbour and the one above are accepted; a diagonal, a cell two steps away
        // and the same cell are all rejected.
        assertTrue(grid.isValidMove(cells[1][1], cells[2][1]));
        assertTrue(grid.isValidMove(cells[1][1], cells[1][0]));
        assertFalse(grid.isValidMove(cells[1][1], cells[2][2]));
        assertFalse(grid.isValidMove(cells[0][0], cells[2][0]));
        assertFalse(grid.isValidMove(cells[1][1], cells[1][1]));
        // The lookup by grid position returns the very cell added at (2, 1).
        assertSame(cells[2][1], grid.getByXY(new MatchThreeGridXY(2, 1)));
    }

    @Test
    public void aSessionWithASecondMissKeepsTheDifficultyWhenItFinishes() {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        // MatchThreePlayArea.playIncorrectAnimation calls this from the second miss on.
        MatchThreeGameSession missedTwice = new MatchThreeGameSession(context);
        // The call stops onFinished from raising the stored difficulty.
        missedTwice.doNotIncrementMatchDifficulty();
        missedTwice.onFinished();
        // Without the raise, the stored difficulty stays at its first step.
        assertEquals(MatchGameDifficulty.FIRST, new PlaytimePreferences(context).getMatchGameDiffulty());
    }
}
