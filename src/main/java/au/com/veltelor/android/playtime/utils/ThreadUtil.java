package au.com.veltelor.android.playtime.utils;

/**
 * Sleeps without a checked exception, for the animation and game threads.
 */
public class ThreadUtil {

    /**
     * An interrupt ends the sleep early and is kept on the thread, so its owner can still see it.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

}
