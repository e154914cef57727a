/*
 * Drives the memory mini game inside a Robolectric GameActivity. Tests open the activity on the
 * achievements or memory screen, or first push the session on to a chosen round with nextGame.
 * They give each round's play area its surface, wait for the right panel, and tap the panel
 * buttons by the drawable each one shows. Right and wrong buttons are told apart by comparing
 * drawable resource ids with the current round's hidden images (identify) or with the dice and
 * digit for the hidden count (count). Other tests check the session's round order and reset, that
 * difficulty levels chain from FIRST to FINAL, and that every hidden-image layout fits the play
 * area without overlaps.
 */
package au.com.veltelor.android.playtime.ui.game.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import au.com.veltelor.android.playtime.Host;
import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.preferences.FirstRunPreferences;
import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;
import au.com.veltelor.android.playtime.ui.CurrentGameScreen;
import au.com.veltelor.android.playtime.ui.GameActivity;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.game.GameTypeConfiguration;
import au.com.veltelor.android.playtime.ui.game.memory.configuration.FiveHiddenImageLayoutConfigurator;
import au.com.veltelor.android.playtime.ui.game.memory.configuration.FourHiddenImageLayoutConfigurator;
import au.com.veltelor.android.playtime.ui.game.memory.configuration.FourHiddenImageLayoutConfigurator1;
import au.com.veltelor.android.playtime.ui.game.memory.configuration.FourHiddenImageLayoutConfigurator2;
import au.com.veltelor.android.playtime.ui.game.memory.configuration.HiddenImageLayoutConfigurator;
import au.com.veltelor.android.playtime.ui.game.memory.configuration.HiddenImageLayoutConfiguratorFactory;
import au.com.veltelor.android.playtime.ui.game.memory.configuration.OneHiddenImageLayoutConfigurator;
import au.com.veltelor.android.playtime.ui.game.memory.configuration.OneHiddenImageLayoutConfigurator1;
import au.com.veltelor.android.playtime.ui.game.memory.configuration.OneHiddenImageLayoutConfigurator2;
import au.com.veltelor.android.playtime.ui.game.memory.configuration.SixHiddenImageLayoutConfigurator;
import au.com.veltelor.android.playtime.ui.game.memory.configuration.ThreeHiddenImageLayoutConfigurator;
import au.com.veltelor.android.playtime.ui.game.memory.configuration.ThreeHiddenImageLayoutConfigurator1;
import au.com.veltelor.android.playtime.ui.game.memory.configuration.ThreeHiddenImageLayoutConfigurator2;
import au.com.veltelor.android.playtime.ui.game.memory.configuration.TwoHiddenImageLayoutConfigurator;
import au.com.veltelor.android.playtime.ui.game.memory.configuration.TwoHiddenImageLayoutConfigurator2;
import au.com.veltelor.android.playtime.ui.game.memory.configuration.TwoHiddenImageLayoutConfigurator3;
import au.com.veltelor.android.playtime.ui.game.memory.count.CountGameSession;
import au.com.veltelor.android.playtime.ui.game.memory.count.DiceGameDifficulty;
import au.com.veltelor.android.playtime.ui.game.memory.count.DiceGameImage;
import au.com.veltelor.android.playtime.ui.game.memory.identify.IdentifyGameDifficulty;
import au.com.veltelor.android.playtime.ui.game.memory.identify.IdentifyGameImage;
import au.com.veltelor.android.playtime.ui.game.memory.identify.IdentifyGameSession;
import au.com.veltelor.android.playtime.ui.game.memory.identify.IdentifyPlayArea;
import au.com.veltelor.android.playtime.ui.menu.MiniGameType;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;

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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * The qualifiers give a 640 by 360 dp landscape screen at mdpi, where one dp is one pixel, so the
 * 640 and 360 used in the layout test match this screen's pixel size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class MemoryGameTest {

    /**
     * The eight right-panel buttons, searched in this order by buttons(). An id that the current
     * layout lacks is skipped there.
     */
    private static final int[] BUTTONS = {R.id.game_memory_right_panel_button_1, R.id.game_memory_right_panel_button_2,
            R.id.game_memory_right_panel_button_3, R.id.game_memory_right_panel_button_4, R.id.game_memory_right_panel_button_5,
            R.id.game_memory_right_panel_button_6, R.id.game_memory_right_panel_button_7, R.id.game_memory_right_panel_button_8};

    private final Application app = RuntimeEnvironment.getApplication();
    private final PlaytimePreferences preferences = new PlaytimePreferences(app);
    /**
     * Set by start(). It stays null in tests that never open an activity, which leaveTheApp checks
     * before tearing down.
     */
    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    @Before
    public void setUp() {
        // Before each test, media is registered, the stored difficulties are reset and GameSession
        // is initialised. Tests and helpers then reach the session through
        // GameSession.getGameSession().
        Host.registerMedia();
        preferences.resetDifficulty();
        GameSession.initialize(app);
    }

    @After
    public void leaveTheApp() {
        // Pausing shuts the screen and its threads down, so none of them runs on into the next test.
        if (controller != null) {
            // The controller is taken through pause, stop and destroy, in lifecycle order.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theChildPlaysMemoryFromItsAchievementsRowAndWinsItsRoundsUpToACountingOne() throws Exception {
        // Opens on the achievements screen, so the memory row's play button starts a one-game-only
        // session, as checked below.
        GameActivity.currentGameScreen = CurrentGameScreen.ACHIEVEMENTS;
        start();
        // Waits for the curtain to go before touching the rows under it.
        Host.awaitCurtainRisen(activity);
        View play = memoryRow().findViewById(R.id.achievements_game_row_button_play);
        Host.scrollIntoView(play);
        Host.tap(play);
        // A child appearing under R.id.play_area marks the start of the memory screen.
        assertTrue(await(() -> playArea() != null, 5000));
        MemoryGameSession session = GameSession.getGameSession().getMemoryGameSession();
        assertTrue(GameSession.getGameSession().isOneGameOnly());
        assertSame(session.getGameTypeConfigurations().get(0), session.getCurrentGame());
        GameTypeConfiguration played;
        // Only the first win is screenshotted, because the name is set to null after that round.
        String screenshot = "memory-round-won";
        // played is read before winTheRound, because winning moves the session on. The loop stops
        // after the first count round it wins.
        do {
            played = session.getCurrentGame();
            startTheRound();
            winTheRound(screenshot);
            screenshot = null;
        } while (!(played instanceof CountGameSession));
        // winTheRound waited for a further play area after the count round, so the activity is
        // still on the memory screen.
        assertEquals(CurrentGameScreen.MEMORY, GameActivity.currentGameScreen);
    }

    @Test
    public void aWrongTapShowsWhatWasHiddenThenTheRoundGoesOnToItsWin() throws Exception {
        MemoryGameSession session = GameSession.getGameSession().getMemoryGameSession();
        int round = 0;
        // Finds the index of the first identify round in the session's order, so that the wrong
        // tap lands on an identify panel.
        while (!(session.getGameTypeConfigurations().get(round) instanceof IdentifyGameSession)) {
            round++;
        }
        // Advances the session to that round with nextGame and opens the activity directly on the
        // memory screen.
        resumeOnRound(round);
        IdentifyPlayArea playArea = playArea();
        startTheRound();
        // The first panel button, in BUTTONS order, whose drawable is none of the answers.
        ImageButton wrong = buttons(false).get(0);
        Host.tap(wrong);
        // Fifty milliseconds after the tap, the wrong button is dimmed to alpha 125.
        Host.run(50);
        assertEquals(125, wrong.getImageAlpha());

        // The reveal runs in three stages: the panel goes (GONE), every hidden image is spotlit,
        // and the panel returns (VISIBLE).
        assertTrue(await(() -> panel().getVisibility() == View.GONE, 5000));
        assertTrue(await(() -> allLit(playArea), 5000));
        assertTrue(await(() -> panel().getVisibility() == View.VISIBLE, 10000));
        // Once the panel is back, the spotlight is off again and the wrong button is back at full
        // alpha 255.
        assertFalse(playArea.getPositionImages().get(0).isSpotlight());
        assertEquals(255, wrong.getImageAlpha());
        // The same play area and round are still current, so a wrong tap neither replaces nor ends
        // the round.
        assertSame(playArea, playArea());
        assertSame(session.getGameTypeConfigurations().get(round), session.getCurrentGame());
        winTheRound(null);
    }

    @Test
    public void theLastRoundEndsTheSessionAndTwoWrongTapsHoldItsGameBack() {
        // Round index 3 is the fourth round, and sessionsPlayTwoOfEach… shows that a session holds
        // four.
        resumeOnRound(3);
        // The kind of the last round decides which game's difficulty should be held back below.
        boolean identify = GameSession.getGameSession().getMemoryGameSession().getCurrentGame() instanceof IdentifyGameSession;
        startTheRound();
        // Each pass makes one wrong tap, then waits for the panel to leave and return before the
        // next tap can register.
        for (int wrongTaps = 0; wrongTaps < 2; wrongTaps++) {
            // A wrong tap shuts the panel's buttons until the hidden images have been shown again.
            Host.tap(buttons(false).get(0));
            assertTrue(await(() -> panel().getVisibility() == View.GONE, 5000));
            assertTrue(await(() -> panel().getVisibility() == View.VISIBLE, 10000));
        }
        // After the two mistakes, every right button is tapped, which wins the last round.
        for (ImageButton answer : buttons(true)) {
            Host.tap(answer);
        }

        // Winning the last round leaves for the selection screen and records memory as played.
        assertTrue(await(() -> GameActivity.currentGameScreen == CurrentGameScreen.MINI_GAME_SELECTION, 10000));
        assertTrue(GameSession.getGameSession().hasBeenPlayed(MiniGameType.MEMORY));
        assertFalse(new FirstRunPreferences(app).getNextMiniGameTypes().contains(MiniGameType.MEMORY));
        // The game type of the last round, with its two wrong taps, stays at FIRST, while the
        // other type rises to LEVEL_1_1. For example, with a count last round, dice stays FIRST
        // and identify becomes LEVEL_1_1.
        assertEquals(identify ? IdentifyGameDifficulty.FIRST : IdentifyGameDifficulty.LEVEL_1_1, preferences.getIdentifyGameDifficulty());
        assertEquals(identify ? DiceGameDifficulty.LEVEL_1_1 : DiceGameDifficulty.FIRST, preferences.getDiceGameDifficulty());
    }

    @Test
    public void sessionsPlayTwoOfEachGameAndDifficultiesStepThroughEveryLevel() {
        // A session built directly from the application, with no activity or screen involved.
        MemoryGameSession session = new MemoryGameSession(app);
        // The order is copied before any round is played, so it can be compared after reset.
        List<GameTypeConfiguration> order = new ArrayList<>(session.getGameTypeConfigurations());
        int identify = 0;
        // Four rounds are stepped through. Each must have a next type before nextGame, and
        // identify rounds are counted on the way.
        for (int round = 0; round < 4; round++) {
            assertTrue(session.hasNextGameType());
            identify += session.getCurrentGame() instanceof IdentifyGameSession ? 1 : 0;
            session.nextGame();
        }
        assertEquals(2, identify);
        // After the fourth nextGame there is no next type and no current game.
        assertFalse(session.hasNextGameType());
        assertNull(session.getCurrentGame());
        // reset goes back to the first configuration and keeps the same list and order.
        session.reset();
        assertSame(order.get(0), session.getCurrentGame());
        assertEquals(order, session.getGameTypeConfigurations());

        // Each level hands on to the next one declared, and every count a level offers has a panel and a layout.
        List<IdentifyGameDifficulty> identifyLevels = new ArrayList<>(Arrays.asList(IdentifyGameDifficulty.FIRST));
        // Follows getNext from FIRST until FINAL. The chain must equal values() in declaration
        // order, so a level skipped or repeated by getNext fails this check.
        while (identifyLevels.get(identifyLevels.size() - 1) != IdentifyGameDifficulty.FINAL) {
            identifyLevels.add(identifyLevels.get(identifyLevels.size() - 1).getNext());
        }
        assertEquals(Arrays.asList(IdentifyGameDifficulty.values()), identifyLevels);
        List<DiceGameDifficulty> diceLevels = new ArrayList<>(Arrays.asList(DiceGameDifficulty.FIRST));
        while (diceLevels.get(diceLevels.size() - 1) != DiceGameDifficulty.FINAL) {
            diceLevels.add(diceLevels.get(diceLevels.size() - 1).getNext());
        }
        assertEquals(Arrays.asList(DiceGameDifficulty.values()), diceLevels);
        // Every identify level offers between one and four hidden images per round.
        for (IdentifyGameDifficulty level : IdentifyGameDifficulty.values()) {
            for (int count : level.getNumberOfImages()) {
                assertTrue(level + " " + count, count >= 1 && count <= 4);
            }
        }
        // Every dice count a level can offer maps to a DiceGameImage.
        for (DiceGameDifficulty level : DiceGameDifficulty.values()) {
            for (int count : level.getNumberOfImages()) {
                assertNotNull(level + " " + count, DiceGameImage.getForDiceNumber(count));
            }
        }
    }

    @Test
    public void hiddenImagesStandApartInThePlayAreaAndWalkInAndOutOfSight() {
        // The area is 640 by 360 pixels, and the images must fit to the left of the right panel,
        // whose width comes from resources.
        int width = 640, height = 360, panel = app.getResources().getDimensionPixelSize(R.dimen.memory_right_hand_panel_width);
        GameBoundry boundry = new GameBoundry(0, 0, height, width);
        MemorySizingCalculator calculator = new MemorySizingCalculator(boundry, app);
        // The resized image height is a sixth of the area's height, 360 / 6 = 60.
        assertEquals(height / 6, calculator.getHeightOfResizedImage());
        // Fourteen configurators are listed by hand. counts holds, at the same index, how many
        // images each one places.
        List<HiddenImageLayoutConfigurator> layouts = new ArrayList<>(Arrays.asList(
                new OneHiddenImageLayoutConfigurator(app, boundry, calculator, panel),
                new OneHiddenImageLayoutConfigurator1(app, boundry, calculator, panel),
                new OneHiddenImageLayoutConfigurator2(app, boundry, calculator, panel),
                new TwoHiddenImageLayoutConfigurator(app, boundry, calculator, panel),
                new TwoHiddenImageLayoutConfigurator2(app, boundry, calculator, panel),
                new TwoHiddenImageLayoutConfigurator3(app, boundry, calculator, panel),
                new ThreeHiddenImageLayoutConfigurator(app, boundry, calculator, panel),
                new ThreeHiddenImageLayoutConfigurator1(app, boundry, calculator, panel),
                new ThreeHiddenImageLayoutConfigurator2(app, boundry, calculator, panel),
                new FourHiddenImageLayoutConfigurator(app, boundry, calculator, panel),
                new FourHiddenImageLayoutConfigurator1(app, boundry, calculator, panel),
                new FourHiddenImageLayoutConfigurator2(app, boundry, calculator, panel),
                new FiveHiddenImageLayoutConfigurator(app, boundry, calculator, panel),
                new SixHiddenImageLayoutConfigurator(app, boundry, calculator, panel)));
        List<Integer> counts = new ArrayList<>(Arrays.asList(1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4, 5, 6));
        // The factory's choice for each count from 1 to 6 is appended, giving 20 layouts and 20
        // counts in all.
        for (int count = 1; count <= 6; count++) {
            layouts.add(HiddenImageLayoutConfiguratorFactory.getFor(app, count, boundry, calculator, panel));
            counts.add(count);
        }
        // Every image is placed at its layout's x and y and takes the calculator's resized width
        // and height.
        int w = calculator.getWidthOfResizedImage(), h = calculator.getHeightOfResizedImage();
        for (int l = 0; l < layouts.size(); l++) {
            HiddenImageLayoutConfigurator layout = layouts.get(l);
            String name = layout.getClass().getSimpleName();
            List<Rect> placed = new ArrayList<>();
            for (int i = 0; i < counts.get(l); i++) {
                Rect image = new Rect(layout.getXForImage(i), layout.getYForImage(i), layout.getXForImage(i) + w, layout.getYForImage(i) + h);
                // Each image must lie within (0, 0, width - panel, height). With a panel of P
                // pixels, its right edge may reach at most 640 - P.
                assertTrue(name + " " + i + " " + image, new Rect(0, 0, width - panel, height).contains(image));
                for (Rect other : placed) {
                    // Rect.intersects uses strict comparisons, so images that only share an edge
                    // still pass.
                    assertFalse(name + " " + i + " overlaps", Rect.intersects(image, other));
                }
                placed.add(image);
                // The offscreen x puts the whole image left of the screen (x + w <= 0), and the
                // finishing y is at or below the bottom edge.
                assertTrue(name + " " + i, layout.getOffscreenXForImage(i) + w <= 0);
                assertTrue(name + " " + i, layout.getFinishingYForImage(i) >= height);
            }
        }
    }

    /** Taps the answers; the round's lights come on, IdentifyWinningThread plays out and nextScreen starts the next round. */
    private void winTheRound(String screenshot) throws IOException {
        // Kept so the next round's play area can be told apart from this one.
        IdentifyPlayArea round = playArea();
        // The index of the next configuration is taken before the taps, because winning replaces
        // the current game.
        int next = GameSession.getGameSession().getMemoryGameSession().getGameTypeConfigurations().indexOf(
                GameSession.getGameSession().getMemoryGameSession().getCurrentGame()) + 1;
        for (ImageButton answer : buttons(true)) {
            Host.tap(answer);
        }
        // All images are spotlit straight after the taps, before the round moves on.
        assertTrue(allLit(round));
        if (screenshot != null) {
            Host.screenshot(activity, screenshot);
        }
        // Waits up to 10 s for a different play area to replace this round's.
        assertTrue(await(() -> playArea() != null && playArea() != round, 10000));
        assertSame(GameSession.getGameSession().getMemoryGameSession().getGameTypeConfigurations().get(next),
                GameSession.getGameSession().getMemoryGameSession().getCurrentGame());
    }

    private void resumeOnRound(int round) {
        // The session is advanced before the activity is built, so the memory screen opens on that
        // round.
        for (int i = 0; i < round; i++) {
            GameSession.getGameSession().getMemoryGameSession().nextGame();
        }
        GameActivity.currentGameScreen = CurrentGameScreen.MEMORY;
        start();
    }

    private void start() {
        // ActivityController.setup runs create, start, postCreate, resume and visible in that
        // order.
        controller = Robolectric.buildActivity(GameActivity.class, new Intent(app, GameActivity.class)).setup();
        activity = controller.get();
    }

    private View memoryRow() {
        ViewGroup rows = activity.findViewById(R.id.achievements_middle_box);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ImageView icon = rows.getChildAt(i).findViewById(R.id.achievements_game_row_game_icon);
            // A row is matched by its icon drawable, made from memory's active image resource. If
            // no row matches, an AssertionError is thrown.
            if (icon != null && shadowOf(icon.getDrawable()).getCreatedFromResId() == MiniGameType.MEMORY.getActiveImageResourceId()) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no memory row");
    }

    /** Gives the round's new play area its surface and waits for the intro to bring in the right panel. */
    private void startTheRound() {
        // Surfaces are created across the whole decor view. The method then waits up to 10 s for
        // the panel, then for the curtain.
        Host.createSurfaces(activity.getWindow().getDecorView());
        assertTrue(await(() -> panel().getVisibility() == View.VISIBLE, 10000));
        Host.awaitCurtainRisen(activity);
    }

    private IdentifyPlayArea playArea() {
        ViewGroup group = activity.findViewById(R.id.play_area);
        // Returns null while the holder is missing or still empty, which the await loops use to
        // wait for a round. The first child is cast to IdentifyPlayArea.
        return group == null || group.getChildCount() == 0 ? null : (IdentifyPlayArea) group.getChildAt(0);
    }

    private View panel() {
        return activity.findViewById(R.id.memory_right_hand_panel);
    }

    /**
     * Returns true for a play area with no position images.
     */
    private static boolean allLit(IdentifyPlayArea playArea) {
        for (HiddenMemoryPositionImage image : playArea.getPositionImages()) {
            if (!image.isSpotlight()) {
                return false;
            }
        }
        return true;
    }

    /** The right panel's buttons showing an answer (right) or not (!right), as the child sees them. */
    private List<ImageButton> buttons(boolean right) {
        Set<Integer> answers = new HashSet<>();
        GameTypeConfiguration game = GameSession.getGameSession().getMemoryGameSession().getCurrentGame();
        // For an identify round, the answers are the resource ids of the hidden images.
        if (game instanceof IdentifyGameSession) {
            for (IdentifyGameImage hidden : ((IdentifyGameSession) game).getHiddenGameImages()) {
                answers.add(hidden.getImageResourceId());
            }
        } else {
            // For a count round there are two answers: the drawable named "dice_" plus the count,
            // and the digit image for that count. For example, three hidden images give dice_3 and
            // the digit for 3.
            int count = ((CountGameSession) game).getHiddenGameImages().size();
            answers.add(app.getResources().getIdentifier("dice_" + count, "drawable", app.getPackageName()));
            answers.add(DiceGameImage.getForDiceNumber(count).getDigitImageResourceId());
        }
        List<ImageButton> found = new ArrayList<>();
        for (int id : BUTTONS) {
            ImageButton button = activity.findViewById(id);
            // A button is kept when its being an answer equals right, so buttons(false) returns
            // every button showing neither answer.
            if (button != null && answers.contains(shadowOf(button.getDrawable()).getCreatedFromResId()) == right) {
                found.add(button);
            }
        }
        return found;
    }

    /**
     * Runs the looper in 50 ms steps until the condition holds, and returns false once the
     * wall-clock timeout passes rather than throwing. Callers assert on the result.
     */
    private static boolean await(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Host.run(50);
        }
        return true;
    }
}
