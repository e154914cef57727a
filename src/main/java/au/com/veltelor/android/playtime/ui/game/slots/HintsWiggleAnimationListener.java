/*
 * Wiggles each used hint image in turn once the hint image has finished sliding in. A background
 * thread walks the list, posts each wiggle to the UI thread and sleeps 120 ms between posts. With
 * four images, the wiggles start at about 0, 120, 240 and 360 ms.
 */
package au.com.veltelor.android.playtime.ui.game.slots;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.utils.ThreadUtil;

import java.util.List;

public class HintsWiggleAnimationListener implements Animation.AnimationListener {
	private final View game_slots_hints_done_button_container;
	private final View game_slots_hints_image_container;
	private final Activity activity;
	private final List<ImageView> usedHintImageViews;
	private CurrentScreenResponder currentScreenResponder;
	
	HintsWiggleAnimationListener(Activity activity, List<ImageView> usedHintImageViews, CurrentScreenResponder currentScreenResponder) {
		this.game_slots_hints_done_button_container = activity.findViewById(R.id.game_slots_hints_done_button_container);
		this.game_slots_hints_image_container = activity.findViewById(R.id.game_slots_hints_image_container);
		this.activity = activity;
		this.usedHintImageViews = usedHintImageViews;
		this.currentScreenResponder = currentScreenResponder;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {}
	@Override
	public void onAnimationRepeat(Animation animation) {}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// The sleeping happens on a separate thread so the UI thread keeps drawing. View calls are
		// posted back because views must only be changed on the UI thread.
		Thread wiggleModifyImageThread = new Thread() {
			public void run() {
				for (final ImageView usedHintImageView : usedHintImageViews) {
					final Integer animationId = R.anim.hints_image_wiggle_1;
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Each view gets its own freshly loaded animation, so one view's
							// wiggle does not share timing with another's.
							Animation wiggle1 = AnimationUtils.loadAnimation(activity, animationId);
							usedHintImageView.clearAnimation();
							usedHintImageView.startAnimation(wiggle1);
						}
					});
					ThreadUtil.sleep(120);
				}
			}
		};
		wiggleModifyImageThread.start();
	}
}
