/*
 * Runs a DatabaseCommand against the shared helper's writable database inside a transaction. It
 * commits when the command returns normally and rolls back when the command throws.
 */
package au.com.veltelor.android.playtime.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DatabaseCommandExecutor {

	private final Context context;

	public DatabaseCommandExecutor(Context context) {
		this.context = context;
	}

	public <T> T execute(DatabaseCommand<T> databaseCommand) {
		// This class-wide lock serialises every command, and the helper's onCreate and onUpgrade
		// take it too. Java monitors are reentrant, so migrations triggered by getWritableDatabase
		// here do not deadlock.
		synchronized(DatabaseCommandExecutor.class) {
			PlaytimeDatabaseHelper helper = PlaytimeDatabaseHelper.getInstance(context);
			SQLiteDatabase database = getDatabase(helper);
			database.beginTransaction();
			List<Cursor> cursors = new ArrayList<Cursor>();
			try {
				T result = databaseCommand.execute(database, cursors);
				database.setTransactionSuccessful();
				return result;
			} finally {
				// Because the cursors are closed in the finally block, the ones a command
				// registers get closed even when the command throws.
				for(Cursor cursor : cursors) {
					cursor.close();
				}
				database.endTransaction();
				database.close();
			}
		}
	}

	private SQLiteDatabase getDatabase(PlaytimeDatabaseHelper helper) {
		return helper.getWritableDatabase();
	}
}
