/*
 * Runs the mini-game selection screen: it shows the back button, keeps only the game types the
 * session has not yet played, and gathers three buttons with their highlights and containers from
 * the inflated layout. It hands these views and both lists of game types to a RotateThread and
 * starts it. stopGracefully clears that thread's ready flag and drops the thread and responder.
 */
package au.com.veltelor.android.playtime.ui.initializers;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.menu.MiniGameType;
import au.com.veltelor.android.playtime.ui.menu.RotateThread;

import java.util.ArrayList;
import java.util.List;

public class CurrentGameScreenMiniGameSelectionInitializer implements CurrentGameScreenInitializer {

    private Activity activity;
    private RotateThread rotateThread;
    private CurrentScreenResponder currentScreenResponder;

    public CurrentGameScreenMiniGameSelectionInitializer(Activity activity, CurrentScreenResponder currentScreenResponder) {
        this.activity = activity;
        this.currentScreenResponder = currentScreenResponder;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mini_game_selection;
    }

    @Override
    public boolean isBackButtonOverriden() {
        return true;
    }

    @Override
    public void start(View inflatedMiniGameSelection) {
        currentScreenResponder.showBackButton();

        // A game type is offered only while the session reports it as unplayed; the full list goes
        // to the thread as well.
        List<MiniGameType> miniGameTypesToDisplay = new ArrayList<>();
        List<MiniGameType> allMiniGameTypes = GameSession.getGameSession().getGameTypes();
        for (MiniGameType miniGameType : allMiniGameTypes) {
            if (!GameSession.getGameSession().hasBeenPlayed(miniGameType)) {
                miniGameTypesToDisplay.add(miniGameType);
            }
        }
        // Views are looked up in the inflated selection layout passed to start, not in the
        // activity.
        ImageView buttonOne = (ImageView) inflatedMiniGameSelection
                .findViewById(R.id.mini_game_selection_button_one);
        View buttonOneHighlight = (View) inflatedMiniGameSelection
                .findViewById(R.id.mini_game_selection_button_one_highlight);
        View buttonOneContainer = (View) inflatedMiniGameSelection.findViewById(R.id.mini_game_selection_button_one_container);

        ImageView buttonTwo = (ImageView) inflatedMiniGameSelection
                .findViewById(R.id.mini_game_selection_button_two);
        View buttonTwoContainer = (View) inflatedMiniGameSelection.findViewById(R.id.mini_game_selection_button_two_container);
        View buttonTwoHighlight = (View) inflatedMiniGameSelection
                .findViewById(R.id.mini_game_selection_button_two_highlight);

        ImageView buttonThree = (ImageView) inflatedMiniGameSelection
                .findViewById(R.id.mini_game_selection_button_three);
        View buttonThreeContainer = (View) inflatedMiniGameSelection.findViewById(R.id.mini_game_selection_button_three_container);
        View buttonThreeHighlight = (View) inflatedMiniGameSelection
                .findViewById(R.id.mini_game_selection_button_three_highlight);

        View imageContainer = inflatedMiniGameSelection
                .findViewById(R.id.mini_game_selection_image_container);

        rotateThread = new RotateThread(miniGameTypesToDisplay, buttonOne,
                buttonOneHighlight, buttonTwo, buttonTwoHighlight, buttonThree,
                buttonThreeHighlight, activity, buttonOneContainer, buttonTwoContainer,
                buttonThreeContainer, imageContainer, currentScreenResponder,
                allMiniGameTypes);
        rotateThread.start();
    }

    @Override
    public void stopGracefully() {
        if (rotateThread != null) {
            // setReady(false) signals the running thread; the reference is then dropped so a later
            // start creates a new one.
            rotateThread.setReady(false);
            rotateThread = null;
        }
        currentScreenResponder = null;
    }

}
