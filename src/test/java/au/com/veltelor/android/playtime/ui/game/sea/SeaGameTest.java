/*
 * Drives the sea game in a Robolectric GameActivity. It starts the game from the selection screen,
 * from the achievements row, or by resuming on the sea screen at the last round, then taps jumping
 * images at their middles. The test reads the play area's private lists and image fields through
 * reflection, and list() copies a list while holding the play area's static drawing lock. play()
 * runs the looper and draws frames onto a bitmap canvas of its own. Other tests build
 * SeaGameSession directly to check each difficulty level's rounds and when onFinished raises the
 * stored difficulty.
 */
package au.com.veltelor.android.playtime.ui.game.sea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import au.com.veltelor.android.playtime.Host;
import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.preferences.FirstRunPreferences;
import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;
import au.com.veltelor.android.playtime.ui.CurrentGameScreen;
import au.com.veltelor.android.playtime.ui.GameActivity;
import au.com.veltelor.android.playtime.ui.game.GameSession;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class SeaGameTest {

    private Application app;
    private ActivityController<GameActivity> controller;
    private GameActivity activity;
    /**
     * The latest SeaPlayArea found by waitForSeaPlayArea. Surface is a bitmap canvas of its size
     * that play() draws it onto.
     */
    private SeaPlayArea playArea;
    private Canvas surface;

    @Before
    public void setUp() {
        Host.registerMedia();
        app = RuntimeEnvironment.getApplication();
        GameSession.initialize(app);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause();
        }
    }

    private void startGameActivity(CurrentGameScreen screen) {
        // The screen to open is set in the static field before the activity is created.
        GameActivity.currentGameScreen = screen;
        controller = Robolectric.buildActivity(GameActivity.class, new Intent(app, GameActivity.class));
        // Runs the lifecycle only up to resume. Callers make the activity visible themselves with
        // controller.visible().
        activity = controller.create().start().postCreate(null).resume().get();
    }

    @Test
    public void tappingTheTargetWinsTheRoundAndStartsTheNextOne() throws Exception {
        startSeaFromSelection();
        SeaGameSession session = GameSession.getGameSession().getSeaGameSession();
        assertSame(session.getGameTypeConfigurations().get(0), session.getCurrentGame());

        // Tapping a target moves it onto both the finished-target and correctly-tapped lists, and
        // no mistake is counted.
        tapJumpingImage(true);
        assertEquals(1, list("finishedTargetJumpingImages").size());
        assertEquals(1, list("correctlyTappedImages").size());
        assertEquals(0, ((SeaGameTypeSession) session.getCurrentGame()).getIncorrectChoices());

        // The won area is kept, and waitForSeaPlayArea returns only once a different play area has
        // appeared.
        SeaPlayArea won = playArea;
        waitForSeaPlayArea(15000);
        // The old area's end animation has played, and the session has moved to its second
        // configuration.
        assertTrue((Boolean) get(won, "endAnimationPlayed"));
        assertSame(session.getGameTypeConfigurations().get(1), session.getCurrentGame());
        assertEquals(CurrentGameScreen.SEA, GameActivity.currentGameScreen);
    }

    @Test
    public void tappingAnotherImageCountsAMistakeAndTheRoundGoesOn() throws Exception {
        startSeaFromAchievementsRow();
        assertTrue(GameSession.getGameSession().isOneGameOnly());
        SeaGameTypeSession round = (SeaGameTypeSession) GameSession.getGameSession().getSeaGameSession().getCurrentGame();

        // A non-target tap counts one mistake on the round and puts the image on the
        // incorrectly-tapped list.
        SeaJumpingImage tapped = tapJumpingImage(false);
        assertEquals(1, round.getIncorrectChoices());
        assertEquals(1, list("incorrectlyTappedImages").size());
        // The image tapped goes away; the round does not end with it.
        play(1500);
        assertFalse(list("jumpingImages").contains(tapped));
        assertEquals(0, list("finishedTargetJumpingImages").size());
        assertFalse((Boolean) get(playArea, "endAnimationPlayed"));
    }

    @Test
    public void winningTheLastRoundRaisesTheDifficultyAndReturnsToTheSelection() throws Exception {
        SeaGameSession session = GameSession.getGameSession().getSeaGameSession();
        // Two nextGame calls leave the session on its third round, index 2, which is the last.
        session.nextGame();
        session.nextGame();
        // The activity resumes on the sea screen at the session's last round.
        startGameActivity(CurrentGameScreen.SEA);
        controller.visible();
        waitForSeaPlayArea(5000);

        tapJumpingImage(true);
        // Frames are played until the screen leaves SEA, or 15 s pass.
        long end = System.currentTimeMillis() + 15000;
        while (GameActivity.currentGameScreen == CurrentGameScreen.SEA && System.currentTimeMillis() < end) {
            play(50);
        }
        Host.run(100);
        assertEquals(CurrentGameScreen.MINI_GAME_SELECTION, GameActivity.currentGameScreen);
        assertNotNull(activity.findViewById(R.id.mini_game_selection_image_container));
        assertFalse(session.hasNextGameType());
        // A clean win of the last round raises the stored difficulty from FIRST to LEVEL_1.
        assertEquals(SeaDifficultyLevel.LEVEL_1, new PlaytimePreferences(app).getSeaGameDifficulty());
        assertFalse(new FirstRunPreferences(app).getNextMiniGameTypes().contains(MiniGameType.SEA));
    }

    @Test
    public void eachDifficultyStepLeadsToTheNextLevelAndItsSessionCanBeDealt() {
        PlaytimePreferences preferences = new PlaytimePreferences(app);
        // Each pass expects the preference at this level, so each increment must step to the next
        // declared level.
        for (SeaDifficultyLevel level : SeaDifficultyLevel.values()) {
            assertEquals(level, preferences.getSeaGameDifficulty());
            SeaGameSession session = new SeaGameSession(app);
            // Each of the three rounds has its own target count, held by the level.
            int[] counts = {level.getTargetCount1(), level.getTargetCount2(), level.getTargetCount3()};
            Set<SeaImageType> targets = new HashSet<>();
            for (int i = 0; i < 3; i++) {
                SeaGameTypeSession round = (SeaGameTypeSession) session.getGameTypeConfigurations().get(i);
                assertEquals(counts[i], round.getTargetImages().size());
                targets.addAll(round.getTargetImages());
                // The play area starts with this many targets and fills up with other images.
                assertTrue(level.getCountOfTargetsInInitialSetup() <= counts[i]);
                assertTrue(level.getNumberOfJumpingImages() - level.getCountOfTargetsInInitialSetup() <= round.getAllRemainingImages().size());
            }
            // The set size equals the sum of the counts, so no target image is shared between
            // rounds.
            assertEquals(counts[0] + counts[1] + counts[2], targets.size());
            // The current round's other images include no target from any of the three rounds.
            assertTrue(Collections.disjoint(targets, ((SeaGameTypeSession) session.getCurrentGame()).getAllRemainingImages()));
            preferences.incrementSeaGameDifficulty();
        }
        // The loop increments once more after the last level, and FINAL stays in place.
        assertEquals(SeaDifficultyLevel.FINAL, preferences.getSeaGameDifficulty());
    }

    @Test
    public void finishingRaisesTheDifficultyOnlyWhenARoundStayedWithinItsMistakeTolerance() {
        PlaytimePreferences preferences = new PlaytimePreferences(app);
        // With this tolerance t, the mistakes t+1, t+1, t+1 put every round over it.
        int tolerance = SeaDifficultyLevel.FIRST.getTolerance().getMaxNumberAllowedToGetWrong();
        SeaGameSession session = sessionWithMistakes(tolerance + 1, tolerance + 1, tolerance + 1);
        session.onFinished();
        // No round within tolerance leaves the difficulty at FIRST, though sea still leaves the
        // first-run list.
        assertEquals(SeaDifficultyLevel.FIRST, preferences.getSeaGameDifficulty());
        assertFalse(new FirstRunPreferences(app).getNextMiniGameTypes().contains(MiniGameType.SEA));

        // Mistakes of t+1, t+1, t leave one round within tolerance, which is enough to raise the
        // level to LEVEL_1.
        sessionWithMistakes(tolerance + 1, tolerance + 1, tolerance).onFinished();
        assertEquals(SeaDifficultyLevel.LEVEL_1, preferences.getSeaGameDifficulty());

        // Variations played again after a reset count only the mistakes made since.
        SeaGameSession replayed = sessionWithMistakes(9, 9, 9);
        // Nine mistakes in each round come before the reset and none after, so onFinished raises
        // LEVEL_1 to its next level.
        replayed.reset();
        replayed.onFinished();
        assertEquals(SeaDifficultyLevel.LEVEL_1.getNext(), preferences.getSeaGameDifficulty());
    }

    private SeaGameSession sessionWithMistakes(int... mistakes) {
        SeaGameSession session = new SeaGameSession(app);
        // The value at index i gives the number of mistakes for round i, and the three values
        // cover the three rounds.
        for (int i = 0; i < mistakes.length; i++) {
            for (int k = 0; k < mistakes[i]; k++) {
                ((SeaGameTypeSession) session.getGameTypeConfigurations().get(i)).incrementIncorrectChoice();
            }
        }
        return session;
    }

    /** The menu has started a session; the child taps the sea game on the selection screen. */
    private void startSeaFromSelection() {
        startGameActivity(CurrentGameScreen.MINI_GAME_SELECTION);
        controller.visible();
        int[] buttons = {R.id.mini_game_selection_button_one_container, R.id.mini_game_selection_button_two_container,
                R.id.mini_game_selection_button_three_container};
        // The button slot is SEA's index in the session's game types. If SEA is absent, indexOf
        // gives -1 and the array lookup throws.
        View seaButton = activity.findViewById(buttons[GameSession.getGameSession().getGameTypes().indexOf(MiniGameType.SEA)]);
        awaitCurtainRisen();
        // The buttons take taps while the choice turns (a few seconds from onResume).
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s until the sea button has a touch listener set.
        while (System.currentTimeMillis() < end && shadowOf(seaButton).getOnTouchListener() == null) {
            Host.run(20);
        }
        Host.tap(seaButton);
        waitForSeaPlayArea(10000);
    }

    /** The child taps the sea row's play button on the achievements screen: one game only. */
    private void startSeaFromAchievementsRow() {
        startGameActivity(CurrentGameScreen.ACHIEVEMENTS);
        controller.visible();
        awaitCurtainRisen();
        ViewGroup rows = activity.findViewById(R.id.achievements_middle_box);
        // Taps the play button of every row whose icon was made from sea's active image, without
        // stopping at the first match.
        for (int i = 0; i < rows.getChildCount(); i++) {
            ImageView icon = rows.getChildAt(i).findViewById(R.id.achievements_game_row_game_icon);
            if (icon != null && shadowOf(icon.getDrawable()).getCreatedFromResId() == MiniGameType.SEA.getActiveImageResourceId()) {
                View play = rows.getChildAt(i).findViewById(R.id.achievements_game_row_button_play);
                Host.scrollIntoView(play);
                Host.tap(play);
            }
        }
        waitForSeaPlayArea(10000);
    }

    /** Waits, as the child does, for the curtain to rise and go before touching what lies under it. */
    private void awaitCurtainRisen() {
        long end = System.currentTimeMillis() + 10000;
        // play() keeps frames drawn while waiting. Once the curtain is GONE, 200 ms more are
        // played.
        while (System.currentTimeMillis() < end && activity.findViewById(R.id.curtain_Area).getVisibility() != View.GONE) {
            play(50);
        }
        assertEquals(View.GONE, activity.findViewById(R.id.curtain_Area).getVisibility());
        play(200);
    }

    private void waitForSeaPlayArea(long timeoutMillis) {
        // The previous area is remembered so that the same one is not taken as a new round.
        SeaPlayArea previous = playArea;
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            play(50);
            ViewGroup holder = activity.findViewById(R.id.play_area);
            View child = holder == null || holder.getChildCount() == 0 ? null : holder.getChildAt(0);
            if (child instanceof SeaPlayArea && child != previous) {
                // A new area gets host surfaces and a bitmap canvas of its current width and
                // height.
                Host.createSurfaces(activity.getWindow().getDecorView());
                playArea = (SeaPlayArea) child;
                surface = new Canvas(Bitmap.createBitmap(playArea.getWidth(), playArea.getHeight(), Bitmap.Config.ARGB_8888));
                return;
            }
        }
        // On timeout the failure message names the screen the activity is on.
        throw new AssertionError("the sea screen did not start; the screen is " + GameActivity.currentGameScreen);
    }

    /**
     * Runs the looper for the time given while the play area's surface shows its frames (the host's
     * surface gives its GameThread no canvas).
     */
    private void play(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The do-while runs at least one 16 ms step even for zero millis. It draws only while the
        // play area is valid.
        do {
            Host.run(16);
            if (playArea != null && playArea.isValid()) {
                playArea.updatePlayArea(surface);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Waits until an image of the kind asked for jumps clear of the others and of the screen's edge, and taps its middle. */
    private SeaJumpingImage tapJumpingImage(boolean target) throws Exception {
        awaitCurtainRisen();
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            play(16);
            List<SeaJumpingImage> images = list("jumpingImages");
            for (SeaJumpingImage image : images) {
                // Skips images of the other kind and images whose touch is not enabled.
                if (image.isTarget() != target || !(Boolean) get(image, "isTouchEnabled")) {
                    continue;
                }
                // The tap point is the image's middle, from its floating position plus half its
                // bitmap size.
                int x = (Integer) get(image, "floatingX") + image.getBitmapWidth() / 2;
                int y = (Integer) get(image, "floatingY") + (Integer) get(image, "bitmapHeight") / 2;
                // A finger reaches only what shows on the screen.
                boolean clear = x < playArea.getWidth() && y < playArea.getHeight();
                for (SeaJumpingImage other : images) {
                    // The point is clear only if it falls inside no other image's box widened by
                    // 20 pixels.
                    clear &= other == image || !near(other, x, y);
                }
                if (clear) {
                    Host.touch(playArea, MotionEvent.ACTION_DOWN, x, y);
                    Host.touch(playArea, MotionEvent.ACTION_UP, x, y);
                    // A registered tap changes the image's touch time from its default.
                    assertTrue((Long) get(image, "timeTouchedInMillis") != SeaJumpingImage.DEFAULT_TIME_TOUCHED_IN_MILLIS);
                    return image;
                }
            }
        }
        throw new AssertionError("no image to tap");
    }

    private static boolean near(SeaJumpingImage image, int x, int y) throws Exception {
        int left = (Integer) get(image, "floatingX");
        int top = (Integer) get(image, "floatingY");
        // For example, with left 100 and bitmap width 50, x counts as near from 80 to 170.
        return x >= left - 20 && x <= left + image.getBitmapWidth() + 20
                && y >= top - 20 && y <= top + (Integer) get(image, "bitmapHeight") + 20;
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> list(String name) throws Exception {
        // The lock is a static field, read with a null target. The copy is returned, so callers
        // iterate after the lock is released.
        Field lock = SeaPlayArea.class.getDeclaredField("DRAWING_LOCK_OBJECT");
        lock.setAccessible(true);
        synchronized (lock.get(null)) {
            return new ArrayList<>((List<T>) get(playArea, name));
        }
    }

    private static Object get(Object target, String name) throws Exception {
        // ReflectionHelpers.getField reads a private field by name, whatever its type.
        return ReflectionHelpers.getField(target, name);
    }
}
