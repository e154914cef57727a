package au.com.veltelor.android.playtime.ui;

import android.content.Intent;
import android.os.Bundle;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.database.PlaytimeDatabaseHelper;
import au.com.veltelor.android.playtime.ui.menu.AnimatedMenuActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Used to bootstrap the application.  <br/> 
 * Sets a layout and initialises ads.
 * <br/>
 * Calls {@link PlaytimeDatabaseHelper#getWritableDatabase()} in
 * a background thread before moving on to the menu.
 */
public class BootstrapActivity extends AbstractPlaytimeActivity {
	
	private boolean mWorkStarted;
	
	private volatile boolean mDestroyed;
	
	/* (non-Javadoc)
	 * @see au.com.veltelor.android.playtime.ui.AbstractPlaytimeActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bootstrap);
		// The empty listener means ad initialisation is not waited for. Navigation goes on whether
		// or not it completes.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume until finish() takes effect, but only the first resume of this
		// instance starts the open-and-navigate thread.
		if (!mWorkStarted) {
			mWorkStarted = true;
			pretendToDoWorkThenMoveToMenu();
		}
	}
	
	@Override
	protected void onDestroy() {
		mDestroyed = true;
		super.onDestroy();
	}
	
	/**
	 * Opens the database in a background thread, then starts the menu
	 */
	private void pretendToDoWorkThenMoveToMenu() {
		new Thread() {
			@Override
			public void run() {
				// A writable open creates or upgrades the database off the UI thread. It is closed
				// at once because only that side effect is needed.
				PlaytimeDatabaseHelper.getInstance(BootstrapActivity.this)
						.getWritableDatabase()
						.close(); // trigger just to force loading of the
									// database
				if (mDestroyed) {
					return;
				}
				Intent startAnimatedMenuIntent = new Intent(BootstrapActivity.this, AnimatedMenuActivity.class);
				BootstrapActivity.this.startActivity(startAnimatedMenuIntent);
				// Finishing removes this screen from the back stack, so Back from the menu does
				// not return here.
				BootstrapActivity.this.finish();
			}

		}.start();
	}

}
