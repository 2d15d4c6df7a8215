package com.belviza.infinitemovies.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Shares one open database among the DAOs: it opens on the first openDatabase and closes when
 * the last user has called closeDatabase.
 */
public class ConfigRegistry {

    private static ConfigRegistry instance;

    private final SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    private int openCount;

    private ConfigRegistry(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public static synchronized void init(SQLiteOpenHelper helper) {
        instance = new ConfigRegistry(helper);
    }

    /**
     * Null until init has run.
     */
    public static synchronized ConfigRegistry getInstance() {
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        openCount++;
        if (openCount == 1) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        openCount--;
        if (openCount == 0) {
            database.close();
        }
    }
}
