/*
 * Stores the install time in PlaytimePreferences, from which the interstitial check measures its
 * one-day delay; it leaves the tables unchanged.
 */
package au.com.veltelor.android.playtime.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;

public class Migration3 implements MigrationTo {

	@Override
	public void onUpgrade(SQLiteDatabase database, Context context) {
		PlaytimePreferences preferences = new PlaytimePreferences(context);
		preferences.markInstalledTime();
	}

	@Override
	public int toVersion() {
		return 3;
	}
}
