/*
 * A content provider over one SQLite table, alarms, stored in alarms.db, which DatabaseHelper
 * creates on first open. The collection URI lists rows, and an item URI (CONTENT_URI plus /id)
 * addresses one row. query honours the caller's selection only for the collection URI, while
 * update and delete always match on the id in the URI's last segment. Each write notifies its URI,
 * so cursors registered through setNotificationUri, such as AlarmClock's list, requery.
 */
package com.pribeza.shakealarm.deskclock;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stores the alarms in one SQLite table. content://com.pribeza.shakealarm.deskclock/alarm lists
 * them and .../alarm/ID is one of them.
 */
public class AlarmProvider extends ContentProvider {

    public static final Uri CONTENT_URI = Uri.parse("content://com.pribeza.shakealarm.deskclock/alarm");

    /**
     * These column names are shared with Alarm's cursor constructor and
     * Alarms.createContentValues; renaming one means changing it in all three places and in the
     * table.
     */
    static final String _ID = "_id";
    static final String HOUR = "hour";
    static final String MINUTES = "minutes";
    static final String DAYS_OF_WEEK = "daysofweek";
    static final String ENABLED = "enabled";
    static final String VIBRATE = "vibrate";
    static final String MESSAGE = "message";
    static final String ALERT = "alert";
    static final String HOW_TO_OFF = "howtooff";
    static final String DIFFICULTY = "difficulty";

    private static final String TABLE = "alarms";
    /**
     * The selection used for item URIs; the id is bound as an argument rather than joined into the
     * SQL.
     */
    private static final String BY_ID = _ID + "=?";

    private SQLiteOpenHelper mOpenHelper;

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // Schema version 1; onUpgrade does nothing, so raising the version leaves the existing
            // table as it is.
            super(context, "alarms.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // An _id declared INTEGER PRIMARY KEY makes SQLite assign row ids, which insert
            // returns.
            db.execSQL("CREATE TABLE " + TABLE + " (" + _ID + " INTEGER PRIMARY KEY, "
                    + HOUR + " INTEGER, " + MINUTES + " INTEGER, " + DAYS_OF_WEEK + " INTEGER, "
                    + ENABLED + " INTEGER, " + VIBRATE + " INTEGER, " + MESSAGE + " TEXT, "
                    + ALERT + " TEXT, " + HOW_TO_OFF + " INTEGER, " + DIFFICULTY + " INTEGER);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    private static boolean isItem(Uri uri) {
        // The path segments are ["alarm"] for .../alarm and ["alarm", "5"] for .../alarm/5, so
        // more than one segment means an item.
        return uri.getPathSegments().size() > 1;
    }

    private static String[] idArgs(Uri uri) {
        return new String[] {uri.getLastPathSegment()};
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        if (isItem(uri)) {
            // For an item URI the caller's selection is replaced, so only the row with that id
            // comes back.
            selection = BY_ID;
            selectionArgs = idArgs(uri);
        }
        Cursor c = mOpenHelper.getReadableDatabase().query(TABLE, projection, selection,
                selectionArgs, null, null, sortOrder);
        // The cursor watches the queried URI. A change notified on an item URI such as
        // CONTENT_URI/5 also reaches a cursor registered on CONTENT_URI, because
        // setNotificationUri observes descendants.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return isItem(uri) ? "vnd.android.cursor.item/alarms" : "vnd.android.cursor.dir/alarms";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long rowId = mOpenHelper.getWritableDatabase().insert(TABLE, null, values);
        // Returns the new row's item URI; Alarms.addAlarm reads the id back from it.
        Uri newUri = ContentUris.withAppendedId(CONTENT_URI, rowId);
        getContext().getContentResolver().notifyChange(newUri, null);
        return newUri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The selection arguments passed in are not used; the row is always chosen by the URI's
        // last segment.
        int count = mOpenHelper.getWritableDatabase().update(TABLE, values, BY_ID, idArgs(uri));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = mOpenHelper.getWritableDatabase().delete(TABLE, BY_ID, idArgs(uri));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
