/*
 * Robolectric tests that play the slots game through GameActivity the way a child would. Each
 * screen test starts the slots screen and waits for the play area's interactionEnabled flag and
 * for the curtain to go. It then turns each column with synthetic drags or a fling and presses OK.
 * Column positions, targets, highlight colours and threads are private, so they are read by
 * reflection through field. Every wait draws frames against a ten second wall-clock deadline and
 * then asserts, so a stall fails instead of hanging. startSlotsScreen sets controller and
 * activity, which the helpers share, and tearDown ends that activity after each test.
 */
package au.com.veltelor.android.playtime.ui.game.slots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class SlotsGameTest {

    /**
     * One application serves both the preferences and the intent that opens GameActivity.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null in tests that never open a screen, which is what tearDown checks before driving
     * the lifecycle down.
     */
    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    @Before
    public void setUp() {
        Host.registerMedia();
        // The stored slots level is reset before every test, so a level raised by one test does
        // not change how many columns the next one gets.
        new PlaytimePreferences(app).resetDifficulty();
    }

    /** Leaving the screen stops its threads, so none runs on into the next test. */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void flingingAndTurningEveryColumnToItsTargetWinsTheRound() throws Exception {
        // An achievements row sets up a session of this game only, then shows its screen.
        GameSession.initializeOneGameOnly(app, MiniGameType.SLOTS);
        SlotsGameSession session = GameSession.getGameSession().getSlotsGameSession();
        SlotsPlayArea area = startSlotsScreen();
        List<SlotsLineImage> lines = lines(area);
        // The first round of a one-game session has two columns, and the later loops rely on that
        // count.
        assertEquals(2, lines.size());

        // A fast swipe down the first column spins it until it comes to rest.
        fling(area, lines.get(0));
        // Flinging is already true straight after the four touch events, before any frame has been
        // drawn.
        assertTrue(lines.get(0).isFlinging());
        // Waiting until the column has stopped and is enabled again means the drags in turn below
        // start from settled positions.
        awaitRest(lines.get(0));

        for (SlotsLineImage line : lines) {
            turn(area, line, true);
        }
        Host.tap(activity.findViewById(R.id.game_slots_submit_button));

        // A won round replaces the play area. The session moves to its second configuration (index
        // 1) while the screen stays on SLOTS.
        SlotsPlayArea next = awaitNewPlayArea(area);
        assertSame(session.getGameTypeConfigurations().get(1), session.getCurrentGame());
        assertEquals(CurrentGameScreen.SLOTS, GameActivity.currentGameScreen);
        // The new round must also reach interactionEnabled, which shows it can be played and not
        // merely drawn.
        awaitInteraction(next);
    }

    @Test
    public void aWrongColumnIsMarkedCountedAndCanBeTurnedAgain() throws Exception {
        GameSession.initializeOneGameOnly(app, MiniGameType.SLOTS);
        SlotsGameSession session = GameSession.getGameSession().getSlotsGameSession();
        // The round is captured before the screen starts, so its error count can still be read
        // after the check has run.
        SlotsGameTypeSession round = (SlotsGameTypeSession) session.getCurrentGame();
        SlotsPlayArea area = startSlotsScreen();
        List<SlotsLineImage> lines = lines(area);
        // The first column is made wrong on purpose and the second right, so the check has one of
        // each to mark.
        turn(area, lines.get(0), false);
        turn(area, lines.get(1), true);

        View submit = activity.findViewById(R.id.game_slots_submit_button);
        Host.tap(submit);
        // Column by column the check marks the wrong one red and the right one green.
        Thread check = (Thread) field(area, "checkSlotLinesThread");
        // One deadline covers both wait loops below.
        long end = System.currentTimeMillis() + 10000;
        // The check goes column by column, so once the second column has a highlight the first has
        // one too.
        while (field(lines.get(1), "highlightColor") == null && System.currentTimeMillis() < end) {
            frames(20);
        }
        // Both colours are read while they are still showing, before the end of the check clears
        // them.
        assertEquals(Color.parseColor("#F42A5F"), field(lines.get(0), "highlightColor"));
        assertEquals(Color.parseColor("#1BB06C"), field(lines.get(1), "highlightColor"));
        // The first loop ends once the second column has a highlight. This loop then waits for the
        // check thread to die, and the extra 50 ms lets the work it posts reach the views.
        while (check.isAlive() && System.currentTimeMillis() < end) {
            frames(50);
        }
        frames(50);

        // The round stays, with its error counted and every column free to turn again.
        assertEquals(1, round.getCountOfErrors());
        assertSame(round, session.getCurrentGame());
        // The same play area means no new round was dealt after the failed check.
        assertSame(area, playArea());
        for (SlotsLineImage line : lines) {
            assertNull(field(line, "highlightColor"));
            // standStill is back to FALSE, which is what lets turn move these columns again below.
            assertEquals(Boolean.FALSE, field(line, "standStill"));
        }

        // The OK button checks again once the wrong column is put right.
        turn(area, lines.get(0), true);
        Host.tap(submit);
        awaitNewPlayArea(area);
        // The second, correct check adds nothing, so the count stays at the one error from the
        // first submission.
        assertEquals(1, round.getCountOfErrors());
    }

    @Test
    public void theHintButtonDropsTheCurtainWithTheTargetsAndDoneRaisesIt() throws Exception {
        GameSession.initializeOneGameOnly(app, MiniGameType.SLOTS);
        SlotsPlayArea area = startSlotsScreen();
        View curtain = activity.findViewById(R.id.game_slots_hints_curtain);
        View images = activity.findViewById(R.id.game_slots_hints_image_container);
        View done = activity.findViewById(R.id.game_slots_hints_done_button_container);
        View back = activity.findViewById(R.id.game_back_button_container);

        // The hint button drops the curtain. The done button is waited for twice: first until it
        // is visible, then until its animation has ended, before anything is asserted.
        Host.tap(activity.findViewById(R.id.game_slots_hint_button));
        awaitVisibility(done, View.VISIBLE);
        awaitAnimationEnd(done);
        assertEquals(View.VISIBLE, curtain.getVisibility());
        assertEquals(View.VISIBLE, images.getVisibility());
        assertEquals(View.VISIBLE, done.getVisibility());
        // The back button is hidden for as long as the hints cover the screen.
        assertEquals(View.GONE, back.getVisibility());
        // One hint per column, the rest hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_slots_hints_image_2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.game_slots_hints_image_3).getVisibility());

        Host.tap(activity.findViewById(R.id.game_slots_hints_done_button));
        // Once the curtain is gone, 200 ms more frames let the other hint views and the back
        // button settle before they are checked.
        awaitVisibility(curtain, View.GONE);
        frames(200);
        assertEquals(View.GONE, curtain.getVisibility());
        assertEquals(View.GONE, images.getVisibility());
        assertEquals(View.GONE, done.getVisibility());
        assertEquals(View.VISIBLE, back.getVisibility());

        // Once the hints have gone, the columns and the OK button take the finger again.
        for (SlotsLineImage line : lines(area)) {
            turn(area, line, true);
        }
        Host.tap(activity.findViewById(R.id.game_slots_submit_button));
        awaitNewPlayArea(area);
    }

    @Test
    public void theLastRoundEndsTheSessionAtTheSelectionAndRaisesTheDifficulty() throws Exception {
        PlaytimePreferences preferences = new PlaytimePreferences(app);
        // Progress is raised one step at a time from the level reset in setUp until LEVEL_2_1,
        // which is the level that deals three columns here.
        while (preferences.getSlotsDifficulty() != SlotsDifficulty.LEVEL_2_1) {
            preferences.incrementSlotsProgress();
        }
        // The menu's play button sets up a session of three games.
        GameSession.initialize(app);
        SlotsGameSession session = GameSession.getGameSession().getSlotsGameSession();
        // Two calls to nextGame skip to the third of the three rounds, so winning it finishes the
        // session.
        session.nextGame();
        session.nextGame();
        SlotsPlayArea area = startSlotsScreen();

        // The stored level gives three columns, all aiming at the same image.
        List<SlotsLineImage> lines = lines(area);
        assertEquals(3, lines.size());
        for (SlotsLineImage line : lines) {
            // Every column's target is the same image as the first column's target.
            assertEquals(target(lines.get(0)), target(line));
            turn(area, line, true);
        }
        Host.tap(activity.findViewById(R.id.game_slots_submit_button));

        long end = System.currentTimeMillis() + 10000;
        // Finishing the last round switches the screen to the game selection, so the test polls
        // for that switch rather than for a new play area.
        while (GameActivity.currentGameScreen != CurrentGameScreen.MINI_GAME_SELECTION && System.currentTimeMillis() < end) {
            frames(100);
        }
        assertEquals(CurrentGameScreen.MINI_GAME_SELECTION, GameActivity.currentGameScreen);
        assertEquals(MiniGameType.SLOTS, GameSession.getGameSession().getLastCompleteGameType());
        assertTrue(GameSession.getGameSession().hasBeenPlayed(MiniGameType.SLOTS));
        // A finished session raises the stored level by one step, from LEVEL_2_1 to LEVEL_2_2.
        assertEquals(SlotsDifficulty.LEVEL_2_2, preferences.getSlotsDifficulty());
    }

    @Test
    public void theDifficultyRisesOnlyWhenTwoRoundsStayWithinTheErrorsAllowed() {
        PlaytimePreferences preferences = new PlaytimePreferences(app);
        while (preferences.getSlotsDifficulty() != SlotsDifficulty.LEVEL_2_5) {
            preferences.incrementSlotsProgress();
        }
        // LEVEL_2_5 allows one error a round: two rounds over it hold the level back...
        SlotsGameSession session = new SlotsGameSession(app);
        // Rounds one and two each have two errors, one over the allowance, so onFinished keeps the
        // level.
        errors(session, 2, 2, 1);
        session.onFinished();
        assertEquals(SlotsDifficulty.LEVEL_2_5, preferences.getSlotsDifficulty());

        // ...one round over it does not, and the next level follows in order.
        session = new SlotsGameSession(app);
        // Only round two goes over the allowance, so the level rises one step, from LEVEL_2_5 to
        // LEVEL_3_1.
        errors(session, 0, 2, 1);
        session.onFinished();
        assertEquals(SlotsDifficulty.LEVEL_3_1, preferences.getSlotsDifficulty());

        // Rounds played again after a reset count only the errors made since.
        session = new SlotsGameSession(app);
        errors(session, 5, 5, 0);
        // reset clears the ten errors given to the first two rounds, so onFinished sees no round
        // over the allowance and raises the level to LEVEL_3_2.
        session.reset();
        session.onFinished();
        assertEquals(SlotsDifficulty.LEVEL_3_2, preferences.getSlotsDifficulty());

        // Walking the enum values in declared order checks two things: getNext returns the next
        // value, and progress strictly increases. FINAL points to itself, with progress 1.
        SlotsDifficulty[] levels = SlotsDifficulty.values();
        for (int i = 0; i < levels.length - 1; i++) {
            assertEquals(levels[i + 1], levels[i].getNext());
            assertTrue(SlotsDifficulty.getProgress(levels[i]) < SlotsDifficulty.getProgress(levels[i + 1]));
        }
        assertEquals(SlotsDifficulty.FINAL, SlotsDifficulty.FINAL.getNext());
        assertEquals(1f, SlotsDifficulty.getProgress(SlotsDifficulty.FINAL), 0f);
    }

    @Test
    public void everyLevelFillsItsColumnsAndTheLayoutCentresTheMiddleImage() {
        // A round's columns draw their other images from the first third of the other groupings'
        // images, and take one target each, at every level and with every grouping.
        for (SlotsDifficulty level : SlotsDifficulty.values()) {
            // The loop index is not passed in; it only repeats the round construction once for
            // each grouping value.
            for (int i = 0; i < SlotGameTargetImageGrouping.values().length; i++) {
                SlotsGameTypeSession round = new SlotsGameTypeSession(level.getCountOfColumns(), level.isSameTypeMatch());
                assertEquals(level.getCountOfColumns(), round.getCountOfLines());
                // The first third of the other images, plus one, must cover four times the number
                // of other images each column shows at this level.
                assertTrue(round.getOtherImageIds().size() / 3 + 1 >= level.getCountOfOtherImagesInEachColumn() * 4);
                // A round's first target never appears among its other images.
                assertFalse(round.getOtherImageIds().contains(round.getTargetImageIds().get(0)));
            }
        }

        // 520 x 360 with 8 px paddings and 3 px side lines: four columns of 124 px, images of
        // 102 px (the 96 px sample scaled) centred on the middle of the height.
        SlotsLayoutCalculator calculator = new SlotsLayoutCalculator(
                Robolectric.buildActivity(Activity.class).get(), 520, 360, 4, 8, 8, 8, 8, 3, 8, 48, 8, 8, 3);
        assertEquals(124, calculator.getWidthOfEachLine());
        assertEquals(8, calculator.getStartXOfLines());
        assertEquals(102, calculator.getTargetHeightOfImage());
        // 180 is half the 360 px height and 51 is half of the 102 px image, so the middle image's
        // top edge is at 129.
        assertEquals(180 - 51, calculator.getPositionOfMiddleImageY());
        assertEquals(0.5f, calculator.getHintsScalingRatio(), 0f);
    }

    /**
     * Adds counts[i] errors to round configuration i, so it needs the session to have at least
     * counts.length configurations.
     */
    private static void errors(SlotsGameSession session, int... counts) {
        for (int i = 0; i < counts.length; i++) {
            for (int j = 0; j < counts[i]; j++) {
                ((SlotsGameTypeSession) session.getGameTypeConfigurations().get(i)).incrementErrors();
            }
        }
    }

    private SlotsPlayArea startSlotsScreen() throws Exception {
        // The static screen field is set before the activity is built, so it opens straight onto
        // the slots game.
        GameActivity.currentGameScreen = CurrentGameScreen.SLOTS;
        controller = Robolectric.buildActivity(GameActivity.class, new Intent(app, GameActivity.class)).setup();
        activity = controller.get();
        SlotsPlayArea area = playArea();
        // The order matters: the area is waited for first, and only then the curtain, so touches
        // begin once both are ready.
        awaitInteraction(area);
        awaitCurtainRisen();
        return area;
    }

    private SlotsPlayArea playArea() {
        // After 50 ms of host time, the decor view's surface views are searched, and the first
        // SlotsPlayArea among them is returned, or null if there is none.
        Host.run(50);
        for (Object view : Host.surfaceViews(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (view instanceof SlotsPlayArea) {
                return (SlotsPlayArea) view;
            }
        }
        return null;
    }

    private SlotsPlayArea awaitNewPlayArea(SlotsPlayArea old) {
        long end = System.currentTimeMillis() + 10000;
        SlotsPlayArea area = playArea();
        // Polls until a play area other than the old one exists, or the deadline passes. On
        // timeout the assertNotSame below fails.
        while ((area == null || area == old) && System.currentTimeMillis() < end) {
            frames(50);
            area = playArea();
        }
        assertNotSame(old, area);
        return area;
    }

    /** Gives the play area its surface and waits for the spinning start to hand over to the child. */
    private void awaitInteraction(SlotsPlayArea area) throws Exception {
        Host.createSurfaces(area);
        long end = System.currentTimeMillis() + 10000;
        // The cast unboxes the flag, so the loop depends on interactionEnabled never being null.
        while (!(Boolean) field(area, "interactionEnabled") && System.currentTimeMillis() < end) {
            frames(50);
        }
        assertEquals(Boolean.TRUE, field(area, "interactionEnabled"));
    }

    /** Waits, as a child does, for the curtain to rise and go before touching what lies under it. */
    private void awaitCurtainRisen() {
        awaitVisibility(activity.findViewById(R.id.curtain_Area), View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.curtain_Area).getVisibility());
        // 200 ms of frames after the curtain has gone lets the screen beneath it finish its own
        // start.
        frames(200);
    }

    /** Waits for the view to finish sliding or growing in, as a child waits before tapping it. */
    private void awaitAnimationEnd(View view) {
        long end = System.currentTimeMillis() + 10000;
        // A view with no animation, or one that has already ended, passes without drawing any
        // frames.
        while (view.getAnimation() != null && !view.getAnimation().hasEnded() && System.currentTimeMillis() < end) {
            frames(50);
        }
    }

    private void awaitVisibility(View view, int visibility) {
        long end = System.currentTimeMillis() + 10000;
        // There is no assertion here, so each caller checks the visibility it expects after the
        // wait.
        while (view.getVisibility() != visibility && System.currentTimeMillis() < end) {
            frames(50);
        }
    }

    private void frames(long millis) {
        Host.runDrawing(activity.getWindow().getDecorView(), millis);
    }

    private void awaitRest(SlotsLineImage line) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Enabled is checked as well as flinging, because a column that has stopped moving may
        // still refuse touches until enabled is set again.
        while ((line.isFlinging() || !(Boolean) field(line, "enabled")) && System.currentTimeMillis() < end) {
            frames(50);
        }
        assertFalse(line.isFlinging());
    }

    /** Drags the column one image at a time towards the nearest image that makes it right (or wrong). */
    private void turn(SlotsPlayArea area, SlotsLineImage line, boolean correct) throws Exception {
        // rest is the y at which the focused image sits. step is the distance of one image move,
        // and each drag below covers exactly one step.
        int rest = (Integer) field(line, "yPositionOfRestingFocusedImage");
        int step = (Integer) field(line, "yMovementDistance");
        // At most 20 one-image drags, stopping as soon as the column's correctness matches what
        // was asked for.
        for (int i = 0; i < 20 && line.isCorrect() != correct; i++) {
            SlotsPositionedImage nearest = null;
            for (SlotsPositionedImage image : images(line)) {
                boolean isTarget = image.getSlotImageResourceId().equals(target(line));
                // Looks for the image nearest the resting spot whose target status matches the
                // request. When asking for wrong, any image that is not the target qualifies.
                if (isTarget == correct && (nearest == null || Math.abs(image.getY() - rest) < Math.abs(nearest.getY() - rest))) {
                    nearest = image;
                }
            }
            // An image above the resting spot (smaller y) is brought down with a downward drag,
            // and one below it with an upward drag.
            drag(area, line, nearest.getY() < rest ? step : -step);
        }
        assertEquals(correct, line.isCorrect());
    }

    /** A slow drag: down, move, hold still, lift. */
    private void drag(SlotsPlayArea area, SlotsLineImage line, int distance) throws Exception {
        int x = x(line);
        // Downward drags start a sixth of the way down and upward ones five sixths of the way
        // down, so the whole move stays inside the area. For example, with a 360 px area they
        // start at 60 or 300.
        int from = distance > 0 ? area.getHeight() / 6 : area.getHeight() * 5 / 6;
        long down = SystemClock.uptimeMillis();
        touch(area, down, 0, MotionEvent.ACTION_DOWN, x, from);
        touch(area, down, 400, MotionEvent.ACTION_MOVE, x, from + distance);
        frames(60);
        // The repeat move at 990 ms to the same point, 10 ms before the lift, leaves no motion at
        // the end, so the gesture ends as a slow drag rather than a throw.
        touch(area, down, 990, MotionEvent.ACTION_MOVE, x, from + distance);
        touch(area, down, 1000, MotionEvent.ACTION_UP, x, from + distance);
        awaitRest(line);
    }

    /** A swipe of one image's height down the column in 40 ms. */
    private void fling(SlotsPlayArea area, SlotsLineImage line) throws Exception {
        int x = x(line);
        int distance = (Integer) field(line, "yMovementDistance");
        int from = area.getHeight() / 6;
        long down = SystemClock.uptimeMillis();
        touch(area, down, 0, MotionEvent.ACTION_DOWN, x, from);
        // Four events 10 ms apart, each a quarter of the distance further, with the last one an
        // ACTION_UP: one image's height in 40 ms.
        for (int i = 1; i <= 4; i++) {
            touch(area, down, 10 * i, i < 4 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x, from + distance * i / 4);
        }
    }

    private static void touch(SlotsPlayArea area, long down, long after, int action, int x, int y) {
        // obtain takes the down time, the event time, the action, x, y and meta state. The event
        // time is the offset from the shared down time.
        MotionEvent event = MotionEvent.obtain(down, down + after, action, x, y, 0);
        Host.touch(area, event);
        // The event goes back to the pool once Host.touch has delivered it.
        event.recycle();
    }

    private static int x(SlotsLineImage line) throws Exception {
        // The midpoint between the column's startX and endX, so touches land in the middle of the
        // column.
        return ((Integer) field(line, "startX") + (Integer) field(line, "endX")) / 2;
    }

    private static Integer target(SlotsLineImage line) throws Exception {
        return ((SlotsPositionedImage) field(line, "targetImage")).getSlotImageResourceId();
    }

    @SuppressWarnings("unchecked")
    private static List<SlotsPositionedImage> images(SlotsLineImage line) throws Exception {
        return (List<SlotsPositionedImage>) field(line, "allImages");
    }

    @SuppressWarnings("unchecked")
    private static List<SlotsLineImage> lines(SlotsPlayArea area) throws Exception {
        return (List<SlotsLineImage>) field(area, "slotsLineImages");
    }

    private static Object field(Object owner, String name) throws Exception {
        return ReflectionHelpers.getField(owner, name);
    }
}
