/*
 * Keeps ad-timing state in a private SharedPreferences file: a menu-open counter and the time the
 * ad install mark was set. Callers raise the counter with incrementMenuOpenCount and query
 * isTimeToShowInterstitial and isTimeToShowAtTheBottom. Migration2 sets the install mark through
 * markAsInstalled. The interstitial check measures age from the install time in
 * PlaytimePreferences, while the bottom-banner check uses the mark stored here.
 */
package au.com.veltelor.android.playtime.admob;

import android.content.Context;
import android.content.SharedPreferences;

import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;

public class AdmobPreferences {

	private static final String PREFERENCE_FILE = "au.com.veltelor.android.playtime.preferences.AdmobPreferencesFile";
	private static final String ADMOB_MENU_OPEN_COUNT = "ADMOB_MENU_OPEN_COUNT";
	private static final String ADMOB_INSTALLED_TIME = "ADMOB_INSTALLED_TIME";

	private static final long ONE_SECOND = 1000;
	private static final long ONE_MINUTE = ONE_SECOND * 60;
	private static final long ONE_HOUR = ONE_MINUTE * 60;
	private static final long ONE_DAY = ONE_HOUR * 24;

	private static final long THRESHOLD_TO_SWITCH_TO_ADS_AT_BOTTOM = ONE_DAY;
	/**
	 * This evaluates to 5, so interstitials are due on every fifth menu open.
	 */
	private static final int  TIMES_BETWEEN_INTERSTITIALS = 15 / 3;
	private static final long THRESHOLD_TO_SHOW_INTERSTITIALS = ONE_DAY;
	private final Context context;

	public AdmobPreferences(Context context) {
		this.context = context;
	}

	public boolean isTimeToShowInterstitial() {
		PlaytimePreferences playtimePreferences = new PlaytimePreferences(context);
		long installedTime = playtimePreferences.getInstalledTime();
		long now = System.currentTimeMillis();
		if ((now - installedTime) < THRESHOLD_TO_SHOW_INTERSTITIALS) {
			return false;
		}

		int menuOpenCount = getMenuOpenCount();
		// Example: at least a day after install, counts of 10, 15 and 20 qualify and 11 to 14 do
		// not; counts below 10 never qualify.
		if (menuOpenCount < 10) {
			return false;
		}

		return menuOpenCount % TIMES_BETWEEN_INTERSTITIALS == 0;
	}

	public int getMenuOpenCount() {
		return getPreferences().getInt(ADMOB_MENU_OPEN_COUNT, 0);
	}

	public void incrementMenuOpenCount() {
		int current = getMenuOpenCount();
		current = current + 1;

		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putInt(ADMOB_MENU_OPEN_COUNT, current);
		// commit writes synchronously, so the new count can be read as soon as this method
		// returns.
		editor.commit();
	}

	public void markAsInstalled() {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putLong(ADMOB_INSTALLED_TIME, System.currentTimeMillis());
		editor.commit();
	}

	public boolean isTimeToShowAtTheBottom() {
		long now = System.currentTimeMillis();
		// If no mark has been stored, the default of now gives a difference of 0, and the banner
		// stays at the top.
		long installedTime = getPreferences().getLong(ADMOB_INSTALLED_TIME, now);
		long diff = now - installedTime;
		return diff > THRESHOLD_TO_SWITCH_TO_ADS_AT_BOTTOM;
	}


	private SharedPreferences getPreferences() {
		return context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
	}
}
