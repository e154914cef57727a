/*
 * One schema or data step; toVersion is the database version reached once onUpgrade has run.
 */
package au.com.veltelor.android.playtime.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public interface MigrationTo {

	void onUpgrade(SQLiteDatabase database, Context context);

	int toVersion();
}
