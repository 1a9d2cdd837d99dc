package com.elrino.internetspeed.speedtest.data.datatbase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elrino.internetspeed.speedtest.SpeedApp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Reads and writes the database of DatabaseUtil off the main thread and answers on the main
 * thread.
 */
public class RxDataBase {
    private static RxDataBase instance;

    private final Gson gson = new Gson();

    public static synchronized RxDataBase getInstance() {
        if (instance == null) {
            instance = new RxDataBase();
        }
        return instance;
    }

    /**
     * Emits true once the row is stored, false if the insert failed.
     */
    public <T> Observable<Boolean> insertData(T data) {
        return Observable.fromCallable(() -> {
            ContentValues values = new ContentValues();
            values.put(DatabaseUtil.COLUMN_TYPE, data.getClass().getName());
            values.put(DatabaseUtil.COLUMN_JSON, gson.toJson(data));
            return getDb().insert(DatabaseUtil.TABLE, null, values) != -1;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits every saved object of the class, oldest first, in a list the caller may change.
     */
    public <T> Observable<List<T>> getListData(Class<T> cls) {
        return Observable.fromCallable(() -> {
            List<T> list = new ArrayList<>();
            try (Cursor cursor = getDb().query(DatabaseUtil.TABLE, new String[]{DatabaseUtil.COLUMN_JSON},
                    DatabaseUtil.COLUMN_TYPE + " = ?", new String[]{cls.getName()},
                    null, null, DatabaseUtil.COLUMN_ID + " ASC")) {
                while (cursor.moveToNext()) {
                    list.add(gson.fromJson(cursor.getString(0), cls));
                }
            }
            return list;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private SQLiteDatabase getDb() {
        return DatabaseUtil.getInstant(SpeedApp.getInstance()).getDb();
    }
}
