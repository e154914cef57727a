/*
 * Handles the end of the hint image's exit animation by closing the hints screen: the image
 * container is hidden and the curtain is raised. When the raise finishes, the back button is shown
 * and the curtain is hidden. As a result, the back button returns only after the curtain is fully
 * out of the way.
 */
package au.com.veltelor.android.playtime.ui.game.slots;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;

public class HintsSpotOutAnimationListener implements Animation.AnimationListener {
	private final Activity activity;
	private final View game_slots_hints_image_container;
	private final View game_slots_hints_curtain;
	private CurrentScreenResponder currentScreenResponder;
	
	public HintsSpotOutAnimationListener(Activity activity, CurrentScreenResponder currentScreenResponder) {
		this.activity = activity;
		this.currentScreenResponder = currentScreenResponder;
		this.game_slots_hints_image_container = activity.findViewById(R.id.game_slots_hints_image_container);
		this.game_slots_hints_curtain = activity.findViewById(R.id.game_slots_hints_curtain);
	}
	
	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		game_slots_hints_image_container.setVisibility(View.GONE);
		// A new animation is loaded each time with its own listener, so no listener carries over
		// between runs.
		Animation curtainRaise = AnimationUtils.loadAnimation(activity, R.anim.curtain_raise);
		curtainRaise.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {
				currentScreenResponder.showBackButton();
				game_slots_hints_curtain.setVisibility(View.GONE);
			}
		});
		// Clears any animation still attached to the curtain so the raise starts from its own
		// first frame.
		game_slots_hints_curtain.clearAnimation();
		game_slots_hints_curtain.startAnimation(curtainRaise);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}
}
