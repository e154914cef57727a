/*
 * Stores the current time as the ad install mark in AdmobPreferences; it leaves the tables
 * unchanged and runs on fresh installs and on upgrades from version 1.
 */
package au.com.veltelor.android.playtime.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import au.com.veltelor.android.playtime.admob.AdmobPreferences;

public class Migration2 implements MigrationTo {

	@Override
	public void onUpgrade(SQLiteDatabase database, Context context) {
		AdmobPreferences admobPreferences = new AdmobPreferences(context);
		admobPreferences.markAsInstalled();
	}

	@Override
	public int toVersion() {
		return 2;
	}
}
