/*
 * Serves as a read-only content provider that other apps can query to detect that this app is
 * present. Any query, whatever its URI, projection, selection or sort order, returns a cursor with
 * one row and no columns. Insert, delete and update each throw UnsupportedOperationException, and
 * getType reports no MIME type.
 */
package au.com.veltelor.android.playtime.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.net.Uri;

/**
 * A content provider for other applications to check for availability of PlayTime.
 */
public class AvalabilityProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        // There is nothing to set up, so creation reports success.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Always answers with a single empty row.
        final Cursor result = new AbstractCursor() {
            @Override
            public int getCount() {
                // One row lets a caller see a non-empty result, for example moveToFirst returns
                // true.
                return 1;
            }

            @Override
            public String[] getColumnNames() {
                // With zero columns there is no valid column index, so the typed getters below
                // just return fixed defaults.
                return new String[0];
            }

            @Override
            public String getString(int column) {
                return null;
            }

            @Override
            public short getShort(int column) {
                return 0;
            }

            @Override
            public int getInt(int column) {
                return 0;
            }

            @Override
            public long getLong(int column) {
                return 0;
            }

            @Override
            public float getFloat(int column) {
                return 0;
            }

            @Override
            public double getDouble(int column) {
                return 0;
            }

            @Override
            public boolean isNull(int column) {
                return false;
            }
        };
        return result;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are rejected so callers can only read the single-row answer.
        throw new UnsupportedOperationException("Insertion is not supported. Only read is supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Insertion is not supported. Only read is supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Insertion is not supported. Only read is supported");
    }
}
