/*
 * Captures the application context into a static field when the application is created, so
 * getAppContext returns null before then. It also seeds the screen-on flag from the power manager
 * and registers a receiver at runtime that updates that flag on each screen on or off broadcast.
 */
package au.com.veltelor.android.playtime;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import au.com.veltelor.android.playtime.ui.utils.screen.ScreenStateBroadcastReceiver;

/**
 * Keeps the application context for classes that have no other, and follows the screen state.
 */
public class PlaytimeApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        // The flag is seeded before the receiver is registered, so it is right before the first
        // broadcast arrives.
        ScreenStateBroadcastReceiver.screenOn = ((PowerManager) getSystemService(Context.POWER_SERVICE)).isInteractive();
        IntentFilter screenStateFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(new ScreenStateBroadcastReceiver(), screenStateFilter);
    }

    public static Context getAppContext() {
        return appContext;
    }
}
