/*
 * Keeps favourite places in one table of favourite_places.db, with every column text except an
 * auto-increment id. insertPlaceEntry writes one FavouritePlaceItem per call. getPlaces returns
 * all rows as a Cursor that the caller must close. The table is created on the first open of the
 * database. When the version number is raised, the table is dropped and rebuilt, which loses the
 * saved places.
 */
package com.quamelix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quamelix.pojo.FavouritePlaceItem;

/*-----------------------------------------------------------------------------------------
 *   Purpose         : Local SQLite store of the favourite places
 *-----------------------------------------------------------------------------------------*/
public class DBHandler extends SQLiteOpenHelper {

    /**
     * Raising this makes onUpgrade run on existing installs, which drops the table.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "favourite_places.db";
    private static final String TABLE_PLACES = "favourite_places";

    /**
     * These names are public so that readers such as LocationSearchActivity can look up columns by
     * name instead of by position.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_CITY = "city";
    public static final String KEY_STATE = "state";
    public static final String KEY_COUNTRY = "country";
    public static final String KEY_POSTAL_CODE = "postal_code";
    public static final String KEY_KNOWN_NAME = "known_name";
    public static final String KEY_PLACE_ID = "place_id";

    public DBHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids grow in insert order, which is what getPlaces sorts by.
        db.execSQL("CREATE TABLE " + TABLE_PLACES + " ("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_NAME + " TEXT, "
                + KEY_ADDRESS + " TEXT, "
                + KEY_LATITUDE + " TEXT, "
                + KEY_LONGITUDE + " TEXT, "
                + KEY_CITY + " TEXT, "
                + KEY_STATE + " TEXT, "
                + KEY_COUNTRY + " TEXT, "
                + KEY_POSTAL_CODE + " TEXT, "
                + KEY_KNOWN_NAME + " TEXT, "
                + KEY_PLACE_ID + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Saved places are not migrated; the table is dropped and recreated empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLACES);
        onCreate(db);
    }

    public void insertPlaceEntry(FavouritePlaceItem item) {
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, item.getName());
        values.put(KEY_ADDRESS, item.getAddress());
        values.put(KEY_LATITUDE, item.getLatitude());
        values.put(KEY_LONGITUDE, item.getLongitude());
        values.put(KEY_CITY, item.getCity());
        values.put(KEY_STATE, item.getState());
        values.put(KEY_COUNTRY, item.getCountry());
        values.put(KEY_POSTAL_CODE, item.getPostalCode());
        values.put(KEY_KNOWN_NAME, item.getKnownName());
        values.put(KEY_PLACE_ID, item.getPlaceId());
        // A null getter value is stored as SQL NULL. SQLiteDatabase.insert returns -1, rather than
        // throwing, when the row cannot be written.
        getWritableDatabase().insert(TABLE_PLACES, null, values);
    }

    /**
     * All places, oldest first.
     */
    public Cursor getPlaces() {
        // Null columns and selection mean every column of every row.
        return getReadableDatabase().query(TABLE_PLACES, null, null, null, null, null, KEY_ID);
    }
}
