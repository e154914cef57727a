/*
 * Plays the incorrect-choice sound through the caller-supplied SoundPoolPlayer each time this
 * listener's event fires.
 */
package au.com.veltelor.android.playtime.ui.game.weights;

import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.utils.GeneralListener;

class FailureListener implements GeneralListener {
	
	private SoundPoolPlayer soundPoolPlayer;

	public FailureListener(SoundPoolPlayer soundPoolPlayer) {
		this.soundPoolPlayer = soundPoolPlayer;
	}

	@Override
	public void onEvent() {
		this.soundPoolPlayer.playInCorrectChoice();
	}

}
