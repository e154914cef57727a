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
import android.os.SystemClock;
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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class SeaGameTest {

    private Application app;
    private GameActivity activity;
    private SeaPlayArea playArea;

    @Before
    public void setUp() {
        Host.registerMedia();
        app = RuntimeEnvironment.getApplication();
        GameSession.initialize(app);
    }

    @Test
    public void tappingTheTargetWinsTheRoundAndStartsTheNextOne() throws Exception {
        startSeaFromSelection();
        SeaGameSession session = GameSession.getGameSession().getSeaGameSession();
        assertSame(session.getGameTypeConfigurations().get(0), session.getCurrentGame());

        tapJumpingImage(true);
        assertEquals(1, list("finishedTargetJumpingImages").size());
        assertEquals(1, list("correctlyTappedImages").size());
        assertEquals(0, ((SeaGameTypeSession) session.getCurrentGame()).getIncorrectChoices());

        SeaPlayArea won = playArea;
        waitForSeaPlayArea(15000);
        assertTrue((Boolean) get(won, "endAnimationPlayed"));
        assertSame(session.getGameTypeConfigurations().get(1), session.getCurrentGame());
        assertEquals(CurrentGameScreen.SEA, GameActivity.currentGameScreen);
    }

    @Test
    public void tappingAnotherImageCountsAMistakeAndTheRoundGoesOn() throws Exception {
        startSeaFromAchievementsRow();
        assertTrue(GameSession.getGameSession().isOneGameOnly());
        SeaGameTypeSession round = (SeaGameTypeSession) GameSession.getGameSession().getSeaGameSession().getCurrentGame();

        tapJumpingImage(false);
        assertEquals(1, round.getIncorrectChoices());
        assertEquals(1, list("incorrectlyTappedImages").size());
        play(1500);
        assertEquals(0, list("finishedTargetJumpingImages").size());
        assertFalse((Boolean) get(playArea, "endAnimationPlayed"));
        assertEquals(4, list("jumpingImages").size());
    }

    @Test
    public void winningTheLastRoundRaisesTheDifficultyAndReturnsToTheSelection() throws Exception {
        SeaGameSession session = GameSession.getGameSession().getSeaGameSession();
        session.nextGame();
        session.nextGame();
        // The activity resumes on the sea screen at the session's last round.
        GameActivity.currentGameScreen = CurrentGameScreen.SEA;
        activity = Robolectric.buildActivity(GameActivity.class, new Intent(app, GameActivity.class)).setup().get();
        waitForSeaPlayArea(5000);

        tapJumpingImage(true);
        long end = System.currentTimeMillis() + 15000;
        while (GameActivity.currentGameScreen == CurrentGameScreen.SEA && System.currentTimeMillis() < end) {
            play(50);
        }
        Host.run(100);
        assertEquals(CurrentGameScreen.MINI_GAME_SELECTION, GameActivity.currentGameScreen);
        assertNotNull(activity.findViewById(R.id.mini_game_selection_image_container));
        assertFalse(session.hasNextGameType());
        assertEquals(SeaDifficultyLevel.LEVEL_1, new PlaytimePreferences(app).getSeaGameDifficulty());
        assertFalse(new FirstRunPreferences(app).getNextMiniGameTypes().contains(MiniGameType.SEA));
    }

    /** The menu has started a session; the child taps the sea game on the selection screen. */
    private void startSeaFromSelection() {
        GameActivity.currentGameScreen = CurrentGameScreen.MINI_GAME_SELECTION;
        activity = Robolectric.buildActivity(GameActivity.class, new Intent(app, GameActivity.class)).setup().get();
        int[] buttons = {R.id.mini_game_selection_button_one_container, R.id.mini_game_selection_button_two_container,
                R.id.mini_game_selection_button_three_container};
        int seaButton = buttons[GameSession.getGameSession().getGameTypes().indexOf(MiniGameType.SEA)];
        long end = System.currentTimeMillis() + 10000;
        // The buttons take taps once the selection has come in.
        while (System.currentTimeMillis() < end && (activity.findViewById(seaButton) == null
                || !activity.findViewById(seaButton).dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 1, 1)))) {
            Host.run(50);
        }
        waitForSeaPlayArea(10000);
    }

    /** The child taps the sea row's play button on the achievements screen: one game only. */
    private void startSeaFromAchievementsRow() {
        GameActivity.currentGameScreen = CurrentGameScreen.ACHIEVEMENTS;
        activity = Robolectric.buildActivity(GameActivity.class, new Intent(app, GameActivity.class)).setup().get();
        ViewGroup rows = activity.findViewById(R.id.achievements_middle_box);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ImageView icon = rows.getChildAt(i).findViewById(R.id.achievements_game_row_game_icon);
            if (icon != null && shadowOf(icon.getDrawable()).getCreatedFromResId() == MiniGameType.SEA.getActiveImageResourceId()) {
                rows.getChildAt(i).findViewById(R.id.achievements_game_row_button_play).performClick();
            }
        }
        waitForSeaPlayArea(10000);
    }

    private void waitForSeaPlayArea(long timeoutMillis) {
        SeaPlayArea previous = playArea;
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            play(50);
            ViewGroup holder = activity.findViewById(R.id.play_area);
            View child = holder == null || holder.getChildCount() == 0 ? null : holder.getChildAt(0);
            if (child instanceof SeaPlayArea && child != previous) {
                Host.createSurfaces(activity.getWindow().getDecorView());
                playArea = (SeaPlayArea) child;
                return;
            }
        }
        throw new AssertionError("the sea screen did not start; the screen is " + GameActivity.currentGameScreen);
    }

    /** Runs the looper for the time given while the surface shows the play area's frames. */
    private void play(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            Host.run(16);
            if (playArea != null && playArea.isValid()) {
                playArea.updatePlayArea(new Canvas(Bitmap.createBitmap(playArea.getWidth(), playArea.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Waits until an image of the kind asked for jumps clear of the others, and taps its middle. */
    private void tapJumpingImage(boolean target) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            play(16);
            List<SeaJumpingImage> images = list("jumpingImages");
            for (SeaJumpingImage image : images) {
                if (image.isTarget() != target || !(Boolean) get(image, "isTouchEnabled")) {
                    continue;
                }
                int x = (Integer) get(image, "floatingX") + image.getBitmapWidth() / 2;
                int y = (Integer) get(image, "floatingY") + (Integer) get(image, "bitmapHeight") / 2;
                boolean clear = true;
                for (SeaJumpingImage other : images) {
                    clear &= other == image || !near(other, x, y);
                }
                if (clear) {
                    playArea.onTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
                    playArea.onTouchEvent(event(MotionEvent.ACTION_UP, x, y));
                    assertTrue((Long) get(image, "timeTouchedInMillis") != SeaJumpingImage.DEFAULT_TIME_TOUCHED_IN_MILLIS);
                    return;
                }
            }
        }
        throw new AssertionError("no image to tap");
    }

    private static boolean near(SeaJumpingImage image, int x, int y) throws Exception {
        int left = (Integer) get(image, "floatingX");
        int top = (Integer) get(image, "floatingY");
        return x >= left - 20 && x <= left + image.getBitmapWidth() + 20
                && y >= top - 20 && y <= top + (Integer) get(image, "bitmapHeight") + 20;
    }

    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> list(String name) throws Exception {
        Field lock = SeaPlayArea.class.getDeclaredField("DRAWING_LOCK_OBJECT");
        lock.setAccessible(true);
        synchronized (lock.get(null)) {
            return new ArrayList<>((List<T>) get(playArea, name));
        }
    }

    private static Object get(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
