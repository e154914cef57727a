/*
 * Tests the sticker screens and their storage. A sticker dropped after a finished session is
 * stored as fractions of the board, stored stickers reappear from the menu where they were placed,
 * older databases upgrade to version 3 and keep their rows, and StickerService orders and updates
 * rows. app, activity, controller and the await, showing and visibility helpers come from
 * GameActivityDriver. The database helper singleton is cleared before each test, and again after
 * the test has written the database some other way, so the next getInstance opens the database
 * afresh.
 */
package au.com.veltelor.android.playtime.ui.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import au.com.veltelor.android.playtime.Host;
import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.database.Migration1;
import au.com.veltelor.android.playtime.database.PlaytimeDatabaseHelper;
import au.com.veltelor.android.playtime.domain.stickers.RecordedSticker;
import au.com.veltelor.android.playtime.domain.stickers.StickerService;
import au.com.veltelor.android.playtime.domain.stickers.StickerType;
import au.com.veltelor.android.playtime.ui.CurrentGameScreen;
import au.com.veltelor.android.playtime.ui.GameActivity;
import au.com.veltelor.android.playtime.ui.GameActivityDriver;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.menu.AnimatedMenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Same 640x360 landscape mdpi screen as the menu tests, so the pixel numbers in the assertions
 * equal dp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class StickersTest extends GameActivityDriver {

    @Before
    public void useThisTestsDatabase() throws Exception {
        // A new process starts without a helper; this test's application has its own data dir.
        Field instance = PlaytimeDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Also called in the middle of tests, after the database was written through another
        // helper, so PlaytimeDatabaseHelper reopens and upgrades it.
        instance.set(null, null);
    }

    @Test
    public void stickerDroppedOnTheBoardAfterTheSessionIsRecordedAndContinueStartsANewSession() throws Exception {
        Host.registerMedia();
        GameSession.initialize(app);
        GameSession session = GameSession.getGameSession();
        // Runs every mini-game of the session to its end, after which GameActivity, opened on the
        // selection screen, goes on to the new sticker screen.
        playToTheEnd(session);
        GameActivity.currentGameScreen = CurrentGameScreen.MINI_GAME_SELECTION;
        controller = Robolectric.buildActivity(GameActivity.class, new Intent(app, GameActivity.class)).setup();
        activity = controller.get();

        await("the new sticker screen", () -> showing(CurrentGameScreen.STICKERS_NEW, R.id.play_area));
        StickersPlayArea area = awaitStickersPlayArea();
        List<StickerPositionedImage> tray = field(area, "stickerPositionedImages");
        assertEquals(6, tray.size());
        StickerPositionedImage sticker = tray.get(0);
        // 72dp stickers in the 110dp tray at the bottom: 360 - 110 + (110 - 72) / 3.
        assertEquals(72, sticker.getImageBitmapWidth());
        // In integer division (110 - 72) / 3 is 12, so 250 + 12 = 262.
        assertEquals(262, sticker.getOriginalY());
        // 24dp borders: side ones stacked from the board's foot (242 + 8) up past the top, bottom
        // ones tiled 8dp apart between the board's padded sides (16 to 624).
        assertEquals(11, ((List<?>) field(area, "sideBorders")).size());
        // Side borders: 250 / 24 rounded up is 11. Bottom borders: (624 - 16) / (24 + 8) = 608 /
        // 32 = 19.
        assertEquals(19, ((List<?>) field(area, "bottomBorders")).size());

        // Presses 10 px inside the first tray sticker's corner, drags it to (320, 120) and lets
        // go.
        Host.touch(area, MotionEvent.ACTION_DOWN, sticker.getBitmapX() + 10, sticker.getBitmapY() + 10);
        Host.touch(area, MotionEvent.ACTION_MOVE, 320, 120);
        Host.touch(area, MotionEvent.ACTION_UP, 320, 120);
        StickerService service = new StickerService(app);
        await("the sticker to be recorded", () -> service.getAll().size() == 1);
        RecordedSticker recorded = service.getAll().get(0);
        assertEquals(sticker.getStickerType(), recorded.getStickerType());
        // The stored fraction is the finger position less 36, half the 72 px sticker, over the
        // board: 284 / 632 is about 0.449 across and 84 / 242 is about 0.347 down.
        assertEquals((320 - 36) / 632f, recorded.getxPositionPercentage(), 0.0001f);
        assertEquals((120 - 36) / 242f, recorded.getyPositionPercentage(), 0.0001f);

        await("the chosen and continue buttons", () -> visibility(R.id.stickers_screen_sticker_continue_button_container) == View.VISIBLE
                && visibility(R.id.stickers_screen_sticker_chosen_button_container) == View.VISIBLE);
        Host.run(500); // the buttons slide up
        Host.tap(activity.findViewById(R.id.stickers_screen_sticker_continue_button));
        await("a new session's game selection", () -> showing(CurrentGameScreen.MINI_GAME_SELECTION, R.id.mini_game_selection_image_container));
        // Continue started a new session rather than reusing the finished one, and the activity
        // stays open.
        assertNotSame(session, GameSession.getGameSession());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void menuStickersButtonShowsTheRecordedStickersWhereTheyWerePlacedAfterARestart() throws Exception {
        StickerService service = new StickerService(app);
        // The stamp has the later added time (2000 against 1000), so it is listed first on the
        // board.
        service.add(sticker(StickerType.sticker_crown, 0.25f, 0.5f, 1000));
        service.add(sticker(StickerType.sticker_stamp, 0.5f, 0.1f, 2000));
        // Drops the helper that wrote these rows, as a restart would.
        useThisTestsDatabase();

        Host.registerMedia();
        AnimatedMenuActivity menu = Robolectric.buildActivity(AnimatedMenuActivity.class).setup().get();
        Host.createSurfaces(menu.getWindow().getDecorView());
        Host.tap(menu.findViewById(R.id.menu_button_stickers));
        Intent intent = Host.nextStartedActivity(5000);
        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        activity = controller.get();
        assertTrue(showing(CurrentGameScreen.STICKERS_VIEW, R.id.play_area));

        StickersPlayArea area = awaitStickersPlayArea();
        assertTrue(((List<?>) field(area, "stickerPositionedImages")).isEmpty());
        List<RecordedStickerPositionedImage> board = field(area, "recordedStickerPositionedImages");
        assertEquals(2, board.size());
        assertEquals(StickerType.sticker_stamp, board.get(0).getStickerType());
        // Fractions times the board size: 0.5 × 632 = 316 and 0.1 × 242 = 24.2, giving 24; for the
        // crown, 0.25 × 632 = 158 and 0.5 × 242 = 121.
        assertEquals(316, board.get(0).getOriginalX());
        assertEquals(24, board.get(0).getOriginalY());
        assertEquals(StickerType.sticker_crown, board.get(1).getStickerType());
        assertEquals(158, board.get(1).getOriginalX());
        assertEquals(121, board.get(1).getOriginalY());

        // A recorded sticker moved on the board keeps its new place.
        Host.touch(area, MotionEvent.ACTION_DOWN, 170, 130);
        // The press at (170, 130) falls inside the crown's 72 px square starting at (158, 121) and
        // outside the stamp's square starting at (316, 24).
        Host.touch(area, MotionEvent.ACTION_MOVE, 400, 150);
        Host.touch(area, MotionEvent.ACTION_UP, 400, 150);
        // The crown comes back first after the move; in the service test an update also rewrites
        // the added time that orders the list.
        RecordedSticker moved = service.getAll().get(0);
        assertEquals(StickerType.sticker_crown, moved.getStickerType());
        assertEquals((400 - 36) / 632f, moved.getxPositionPercentage(), 0.0001f);
        assertEquals((150 - 36) / 242f, moved.getyPositionPercentage(), 0.0001f);

        await("the done button", () -> visibility(R.id.stickers_screen_sticker_continue_button_container) == View.VISIBLE);
        // When viewing stored stickers only the continue button shows, and here it finishes the
        // activity.
        assertEquals(View.GONE, visibility(R.id.stickers_screen_sticker_chosen_button_container));
        Host.run(500); // the button slides up
        Host.tap(activity.findViewById(R.id.stickers_screen_sticker_continue_button));
        await("the return home", activity::isFinishing);
    }

    @Test
    public void upgradeFromVersionOneOrTwoRunsOnlyTheLaterMigrationsAndKeepsTheStickers() throws Exception {
        // Each pass starts from nothing: the database is deleted and both preference files are
        // cleared.
        for (int oldVersion = 1; oldVersion <= 2; oldVersion++) {
            app.deleteDatabase("au.com.veltelor.android.playtime.db");
            SharedPreferences admob = app.getSharedPreferences("au.com.veltelor.android.playtime.preferences.AdmobPreferencesFile", 0);
            SharedPreferences playtime = app.getSharedPreferences("au.com.veltelor.android.playtime.preferences.PreferenceFile", 0);
            admob.edit().clear().commit();
            playtime.edit().clear().commit();
            if (oldVersion == 2) {
                // Only the version 2 case starts with an ad install time, and the upgrade must
                // keep it at 5.
                admob.edit().putLong("ADMOB_INSTALLED_TIME", 5).commit();
            }
            // The app as it was at the old version: its first migration made the table.
            SQLiteDatabase old = new SQLiteOpenHelper(app, "au.com.veltelor.android.playtime.db", null, oldVersion) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    new Migration1().onUpgrade(db, app);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int from, int to) {
                }
            }.getWritableDatabase();
            old.execSQL("insert into recorded_stickers (stickerType, xPositionPercentage, yPositionPercentage, stickerAddedAt) values (?, ?, ?, ?)",
                    new Object[] { "sticker_crown", "0.25", "0.5", 1000L });
            old.close();
            useThisTestsDatabase();

            // Opening through PlaytimeDatabaseHelper runs the later migrations and brings the
            // database to version 3.
            assertEquals(3, PlaytimeDatabaseHelper.getInstance(app).getWritableDatabase().getVersion());
            // From version 1, the upgrade sets ADMOB_INSTALLED_TIME to about now, within 60 s;
            // from version 2, the stored 5 stays. INSTALLED_TIME is about now after both.
            assertEquals(oldVersion == 1 ? System.currentTimeMillis() : 5, admob.getLong("ADMOB_INSTALLED_TIME", 0), 60000);
            assertEquals(System.currentTimeMillis(), playtime.getLong("INSTALLED_TIME", 0), 60000);
            List<RecordedSticker> kept = new StickerService(app).getAll();
            assertEquals(1, kept.size());
            assertEquals(StickerType.sticker_crown, kept.get(0).getStickerType());
            assertEquals(0.25f, kept.get(0).getxPositionPercentage(), 0);
            assertEquals(0.5f, kept.get(0).getyPositionPercentage(), 0);
        }
    }

    @Test
    public void serviceListsNewestFirstAndUpdatesOnlyThePositionAndTimeOfTheRowWithTheId() {
        StickerService service = new StickerService(app);
        assertTrue(service.getAll().isEmpty());
        // Added out of time order (1000, 3000, 2000), so the list order shows sorting by added
        // time, newest first.
        service.add(sticker(StickerType.sticker_crown, 0.1f, 0.2f, 1000));
        service.add(sticker(StickerType.sticker_stamp, 0.3f, 0.4f, 3000));
        service.add(sticker(StickerType.sticker_winner, 0.5f, 0.6f, 2000));
        List<RecordedSticker> all = service.getAll();
        assertEquals(List.of(StickerType.sticker_stamp, StickerType.sticker_winner, StickerType.sticker_crown),
                all.stream().map(RecordedSticker::getStickerType).collect(Collectors.toList()));

        RecordedSticker moved = sticker(StickerType.sticker_sale, 0.7f, 0.8f, 4000);
        // Aimed at the crown's id. Its sale type is not applied, since the row stays a crown; only
        // position and time change.
        moved.setId(all.get(2).getId());
        service.update(moved);
        // A sticker never given an id matches no row: the size stays 3 and the other rows keep
        // their values.
        service.update(sticker(StickerType.sticker_sale, 0.9f, 0.9f, 5000));
        all = service.getAll();
        assertEquals(3, all.size());
        // The crown moves to first because its added time is now 4000, the newest.
        assertEquals(StickerType.sticker_crown, all.get(0).getStickerType());
        assertEquals(0.7f, all.get(0).getxPositionPercentage(), 0);
        assertEquals(0.8f, all.get(0).getyPositionPercentage(), 0);
        assertEquals(4000, all.get(0).getStickerAddedAt().getTime());
        assertEquals(0.3f, all.get(1).getxPositionPercentage(), 0);
        assertEquals(0.6f, all.get(2).getyPositionPercentage(), 0);
    }

    /**
     * Builds a sticker that has no id yet, ready for add or for update once an id is set.
     */
    private static RecordedSticker sticker(StickerType type, float x, float y, long addedAt) {
        RecordedSticker sticker = new RecordedSticker();
        sticker.setStickerType(type);
        sticker.setxPositionPercentage(x);
        sticker.setyPositionPercentage(y);
        sticker.setStickerAddedAt(new Date(addedAt));
        return sticker;
    }

    private StickersPlayArea awaitStickersPlayArea() throws Exception {
        ViewGroup playArea = (ViewGroup) activity.findViewById(R.id.play_area);
        // Surfaces are created before the first child is read and checked for validity.
        Host.createSurfaces(playArea);
        StickersPlayArea area = (StickersPlayArea) playArea.getChildAt(0);
        await("the stickers to settle", () -> {
            // Settled means the surface is valid and the private starting thread exists and has
            // finished.
            Thread starting = field(area, "stickerStartingThread");
            return area.isValid() && starting != null && !starting.isAlive();
        });
        Host.awaitCurtainRisen(activity);
        return area;
    }

    /**
     * Advances each of the eight mini-game sessions until none has a next game type.
     */
    private static void playToTheEnd(GameSession session) {
        while (session.getSortingGameSession().hasNextGameType()) session.getSortingGameSession().nextGame();
        while (session.getMemoryGameSession().hasNextGameType()) session.getMemoryGameSession().nextGame();
        while (session.getMatchThreeGameSession().hasNextGameType()) session.getMatchThreeGameSession().nextGame();
        while (session.getTraceGameSession().hasNextGameType()) session.getTraceGameSession().nextGame();
        while (session.getJigsawGameSession().hasNextGameType()) session.getJigsawGameSession().nextGame();
        while (session.getSeaGameSession().hasNextGameType()) session.getSeaGameSession().nextGame();
        while (session.getSlotsGameSession().hasNextGameType()) session.getSlotsGameSession().nextGame();
        while (session.getWeightGameSession().hasNextGameType()) session.getWeightGameSession().nextGame();
    }

    /**
     * T is inferred from the caller's target type, so a field of another type fails with a
     * ClassCastException at the assignment.
     */
    private static <T> T field(Object owner, String name) {
        return ReflectionHelpers.getField(owner, name);
    }
}
