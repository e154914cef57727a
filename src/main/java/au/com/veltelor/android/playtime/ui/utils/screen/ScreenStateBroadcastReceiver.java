package au.com.veltelor.android.playtime.ui.utils.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Follows whether the screen is on, so background music is not started while it is off.
 * The screen broadcasts reach only a receiver registered at runtime.
 */
public class ScreenStateBroadcastReceiver extends BroadcastReceiver {

    public static boolean screenOn;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            screenOn = false;
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            screenOn = true;
        }
    }
}
