/*
 * Robolectric tests that drive GameActivity on a fixed landscape screen through a child's taps:
 * from the menu's play button to the selection slots and into a game, through the exit menu,
 * across the banner's top and bottom slots, and over the achievements rows. Each test opens the
 * activity, either through the inherited start helper or from the intent the menu fires, then taps
 * views through Host and polls with await until the expected screen shows. The texture view shadow
 * gives each TextureView a small bitmap canvas, so drawing code that locks a canvas can run here
 * as it would on a device.
 */
package au.com.veltelor.android.playtime.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.veltelor.android.playtime.Host;
import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;
import au.com.veltelor.android.playtime.ui.achievements.AchievementsCircleRowBackgroundView;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.menu.AnimatedMenuActivity;
import au.com.veltelor.android.playtime.ui.menu.MiniGameType;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextureView;

import java.util.List;

/**
 * The config fixes a 640 by 360 dp landscape mdpi screen and installs the texture view shadow
 * below, so every test here lays out and draws the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi", shadows = GameActivityTest.ShadowDeviceTextureView.class)
public class GameActivityTest extends GameActivityDriver {

    @Test
    public void menuPlayOpensSelectionAndTappedSlotStartsThatGame() {
        Host.registerMedia();
        AnimatedMenuActivity menu = Robolectric.buildActivity(AnimatedMenuActivity.class).setup().get();
        // The menu's views get their surfaces before the tap, so the animated menu can draw and
        // take the tap as it would on a device.
        Host.createSurfaces(menu.getWindow().getDecorView());
        Host.tap(menu.findViewById(R.id.menu_button_play));
        // Waits up to 5000 ms for the intent the play button starts; building GameActivity from
        // that intent opens it just as the menu asked.
        Intent intent = Host.nextStartedActivity(5000);
        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        activity = controller.get();

        assertTrue(showing(CurrentGameScreen.MINI_GAME_SELECTION, R.id.mini_game_selection_image_container));
        View slotThree = activity.findViewById(R.id.mini_game_selection_button_three_container);
        // A tap before the slot has its touch listener would go nowhere, so the test waits for the
        // listener before tapping.
        await("the slots to take taps", () -> shadowOf(slotThree).getOnTouchListener() != null);
        assertEquals(View.GONE, visibility(R.id.curtain_Area));
        Host.tap(slotThree);

        // The third slot maps to index 2 of the session's game types, so this is the game the tap
        // on slot three must open.
        MiniGameType tapped = GameSession.getGameSession().getGameTypes().get(2);
        await("the tapped game's screen", () -> showing(tapped.getGameScreen(), R.id.play_area));
        // The curtain comes down over the play area while the chosen game opens.
        assertEquals(View.VISIBLE, visibility(R.id.curtain_Area));
    }

    @Test
    public void backOpensExitMenuCancelHidesItAndOkLeaves() {
        start(CurrentGameScreen.MINI_GAME_SELECTION);
        Host.awaitCurtainRisen(activity);

        Host.tap(activity.findViewById(R.id.game_back_button));
        assertEquals(View.VISIBLE, visibility(R.id.game_exit_menu_container));
        // Gives the exit menu half a second to finish appearing before Cancel is tapped.
        Host.run(500);
        Host.tap(activity.findViewById(R.id.game_exit_menu_cancel));
        await("the exit menu to hide", () -> visibility(R.id.game_exit_menu_container) == View.GONE);
        Host.run(200);
        // A finger where OK was, once the menu has gone, reaches what lies under it instead.
        Host.tap(activity.findViewById(R.id.game_exit_menu_ok));
        // A full second passes so that any finish the stray tap might have started would show up
        // in the next check.
        Host.run(1000);
        assertFalse(activity.isFinishing());

        // The system back does what the on-screen back button did and reopens the exit menu.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, visibility(R.id.game_exit_menu_container));
        Host.run(500);
        Host.tap(activity.findViewById(R.id.game_exit_menu_ok));
        // Right after OK the activity is not yet finishing; it finishes only later, which the
        // await then waits for.
        assertFalse(activity.isFinishing());
        await("the activity to finish", activity::isFinishing);
    }

    @Test
    public void bannerTakesTopSlotOnFirstDayThenBottomAndHidesForPro() {
        start(CurrentGameScreen.MINI_GAME_SELECTION);
        assertEquals(View.VISIBLE, visibility(R.id.admob_top_container));
        assertEquals(View.GONE, visibility(R.id.admob_bottom_container));
        assertTrue(((ViewGroup) activity.findViewById(R.id.admob_top)).getChildAt(0) instanceof AdView);

        // Backdates the install time by 2 × 24 × 3600 × 1000 = 172,800,000 ms, two days; the long
        // literal makes the product a long.
        app.getSharedPreferences("au.com.veltelor.android.playtime.preferences.AdmobPreferencesFile", 0).edit()
                .putLong("ADMOB_INSTALLED_TIME", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L).commit();
        // The banner slot is chosen again on resume, so a pause and resume picks up the new
        // install time.
        controller.pause().resume();
        assertEquals(View.GONE, visibility(R.id.admob_top_container));
        assertEquals(View.VISIBLE, visibility(R.id.admob_bottom_container));
        assertTrue(((ViewGroup) activity.findViewById(R.id.admob_bottom)).getChildAt(0) instanceof AdView);

        // Once the pro flag is set, neither banner container is shown.
        new PlaytimePreferences(app).setPro(true);
        controller.pause().resume();
        assertEquals(View.GONE, visibility(R.id.admob_top_container));
        assertEquals(View.GONE, visibility(R.id.admob_bottom_container));
    }

    /** Gives a texture view the canvas the device's hardware layer would give it. */
    @Implements(TextureView.class)
    public static class ShadowDeviceTextureView extends ShadowTextureView {
        /**
         * Each call returns a canvas on a new 96 × 96 ARGB bitmap, so whatever is drawn is kept
         * only until the next lock.
         */
        @Implementation
        protected Canvas lockCanvas(Rect dirty) {
            return new Canvas(Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888));
        }

        /**
         * Posting does nothing, so frames are drawn but never shown.
         */
        @Implementation
        protected void unlockCanvasAndPost(Canvas canvas) {
        }
    }

    /**
     * Gives the resource id the star's drawable was made from, or 0 when the star has no drawable,
     * so 0 stands for an unlit star.
     */
    private static int imageOf(View row, int starId) {
        ImageView star = (ImageView) row.findViewById(starId);
        return star.getDrawable() == null ? 0 : shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void achievementsShowsARowPerGameWithProgressAndRowTapStartsThatGameAlone() {
        PlaytimePreferences preferences = new PlaytimePreferences(app);
        // Twelve steps up the trace difficulty, which the star checks below read as half of
        // trace's levels passed.
        for (int level = 0; level < 12; level++) {
            preferences.incrementTraceDifficulty();
        }
        start(CurrentGameScreen.ACHIEVEMENTS);
        ViewGroup box = (ViewGroup) activity.findViewById(R.id.achievements_middle_box);
        // The box holds twice as many children as there are game types.
        assertEquals(2 * MiniGameType.values().length, box.getChildCount());
        for (MiniGameType type : MiniGameType.values()) {
            View row = achievementsRow(type);
            assertNotNull(type.name(), row);
            assertTrue(((TextView) row.findViewById(R.id.achivements_game_row_game_explained)).getText().length() > 0);
        }
        View traceRow = achievementsRow(MiniGameType.TRACE);
        // The trace row is the box's first child.
        assertEquals(traceRow, box.getChildAt(0));

        // Half of trace's levels are passed: the circle sweeps half way and lights two stars.
        ((AchievementsCircleRowBackgroundView) traceRow.findViewById(R.id.achivements_game_row_game_icon_circle_background))
                .onSurfaceTextureAvailable(null, 96, 96);
        // The stars light as the sweep passes them, so the test waits for the second star before
        // checking all three.
        await("the sweep to light the second star", () -> imageOf(traceRow, R.id.achievements_game_row_stars_on_2) != 0);
        assertEquals(R.drawable.achievements_star_on, imageOf(traceRow, R.id.achievements_game_row_stars_on_1));
        assertEquals(R.drawable.achievements_star_on, imageOf(traceRow, R.id.achievements_game_row_stars_on_2));
        assertEquals(0, imageOf(traceRow, R.id.achievements_game_row_stars_on_3));

        playFromAchievements(MiniGameType.TRACE);
        await("the trace screen", () -> showing(CurrentGameScreen.TRACE, R.id.play_area));
        assertEquals(View.VISIBLE, visibility(R.id.curtain_Area));
        // A play tap from a row starts a session holding that one game alone.
        assertEquals(List.of(MiniGameType.TRACE), GameSession.getGameSession().getGameTypes());

        activity.onBackPressed();
        Host.run(500);
        Host.tap(activity.findViewById(R.id.game_exit_menu_ok));
        // With a one-game session, OK in the exit menu returns to achievements rather than
        // finishing the activity.
        await("the return to achievements", () -> showing(CurrentGameScreen.ACHIEVEMENTS, R.id.achievements_middle_box));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingAchievementsJustAfterAPlayTapShowsThemAgainOnReturn() {
        start(CurrentGameScreen.ACHIEVEMENTS);
        playFromAchievements(MiniGameType.TRACE);
        Host.run(400); // the curtain drops; the game would open 750 ms after the tap
        // The pause falls after the curtain has dropped but before the game would open; the 600 ms
        // run then passes the 750 ms mark while paused.
        controller.pause();
        Host.run(600);

        controller.resume();
        // On resume the achievements are shown again, not the game the tap was about to open.
        await("the achievements again", () -> showing(CurrentGameScreen.ACHIEVEMENTS, R.id.achievements_middle_box));
    }
}
