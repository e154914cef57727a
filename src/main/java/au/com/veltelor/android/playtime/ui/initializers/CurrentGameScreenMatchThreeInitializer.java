/*
 * Starts the match three screen. start resets and then starts the current match three
 * configuration from the shared session. Only a MatchThreeScreenSession is accepted; it builds a
 * MatchThreePlayArea and makes it the only child of the activity's play area group. stopGracefully
 * stops that play area, then drops it and the responder.
 */
package au.com.veltelor.android.playtime.ui.initializers;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.game.GameTypeConfiguration;
import au.com.veltelor.android.playtime.ui.game.matchthree.MatchThreePlayArea;
import au.com.veltelor.android.playtime.ui.game.matchthree.MatchThreeScreenSession;

public class CurrentGameScreenMatchThreeInitializer implements CurrentGameScreenInitializer {

	private Activity activity;
	private CurrentScreenResponder currentScreenResponder;
	private MatchThreePlayArea playArea;
	
	public CurrentGameScreenMatchThreeInitializer(Activity activity, CurrentScreenResponder currentScreenResponder) {
		this.activity = activity;
		this.currentScreenResponder = currentScreenResponder;
	}

	@Override
	public void start(View layoutView) {
		// The play area is found through the activity, so the match three layout must already be
		// the activity's content.
		ViewGroup playAreaViewGroup = (ViewGroup) activity.findViewById(R.id.play_area);
		GameTypeConfiguration configuration = GameSession.getGameSession().getMatchThreeGameSession().getCurrentGame();
		configuration.reset();
		configuration.start();
		// Any other configuration type throws. That happens after reset and start have already
		// run, but before the play area group is touched.
		if (configuration instanceof MatchThreeScreenSession) {
			initializeMatchThreeScreen(playAreaViewGroup, (MatchThreeScreenSession) configuration);
		} else {
			throw new RuntimeException("Game type configuration [" + configuration.getClass() + "] not yet supported");
		}
		// Old children are cleared only after the new play area exists, so a failed start leaves
		// the group as it was.
		playAreaViewGroup.removeAllViews();
		playAreaViewGroup.addView(playArea);
	}
	
	private void initializeMatchThreeScreen(ViewGroup playAreaViewGroup, MatchThreeScreenSession matchThreeScreenSession) {
		playArea = new MatchThreePlayArea(activity, playAreaViewGroup, currentScreenResponder);
	}	

	@Override
	public void stopGracefully() {
		// The null check allows stop to run before start, or after a start that threw.
		if (playArea != null) {
			playArea.stop();
		}
		playArea = null;
		currentScreenResponder = null;
	}

	@Override
	public int getLayoutId() {
		return R.layout.game_match_three;
	}
	
	@Override
	public boolean isBackButtonOverriden() {
		return true;
	}

}
