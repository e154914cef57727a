/*
 * Handles a click on a slots button. The first click lights the button and swaps in an empty
 * listener, so later taps do nothing. It then asks the play area to check for success.
 */
package au.com.veltelor.android.playtime.ui.initializers;

import android.view.View;
import android.widget.ImageButton;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.ui.game.slots.SlotsPlayArea;

public class CheckForSuccessOnClickListener implements View.OnClickListener {
	private final ImageButton button;
	private final SlotsPlayArea playArea;

	public CheckForSuccessOnClickListener(ImageButton button, SlotsPlayArea playArea) {
		this.button = button;
		this.playArea = playArea;
	}

	@Override
	public void onClick(View v) {
		button.setImageResource(R.drawable.button_on_on);
		// The no-op listener is installed before checkForSuccess, so a quick double tap cannot
		// start a second check.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		playArea.checkForSuccess();
	}
}
