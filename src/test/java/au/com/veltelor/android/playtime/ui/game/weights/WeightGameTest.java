/*
 * Robolectric tests for the weights game, in which images are dragged from a left panel into boxes
 * on a scale. Screen tests reach the game as the menu does. startWeightsFromTheSelection sets the
 * stored level and the first-run records so the session leads with WEIGHT, opens GameActivity on
 * the mini-game selection and hands over to nextPlayArea. nextPlayArea waits for a new
 * WeightPlayArea, gives it a surface, and waits for interactionEnabled and for the curtain to go.
 * drag presses at the centre of a panel image and lifts at the centre of a box through Host.
 * Private fields such as weightScale, leftPanelImages and scaleColor are read by reflection. The
 * other tests call WeightGameSession, WeightDifficulty, AlternativeLeftPanelImageGenerator and
 * WeightsLayoutCalculator directly.
 */
package au.com.veltelor.android.playtime.ui.game.weights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.SurfaceView;
import android.view.View;

import au.com.veltelor.android.playtime.Host;
import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.preferences.FirstRunPreferences;
import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;
import au.com.veltelor.android.playtime.ui.CurrentGameScreen;
import au.com.veltelor.android.playtime.ui.GameActivity;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.game.weights.configurations.AlternativeLeftPanelImageGenerator;
import au.com.veltelor.android.playtime.ui.game.weights.configurations.WeightDifficulty;
import au.com.veltelor.android.playtime.ui.menu.MiniGameType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class WeightGameTest {

    /**
     * Set only by startWeightsFromTheSelection; tests that open no activity leave it null, and
     * leave checks for that.
     */
    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    /** Leaving the screen stops the game's threads before the next test. */
    @After
    public void leave() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void roundIsWonByDraggingTheMatchingImageOntoTheScale() throws Exception {
        WeightPlayArea playArea = startWeightsFromTheSelection(0);
        WeightGameSession session = GameSession.getGameSession().getWeightGameSession();
        // The current round is cast to WeightGameTypeSession so that its mistake count can be
        // read.
        WeightGameTypeSession round = (WeightGameTypeSession) session.getCurrentGame();
        Host.screenshot(activity, "weights-round-start");

        // Each empty box is filled with the panel image whose layout image equals the box's own.
        for (WeightEmptyScalePositionImage box : scale(playArea).getAllEmptyRowImages()) {
            drag(playArea, panelImage(playArea, box.getWeightLayoutImage(), true), box);
        }

        // The win plays the end animation, then nextScreen moves the session to its next round.
        waitFor(() -> session.getCurrentGame() == session.getGameTypeConfigurations().get(1), 10000);
        assertEquals(0, round.getIncorrectChoiceCount());
        assertEquals(CurrentGameScreen.WEIGHT, GameActivity.currentGameScreen);
    }

    @Test
    public void wrongImageTurnsTheScaleRedIsCountedAndCanBeTakenBack() throws Exception {
        WeightPlayArea playArea = startWeightsFromTheSelection(0);
        WeightGameTypeSession round = (WeightGameTypeSession) GameSession.getGameSession().getWeightGameSession().getCurrentGame();
        WeightScale scale = scale(playArea);
        WeightEmptyScalePositionImage box = scale.getAllEmptyRowImages().get(0);
        // matching=false picks the first unplaced panel image whose layout image differs from the
        // box's.
        WeightLeftPanelPositionedImage wrong = panelImage(playArea, box.getWeightLayoutImage(), false);

        drag(playArea, wrong, box);
        // One mistake is counted, and the wrong image still stays in the box.
        assertEquals(1, round.getIncorrectChoiceCount());
        assertSame(wrong, box.getLeftPanelImage());
        // The scale's colour is polled until it turns red, because the change is not immediate.
        waitFor(() -> (int) get(scale, "scaleColor") == Color.parseColor("#F42A5F"), 5000);
        // A wrong choice does not end the round, so interaction stays enabled.
        assertTrue((Boolean) get(playArea, "interactionEnabled"));

        // Taking the wrong image off the scale empties the box and clears the red.
        int x = wrong.getImageBitmapX() + wrong.getImageBitmapWidth() / 2;
        int y = wrong.getImageBitmapY() + wrong.getImageBitmapHeight() / 2;
        // Drags from the image's centre back to its original X, near the top at Y 10, which takes
        // it off the scale.
        Host.drag(playArea, x, y, wrong.getOriginalImageBitmapX(), 10);
        assertNull(box.getLeftPanelImage());
        // Removing the image resets scaleColor to -1.
        assertEquals(-1, (int) get(scale, "scaleColor"));

        drag(playArea, panelImage(playArea, box.getWeightLayoutImage(), true), box);
        // Once the right image is placed, interaction is switched off because the round is ending.
        // The mistake count stays at 1, since the removal added none.
        waitFor(() -> !(Boolean) get(playArea, "interactionEnabled"), 5000);
        assertEquals(1, round.getIncorrectChoiceCount());
    }

    @Test
    public void lastRoundWonEndsTheSessionRaisesTheLevelAndReturnsToTheSelection() throws Exception {
        // LEVEL_3_1: two boxes on the scale's first row and one on its second.
        WeightPlayArea playArea = startWeightsFromTheSelection(5);
        WeightGameSession session = GameSession.getGameSession().getWeightGameSession();
        for (int round = 0; round < 3; round++) {
            if (round > 0) {
                // Each later round shows a new play area, which must be found and given its
                // surface before dragging.
                playArea = nextPlayArea(playArea);
            }
            for (WeightEmptyScalePositionImage box : scale(playArea).getAllEmptyRowImages()) {
                drag(playArea, panelImage(playArea, box.getWeightLayoutImage(), true), box);
            }
        }

        waitFor(() -> GameActivity.currentGameScreen == CurrentGameScreen.MINI_GAME_SELECTION, 10000);
        // After three won rounds the weights session has no game type left.
        assertFalse(session.hasNextGameType());
        assertEquals(MiniGameType.WEIGHT, GameSession.getGameSession().getLastCompleteGameType());
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(WeightDifficulty.LEVEL_3_2, new PlaytimePreferences(app).getWeightDifficulty());
        // Finishing the session takes WEIGHT out of the first-run list of games still to be tried.
        assertFalse(new FirstRunPreferences(app).getNextMiniGameTypes().contains(MiniGameType.WEIGHT));
    }

    @Test
    public void sessionPassesWithTwoGoodRoundsAndLevelsStepUpToFinal() {
        Application app = RuntimeEnvironment.getApplication();
        PlaytimePreferences preferences = new PlaytimePreferences(app);
        preferences.resetDifficulty();
        // One argument per round, counting that round's mistakes. At FIRST, 3, 3 and 2 mistakes
        // leave the level unchanged.
        finishSessionWithMistakes(app, 3, 3, 2);
        assertEquals(WeightDifficulty.FIRST, preferences.getWeightDifficulty());
        // 3, 2 and 0 mistakes raise the level from FIRST to LEVEL_1_1.
        finishSessionWithMistakes(app, 3, 2, 0);
        assertEquals(WeightDifficulty.LEVEL_1_1, preferences.getWeightDifficulty());
        // LEVEL_1_1 accepts one mistake a round, read by the next session.
        finishSessionWithMistakes(app, 2, 2, 1);
        assertEquals(WeightDifficulty.LEVEL_1_1, preferences.getWeightDifficulty());
        // Rounds played again after a reset count only the mistakes made since.
        WeightGameSession replayed = new WeightGameSession(app);
        for (int i = 0; i < 6; i++) {
            ((WeightGameTypeSession) replayed.getGameTypeConfigurations().get(i % 3)).incrementIncorrectChoice();
        }
        // reset clears those counts, so onFinished sees no mistakes and the level rises one step
        // past LEVEL_1_1.
        replayed.reset();
        replayed.onFinished();
        assertEquals(WeightDifficulty.LEVEL_1_1.getNext(), preferences.getWeightDifficulty());

        WeightDifficulty level = WeightDifficulty.FIRST;
        // Walking with getNext from FIRST visits every constant in declared order. After the last
        // constant it yields FINAL, so FINAL is last and is its own successor.
        for (WeightDifficulty expected : WeightDifficulty.values()) {
            assertEquals(expected, level);
            level = level.getNext();
        }
        assertEquals(WeightDifficulty.FINAL, level);
    }

    @Test
    public void everyLevelFillsTheEightPanelCells() {
        AlternativeLeftPanelImageGenerator generator = new AlternativeLeftPanelImageGenerator();
        for (WeightDifficulty level : WeightDifficulty.values()) {
            // Layouts and alternatives may vary between calls, so each level is built ten times.
            // Each time, answers plus alternatives must fill exactly 8 panel cells.
            for (int i = 0; i < 10; i++) {
                List<WeightLayoutImage> answers = level.getWeightLayoutConfigurator().create(level).getAll();
                assertEquals(level.name(), 8, answers.size() + generator.generateAlternativeImages(answers).size());
            }
        }
    }

    @Test
    public void layoutKeepsThePanelOnScreenAndTheScalesApart() {
        // A plain activity supplies the context that WeightsLayoutCalculator needs.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A wide screen, and a fatter one on which the images shrink to a seventh of the width.
        for (float[] screen : new float[][] {{640, 360}, {1280, 800}}) {
            WeightsLayoutCalculator layout = new WeightsLayoutCalculator(host, screen[0], screen[1]);
            // The left area ends exactly at the right edge of the screen, within 0.01.
            assertEquals(screen[0], layout.getStartXOfLeftArea() + layout.getWidthOfLeftArea(), 0.01);
            assertTrue(layout.getStartXOfLeftAreaRightColumn() + layout.getWidthOfImage() <= screen[0]);
            // Four rows of images fit within the screen's height.
            assertTrue(4 * layout.getHeightOfImage() <= screen[1]);
            // From left to right, the left scale, the right scale and the left area follow one
            // another without overlapping.
            assertTrue(layout.getStartXOfLeftScale() + layout.getWidthOfScale() <= layout.getStartXOfRightScale());
            assertTrue(layout.getStartXOfRightScale() + layout.getWidthOfScale() <= layout.getStartXOfLeftArea());
            assertTrue(layout.getScaleMovementTopY() < layout.getScaleMovementBottomY());
        }
    }

    /**
     * mistakes[round] mistakes are added to each round, and then the session is finished.
     */
    private static void finishSessionWithMistakes(Application app, int... mistakes) {
        WeightGameSession session = new WeightGameSession(app);
        for (int round = 0; round < mistakes.length; round++) {
            for (int i = 0; i < mistakes[round]; i++) {
                ((WeightGameTypeSession) session.getGameTypeConfigurations().get(round)).incrementIncorrectChoice();
            }
        }
        session.onFinished();
    }

    /**
     * The menu's play button starts a session and GameActivity on the selection. Weights leads
     * the session and the other two games of it are already played, so the selection picks it.
     */
    private WeightPlayArea startWeightsFromTheSelection(int levelsUp) {
        Host.registerMedia();
        Application app = RuntimeEnvironment.getApplication();
        new PlaytimePreferences(app).resetDifficulty();
        for (int level = 0; level < levelsUp; level++) {
            // Each call raises the stored weights level one step from the base.
            new PlaytimePreferences(app).incrementWeightProgress();
        }
        FirstRunPreferences firstRun = new FirstRunPreferences(app);
        // With these four games marked as played, the session puts WEIGHT first, as the assert
        // below checks.
        for (MiniGameType played : new MiniGameType[] {MiniGameType.SEA, MiniGameType.JIGSAW, MiniGameType.TRACE, MiniGameType.SORTING}) {
            firstRun.updateGamePlayed(played);
        }
        GameSession.initialize(app);
        GameSession session = GameSession.getGameSession();
        assertEquals(MiniGameType.WEIGHT, session.getGameTypes().get(0));
        // The memory and match-three sessions are run through to their last game, as if already
        // played, so the selection picks weights.
        while (session.getMemoryGameSession().hasNextGameType()) {
            session.getMemoryGameSession().nextGame();
        }
        while (session.getMatchThreeGameSession().hasNextGameType()) {
            session.getMatchThreeGameSession().nextGame();
        }
        // The static screen is set before the build, so the activity opens on the selection.
        GameActivity.currentGameScreen = CurrentGameScreen.MINI_GAME_SELECTION;
        controller = Robolectric.buildActivity(GameActivity.class, new Intent(app, GameActivity.class)).setup();
        activity = controller.get();
        return nextPlayArea(null);
    }

    /** Waits for a new play area, gives it its surface and waits for the start animation to end. */
    private WeightPlayArea nextPlayArea(WeightPlayArea previous) {
        // A one-element array lets the lambda hand back the view it finds.
        WeightPlayArea[] found = new WeightPlayArea[1];
        waitFor(() -> {
            for (SurfaceView view : Host.surfaceViews(activity.getWindow().getDecorView(), new ArrayList<>())) {
                // The previous play area is skipped. It is null on the first call, so any
                // WeightPlayArea is accepted then.
                if (view instanceof WeightPlayArea && view != previous) {
                    found[0] = (WeightPlayArea) view;
                }
            }
            return found[0] != null;
        }, 15000);
        Host.createSurfaces(found[0]);
        waitFor(() -> (Boolean) get(found[0], "interactionEnabled"), 10000);
        // As a child does, waits for the curtain to rise and go before touching what lies under it.
        waitFor(() -> activity.findViewById(R.id.curtain_Area).getVisibility() == View.GONE, 10000);
        // A further 200 ms of drawing runs after the curtain goes, before the caller touches
        // anything.
        run(200);
        return found[0];
    }

    private static WeightScale scale(WeightPlayArea playArea) {
        return get(playArea, "weightScale");
    }

    private static WeightLeftPanelPositionedImage panelImage(WeightPlayArea playArea, WeightLayoutImage wanted, boolean matching) {
        List<WeightLeftPanelPositionedImage> images = get(playArea, "leftPanelImages");
        for (WeightLeftPanelPositionedImage image : images) {
            // Images already in a box are skipped. The first free image whose match with the
            // wanted image equals the matching flag is returned.
            if (!image.isInScaleBox() && image.getWeightLayoutImage().equals(wanted) == matching) {
                return image;
            }
        }
        throw new AssertionError("no such image on the panel");
    }

    /** A finger presses the image, moves it over the box and lifts it there, through the window. */
    private void drag(WeightPlayArea playArea, WeightLeftPanelPositionedImage image, WeightEmptyScalePositionImage box) {
        // The box's centre is worked out from its private bitmap position and size.
        int boxX = (int) get(box, "bitmapX") + (int) get(box, "widthOfBitmap") / 2;
        int boxY = (int) get(box, "bitmapY") + (int) get(box, "heightOfBitmap") / 2;
        int x = image.getImageBitmapX() + image.getImageBitmapWidth() / 2;
        int y = image.getImageBitmapY() + image.getImageBitmapHeight() / 2;
        Host.drag(playArea, x, y, boxX, boxY);
        // Fails unless the drop left this image in the box.
        assertSame(image, box.getLeftPanelImage());
    }

    private void waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        // The condition is checked before each step. The wait fails with "timed out" once the
        // deadline passes, and otherwise runs 40 ms of drawing.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            run(40);
        }
    }

    private void run(long millis) {
        // Advances time by the given milliseconds while drawing the window's views.
        Host.runDrawing(activity.getWindow().getDecorView(), millis);
    }

    private static <T> T get(Object target, String name) {
        // The return type is inferred at each call, so the field value is cast to whatever the
        // caller assigns it to.
        return ReflectionHelpers.getField(target, name);
    }
}
