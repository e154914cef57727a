/*
 * Hides the done-button container once its exit animation ends, so the button does not stay
 * visible.
 */
package au.com.veltelor.android.playtime.ui.game.slots;

import android.view.View;
import android.view.animation.Animation;

public class HintsDoneButtonOutAnimationListener implements Animation.AnimationListener {
	
	private final View game_slots_hints_done_button_container;

	public HintsDoneButtonOutAnimationListener(View doneButtonContainerView) {
		game_slots_hints_done_button_container = doneButtonContainerView;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE also releases the container's space in the layout.
		game_slots_hints_done_button_container.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
