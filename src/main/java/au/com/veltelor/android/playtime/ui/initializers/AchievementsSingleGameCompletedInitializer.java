/*
 * Runs the screen shown after a single mini game is completed. start shows the back button and
 * reads the game types from the shared GameSession. It then finds the mini game button and its two
 * containers in the inflated layout and hands them, with the activity and responder, to a
 * SingleGameCompletedThread that it starts. stopGracefully clears that thread's ready flag and
 * drops both references, so start must run before stop.
 */
package au.com.veltelor.android.playtime.ui.initializers;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.menu.MiniGameType;
import au.com.veltelor.android.playtime.ui.menu.SingleGameCompletedThread;

import java.util.List;

public class AchievementsSingleGameCompletedInitializer implements
		CurrentGameScreenInitializer {
	
	private Activity activity;
	private CurrentScreenResponder currentScreenResponder;
	/**
	 * Held only so stopGracefully can reach the running thread; it is null before start and after
	 * stop.
	 */
	private SingleGameCompletedThread singleGameCompletedThread;

	public AchievementsSingleGameCompletedInitializer(Activity activity, CurrentScreenResponder currentScreenResponder) {
		this.activity = activity;
		this.currentScreenResponder = currentScreenResponder;
	}

	@Override
	public void start(View view) {
		currentScreenResponder.showBackButton();
		List<MiniGameType> gameTypes = GameSession.getGameSession().getGameTypes();
		ImageView miniGameButton = (ImageView) view.findViewById(R.id.mini_game_selection_button_one);
		View miniGameButtonContainer = view.findViewById(R.id.mini_game_selection_button_one_container);
		View miniGameImageContainer = view.findViewById(R.id.mini_game_selection_image_container);
		singleGameCompletedThread = new SingleGameCompletedThread(miniGameButton, activity, miniGameButtonContainer, miniGameImageContainer, currentScreenResponder, gameTypes);
		singleGameCompletedThread.start();
	}

	@Override
	public void stopGracefully() {
		if (singleGameCompletedThread != null) {
			// The thread is signalled through its ready flag rather than interrupted, and the
			// reference is dropped right after.
			singleGameCompletedThread.setReady(false);
			singleGameCompletedThread = null;
		}
		// start needs this responder, so an instance that has been stopped cannot be started
		// again.
		currentScreenResponder = null;
	}

	@Override
	public int getLayoutId() {
		return R.layout.achievements_single_game_completed;
	}

	@Override
	public boolean isBackButtonOverriden() {
		return true;
	}

}
