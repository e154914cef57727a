/*
 * Builds the screen shared by the sorting games. configurePlayArea() resets and starts the game
 * the sorting session currently holds. It picks a silhouette, colors or category play area from
 * that game's runtime type and installs it as the only child of the play_area holder. The PlayArea
 * field keeps the area so stopGracefully() can stop it, and the same layout id serves all three
 * variants.
 */
package au.com.veltelor.android.playtime.ui.initializers;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.game.GameTypeConfiguration;
import au.com.veltelor.android.playtime.ui.game.categories.CategoryGameSession;
import au.com.veltelor.android.playtime.ui.game.categories.CategoryPlayArea;
import au.com.veltelor.android.playtime.ui.game.colors.ColorsGameSession;
import au.com.veltelor.android.playtime.ui.game.colors.ColorsPlayArea;
import au.com.veltelor.android.playtime.ui.game.silhouette.SilhouetteGameSession;
import au.com.veltelor.android.playtime.ui.game.silhouette.SilhouettePlayArea;
import au.com.veltelor.android.playtime.ui.utils.PlayArea;

public class CurrentGameScreenSortingInitializer implements CurrentGameScreenInitializer {
    private Activity activity;
    private PlayArea playArea;
    private CurrentScreenResponder currentScreenResponder;

    public CurrentGameScreenSortingInitializer(Activity activity, CurrentScreenResponder currentScreenResponder) {
        this.activity = activity;
        this.currentScreenResponder = currentScreenResponder;
    }

    /**
     * The view argument is not used. The work is done in configurePlayArea(), which is public and
     * rebuilds the area for whatever game is current each time it runs.
     */
    public void start(View view) {
        configurePlayArea();
    }

    public void configurePlayArea() {
        ViewGroup playAreaHolder = (ViewGroup) activity.findViewById(R.id.play_area);

        GameTypeConfiguration currentGame = GameSession.getGameSession().getSortingGameSession().getCurrentGame();
        currentGame.reset();
        currentGame.start();
        if (currentGame instanceof SilhouetteGameSession) {
            this.playArea = new SilhouettePlayArea(activity, playAreaHolder, currentScreenResponder);

        } else if (currentGame instanceof ColorsGameSession) {
            this.playArea = new ColorsPlayArea(activity, playAreaHolder, currentScreenResponder);

        } else if (currentGame instanceof CategoryGameSession) {
            this.playArea = new CategoryPlayArea(activity, playAreaHolder, currentScreenResponder);

        } else {
            // Any other game type fails here. By then reset() and start() have run, but the
            // holder's views have not been removed, so the old content stays in place.
            throw new RuntimeException("Game type configuration [" + currentGame.getClass() + "] not yet supported");
        }
        playAreaHolder.removeAllViews();
        // The cast needs the chosen PlayArea to be a View and throws ClassCastException otherwise.
        playAreaHolder.addView((View) this.playArea);
    }

    public void stopGracefully() {
        // The null check lets this run before start() or repeatedly; the responder is cleared too.
        if (playArea != null) {
            playArea.stop();
        }
        playArea = null;
        currentScreenResponder = null;
    }

    public int getLayoutId() {
        return R.layout.game_silhouette;
    }

    @Override
    public boolean isBackButtonOverriden() {
        return true;
    }

}
