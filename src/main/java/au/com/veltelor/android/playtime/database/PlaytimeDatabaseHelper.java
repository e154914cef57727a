/*
 * Opens the app's SQLite database at version 3 through a process-wide singleton and applies the
 * migrations below in order.
 */
package au.com.veltelor.android.playtime.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PlaytimeDatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "au.com.veltelor.android.playtime.db";
	private static final int DATABASE_VERSION = 3;

	private static PlaytimeDatabaseHelper instance;

	private final Context context;

	/**
	 * Entries run in array order, ascending by version. A new step goes at the end, and
	 * DATABASE_VERSION must be raised to its version or the step never runs.
	 */
	private static final MigrationTo[] migrations = new MigrationTo[] {
			new Migration1(),
			new Migration2(),
			new Migration3()
	};

	public static synchronized PlaytimeDatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new PlaytimeDatabaseHelper(context);
		}
		return instance;
	}

	public PlaytimeDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}



    @Override
	public void onCreate(SQLiteDatabase database) {
        synchronized(DatabaseCommandExecutor.class) {
            for(MigrationTo migration : migrations) {
                // On a fresh database, every migration up to DATABASE_VERSION runs, which here
                // means all three.
                if (DATABASE_VERSION >= migration.toVersion()) {
                    migration.onUpgrade(database, context);
                }
            }
        }
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        synchronized(DatabaseCommandExecutor.class) {
            for(MigrationTo migration : migrations) {
                // Runs the migrations whose version lies in (oldVersion, newVersion]; for example,
                // upgrading from 1 to 3 runs Migration2 and Migration3 and skips the table
                // creation.
                if (migration.toVersion() <= newVersion && migration.toVersion() > oldVersion) {
                    migration.onUpgrade(db, context);
                }
            }
        }
	}
}
