/*
 * A unit of work that DatabaseCommandExecutor runs inside one transaction; it closes every cursor
 * added to allCursors afterwards.
 */
package au.com.veltelor.android.playtime.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public interface DatabaseCommand<T> {

	T execute(SQLiteDatabase db, List<Cursor> allCursors);
}
