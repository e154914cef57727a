package au.com.veltelor.android.playtime.ui.game.matchthree;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import au.com.veltelor.android.playtime.Host;
import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.ui.CurrentGameScreen;
import au.com.veltelor.android.playtime.ui.GameActivity;
import au.com.veltelor.android.playtime.ui.game.matchthree.leftpanel.MatchThreeLeftPanelConfiguration;
import au.com.veltelor.android.playtime.ui.menu.MiniGameType;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Plays the child's part in match three: opens the game and traces paths with a finger. */
class MatchThreeFinger {

    GameActivity activity;

    /** Opens the achievements screen as the menu does and taps the match three row's play button once the curtain rose. */
    MatchThreePlayArea startFromAchievementsRow() {
        Host.registerMedia();
        GameActivity.currentGameScreen = CurrentGameScreen.ACHIEVEMENTS;
        activity = Robolectric.buildActivity(GameActivity.class, new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)).setup().get();
        Host.awaitCurtainRisen(activity);
        ViewGroup rows = activity.findViewById(R.id.achievements_middle_box);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ImageView icon = rows.getChildAt(i).findViewById(R.id.achievements_game_row_game_icon);
            if (icon != null && shadowOf(icon.getDrawable()).getCreatedFromResId() == MiniGameType.MATCH_THREE.getActiveImageResourceId()) {
                View play = rows.getChildAt(i).findViewById(R.id.achievements_game_row_button_play);
                Host.scrollIntoView(play);
                Host.tap(play);
            }
        }
        return awaitNextRound(null);
    }

    /** Waits for a new play area, gives it its surface and waits for the start animation and the curtain to end. */
    MatchThreePlayArea awaitNextRound(MatchThreePlayArea previous) {
        MatchThreePlayArea[] found = new MatchThreePlayArea[1];
        await(() -> {
            ViewGroup group = activity.findViewById(R.id.play_area);
            found[0] = group == null || group.getChildCount() == 0 ? null : (MatchThreePlayArea) group.getChildAt(0);
            return found[0] != null && found[0] != previous;
        }, 8000);
        Host.createSurfaces(found[0]);
        await(() -> interactionEnabled(found[0]), 6000);
        Host.awaitCurtainRisen(activity);
        return found[0];
    }

    /** The finger goes down on the first image, slides over the others and lifts, through the window. */
    static void trace(MatchThreePlayArea playArea, List<MatchThreeGridPositionedImage> path) {
        slide(playArea, path);
        MatchThreeGridPositionedImage last = path.get(path.size() - 1);
        Host.touch(playArea, MotionEvent.obtain(0, path.size() * 50, MotionEvent.ACTION_UP, last.getMidX(), last.getMidY(), 0));
    }

    /** The finger rests a moment on each image, which gives a second move there. */
    static void slide(MatchThreePlayArea playArea, List<MatchThreeGridPositionedImage> path) {
        for (int i = 0; i < path.size(); i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            Host.touch(playArea, MotionEvent.obtain(0, i * 50, action, path.get(i).getMidX(), path.get(i).getMidY(), 0));
            Host.touch(playArea, MotionEvent.obtain(0, i * 50 + 25, MotionEvent.ACTION_MOVE, path.get(i).getMidX(), path.get(i).getMidY(), 0));
        }
    }

    static void await(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Host.run(50);
        }
    }

    /** What the child sees on the left: the three images to find. */
    static MatchThreeLeftPanelConfiguration panel(MatchThreePlayArea playArea) {
        return (MatchThreeLeftPanelConfiguration) field(playArea, "leftPanelConfiguration");
    }

    @SuppressWarnings("unchecked")
    static List<MatchThreeGridPositionedImage> gridImages(MatchThreePlayArea playArea) {
        return (List<MatchThreeGridPositionedImage>) field(playArea, "gridImages");
    }

    static boolean interactionEnabled(MatchThreePlayArea playArea) {
        return (Boolean) field(playArea, "interactionEnabled");
    }

    private static Object field(MatchThreePlayArea playArea, String name) {
        return ReflectionHelpers.getField(playArea, name);
    }
}
