/*
 * Callback with no arguments, fired when some event happens.
 */
package au.com.veltelor.android.playtime.utils;

public interface GeneralListener {
    void onEvent();
}
