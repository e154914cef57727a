package au.com.veltelor.android.playtime.ui.game.matchthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import au.com.veltelor.android.playtime.Host;
import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.preferences.FirstRunPreferences;
import au.com.veltelor.android.playtime.preferences.MatchGameDifficulty;
import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;
import au.com.veltelor.android.playtime.ui.CurrentGameScreen;
import au.com.veltelor.android.playtime.ui.GameActivity;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.game.matchthree.leftpanel.MatchThreeLeftPanelConfiguration;
import au.com.veltelor.android.playtime.ui.menu.MiniGameType;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Match three, reached from its achievements row (a one-game session) and played with a finger.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class MatchThreeGameTest {

    private GameActivity activity;

    @Before
    public void setUp() {
        Host.registerMedia();
    }

    @Test
    public void tracingThePanelsImagesWinsTheRoundAndTheNextRoundStarts() throws Exception {
        MatchThreePlayArea playArea = startFromAchievementsRow();
        trace(playArea, panel(playArea).getImages());

        MatchThreePlayArea next = awaitNextRound(playArea);
        MatchThreeGameSession session = GameSession.getGameSession().getMatchThreeGameSession();
        assertSame(session.getGameTypeConfigurations().get(1), session.getCurrentGame());
        assertEquals(CurrentGameScreen.MATCH_THREE, GameActivity.currentGameScreen);
        Host.screenshot(activity, "match-three-round-2");
        assertTrue(next.isValid());
    }

    @Test
    public void aWrongPathIsMarkedIncorrectThenClearedAndTheRoundGoesOn() throws Exception {
        MatchThreePlayArea playArea = startFromAchievementsRow();
        // A straight row can never be the panel's L-shaped path, in either direction.
        List<MatchThreeGridPositionedImage> row = new ArrayList<>();
        for (MatchThreeGridPositionedImage image : gridImages(playArea)) {
            if (image.getGridY() == gridImages(playArea).stream().mapToInt(MatchThreeGridPositionedImage::getGridY).min().getAsInt()) {
                row.add(image);
            }
        }
        row.sort(Comparator.comparingInt(MatchThreeGridPositionedImage::getGridX));
        trace(playArea, row);

        List<MatchThreeLeftPanelImage> leftPanelImages = panel(playArea).getLeftPanelImages();
        await(() -> leftPanelImages.get(0).getCorrectness() == MatchingThreeGridPositionedImageCorrectness.INCORRECT, 2000);
        Host.screenshot(activity, "match-three-wrong-path");
        await(() -> interactionEnabled(playArea), 4000);

        assertTrue(playArea.getTouchedAndAlreadyClicked().isEmpty());
        for (MatchThreeLeftPanelImage leftPanelImage : leftPanelImages) {
            assertEquals(MatchingThreeGridPositionedImageCorrectness.INDIFFERENT, leftPanelImage.getCorrectness());
        }
        for (MatchThreeGridPositionedImage image : row) {
            assertEquals(MatchingThreeGridPositionedImageCorrectness.INDIFFERENT, image.getCorrectness());
        }
        assertSame(playArea, ((ViewGroup) activity.findViewById(R.id.play_area)).getChildAt(0));
        MatchThreeGameSession session = GameSession.getGameSession().getMatchThreeGameSession();
        assertSame(session.getGameTypeConfigurations().get(0), session.getCurrentGame());
    }

    @Test
    public void winningTheThirdRoundEndsTheSessionAndRaisesTheDifficulty() throws Exception {
        MatchThreePlayArea playArea = startFromAchievementsRow();
        for (int round = 1; round <= 3; round++) {
            trace(playArea, panel(playArea).getImages());
            if (round < 3) {
                playArea = awaitNextRound(playArea);
            }
        }
        await(() -> GameActivity.currentGameScreen == CurrentGameScreen.ACHIEVEMENTS_SINGLE_GAME_COMPLETED, 8000);
        Host.run(500);

        assertFalse(GameSession.getGameSession().getMatchThreeGameSession().hasNextGameType());
        assertEquals(MatchGameDifficulty.LEVEL_1_2, new PlaytimePreferences(activity).getMatchGameDiffulty());
        assertFalse(new FirstRunPreferences(activity).getNextMiniGameTypes().contains(MiniGameType.MATCH_THREE));
        assertTrue(activity.findViewById(R.id.mini_game_selection_image_container) != null);
    }

    @Test
    public void theGridIsSizedFromTheScreenAndTheStoredDifficulty() {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        GameBoundry screen = new GameBoundry(0, 0, 360, 640);
        // Cells are 57 px (a fifth of the height less six 12 px gaps); the panel takes 150 px, so
        // six columns fit.
        MatchThreeSizingCalculator first = new MatchThreeSizingCalculator(screen, context);
        assertEquals(57, first.getWidthOfAGridImage());
        assertEquals(3, first.getNumberOfColumns());
        assertEquals(9, first.getTotalGridImages());
        // Fewer columns than fit move the grid one cell right; three rows move it one cell down.
        assertEquals(150 + 12 + 57 + 12, first.getStartingXForGridArea());
        assertEquals(12 + 57 + 12, first.getStartingYForGridArea());

        context.getSharedPreferences("au.com.veltelor.android.playtime.preferences.PreferenceFile", 0).edit()
                .putString("MATCH_GAME_DIFFICULTY", MatchGameDifficulty.FINAL.name()).commit();
        MatchThreeSizingCalculator last = new MatchThreeSizingCalculator(screen, context);
        assertEquals(6, last.getNumberOfColumns());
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
                cells[x][y] = new MatchThreeGridPositionedImage(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
                        MatchThreeGridImage.values()[3 * x + y], 0, 0, 0, 0, 0, 0, 0, 0, 0, 3 * x + y, 0, x);
                grid.add(x, y, cells[x][y]);
            }
        }
        assertTrue(grid.isValidMove(null, cells[2][2]));
        assertTrue(grid.isValidMove(cells[1][1], cells[2][1]));
        assertTrue(grid.isValidMove(cells[1][1], cells[1][0]));
        assertFalse(grid.isValidMove(cells[1][1], cells[2][2]));
        assertFalse(grid.isValidMove(cells[0][0], cells[2][0]));
        assertFalse(grid.isValidMove(cells[1][1], cells[1][1]));
        assertSame(cells[2][1], grid.getByXY(new MatchThreeGridXY(2, 1)));
    }

    @Test
    public void aFinishedSessionRaisesTheDifficultyUnlessTheChildMissedTwice() {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        PlaytimePreferences preferences = new PlaytimePreferences(context);
        new MatchThreeGameSession(context).onFinished();
        assertEquals(MatchGameDifficulty.LEVEL_1_2, preferences.getMatchGameDiffulty());

        MatchThreeGameSession missedTwice = new MatchThreeGameSession(context);
        missedTwice.doNotIncrementMatchDifficulty();
        missedTwice.onFinished();
        assertEquals(MatchGameDifficulty.LEVEL_1_2, preferences.getMatchGameDiffulty());

        for (int i = 0; i < MatchGameDifficulty.values().length; i++) {
            preferences.increaseMatchDifficulty();
        }
        assertEquals(MatchGameDifficulty.FINAL, preferences.getMatchGameDiffulty());
    }

    /** Opens the achievements screen as the menu does and taps the match three row's play button. */
    private MatchThreePlayArea startFromAchievementsRow() throws Exception {
        GameActivity.currentGameScreen = CurrentGameScreen.ACHIEVEMENTS;
        activity = Robolectric.buildActivity(GameActivity.class, new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)).setup().get();
        ViewGroup rows = activity.findViewById(R.id.achievements_middle_box);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ImageView icon = rows.getChildAt(i).findViewById(R.id.achievements_game_row_game_icon);
            if (icon != null && shadowOf(icon.getDrawable()).getCreatedFromResId() == MiniGameType.MATCH_THREE.getActiveImageResourceId()) {
                rows.getChildAt(i).findViewById(R.id.achievements_game_row_button_play).performClick();
            }
        }
        return awaitNextRound(null);
    }

    /** Waits for a new play area, gives it its surface and waits for the start animation to end. */
    private MatchThreePlayArea awaitNextRound(MatchThreePlayArea previous) throws Exception {
        MatchThreePlayArea[] found = new MatchThreePlayArea[1];
        await(() -> {
            ViewGroup group = activity.findViewById(R.id.play_area);
            found[0] = group == null || group.getChildCount() == 0 ? null : (MatchThreePlayArea) group.getChildAt(0);
            return found[0] != null && found[0] != previous;
        }, 8000);
        Host.createSurfaces(found[0]);
        await(() -> interactionEnabled(found[0]), 6000);
        return found[0];
    }

    /** A finger goes down on the first image, slides over the others and lifts. */
    private static void trace(MatchThreePlayArea playArea, List<MatchThreeGridPositionedImage> path) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < path.size(); i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            playArea.onTouchEvent(MotionEvent.obtain(down, down + i * 50, action, path.get(i).getMidX(), path.get(i).getMidY(), 0));
        }
        MatchThreeGridPositionedImage last = path.get(path.size() - 1);
        playArea.onTouchEvent(MotionEvent.obtain(down, down + path.size() * 50, MotionEvent.ACTION_UP, last.getMidX(), last.getMidY(), 0));
    }

    private static void await(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Host.run(50);
        }
    }

    /** What the child sees on the left: the three images to find. */
    private static MatchThreeLeftPanelConfiguration panel(MatchThreePlayArea playArea) {
        return (MatchThreeLeftPanelConfiguration) field(playArea, "leftPanelConfiguration");
    }

    @SuppressWarnings("unchecked")
    private static List<MatchThreeGridPositionedImage> gridImages(MatchThreePlayArea playArea) {
        return (List<MatchThreeGridPositionedImage>) field(playArea, "gridImages");
    }

    private static boolean interactionEnabled(MatchThreePlayArea playArea) {
        return (Boolean) field(playArea, "interactionEnabled");
    }

    private static Object field(MatchThreePlayArea playArea, String name) {
        try {
            Field field = MatchThreePlayArea.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(playArea);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
