/*
 * Reads, inserts and updates placed stickers in the recorded_stickers table. Each public method
 * wraps its SQL in a DatabaseCommand and passes it to a new DatabaseCommandExecutor built from the
 * stored Context. Query cursors are added to the supplied list and are not closed in this class.
 * Sticker types are stored by constant name, positions as decimal strings, and times as epoch
 * milliseconds.
 */
package au.com.veltelor.android.playtime.domain.stickers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import au.com.veltelor.android.playtime.database.DatabaseCommand;
import au.com.veltelor.android.playtime.database.DatabaseCommandExecutor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StickerService {

    private final Context context;

    public StickerService(Context context) {
        this.context = context;
    }

    public List<RecordedSticker> getAll() {
        final List<RecordedSticker> all = new ArrayList<>();

        new DatabaseCommandExecutor(context).execute(new DatabaseCommand<Void>() {
            @Override
            public Void execute(SQLiteDatabase db, List<Cursor> cursors) {
                // Rows come newest first because they are ordered by stickerAddedAt descending.
                // Columns are then read by index, which assumes the table order is id,
                // stickerType, x, y, stickerAddedAt.
                Cursor cursor = db.query("recorded_stickers", null, null, null, null, null, "stickerAddedAt desc");
                // The cursor is registered in the supplied list instead of being closed here.
                cursors.add(cursor);
                // On an empty result the cursor is already after last, so the loop never runs and
                // an empty list is returned.
                cursor.moveToFirst();
                while(!cursor.isAfterLast()) {
                    long id = cursor.getLong(0);
                    String type = cursor.getString(1);
                    String xPositionPercentage = cursor.getString(2);
                    String yPositionPercentage = cursor.getString(3);
                    Long stickerAddedAt = cursor.getLong(4);

                    // A stored "12.5" parses to 12.5f. Text that is not a decimal number throws
                    // NumberFormatException and ends the read.
                    BigDecimal xBigDecimal = new BigDecimal(xPositionPercentage);
                    BigDecimal yBigDecimal = new BigDecimal(yPositionPercentage);
                    Date stickerAddedAtAsDate = new Date(stickerAddedAt);

                    RecordedSticker recordedSticker = new RecordedSticker();
                    recordedSticker.setId(id);
                    // valueOf throws IllegalArgumentException if a stored name no longer matches a
                    // StickerType constant, so renaming a constant breaks older rows.
                    recordedSticker.setStickerType(StickerType.valueOf(type));
                    recordedSticker.setxPositionPercentage(xBigDecimal.floatValue());
                    recordedSticker.setyPositionPercentage(yBigDecimal.floatValue());
                    recordedSticker.setStickerAddedAt(stickerAddedAtAsDate);
                    all.add(recordedSticker);

                    cursor.moveToNext();
                }
                return null;
            }
        });
        return all;
    }

    public void add(final RecordedSticker recordedSticker) {
        new DatabaseCommandExecutor(context).execute(new DatabaseCommand<Object>() {
            @Override
            public Object execute(SQLiteDatabase db, List<Cursor> cursors) {
                // The id is passed as NULL, and the object's own id is neither read nor set from
                // the new row. A position of 0.25f is stored as "0.25", and a null stickerAddedAt
                // throws NullPointerException here.
                db.execSQL("insert into recorded_stickers (id, stickerType, xPositionPercentage, yPositionPercentage, stickerAddedAt) values (NULL, ?, ?, ?, ?)",
                        new Object[] { recordedSticker.getStickerType().name(),
                                String.valueOf(recordedSticker.getxPositionPercentage()),
                                String.valueOf(recordedSticker.getyPositionPercentage()),
                                recordedSticker.getStickerAddedAt().getTime()
                        });
                return null;
            }
        });
    }

    public void update(final RecordedSticker recordedSticker) {
        new DatabaseCommandExecutor(context).execute(new DatabaseCommand<Object>() {
            @Override
            public Object execute(SQLiteDatabase db, List<Cursor> cursors) {
                long id = recordedSticker.getId();
                // Only the position and time change; the stored stickerType stays as it was. The
                // row is matched on getId, so the object must come from getAll, and an id with no
                // matching row updates nothing.
                db.execSQL("update recorded_stickers set xPositionPercentage = ?, yPositionPercentage = ?, stickerAddedAt = ? where id = ?",
                        new Object[] { String.valueOf(recordedSticker.getxPositionPercentage()),
                                String.valueOf(recordedSticker.getyPositionPercentage()),
                                recordedSticker.getStickerAddedAt().getTime(),
                                id
                        });
                return null;
            }
        });
    }
}
