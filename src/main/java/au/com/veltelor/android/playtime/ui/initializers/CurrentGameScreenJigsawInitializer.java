/*
 * Starts the jigsaw screen. start resets and then starts the current jigsaw configuration from the
 * shared session. It builds a JigsawPlayArea and makes it the only child of the activity's play
 * area group. stopGracefully stops that play area, then drops it and the responder.
 */
package au.com.veltelor.android.playtime.ui.initializers;

import android.view.View;
import android.view.ViewGroup;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.ui.GameActivity;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.game.GameTypeConfiguration;
import au.com.veltelor.android.playtime.ui.game.jigsaw.JigsawPlayArea;

public class CurrentGameScreenJigsawInitializer implements CurrentGameScreenInitializer {

	private GameActivity activity;
	private CurrentScreenResponder currentScreenResponder;
	private JigsawPlayArea playArea;
	
	public CurrentGameScreenJigsawInitializer(GameActivity activity, CurrentScreenResponder currentScreenResponder) {
		this.activity = activity;
		this.currentScreenResponder = currentScreenResponder;
	}

	@Override
	public void start(View layoutView) {
		// The play area is looked up through the activity, not through layoutView, so this layout
		// must already be the activity's content when start runs.
		ViewGroup playAreaViewGroup = (ViewGroup) activity.findViewById(R.id.play_area);
		GameTypeConfiguration session = GameSession.getGameSession().getJigsawGameSession().getCurrentGame();
		// reset comes before start, so each visit begins from a fresh game state.
		session.reset();
		session.start();
		playArea = new JigsawPlayArea(activity, playAreaViewGroup, currentScreenResponder);
		playAreaViewGroup.removeAllViews();
		playAreaViewGroup.addView(playArea);
	}

	@Override
	public void stopGracefully() {
		// The null check allows stopGracefully to run even if start never did.
		if (playArea != null) {
			playArea.stop();
		}
		playArea = null;
		currentScreenResponder = null;
	}

	@Override
	public int getLayoutId() {
		return R.layout.game_jigsaw;
	}
	
	@Override
	public boolean isBackButtonOverriden() {
		return true;
	}

}
