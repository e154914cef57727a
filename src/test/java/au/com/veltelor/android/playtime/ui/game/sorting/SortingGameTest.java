/*
 * Robolectric tests of the sorting game, opened the way the menu does: the achievements screen,
 * then the play button on the sorting row. A ready play area is one that is valid, accepts
 * interaction and has its curtain gone. The tests then solve it, or deliberately mis-solve it,
 * with instant drags of three touch events. A round's area is one of three kinds (silhouettes,
 * colour rows or category slots), so win and wrongDrop branch on its class and read its private
 * lists by reflection to find each image's home. Waits run the host 40 ms at a time and fail with
 * "timed out" at their deadline. The sizing and progress tests need no screen.
 */
package au.com.veltelor.android.playtime.ui.game.sorting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;
import au.com.veltelor.android.playtime.ui.CurrentGameScreen;
import au.com.veltelor.android.playtime.ui.GameActivity;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.game.categories.CategoryGameSession;
import au.com.veltelor.android.playtime.ui.game.categories.CategoryIdentifierPositionedImage;
import au.com.veltelor.android.playtime.ui.game.categories.CategoryPositionedImage;
import au.com.veltelor.android.playtime.ui.game.colors.ColorForGame;
import au.com.veltelor.android.playtime.ui.game.colors.ColorPositionedImage;
import au.com.veltelor.android.playtime.ui.game.colors.ColorRowLayout;
import au.com.veltelor.android.playtime.ui.game.colors.ColorsGameSession;
import au.com.veltelor.android.playtime.ui.game.colors.ColorsPlayArea;
import au.com.veltelor.android.playtime.ui.game.memory.identify.SortingGameProgress;
import au.com.veltelor.android.playtime.ui.game.silhouette.SilhouettePlayArea;
import au.com.veltelor.android.playtime.ui.game.silhouette.images.SilhouettePositionedImage;
import au.com.veltelor.android.playtime.ui.game.silhouette.images.SilhouetteRealPositionedImage;
import au.com.veltelor.android.playtime.ui.menu.MiniGameType;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;
import au.com.veltelor.android.playtime.ui.utils.PlayArea;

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
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class SortingGameTest {

    /**
     * Set only when startSortingFromAchievementsRow runs, and leaveTheGame skips the teardown
     * while it is still null.
     */
    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    @After
    public void leaveTheGame() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void everyRoundIsWonByDraggingItsImagesHomeAndTheSessionEnds() throws Exception {
        // The stored level is captured before play, so the end check can expect exactly one step
        // up.
        SortingGameProgress before = new PlaytimePreferences(RuntimeEnvironment.getApplication()).getSortingDifficulty();
        View area = startSortingFromAchievementsRow();
        Set<Class<?>> kindsWon = new HashSet<>();
        for (int round = 0; round < 3; round++) {
            win(area);
            // Collecting the play area classes proves the three rounds were three different kinds.
            kindsWon.add(area.getClass());
            if (round < 2) {
                View won = area;
                // won is an effectively final copy, because the lambda cannot capture area, which
                // is reassigned.
                await(() -> playArea() != null && playArea() != won, 8000);
                area = readyPlayArea();
            }
        }
        assertEquals(3, kindsWon.size());
        // A one-game session ends on the single-game-completed achievements screen rather than
        // returning to the game selection.
        await(() -> GameActivity.currentGameScreen == CurrentGameScreen.ACHIEVEMENTS_SINGLE_GAME_COMPLETED, 8000);
        assertEquals(before.getNext(), new PlaytimePreferences(RuntimeEnvironment.getApplication()).getSortingDifficulty());
        // No configuration remains once all three rounds have been won.
        assertFalse(GameSession.getGameSession().getSortingGameSession().hasNextGameType());
    }

    @Test
    public void aWrongDropPlacesNothing() throws Exception {
        View area = startSortingFromAchievementsRow();
        for (int kind = 0; kind < 3; kind++) {
            wrongDrop(area);
            if (kind < 2) {
                // The next kind first, as the session's own order would bring it after a win.
                Collections.rotate(GameSession.getGameSession().getSortingGameSession().getGameTypeConfigurations(), -1);
                activity.startSortingScreen();
                View old = area;
                await(() -> playArea() != null && playArea() != old, 5000);
                area = readyPlayArea();
            }
        }
    }

    @Test
    public void fiveRowsFillTheHeightWithTheDrawerBelowTheThirdAndFiveImagesFitAcross() {
        // At mdpi the row padding is 16 px and the 96 px sample scales to the row's image height.
        GameBoundry wide = new GameBoundry(0, 0, 360, 640);
        SortingSizingCalculator sizing = new SortingSizingCalculator(wide, RuntimeEnvironment.getApplication());
        // 360 minus ten paddings of 16 px leaves 200, and five rows of 200 / 5 gives 40.
        assertEquals(40, sizing.getHeightOfResizedImage()); // (360 - 10 * 16) / 5
        assertEquals(40, sizing.getWidthOfResizedImage());
        // 72 equals the 40 px image plus a 16 px padding above and below it.
        assertEquals(72, sizing.heightOfOneRow());
        // The colour rows end where the drawer of loose images starts; two drawer rows fit below.
        assertEquals(wide.getBottomDrawerForSortingGame(), sizing.getRow3EndY());
        // Two rows from the top of the drawer must still end inside the boundary.
        assertTrue(wide.getBottomDrawerForSortingGame() + 2 * sizing.heightOfOneRow() <= wide.getEndY());
        // The category slots stand above the drawer, three across.
        assertTrue(2 * 16 + sizing.getHeightOfCategorySlotArea() <= wide.getBottomDrawerForSortingGame());
        assertEquals(64, sizing.getWidthOfCategorySlotAreaGap()); // (640 - 3 * 128) / 4
        assertEquals(96, sizing.getWidthOfEachGapInTopArea1()); // (640 - 4 * 40) / 5
        assertEquals(73, sizing.getWidthOfEachGapInBottomArea1()); // (640 - 5 * 40) / 6

        // Where six images would be wider than the area, they shrink so that seven fit.
        sizing = new SortingSizingCalculator(new GameBoundry(0, 0, 1000, 400), RuntimeEnvironment.getApplication());
        // Integer division truncates: 400 - 96 = 304 and 304 / 7 = 43.
        assertEquals(43, sizing.getWidthOfResizedImage()); // (400 - 6 * 16) / 7
        assertEquals(sizing.getWidthOfResizedImage(), sizing.getHeightOfResizedImage());
        // Even with the smaller images, the gaps in the bottom area stay positive.
        assertTrue(sizing.getWidthOfEachGapInBottomArea1() > 0);
    }

    @Test
    public void theStoredSortingProgressStepsUpToItsEnd() {
        SortingGameProgress progress = SortingGameProgress.FIRST;
        int steps = 0;
        while (progress != SortingGameProgress.FINAL) {
            SortingGameProgress next = progress.getNext();
            assertTrue(SortingGameProgress.getProgress(next) > SortingGameProgress.getProgress(progress));
            progress = next;
            steps++;
        }
        // Steps is one fewer than the number of values, and every step strictly increases, so the
        // walk visits every value exactly once.
        assertEquals(SortingGameProgress.values().length - 1, steps);
        assertEquals(SortingGameProgress.FINAL, SortingGameProgress.FINAL.getNext());
        assertEquals(1f, SortingGameProgress.getProgress(SortingGameProgress.FINAL), 0f);
    }

    // ---------------------------------------------------------------------------------------
    // The child's part

    private void wrongDrop(View area) throws Exception {
        if (area instanceof SilhouettePlayArea) {
            // No way back in this game: the image stays where it was dropped, unplaced, and can be
            // picked up again from there.
            SilhouettePositionedImage target = this.<List<SilhouettePositionedImage>>field(area, "silhouetteImages").get(0);
            for (SilhouetteRealPositionedImage real : this.<List<SilhouetteRealPositionedImage>>field(area, "realImages")) {
                if (real.getSilhouetteGameImage() != field(target, "silhouetteGameImage")) {
                    drag(area, real.getMiddleX(), real.getMiddleY(), target.getMiddleX(), target.getMiddleY());
                    assertFalse(real.isReachedDestination() || target.isReachedDestination());
                    // The image rests at the drop point rather than moving back, so its middle y
                    // equals the target's.
                    assertEquals(target.getMiddleY(), real.getMiddleY());
                    drag(area, real.getMiddleX(), real.getMiddleY(), 10, 300);
                    // The second drag shows it can still be picked up: its middle y follows the
                    // drop to 300.
                    assertEquals(300, real.getMiddleY());
                    // One wrong drop is enough, so the loop stops at the first mismatch.
                    return;
                }
            }
        } else if (area instanceof ColorsPlayArea) {
            ColorsGameSession session = field(area, "gameSession");
            ColorRowLayout rows = field(area, "colorRowLayout");
            ColorPositionedImage image = this.<List<ColorPositionedImage>>field(area, "positionedImages").get(0);
            ColorForGame color = ColorForGame.fromColorImage(image.getGameImage());
            // wrongRow is the other of the first two colours. An image of any other colour is sent
            // to the first colour's row.
            ColorForGame wrongRow = color == session.getColor1() ? session.getColor2() : session.getColor1();
            // The bitmap position is saved so the wait below can tell when the image is back where
            // it started.
            int x = image.getImageBitmapX();
            int y = image.getImageBitmapY();
            drag(area, image.getMiddleX(), image.getMiddleY(), image.getMiddleX(), rowMiddle(rows, session, wrongRow));
            assertFalse(image.isReachedDestination());
            // No row holds any image after the wrong drop.
            assertTrue(rows.getRow1Images().isEmpty() && rows.getRow2Images().isEmpty() && rows.getRow3Images().isEmpty());
            // Each poll draws one frame to move the image along its way back, and the wait ends
            // once it is at its saved position.
            await(() -> frame(area) && image.getImageBitmapX() == x && image.getImageBitmapY() == y, 2000);
        } else {
            List<CategoryIdentifierPositionedImage> slots = field(area, "categoryIdentifierPositionedImages");
            CategoryPositionedImage image = this.<List<CategoryPositionedImage>>field(area, "positionedImages").get(0);
            // Uses the second slot if the first slot matches the image's category, and the first
            // slot otherwise.
            CategoryIdentifierPositionedImage wrongSlot = slots.get(slots.get(0).getCategoryForGame() == image.getCategoryForGame() ? 1 : 0);
            int x = image.getImageBitmapX();
            int y = image.getImageBitmapY();
            drag(area, image.getMiddleX(), image.getMiddleY(), slotMiddleX(wrongSlot), (wrongSlot.getStartY() + wrongSlot.getEndY()) / 2);
            assertFalse(image.isReachedDestination());
            assertTrue(wrongSlot.getFinishedImages().isEmpty());
            await(() -> frame(area) && image.getImageBitmapX() == x && image.getImageBitmapY() == y, 2000);
        }
        // A wrong drop must not finish the round.
        assertFalse((Boolean) field(area, "finished"));
    }

    private void win(View area) throws Exception {
        if (area instanceof SilhouettePlayArea) {
            List<SilhouetteRealPositionedImage> reals = field(area, "realImages");
            // The loops run over copies of the lists, so drops that change them do not disturb the
            // iteration.
            for (SilhouettePositionedImage silhouette : new ArrayList<SilhouettePositionedImage>(field(area, "silhouetteImages"))) {
                Object gameImage = field(silhouette, "silhouetteGameImage");
                for (SilhouetteRealPositionedImage real : new ArrayList<>(reals)) {
                    // Real images are paired with silhouettes by identity of their game image.
                    if (real.getSilhouetteGameImage() == gameImage) {
                        drag(area, real.getMiddleX(), real.getMiddleY(), silhouette.getMiddleX(), silhouette.getMiddleY());
                        assertTrue(real.isReachedDestination());
                    }
                }
            }
        } else if (area instanceof ColorsPlayArea) {
            ColorsGameSession session = field(area, "gameSession");
            ColorRowLayout rows = field(area, "colorRowLayout");
            for (ColorPositionedImage image : new ArrayList<ColorPositionedImage>(field(area, "positionedImages"))) {
                // Images of excluded colours have no row and are left where they are.
                if (!session.getExcludedColorsForGame().contains(image.getGameImage())) {
                    drag(area, image.getMiddleX(), image.getMiddleY(), image.getMiddleX(), rowMiddle(rows, session, ColorForGame.fromColorImage(image.getGameImage())));
                    assertTrue(image.isReachedDestination());
                }
            }
        } else {
            CategoryGameSession session = field(area, "gameSession");
            List<CategoryIdentifierPositionedImage> slots = field(area, "categoryIdentifierPositionedImages");
            for (CategoryPositionedImage image : new ArrayList<CategoryPositionedImage>(field(area, "positionedImages"))) {
                // Images in the excluded set are skipped in the same way.
                if (!session.getExcludedForGame().contains(image.getGameImage())) {
                    for (CategoryIdentifierPositionedImage slot : slots) {
                        if (slot.getCategoryForGame() == image.getCategoryForGame()) {
                            drag(area, image.getMiddleX(), image.getMiddleY(), slotMiddleX(slot), (slot.getStartY() + slot.getEndY()) / 2);
                        }
                    }
                    assertTrue(image.isReachedDestination());
                }
            }
        }
        // Once every image that belongs somewhere is home, the area reports it has finished.
        assertTrue((Boolean) field(area, "finished"));
    }

    private static int rowMiddle(ColorRowLayout rows, ColorsGameSession session, ColorForGame color) {
        // The first colour maps to row 1, the second to row 2, and any other colour to row 3.
        if (color == session.getColor1()) {
            return (rows.getRow1StartY() + rows.getRow1EndY()) / 2;
        } else if (color == session.getColor2()) {
            return (rows.getRow2StartY() + rows.getRow2EndY()) / 2;
        }
        return (rows.getRow3StartY() + rows.getRow3EndY()) / 2;
    }

    private static int slotMiddleX(CategoryIdentifierPositionedImage slot) throws Exception {
        // The horizontal middle of the slot's area.
        return (Integer) field(slot, "slotAreaX") + (Integer) field(slot, "slotAreaWidth") / 2;
    }

    private static void drag(View area, int fromX, int fromY, int toX, int toY) {
        // All three events share one down time and no frames run between them, so the image is
        // picked up, moved and dropped at once.
        long down = SystemClock.uptimeMillis();
        touch(area, down, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(area, down, MotionEvent.ACTION_MOVE, toX, toY);
        touch(area, down, MotionEvent.ACTION_UP, toX, toY);
    }

    private static void touch(View area, long down, int action, int x, int y) {
        // The event time is the current uptime, so successive events carry increasing times.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        Host.touch(area, event);
        event.recycle();
    }

    // ---------------------------------------------------------------------------------------
    // The way there: the menu opens GameActivity on the achievements, a tap on the sorting row

    private View startSortingFromAchievementsRow() throws Exception {
        Host.registerMedia();
        // The static screen field makes the new activity open on the achievements screen.
        GameActivity.currentGameScreen = CurrentGameScreen.ACHIEVEMENTS;
        controller = Robolectric.buildActivity(GameActivity.class, new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)).setup();
        activity = controller.get();
        Host.awaitCurtainRisen(activity);
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.achievements_middle_box);
        View play = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            ImageView icon = (ImageView) rows.getChildAt(i).findViewById(R.id.achievements_game_row_game_icon);
            // The sorting row is found by its icon drawable's resource id. If several rows match,
            // the last one wins.
            if (icon != null && shadowOf(icon.getDrawable()).getCreatedFromResId() == MiniGameType.SORTING.getActiveImageResourceId()) {
                play = rows.getChildAt(i).findViewById(R.id.achievements_game_row_button_play);
            }
        }
        assertNotNull(play);
        // The row is scrolled into view first, as it may lie outside the visible part of the list.
        Host.scrollIntoView(play);
        Host.tap(play);
        await(() -> playArea() != null, 5000);
        assertEquals(CurrentGameScreen.SORTING, GameActivity.currentGameScreen);
        // A session opened from the achievements row holds this game only.
        assertTrue(GameSession.getGameSession().isOneGameOnly());
        return readyPlayArea();
    }

    private View readyPlayArea() throws Exception {
        View area = playArea();
        // Surfaces are created for the whole decor view, which covers the new play area.
        Host.createSurfaces(activity.getWindow().getDecorView());
        await(() -> {
            try {
                // BooleanSupplier cannot throw checked exceptions, so reflection failures are
                // rethrown unchecked.
                return ((PlayArea) area).isValid() && (Boolean) field(area, "interactionEnabled");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, 5000);
        Host.awaitCurtainRisen(activity);
        return area;
    }

    private View playArea() {
        ViewGroup holder = (ViewGroup) activity.findViewById(R.id.play_area);
        // Returns null while the holder is missing or empty, or while its first child is not yet a
        // PlayArea.
        if (holder == null || holder.getChildCount() == 0 || !(holder.getChildAt(0) instanceof PlayArea)) {
            return null;
        }
        return holder.getChildAt(0);
    }

    /** The image's way back moves with the frames drawn, which the host's surface never asks for. */
    private static boolean frame(View area) {
        ((PlayArea) area).updatePlayArea(new Canvas(Bitmap.createBitmap(area.getWidth(), area.getHeight(), Bitmap.Config.ARGB_8888)));
        // Always true, so it can sit at the front of an && chain and draw one frame each time the
        // condition is checked.
        return true;
    }

    private static void await(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            // The deadline is checked before each 40 ms run of the host. A condition that is
            // already true returns without running it.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Host.run(40);
        }
    }

    private static <T> T field(Object owner, String name) throws Exception {
        // T is inferred from the call site. Because of erasure, a field of the wrong type fails
        // with a ClassCastException there, not here.
        return ReflectionHelpers.getField(owner, name);
    }
}
