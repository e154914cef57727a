/*
 * Holds one process-wide touched flag; both accessors lock on the class, so threads see the latest
 * write.
 */
package au.com.veltelor.android.playtime.ui.utils;

public class QuickTouchCache {

    private static boolean isSomethingTouched = false;

    public synchronized static boolean isSomethingTouched() {
        return isSomethingTouched;
    }

    public synchronized static void setSomethingTouched(boolean somethingTouched) {
        isSomethingTouched = somethingTouched;
    }
}
