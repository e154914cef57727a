/*
 * Tracks in private shared preferences whether the user has rated and how many times a counter was
 * bumped, and decides when to ask for a rating. Callers bump the count with incrementCount and
 * check isTimeToAsk. Once markAsAlreadyRated has stored the flag, isTimeToAsk returns false from
 * then on.
 */
package au.com.veltelor.android.playtime.utils.rating;

import android.content.Context;
import android.content.SharedPreferences;

public class RatingRegistry {

    private static final String PREFERENCE_FILE = "au.com.veltelor.android.playtime.preferences.RatingRegistry";

    private static final String ALREADY_RATED = "ALREADY_RATED";
    private static final String RATING_REGISTRY_INCREMENT_COUNT = "RATING_REGISTRY_INCREMENT_COUNT";

    private static final int INTERVAL_OF_RATINGS = 5;

    private final Context context;

    public RatingRegistry(Context context) {
        super();
        this.context = context;
    }

    public void markAsAlreadyRated() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(ALREADY_RATED, true);
        // commit writes synchronously, so the flag is stored before this returns.
        editor.commit();
    }

    public boolean isAlreadyRated() {
        return getPreferences().getBoolean(ALREADY_RATED, false);
    }

    public int getIncrementCount() {
        return getPreferences().getInt(RATING_REGISTRY_INCREMENT_COUNT, 0);
    }

    public void incrementCount() {
        // Starts from 0 when the key has never been stored.
        int incrementCount = getIncrementCount();
        incrementCount += 1;
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(RATING_REGISTRY_INCREMENT_COUNT, incrementCount);
        editor.commit();
    }

    public boolean isTimeToAsk() {
        if (isAlreadyRated()) {
            return false;
        } else if (getIncrementCount() % INTERVAL_OF_RATINGS == 0) {
            return true;
        } else {
            return false;
        }
    }

    private SharedPreferences getPreferences() {
        // Fetched on each call rather than cached, and every method reads and writes the same
        // named file.
        return context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
    }

}
