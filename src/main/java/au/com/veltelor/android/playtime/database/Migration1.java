/*
 * Creates the recorded_stickers table, with an autoincrementing id, a sticker type, x and y
 * positions as percentages, and an added-at time for each row.
 */
package au.com.veltelor.android.playtime.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class Migration1 implements MigrationTo {

	@Override
	public void onUpgrade(SQLiteDatabase database, Context context) {
		database.execSQL("CREATE TABLE recorded_stickers ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "stickerType VARCHAR(50), "
				+ "xPositionPercentage NUMERIC(10,2), "
				+ "yPositionPercentage NUMERIC(10,2), "
				+ "stickerAddedAt LONG"
				+ ");");
	}

	@Override
	public int toVersion() {
		return 1;
	}
}
