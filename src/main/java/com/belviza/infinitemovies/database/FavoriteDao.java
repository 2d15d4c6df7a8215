/*
 * Stores favorites as CollectionItem rows in the favorite table. Inserts, episode updates, album
 * update records and deletions are wrapped in Runnable tasks and handed to BaseDao's shared thread
 * through execute. getAll, getByAid and isFavorite query on the caller's thread and open and close
 * the database around each query. The class extends the raw BaseDao, so save takes any
 * ApiResponse.
 */
package com.belviza.infinitemovies.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belviza.infinitemovies.bean.AlbumUpdateInfo;
import com.belviza.infinitemovies.bean.CollectionItem;
import com.letv.http.model.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public class FavoriteDao extends BaseDao {

    private static final String TABLE_NAME = "favorite";

    private static final String COLUMN_ID = "id";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_DESC = "desc";
    private static final String COLUMN_VT = "vt";
    private static final String COLUMN_SRC = "src";
    private static final String COLUMN_AID = "aid";
    private static final String COLUMN_NOW_EPISODE = "nowepisode";
    private static final String COLUMN_LATEST_EPISODE = "latestepisode";
    private static final String COLUMN_IS_END = "isend";
    private static final String COLUMN_FAVORITE_TIME = "favorite_time";

    public FavoriteDao(Context context) {
        super(context);
    }

    @Override
    public void save(ApiResponse favorite) {
        // The cast throws ClassCastException for any ApiResponse that is not a CollectionItem.
        insert((CollectionItem) favorite);
    }

    @Override
    public void deleteByAid(String aid) {
        execute(new DeleteFavoriteTask(this, aid));
    }

    @Override
    public void clear() {
    }

    public List<CollectionItem> getAll() {
        List<CollectionItem> favoriteList = new ArrayList<CollectionItem>();
        SQLiteDatabase db = openDatabase();
        // Descending autoincrement id lists the most recently inserted favorites first.
        String sql = "select * from " + TABLE_NAME + " order by " + COLUMN_ID + " DESC";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            CollectionItem favorite = new CollectionItem();
            // Indices follow the favorite columns: 0 id, 1 aid, 2 name, 3 desc, 4 vt, 5 src, 6
            // nowepisode, 7 isend, 8 latestepisode, 9 favorite_time. onCreate and the migration
            // chain both end with this order.
            favorite.setAid(cursor.getString(1));
            favorite.setName(cursor.getString(2));
            favorite.setSrc(cursor.getString(5));
            favorite.setDesc(cursor.getString(3));
            favorite.setVt(cursor.getString(4));
            favorite.setNowEpisode(cursor.getString(6));
            favorite.setIsend(cursor.getString(7));
            favorite.setLatestEpisodes(cursor.getString(8));
            favorite.setFavoriteTime(cursor.getLong(9));
            favoriteList.add(favorite);
        }
        closeDatabase();
        cursor.close();
        return favoriteList;
    }

    /**
     * Returns null when nothing matches; aid is unique, so the loop sets at most one item.
     */
    public CollectionItem getByAid(String aid) {
        CollectionItem favorite = null;
        String sql = "select * from " + TABLE_NAME + " where " + COLUMN_AID + " = ?";
        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(aid)});
        while (cursor.moveToNext()) {
            favorite = new CollectionItem();
            favorite.setAid(cursor.getString(1));
            favorite.setName(cursor.getString(2));
            favorite.setSrc(cursor.getString(5));
            favorite.setDesc(cursor.getString(3));
            favorite.setVt(cursor.getString(4));
            favorite.setNowEpisode(cursor.getString(6));
            favorite.setIsend(cursor.getString(7));
            favorite.setLatestEpisodes(cursor.getString(8));
            favorite.setFavoriteTime(cursor.getLong(9));
        }
        closeDatabase();
        cursor.close();
        return favorite;
    }

    /**
     * Writes only the episode columns of the row with this favorite's aid; see UpdateFavoriteTask.
     */
    public void updateEpisodes(CollectionItem favorite) {
        execute(new UpdateFavoriteTask(this, favorite));
    }

    public void addRecord(AlbumUpdateInfo album) {
        execute(new FavoriteUpdateTask(this, album));
    }

    public void insert(CollectionItem favorite) {
        execute(new FavoriteSaveTask(this, favorite));
    }

    /**
     * Only the row count matters here, so a single column is selected: no rows gives false, and
     * any row gives true.
     */
    public boolean isFavorite(String aid) {
        String sql_query = "select " + COLUMN_AID + " from " + TABLE_NAME + " where " + COLUMN_AID + " = ?";
        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.rawQuery(sql_query, new String[]{String.valueOf(aid)});
        if (cursor.getCount() == 0) {
            cursor.close();
            closeDatabase();
            return false;
        } else {
            cursor.close();
            closeDatabase();
            return true;
        }
    }
}
