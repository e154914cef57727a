/*
 * Lifecycle contract for a screen: its layout, start, stop and back-button handling.
 */
package au.com.veltelor.android.playtime.ui.initializers;

import android.view.View;

public interface CurrentGameScreenInitializer {
	void start(View layoutView);
	void stopGracefully();
	int getLayoutId();
	boolean isBackButtonOverriden();
}
