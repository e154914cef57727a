/*
 * Derives an int from the hash of a fresh random UUID.
 */
package au.com.veltelor.android.playtime.utils;

import java.util.UUID;

public class RandomNumberUtil {

    public static int getRandomNumber() {
        UUID uuid = UUID.randomUUID();
        return Math.abs(uuid.hashCode());
    }

}
