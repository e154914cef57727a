/*
 * Sends debug and warning messages to the Android log under one shared tag.
 */
package au.com.veltelor.android.playtime.utils;

import android.util.Log;

public class PlaytimeLogger {

    private static final String TAG = "PLAYTIME_>";

    public static void d(String s) {
        Log.d(TAG, s);
    }

    public static void w(String s) {
        Log.w(TAG, s);
    }

}
