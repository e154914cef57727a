/*
 * Robolectric tests that play the join-the-dots game through GameActivity the way a child would.
 * Each screen test sets up a GameSession, opens the activity on the TRACE screen and finds the
 * TracePlayArea among the window's surface views. It then gives that view a surface and waits
 * until its private interactionEnabled flag turns true. Touches go through Host at each dot's
 * bitmap position, and progress is read by reflection from the play area's completedDots and
 * incompleteDots lists. The last test checks TraceDifficulty's order, progress and random
 * increments without opening any screen.
 */
package au.com.veltelor.android.playtime.ui.game.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;

import au.com.veltelor.android.playtime.Host;
import au.com.veltelor.android.playtime.R;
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

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class TraceGameTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null in the difficulty test, which opens no activity, so tearDown must check it.
     */
    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    @Before
    public void setUp() {
        Host.registerMedia();
        // Each test starts from the base difficulty, so the dot numbering and level change
        // asserted later do not depend on what earlier tests stored.
        new PlaytimePreferences(app).resetDifficulty();
    }

    /** Leaving the screen stops its threads, so none runs on into the next test. */
    @After
    public void tearDown() {
        if (controller != null) {
            // Steps the activity down through its lifecycle in order: pause, then stop, then
            // destroy.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void joiningTheDotsInOrderWinsTheRoundAndStartsTheNext() throws Exception {
        // An achievements row sets up a session of this game only, then shows its screen.
        GameSession.initializeOneGameOnly(app, MiniGameType.TRACE);
        TracePlayArea area = startTraceScreen();
        TraceGameSession session = GameSession.getGameSession().getTraceGameSession();

        // Completing every dot should leave incompleteDots empty straight away, before any end
        // animation has run.
        playRound(area);
        assertTrue(dots(area, "incompleteDots").isEmpty());

        // The next round shows a fresh TracePlayArea. Waiting for a view other than the old one is
        // how the test sees the round change; the session is then on its second configuration.
        TracePlayArea next = awaitNewPlayArea(area);
        assertSame(session.getGameTypeConfigurations().get(1), session.getCurrentGame());
        assertEquals(CurrentGameScreen.TRACE, GameActivity.currentGameScreen);
        awaitInteraction(next);
    }

    @Test
    public void aTouchAwayFromTheNextDotCompletesNothing() throws Exception {
        GameSession.initializeOneGameOnly(app, MiniGameType.TRACE);
        TracePlayArea area = startTraceScreen();
        // incompleteDots holds the dots in the order they must be joined, so index 0 is the target
        // and index 1 is a later dot.
        List<TracePositionedDotImage> incomplete = dots(area, "incompleteDots");
        TracePositionedDotImage next = incomplete.get(0);
        TracePositionedDotImage later = incomplete.get(1);
        int count = incomplete.size();

        // Starting on a dot that is not the target draws no line, and passing over a later dot
        // leaves it undone.
        touch(area, MotionEvent.ACTION_DOWN, later);
        // tracePositionFinger stays null because a press that does not start on the right dot
        // begins no line.
        assertNull(field(area, "tracePositionFinger"));
        touch(area, MotionEvent.ACTION_MOVE, incomplete.get(2));
        touch(area, MotionEvent.ACTION_MOVE, later);
        touch(area, MotionEvent.ACTION_UP, later);
        assertEquals(count, dots(area, "incompleteDots").size());
        assertSame(next, dots(area, "incompleteDots").get(0));

        // The round goes on: the right dot is still taken next.
        touch(area, MotionEvent.ACTION_DOWN, dots(area, "completedDots").getLast());
        touch(area, MotionEvent.ACTION_MOVE, next);
        assertEquals(count - 1, dots(area, "incompleteDots").size());
        assertSame(next, dots(area, "completedDots").getLast());
        // Dots remain after this one move, so the round must not be marked finished.
        assertEquals(Boolean.FALSE, field(area, "finished"));
    }

    @Test
    public void theLastRoundEndsTheSessionAtTheSelectionAndRaisesTheDifficulty() throws Exception {
        PlaytimePreferences preferences = new PlaytimePreferences(app);
        // Raises the stored level one step at a time until it reaches LEVEL_2_1, so that finishing
        // the session should leave it at LEVEL_2_2.
        while (preferences.getTraceDifficulty() != TraceDifficulty.LEVEL_2_1) {
            preferences.incrementTraceDifficulty();
        }
        // The menu's play button sets up a session of three games.
        GameSession.initialize(app);
        TraceGameSession session = GameSession.getGameSession().getTraceGameSession();
        // Two nextGame calls move the three-game session onto its last game, so winning this round
        // ends the session.
        session.nextGame();
        session.nextGame();
        TracePlayArea area = startTraceScreen();

        // The dots count up in the stored level's steps.
        List<TracePositionedDotImage> all = new ArrayList<>(dots(area, "completedDots"));
        all.addAll(dots(area, "incompleteDots"));
        for (int i = 0; i < all.size(); i++) {
            // At this level each number is twice its position: the first dot is 2, the second 4,
            // the third 6.
            assertEquals(2 * (i + 1), field(all.get(i), "dotNumber"));
        }

        playRound(area);
        // One ten-second deadline covers both waits below: the move back to the selection and the
        // appearance of its image container.
        long end = System.currentTimeMillis() + 10000;
        while (GameActivity.currentGameScreen != CurrentGameScreen.MINI_GAME_SELECTION && System.currentTimeMillis() < end) {
            Host.run(100);
        }
        assertEquals(CurrentGameScreen.MINI_GAME_SELECTION, GameActivity.currentGameScreen);
        assertEquals(MiniGameType.TRACE, GameSession.getGameSession().getLastCompleteGameType());
        assertTrue(GameSession.getGameSession().hasBeenPlayed(MiniGameType.TRACE));
        assertEquals(TraceDifficulty.LEVEL_2_2, preferences.getTraceDifficulty());

        // The child leaves the app as the selection comes back: its animation stops, with no crash.
        while (activity.findViewById(R.id.mini_game_selection_image_container) == null && System.currentTimeMillis() < end) {
            Host.run(20);
        }
        // Pausing while the selection's animation is still running, then running three seconds of
        // host time, must raise no exception.
        controller.pause();
        Host.run(3000);
    }

    @Test
    public void difficultyStepsThroughEveryLevelInOrderToLast() {
        TraceDifficulty[] levels = TraceDifficulty.values();
        for (int i = 0; i < levels.length - 1; i++) {
            // getNext must return the constant declared next, and progress must strictly increase
            // along the declared order.
            assertEquals(levels[i + 1], levels[i].getNext());
            assertTrue(TraceDifficulty.getProgress(levels[i]) < TraceDifficulty.getProgress(levels[i + 1]));
        }
        // LAST has no successor, so getNext returns LAST itself.
        assertEquals(TraceDifficulty.LAST, TraceDifficulty.LAST.getNext());
        assertEquals(0f, TraceDifficulty.getProgress(TraceDifficulty.FIRST), 0f);
        assertEquals(1f, TraceDifficulty.getProgress(TraceDifficulty.LAST), 0f);
        // The increment is random, so fifty draws are taken, and every one must fall between 1 and
        // 5.
        for (int i = 0; i < 50; i++) {
            int increment = TraceDifficulty.LAST.getRandomIncrement();
            assertTrue(increment >= 1 && increment <= 5);
        }
    }

    private TracePlayArea startTraceScreen() throws Exception {
        // The static screen field is set before the activity is built, so the activity opens
        // straight onto the trace game.
        GameActivity.currentGameScreen = CurrentGameScreen.TRACE;
        controller = Robolectric.buildActivity(GameActivity.class, new Intent(app, GameActivity.class)).setup();
        activity = controller.get();
        TracePlayArea area = playArea();
        awaitInteraction(area);
        return area;
    }

    private TracePlayArea playArea() {
        // Lets 50 ms of host time pass before scanning, then returns the first TracePlayArea
        // found, or null if there is none yet.
        Host.run(50);
        for (Object view : Host.surfaceViews(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (view instanceof TracePlayArea) {
                return (TracePlayArea) view;
            }
        }
        return null;
    }

    private TracePlayArea awaitNewPlayArea(TracePlayArea old) {
        long end = System.currentTimeMillis() + 10000;
        TracePlayArea area = playArea();
        // Keeps polling for up to ten seconds while no play area is found or the old one is still
        // showing.
        while ((area == null || area == old) && System.currentTimeMillis() < end) {
            area = playArea();
        }
        assertNotSame(old, area);
        return area;
    }

    /**
     * Gives the play area its surface and waits, as the child does, for the curtain to rise and go
     * and for the start animation to hand over to the child.
     */
    private void awaitInteraction(TracePlayArea area) throws Exception {
        Host.createSurfaces(area);
        long end = System.currentTimeMillis() + 10000;
        // Reads the private flag by reflection on each pass; between reads, 50 ms of host time
        // runs.
        while (!(Boolean) field(area, "interactionEnabled") && System.currentTimeMillis() < end) {
            Host.run(50);
        }
        assertEquals(Boolean.TRUE, field(area, "interactionEnabled"));
        Host.awaitCurtainRisen(activity);
    }

    /** Puts a finger on the pulsing dot and slides it over every other dot in order. */
    private void playRound(TracePlayArea area) throws Exception {
        touch(area, MotionEvent.ACTION_DOWN, dots(area, "completedDots").getLast());
        TracePositionedDotImage last = null;
        // Loops over a copy, because each completed dot is taken out of incompleteDots during the
        // moves.
        for (TracePositionedDotImage dot : new ArrayList<>(dots(area, "incompleteDots"))) {
            touch(area, MotionEvent.ACTION_MOVE, dot);
            last = dot;
        }
        // Lifts the finger where the last move ended.
        touch(area, MotionEvent.ACTION_UP, last);
    }

    /** A finger at the dot, through the window. */
    private void touch(TracePlayArea area, int action, TracePositionedDotImage dot) {
        // The dot's bitmap X and Y are used as window coordinates for the touch.
        Host.touch(area, action, dot.getImageBitmapX(), dot.getImageBitmapY());
    }

    @SuppressWarnings("unchecked")
    private static LinkedList<TracePositionedDotImage> dots(TracePlayArea area, String name) throws Exception {
        // The private fields are read as LinkedLists, which gives the tests getLast.
        return (LinkedList<TracePositionedDotImage>) field(area, name);
    }

    private static Object field(Object owner, String name) throws Exception {
        // ReflectionHelpers reads a field even when it is private.
        return ReflectionHelpers.getField(owner, name);
    }
}
