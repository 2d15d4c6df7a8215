/*
 * Base for the DAOs. Each instance builds its own MovieDatabaseHelper, and all subclasses share
 * one static background thread, started once when the class loads, to which subclasses hand their
 * write tasks through execute. Database access goes through ConfigRegistry in synchronized open
 * and close methods.
 */
package com.belviza.infinitemovies.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belviza.infinitemovies.utils.LogUtil;
import com.letv.http.model.ApiResponse;

public abstract class BaseDao<T extends ApiResponse> {

    protected MovieDatabaseHelper helper;

    /**
     * Static, so every DAO subclass and instance posts to this one thread; the static block below
     * names it, sets its priority one below Thread.NORM_PRIORITY and starts it.
     */
    protected static final DaoThread dbThread = new DaoThread();

    static {
        dbThread.setName("dao-thread");
        dbThread.setPriority(4);
        // Any exception a posted task throws out of run reaches this handler, which prints its
        // stack trace.
        dbThread.setUncaughtExceptionHandler(new StackTraceExceptionHandler());
        dbThread.start();
    }

    public BaseDao(Context context) {
        helper = new MovieDatabaseHelper(context);
    }

    // No-op by default.
    public void onDataChanged(T oldData, T newData) {
    }

    public abstract void save(T data);

    public abstract void deleteByAid(String aid);

    public abstract void clear();

    public void execute(Runnable runnable) {
        dbThread.post(runnable);
    }

    protected synchronized SQLiteDatabase openDatabase() {
        LogUtil.debug("database", "open");
        return ConfigRegistry.getInstance().openDatabase();
    }

    protected synchronized void closeDatabase() {
        LogUtil.error("database", "close");
        ConfigRegistry.getInstance().closeDatabase();
    }

}
