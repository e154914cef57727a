/*
 * Tests the jigsaw opened as a one-game session, played by dragging pieces with a finger. Round
 * helpers wait until the play area takes touches, then read its private fields by reflection, such
 * as the loose pieces and their shadows, to find where each piece must go. Tests check that a
 * piece dropped on its shadow snaps, that one dropped just outside the tolerance stays loose, and
 * that three won rounds end the session and raise the stored difficulty. A last test checks that
 * every grouping factory of every difficulty tier covers the 4 × 4 picture grid once.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;

import au.com.veltelor.android.playtime.Host;
import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;
import au.com.veltelor.android.playtime.ui.CurrentGameScreen;
import au.com.veltelor.android.playtime.ui.GameActivity;
import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories.JigsawImageGroupingFactoryUtil;
import au.com.veltelor.android.playtime.ui.menu.MiniGameType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class JigsawGameTest {

    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    /** Opens the jigsaw as its achievements row does: a one-game session, then the jigsaw screen. */
    @Before
    public void openJigsaw() {
        Host.registerMedia();
        GameSession.initializeOneGameOnly(RuntimeEnvironment.getApplication(), MiniGameType.JIGSAW);
        // The activity reads this static field when it is created, so it must be set before
        // building.
        GameActivity.currentGameScreen = CurrentGameScreen.JIGSAW;
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void closeJigsaw() {
        // Takes the activity through the rest of its lifecycle after every test.
        controller.pause().stop().destroy();
    }

    private JigsawPlayArea startRound() {
        // Polls every 50 ms for up to 20,000 ms until a round's play area takes touches.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ViewGroup playArea = activity.findViewById(R.id.play_area);
            if (playArea != null && playArea.getChildCount() > 0) {
                JigsawPlayArea area = (JigsawPlayArea) playArea.getChildAt(0);
                // Surfaces are created only while the area is not valid and has no game boundary
                // yet, so a round already laid out is not given them again.
                if (!area.isValid() && get(area, "gameBoundry") == null) {
                    Host.createSurfaces(playArea);
                }
                // Comparing against Boolean.TRUE keeps a still unset field from failing the
                // unboxing.
                if (Boolean.TRUE.equals(get(area, "interactionEnabled"))) {
                    // A child waits for the curtain to rise and go before touching the pieces.
                    Host.awaitCurtainRisen(activity);
                    return area;
                }
            }
            Host.run(50);
        }
        // Twenty seconds without a playable round fail the test.
        throw new AssertionError("the jigsaw did not become playable");
    }

    private static <T> T get(Object owner, String name) {
        // The result is cast to whatever type the caller assigns it to, so a wrong type fails at
        // the caller with a ClassCastException.
        return ReflectionHelpers.getField(owner, name);
    }

    /** Drags a piece by one of its solid pixels to where that pixel lies on the target. */
    private static void drag(JigsawPlayArea area, JigsawPiecePositionedImage piece, int targetX, int targetY) {
        Bitmap bitmap = piece.getBitmap();
        int gripX = 0;
        int gripY = 0;
        // Scans in steps of 8 px for a pixel at least half opaque: x wraps at the width, and y
        // goes down 8 each time it wraps; for a 20 px wide piece the scan goes (0,0), (8,0),
        // (16,0), (4,8).
        while (Color.alpha(bitmap.getPixel(gripX, gripY)) < 0x80) {
            gripX = (gripX + 8) % bitmap.getWidth();
            gripY += gripX < 8 ? 8 : 0;
        }
        // Down on the grip pixel, then move and up at the target plus the same offset, so the
        // piece's top-left ends up on the target.
        Host.touch(area, MotionEvent.ACTION_DOWN, piece.getImageBitmapX() + gripX, piece.getImageBitmapY() + gripY);
        Host.touch(area, MotionEvent.ACTION_MOVE, targetX + gripX, targetY + gripY);
        Host.touch(area, MotionEvent.ACTION_UP, targetX + gripX, targetY + gripY);
    }

    private static JigsawShadowPiecePositionedImage shadowOf(JigsawPlayArea area, JigsawPiecePositionedImage piece) {
        // Finds the shadow whose piece id matches the piece, unboxing the reflected Integer to
        // compare it.
        List<JigsawShadowPiecePositionedImage> shadows = get(area, "shadowImages");
        for (JigsawShadowPiecePositionedImage shadow : shadows) {
            if ((int) (Integer) get(shadow, "jigsawPieceId") == piece.getJigsawPieceId()) {
                return shadow;
            }
        }
        throw new AssertionError("no shadow for piece");
    }

    private void playRound() {
        JigsawPlayArea area = startRound();
        // The list is the play area's own, so each piece that snaps leaves it and the loop ends
        // once it is empty.
        List<JigsawPiecePositionedImage> loose = get(area, "jigsawImages");
        // The piece drawn last lies on top, so a finger on it picks it up.
        for (int moves = 0; !loose.isEmpty(); moves++) {
            // Sixteen drags without emptying the list mean some piece did not snap.
            assertTrue("a piece would not snap into place", moves < 16);
            JigsawPiecePositionedImage piece = loose.get(loose.size() - 1);
            JigsawShadowPiecePositionedImage shadow = shadowOf(area, piece);
            drag(area, piece, shadow.getImageBitmapX(), shadow.getImageBitmapY());
        }
    }

    @Test
    public void piecesDroppedOnTheirShadowsWinTheRound() {
        JigsawGameSession session = GameSession.getGameSession().getJigsawGameSession();
        // The round object is kept to see, by identity, when the session moves on to the next one.
        Object firstRound = session.getCurrentGame();
        playRound();

        long end = System.currentTimeMillis() + 20000;
        // Waits up to 20 s for the session to switch rounds after the last piece snaps.
        while (session.getCurrentGame() == firstRound && System.currentTimeMillis() < end) {
            Host.run(100);
        }
        assertNotEquals(firstRound, session.getCurrentGame());
        // The screen stays on the jigsaw because the one-game session still has rounds left.
        assertEquals(CurrentGameScreen.JIGSAW, GameActivity.currentGameScreen);
    }

    @Test
    public void aPieceDroppedAwayFromItsShadowStaysLoose() {
        JigsawPlayArea area = startRound();
        List<JigsawPiecePositionedImage> loose = get(area, "jigsawImages");
        int count = loose.size();
        JigsawPiecePositionedImage piece = loose.get(count - 1);
        JigsawShadowPiecePositionedImage shadow = shadowOf(area, piece);
        // The tolerance is the largest distance, in pixels, at which a dropped piece still snaps
        // to its shadow.
        int tolerance = activity.getResources().getDimensionPixelSize(R.dimen.jigsaw_screen_piece_match_tolerance);

        // Drops the piece one pixel past the tolerance to the right of its shadow; with a
        // tolerance of 10 px, 11 px right.
        drag(area, piece, shadow.getImageBitmapX() + tolerance + 1, shadow.getImageBitmapY());

        assertEquals(count, loose.size());
        assertTrue(loose.contains(piece));
        // The piece stays where it was dropped instead of jumping onto its shadow.
        assertEquals(shadow.getImageBitmapX() + tolerance + 1, piece.getImageBitmapX());
    }

    @Test
    public void theLastRoundEndsTheSessionAndRaisesTheDifficulty() {
        PlaytimePreferences preferences = new PlaytimePreferences(activity);
        JigsawGameDifficultyGranularIncrement before = preferences.getJigsawGameDifficulty();
        JigsawGameSession session = GameSession.getGameSession().getJigsawGameSession();
        // Three rounds are played, each followed by a wait for the session to change round.
        for (int round = 0; round < 3; round++) {
            Object current = session.getCurrentGame();
            playRound();
            long end = System.currentTimeMillis() + 20000;
            while (session.getCurrentGame() == current && System.currentTimeMillis() < end) {
                Host.run(100);
            }
        }
        // Gives the session's end time to switch the screen and store the new difficulty.
        Host.run(500);

        assertFalse(session.hasNextGameType());
        assertEquals(CurrentGameScreen.ACHIEVEMENTS_SINGLE_GAME_COMPLETED, GameActivity.currentGameScreen);
        // Finishing the session raises the jigsaw difficulty by one step.
        assertEquals(before.getNext(), preferences.getJigsawGameDifficulty());

        // Puzzles played again after a reset count only the taps made since.
        JigsawGameSession replayed = new JigsawGameSession(activity);
        for (Object round : replayed.getGameTypeConfigurations()) {
            JigsawGameTypeSession puzzle = (JigsawGameTypeSession) round;
            puzzle.setCountOfPieces(1);
            for (int i = 0; i < 100; i++) {
                puzzle.incrementPiecesTappedCount();
            }
        }
        // Reset clears the tap counts, so onFinished sees none of the hundred taps and raises the
        // difficulty another step.
        replayed.reset();
        replayed.onFinished();
        assertEquals(before.getNext().getNext(), preferences.getJigsawGameDifficulty());
    }

    /** Every factory of every tier cuts the picture into groupings that cover each piece once. */
    @Test
    public void everyGroupingFactoryTilesThePicture() {
        // A scale of 1 keeps the groupings in the calculator's unscaled pixel sizes.
        BitmapScalingCalculator scaling = new BitmapScalingCalculator(activity, 1f);
        // One grid cell is a quarter of the picture's width, the unit for turning a grouping's x
        // and y into a column and row.
        int cell = JigsawImageGroupingFactoryUtil.getQuarterWidthX();
        for (JigsawGameDifficulty level : JigsawGameDifficulty.values()) {
            // Each call to createNextFactory gives the tier's next factory; sixteen calls per tier
            // are checked.
            for (int factory = 0; factory < 16; factory++) {
                List<JigsawImageGrouping> groupings = level.getDifficultySegment().createNextFactory(scaling)
                        .createGroupings(activity, JigsawImage.BATH_GEAR);
                // Counts how many groupings cover each of the 4 × 4 cells.
                int[][] covered = new int[4][4];
                for (JigsawImageGrouping grouping : groupings) {
                    Bitmap piece = grouping.getPieces().get(0);
                    // A grouping spans its width and height divided by one piece's size; for
                    // example, at x one cell in and two pieces wide, it covers columns 1 and 2.
                    for (int column = 0; column < grouping.getWidth() / piece.getWidth(); column++) {
                        for (int row = 0; row < grouping.getHeight() / piece.getHeight(); row++) {
                            covered[grouping.getX() / cell + column][grouping.getY() / cell + row]++;
                        }
                    }
                }
                for (int column = 0; column < 4; column++) {
                    for (int row = 0; row < 4; row++) {
                        // BATH_GEAR has no piece in its last cell, so a grouping of that cell alone is dropped.
                        int count = covered[column][row];
                        // Each cell must be covered exactly once, except the last cell, which may
                        // be left uncovered.
                        assertTrue(level + " " + column + "," + row, count == 1 || (column == 3 && row == 3 && count == 0));
                    }
                }
            }
        }
    }
}
