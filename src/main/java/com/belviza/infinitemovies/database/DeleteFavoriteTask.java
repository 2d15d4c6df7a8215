/*
 * Queued by FavoriteDao.deleteByAid; on the DAO thread it deletes the favorite row with this aid,
 * bound as a parameter, then closes the database. aid is unique, so at most one row goes.
 */
package com.belviza.infinitemovies.database;

import android.database.sqlite.SQLiteDatabase;

class DeleteFavoriteTask implements Runnable {

    final FavoriteDao dao;
    final String aid;

    DeleteFavoriteTask(FavoriteDao dao, String aid) {
        this.dao = dao;
        this.aid = aid;
    }

    @Override
    public void run() {
        SQLiteDatabase db = dao.openDatabase();
        db.execSQL(String.format("delete from %s where %s=?", "favorite", "aid"),
                new Object[]{String.valueOf(aid)});
        dao.closeDatabase();
    }

}
