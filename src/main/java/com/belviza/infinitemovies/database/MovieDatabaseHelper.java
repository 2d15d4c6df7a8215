/*
 * Creates and migrates the SQLite schema behind the DAOs, covering favorites, play records, search
 * records and download play records, at version 15. SQLiteOpenHelper calls onCreate for a new
 * database and onUpgrade when the stored version is lower than DB_VERSION. onUpgrade chains the
 * migration helpers by falling through from the stored version. A migrated table must end with the
 * same columns, in the same order, as onCreate declares, because the DAOs read columns by
 * position.
 */
package com.belviza.infinitemovies.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MovieDatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "infinitemovie.db";
    /**
     * onUpgrade has cases for stored versions 2 and 10 to 15; any other stored version below this
     * goes to its default branch.
     */
    private static final int DB_VERSION = 15;

    /**
     * onCreate, the version-10 step and the version-14 rebuild all use this text, so each produces
     * the same column order.
     */
    private final String CREATE_DOWNLOAD_PLAYRECORD_SQL = "CREATE TABLE IF NOT EXISTS download_playrecord (" +
            "id integer primary key autoincrement," +
            "aid text not null, " +
            "name text, " +
            "url text, " +
            "time long," +
            "episode text," +
            "vt text, " +
            "category_name text," +
            "seekHistory long," +
            "porder text, " +
            "site text," +
            "request_type text)";

    public MovieDatabaseHelper(final Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS favorite (" +
                "id integer primary key autoincrement," +
                "aid text unique, " +
                "name text, " +
                "desc text, " +
                "vt text, " +
                "src text, " +
                "nowepisode text, " +
                "isend text," +
                "latestepisode text, " +
                "favorite_time long)");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS play_record (" +
                "id integer primary key autoincrement," +
                "aid text unique, " +
                "name text, " +
                "url text, " +
                "time long," +
                "episode text," +
                "vt text, " +
                "category_name text," +
                "seekHistory long," +
                "porder text, " +
                "site text," +
                "request_type text, " +
                "vid text, " +
                "is_upload text)");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS search_record (" +
                "id integer primary key autoincrement, " +
                "name text unique)");
        sqLiteDatabase.execSQL(CREATE_DOWNLOAD_PLAYRECORD_SQL);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
        // Cases fall through so that every later migration runs as well.
        switch (oldVersion) {
            case 2:
                migrateFavoriteTable(sqLiteDatabase);
            case 10:
                createDownloadPlayRecordTable(sqLiteDatabase);
            case 11:
                addFavoriteEpisodeColumns(sqLiteDatabase);
            case 12:
                addLatestEpisodeColumn(sqLiteDatabase);
            case 13:
                addPlayRecordColumns(sqLiteDatabase);
            case 14:
                migrateDownloadPlayRecord(sqLiteDatabase);
                addFavoriteTimeColumn(sqLiteDatabase);
            case 15:
                break;
            // A stored version with no case, such as 1 or 5, has all four tables dropped and
            // recreated empty, so its saved rows are gone.
            default:
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS favorite;");
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS play_record;");
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS search_record;");
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS download_playrecord;");
                onCreate(sqLiteDatabase);
                break;
        }
    }

    private void addFavoriteTimeColumn(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(ALTER_FAVORITE_SQL + "favorite_time long");
    }

    /**
     * Rebuilds the table by renaming it and copying the rows. SELECT * pairs columns by position,
     * so the old table must have the same columns, in the same order, as
     * CREATE_DOWNLOAD_PLAYRECORD_SQL.
     */
    private void migrateDownloadPlayRecord(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("ALTER TABLE download_playrecord RENAME TO download_playrecord_old");
        sqLiteDatabase.execSQL(CREATE_DOWNLOAD_PLAYRECORD_SQL);
        sqLiteDatabase.execSQL("INSERT INTO download_playrecord SELECT * FROM download_playrecord_old");
        sqLiteDatabase.execSQL("DROP TABLE download_playrecord_old");
    }

    private void addPlayRecordColumns(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("ALTER TABLE play_record ADD COLUMN vid text");
        sqLiteDatabase.execSQL("ALTER TABLE play_record ADD COLUMN is_upload text");
    }

    private void createDownloadPlayRecordTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_DOWNLOAD_PLAYRECORD_SQL);
    }

    /**
     * Recreates favorite with six columns and copies only aid, name, vt and src. desc is null in
     * every migrated row and ids are assigned afresh. The same step also adds five columns to
     * play_record.
     */
    private void migrateFavoriteTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("ALTER TABLE favorite RENAME TO favoriteOld;");
        sqLiteDatabase.execSQL("CREATE TABLE favorite (" +
                "id integer primary key autoincrement," +
                "aid text unique, " +
                "name text, " +
                "desc text, " +
                "vt text, " +
                "src text)");
        sqLiteDatabase.execSQL("INSERT INTO favorite (aid,name,vt,src) SELECT aid,name,vt,src FROM favoriteOld");
        sqLiteDatabase.execSQL("DROP TABLE favoriteOld;");
        sqLiteDatabase.execSQL("ALTER TABLE play_record ADD COLUMN category_name text");
        sqLiteDatabase.execSQL("ALTER TABLE play_record ADD COLUMN seekHistory long");
        sqLiteDatabase.execSQL("ALTER TABLE play_record ADD COLUMN porder text");
        sqLiteDatabase.execSQL("ALTER TABLE play_record ADD COLUMN site text");
        sqLiteDatabase.execSQL("ALTER TABLE play_record ADD COLUMN request_type text");
    }


    /**
     * Ends with a space so that a column definition can be appended directly. As an instance field
     * it is set during construction, before the helper can call onUpgrade.
     */
    private final String ALTER_FAVORITE_SQL = "ALTER TABLE favorite ADD COLUMN ";

    public void addFavoriteEpisodeColumns(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(ALTER_FAVORITE_SQL + "nowepisode text");
        sqLiteDatabase.execSQL(ALTER_FAVORITE_SQL + "isend text");
    }

    public void addLatestEpisodeColumn(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(ALTER_FAVORITE_SQL + "latestepisode text");
    }
}
