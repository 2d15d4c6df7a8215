package com.belviza.infinitemovies.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MovieDatabaseHelperTest {

    @Test
    public void upgradeFromVersion13KeepsRowsAndAddsLaterColumns() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("infinitemovie.db"), null);
        old.execSQL("CREATE TABLE favorite (id integer primary key autoincrement, aid text unique, name text, "
                + "desc text, vt text, src text, nowepisode text, isend text, latestepisode text)");
        old.execSQL("CREATE TABLE play_record (id integer primary key autoincrement, aid text unique, name text, "
                + "url text, time long, episode text, vt text, category_name text, seekHistory long, porder text, "
                + "site text, request_type text)");
        old.execSQL("CREATE TABLE search_record (id integer primary key autoincrement, name text unique)");
        old.execSQL("CREATE TABLE download_playrecord (id integer primary key autoincrement, aid text not null, "
                + "name text, url text, time long, episode text, vt text, category_name text, seekHistory long, "
                + "porder text, site text, request_type text)");
        old.execSQL("INSERT INTO favorite (aid, name, vt) VALUES (?, ?, ?)", new Object[]{"101", "Album", "1"});
        old.execSQL("INSERT INTO play_record (aid, name, seekHistory) VALUES (?, ?, ?)", new Object[]{"102", "Series", 5000});
        old.execSQL("INSERT INTO download_playrecord (aid, name) VALUES (?, ?)", new Object[]{"103", "Local"});
        old.setVersion(13);
        old.close();

        SQLiteDatabase db = new MovieDatabaseHelper(context).getWritableDatabase();
        assertEquals(15, db.getVersion());
        Cursor favorite = db.rawQuery("SELECT name, favorite_time FROM favorite WHERE aid = ?", new String[]{"101"});
        assertTrue(favorite.moveToFirst());
        assertEquals("Album", favorite.getString(0));
        favorite.close();
        Cursor record = db.rawQuery("SELECT seekHistory, vid, is_upload FROM play_record WHERE aid = ?", new String[]{"102"});
        assertTrue(record.moveToFirst());
        assertEquals(5000, record.getLong(0));
        record.close();
        Cursor local = db.rawQuery("SELECT name FROM download_playrecord WHERE aid = ?", new String[]{"103"});
        assertTrue(local.moveToFirst());
        assertEquals("Local", local.getString(0));
        local.close();
        db.close();
    }
}
