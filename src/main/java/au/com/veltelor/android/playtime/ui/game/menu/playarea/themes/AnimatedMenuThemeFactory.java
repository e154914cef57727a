/*
 * Picks a menu theme from the time since install and the current hour. Each call reads the stored
 * install time through PlaytimePreferences and builds a fresh configuration bound to the activity,
 * with nothing cached between calls.
 */
package au.com.veltelor.android.playtime.ui.game.menu.playarea.themes;

import android.app.Activity;

import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AnimatedMenuThemeFactory {
    private static final long ONE_SECOND = 1000;
    private static final long ONE_MINUTE = ONE_SECOND * 60;
    private static final long ONE_HOUR = ONE_MINUTE * 60;
    /**
     * 12 hours, i.e. 43,200,000 ms.
     */
    private static final long HALF_A_DAY = ONE_HOUR * 12;

    private final PlaytimePreferences playtimePreferences;

    private Activity activity;

    public AnimatedMenuThemeFactory(Activity activity) {
        this.activity = activity;
        playtimePreferences = new PlaytimePreferences(activity);
    }

    public AnimatedMenuThemeConfiguration getThemeConfiguration() {
        long installedTime =  playtimePreferences.getInstalledTime();
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - installedTime;

        // Within twelve hours of install, and whenever the clock reads earlier than the install
        // time (a negative diff), the afternoon theme wins whatever the hour.
        if(diff < HALF_A_DAY) {
            return new AnimatedMenuTheme_Afternoon_Configuration(activity);
        } else {
            // "HH" yields a two-digit hour from 00 to 23 in the default time zone, parsed below to
            // an Integer.
            SimpleDateFormat simpleDateFormat =  new SimpleDateFormat("HH");
            Date date = new Date();
            Integer currentHour = Integer.valueOf(simpleDateFormat.format(date));
            // Hours 5–11 give morning, 20–23 and 0–4 give night, 12–19 afternoon; e.g. 21:30 gives
            // 21, so night.
            if (currentHour >= 5 && currentHour < 12) return new AnimatedMenuTheme_Morning_Configuration(activity);
            else if(currentHour >= 20) return new AnimatedMenuTheme_Night_Configuration(activity);
            else if(currentHour < 5) return new AnimatedMenuTheme_Night_Configuration(activity);
            else return new AnimatedMenuTheme_Afternoon_Configuration(activity);

        }

    }
}
