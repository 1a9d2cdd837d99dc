/*
 * Lazily creates one shared SQLiteOpenHelper on the application context. On first open the helper
 * creates the single table with an autoincrement id, a type column and a JSON text column. Package
 * code gets a writable handle through getDb. closeDb closes the helper and clears the singleton
 * under the same class lock that getInstant uses, so a later getInstant builds a new helper.
 */
package com.elrino.internetspeed.speedtest.data.datatbase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the app's single SQLite database. Each saved object is one row of TABLE: its class name
 * and its fields as JSON.
 */
public class DatabaseUtil {
    static final String TABLE = "data";
    static final String COLUMN_ID = "_id";
    static final String COLUMN_TYPE = "type";
    static final String COLUMN_JSON = "json";

    private static final String DB_NAME = "speed_test.db";
    private static final int DB_VERSION = 1;

    private static DatabaseUtil instance;

    private final SQLiteOpenHelper helper;

    private DatabaseUtil(Context context) {
        // The application context means the long-lived singleton does not keep the caller's
        // context, for example an Activity.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + COLUMN_TYPE + " TEXT NOT NULL, " + COLUMN_JSON + " TEXT NOT NULL)");
            }

            // Left empty: with DB_VERSION 1 there is no older schema to migrate.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized DatabaseUtil getInstant(Context context) {
        if (instance == null) {
            instance = new DatabaseUtil(context);
        }
        return instance;
    }

    /**
     * Opens the database on first use, which runs onCreate when the file is new.
     */
    SQLiteDatabase getDb() {
        return helper.getWritableDatabase();
    }

    /**
     * Closes the database; the next getInstant opens it again.
     */
    public void closeDb() {
        synchronized (DatabaseUtil.class) {
            helper.close();
            // Clears the field only if it still points at this object, so closing an old instance
            // does not drop a newer one.
            if (instance == this) {
                instance = null;
            }
        }
    }
}
