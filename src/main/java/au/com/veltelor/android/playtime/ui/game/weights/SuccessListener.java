/*
 * On a correct answer, plays the success sound and starts the play area's end animation, then
 * nulls both references after use.
 */
package au.com.veltelor.android.playtime.ui.game.weights;

import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.utils.GeneralListener;

class SuccessListener implements GeneralListener {
	private WeightPlayArea weightPlayArea;
	private CurrentScreenResponder currentScreenResponder;
	private SoundPoolPlayer soundPoolPlayer;

	public SuccessListener(WeightPlayArea weightPlayArea, CurrentScreenResponder currentScreenResponder, SoundPoolPlayer soundPoolPlayer) {
		this.weightPlayArea = weightPlayArea;
		this.currentScreenResponder = currentScreenResponder;
		this.soundPoolPlayer = soundPoolPlayer;
	}

	@Override
	public void onEvent() {
		soundPoolPlayer.playCorrectChoice();
		soundPoolPlayer = null;
		weightPlayArea.playEndAnimation();
		weightPlayArea = null;
	}
}
