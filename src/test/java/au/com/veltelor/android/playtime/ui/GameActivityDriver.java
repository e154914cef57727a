package au.com.veltelor.android.playtime.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import au.com.veltelor.android.playtime.Host;
import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.game.trace.TraceGameSession;
import au.com.veltelor.android.playtime.ui.menu.MiniGameType;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Starts GameActivity as the menu does and reads which screen it shows. */
public abstract class GameActivityDriver {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected ActivityController<GameActivity> controller;
    protected GameActivity activity;

    /** Starts GameActivity as the menu does: a new session, the screen in the static field, a plain intent. */
    protected void start(CurrentGameScreen screen) {
        Host.registerMedia();
        GameSession.initialize(app);
        GameActivity.currentGameScreen = screen;
        controller = Robolectric.buildActivity(GameActivity.class, new Intent(app, GameActivity.class)).setup();
        activity = controller.get();
    }

    @After
    public void stopScreens() {
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    protected static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Host.run(50);
        }
    }

    protected boolean showing(CurrentGameScreen screen, int layoutViewId) {
        View screenView = ((ViewGroup) activity.findViewById(R.id.game_play_container)).getChildAt(0);
        return GameActivity.currentGameScreen == screen && screenView != null && screenView.findViewById(layoutViewId) != null;
    }

    protected int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** Plays the trace session's rounds but the last, then ends the last as the game's win does. */
    protected void winLastTraceRound() {
        TraceGameSession trace = GameSession.getGameSession().getTraceGameSession();
        for (int round = 1; round < trace.getGameTypeConfigurations().size(); round++) {
            trace.nextGame();
        }
        new Thread(activity::nextScreen).start();
    }

    /** Plays the game from its achievements row, as a child does once the curtain has risen. */
    protected void playFromAchievements(MiniGameType type) {
        Host.awaitCurtainRisen(activity);
        View play = achievementsRow(type).findViewById(R.id.achievements_game_row_button_play);
        Host.scrollIntoView(play);
        Host.tap(play);
    }

    /** Finds the achievements row showing the game's icon. */
    protected View achievementsRow(MiniGameType type) {
        ViewGroup box = (ViewGroup) activity.findViewById(R.id.achievements_middle_box);
        for (int i = 0; i < box.getChildCount(); i++) {
            ImageView icon = (ImageView) box.getChildAt(i).findViewById(R.id.achievements_game_row_game_icon);
            if (icon != null && shadowOf(icon.getDrawable()).getCreatedFromResId() == type.getActiveImageResourceId()) {
                return box.getChildAt(i);
            }
        }
        return null;
    }
}
