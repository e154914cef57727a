/*
 * Builds the weight game screen. start() takes the play_area holder from the activity and resets
 * and restarts the weight session's current game from the shared GameSession. It then puts a new
 * WeightPlayArea in the holder as its only child. stopGracefully() stops that area and drops both
 * references.
 */
package au.com.veltelor.android.playtime.ui.initializers;

import android.view.View;
import android.view.ViewGroup;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.ui.GameActivity;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.game.GameTypeConfiguration;
import au.com.veltelor.android.playtime.ui.game.weights.WeightPlayArea;

public class CurrentGameScreenWeightInitializer implements CurrentGameScreenInitializer {

    private GameActivity activity;
    private WeightPlayArea playArea;
    private CurrentScreenResponder currentScreenResponder;

    public CurrentGameScreenWeightInitializer(GameActivity activity, CurrentScreenResponder currentScreenResponder) {
        this.activity = activity;
        this.currentScreenResponder = currentScreenResponder;
    }

    /**
     * The view argument is not used. reset() and start() run before the new area is built and
     * before the old views leave the holder.
     */
    public void start(View view) {
        ViewGroup playAreaHolder = (ViewGroup) activity.findViewById(R.id.play_area);
        GameTypeConfiguration currentGame = GameSession.getGameSession().getWeightGameSession().getCurrentGame();
        currentGame.reset();
        currentGame.start();
        playArea = new WeightPlayArea(activity, playAreaHolder, currentScreenResponder);
        playAreaHolder.removeAllViews();
        playAreaHolder.addView(playArea);
    }

    public void stopGracefully() {
        // The null check lets this run before start() or twice in a row; later calls only clear
        // fields that are already null.
        if (playArea != null) {
            playArea.stop();
        }
        playArea = null;
        currentScreenResponder = null;
    }

    public int getLayoutId() {
       return R.layout.game_weight;
    }

    public boolean isBackButtonOverriden() {
        return true;
    }

}
