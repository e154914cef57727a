/*
 * Responds to the hints curtain's drop animation by bringing in the hint content. While the
 * curtain falls, the hint image container and the done-button container are hidden. When the
 * curtain lands, both are made visible and animated in, and the session's image-group sound plays.
 * The image animation carries a HintsWiggleAnimationListener, so when it finishes the used hint
 * images wiggle in turn. Views are looked up once in the constructor, so the activity's layout
 * must already contain them.
 */
package au.com.veltelor.android.playtime.ui.game.slots;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;

import java.util.List;

public class HintsCurtainDropAnimationListener implements Animation.AnimationListener {
	private final View game_slots_hints_image_container;
	private final View game_slots_hints_done_button_container;
	private Activity activity;
	private final List<ImageView> usedHintImageViews;
	private CurrentScreenResponder currentScreenResponder;
	private final SoundPoolPlayer soundPoolPlayer;
	private SlotsGameTypeSession slotsGameTypeSession;

	HintsCurtainDropAnimationListener(Activity activity, List<ImageView> usedHintImageViews, CurrentScreenResponder currentScreenResponder, SlotsGameTypeSession gameSession) {
		soundPoolPlayer = new SoundPoolPlayer(activity);
		this.slotsGameTypeSession = gameSession;
		this.game_slots_hints_done_button_container = activity.findViewById(R.id.game_slots_hints_done_button_container);
		this.activity = activity;
		this.usedHintImageViews = usedHintImageViews;
		this.currentScreenResponder = currentScreenResponder;
		this.game_slots_hints_image_container = activity.findViewById(R.id.game_slots_hints_image_container);
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		// Hidden at the start so neither container shows beneath the falling curtain.
		game_slots_hints_image_container.setVisibility(View.GONE);
		game_slots_hints_done_button_container.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Animation buttonInAnimation = AnimationUtils.loadAnimation(activity, R.anim.slots_hint_button_in);
		
		Animation imageSpotInAnimation = AnimationUtils.loadAnimation(activity, R.anim.hints_image_spot_in);
		HintsWiggleAnimationListener wiggleAnimationListener = new HintsWiggleAnimationListener(activity, usedHintImageViews, currentScreenResponder);
		imageSpotInAnimation.setAnimationListener(wiggleAnimationListener);
		
		// Any leftover animation is cleared before the view is made visible and a new one starts,
		// so an older animation cannot keep controlling how the view is drawn.
		game_slots_hints_done_button_container.clearAnimation();
		game_slots_hints_image_container.clearAnimation();
		
		game_slots_hints_image_container.setVisibility(View.VISIBLE);
		game_slots_hints_image_container.startAnimation(imageSpotInAnimation);
		game_slots_hints_done_button_container.setVisibility(View.VISIBLE);
		game_slots_hints_done_button_container.startAnimation(buttonInAnimation);
		
		// The sound is read from the session on each drop rather than stored, so a changed image
		// group is picked up.
		soundPoolPlayer.playReliably(slotsGameTypeSession.getImageGroup().getSoundResourceId());
	}

}
