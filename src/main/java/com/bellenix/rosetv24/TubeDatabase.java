/*
 * Keeps video records in SQLite file TUBE_MAKER.db, in two tables with identical columns, my_table
 * and MAIN_TABLE. AlarmService drives MAIN_TABLE through a mark-and-sweep cycle: resetExecuted
 * marks every row "0", insertVideo and updateVideo write "1" for each feed entry, and
 * removeUnexecuted deletes rows still at "0" from both tables. Readers use queryTable, the search
 * methods and loadTopVideo, which copies the most-viewed row into AppConfig. Some methods read
 * cursor columns by position, so the column order in onCreate must be kept.
 */
package com.bellenix.rosetv24;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TubeDatabase extends SQLiteOpenHelper {
    public TubeDatabase(Context context) {
        super(context, "TUBE_MAKER.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Column positions are 0 id, 1 tube_id, 2 title, 3 all_view, 4 duration, 5 published, 6
        // view_int, 7 load_from, 8 executed and 9 db_id; loadTopVideo and removeUnexecuted depend
        // on them.
        String sql = "CREATE TABLE my_table(" +
                "id INTEGER PRIMARY KEY," +
                "tube_id TEXT, " +
                "title TEXT, " +
                "all_view TEXT , " +
                "duration TEXT, " +
                "published TEXT, " +
                "view_int INTEGER, " +
                "load_from TEXT, " +
                "executed TEXT, " +
                "db_id INTEGER" +
                ")";

        String sql2 = "CREATE TABLE MAIN_TABLE(" +
                "id INTEGER PRIMARY KEY, " +
                "tube_id TEXT, " +
                "title TEXT, " +
                "all_view TEXT , " +
                "duration TEXT, " +
                "published TEXT, " +
                "view_int INTEGER, " +
                "load_from TEXT, " +
                "executed TEXT, " +
                "db_id INTEGER" +
                ")";

        sqLiteDatabase.execSQL(sql);
        sqLiteDatabase.execSQL(sql2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Any version change drops both tables, losing all stored videos, and recreates them
        // empty.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS my_table");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS MAIN_TABLE");
        onCreate(sqLiteDatabase);
    }

    public void insertVideo(String table, int id, String load_from, String tube_id, String title, String all_view, String duration, String published, int view_int, String executed) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("tube_id", tube_id);
        contentValues.put("title", title);
        contentValues.put("all_view", all_view);
        contentValues.put("duration", duration);
        contentValues.put("published", published);
        contentValues.put("view_int", view_int);
        contentValues.put("load_from", load_from);
        contentValues.put("executed", executed);
        // Only MAIN_TABLE rows receive the caller's id as db_id; my_table rows leave db_id null
        // and rely on id for their order.
        if (table.contains("MAIN_TABLE"))
            contentValues.put("db_id", id);

        sqLiteDatabase.insert(table, null, contentValues);
    }

    public Cursor queryTable(String table) {
        SQLiteDatabase db = this.getReadableDatabase();
        // MAIN_TABLE sorts by db_id, the counter AlarmService assigns, so higher numbers list
        // first; other tables sort by their row id.
        if (table.contains("MAIN_TABLE"))
            return db.rawQuery("select * from " + table + " ORDER BY db_id DESC", null);
        else
            return db.rawQuery("select * from " + table + " ORDER BY id DESC", null);
    }

    public Cursor searchByTitle(String title) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The caller's string is used as the LIKE pattern as given, so a partial match needs %
        // wildcards supplied by the caller.
        return db.rawQuery("select * from MAIN_TABLE where title like ?", new String[]{title});
    }

    public Cursor searchByTubeOrTitle(String string) {
        SQLiteDatabase db = this.getReadableDatabase();
        // tube_id matches win; the title is searched only when none exist, and both queries sort
        // by view count descending.
        Cursor cursor = db.rawQuery("select * from MAIN_TABLE where tube_id like ? order by view_int desc", new String[]{string});
        if (cursor.getCount() <= 0) {
            cursor.close();
            cursor = db.rawQuery("select * from MAIN_TABLE where title like ? order by view_int desc", new String[]{string});
        }

        return cursor;
    }

    public void loadTopVideo(String table) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select * from " + table + " order by view_int desc limit 1";
        Cursor cursor = db.rawQuery(query, null);
        // Takes the row with the largest view_int; an empty table leaves AppConfig unchanged.
        if (cursor.moveToNext()) {
            String video_id = cursor.getString(1);
            String title = cursor.getString(2);
            AppConfig.lastVideoId = video_id;
            AppConfig.lastVideoTitle = title;
        }
        cursor.close();
    }

    public boolean isVideoStored(String videoId, String table) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(table, new String[]{"tube_id"}, "tube_id=?", new String[]{videoId}, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    public void updateVideo(String table, String load_from, String tube_id, String title, String all_view, String duration, String published, int view_int, String executed) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("tube_id", tube_id);
        contentValues.put("title", title);
        contentValues.put("all_view", all_view);
        contentValues.put("duration", duration);
        contentValues.put("published", published);
        contentValues.put("load_from", load_from);
        contentValues.put("view_int", view_int);
        contentValues.put("executed", executed);
        // Matches by tube_id, so every row with that id is rewritten; db_id is left as it was.
        sqLiteDatabase.update(table, contentValues, "tube_id = ? ", new String[]{tube_id});
    }

    public Integer deleteVideo(String table, String videoId) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Returns the number of rows deleted, which is 0 when the id is absent.
        return sqLiteDatabase.delete(table, "tube_id = ? ", new String[]{videoId});
    }

    public void resetExecuted() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("executed", "0");
        // A null where clause updates every MAIN_TABLE row.
        sqLiteDatabase.update("MAIN_TABLE", contentValues, null, null);
    }

    public void removeUnexecuted() {
        // Walks the rows in db_id descending order and stops after 12, so only the 12 highest
        // db_id rows are checked; rows beyond them are never pruned here.
        Cursor cursor = queryTable("MAIN_TABLE");
        int i = 0;
        while (cursor.moveToNext()) {
            i = i + 1;
            String video_id = cursor.getString(1);
            String executed = cursor.getString(8);
            // Rows still marked "0" are deleted from both tables by tube_id.
            if (executed.contains("0")) {
                deleteVideo("MAIN_TABLE", video_id);
                deleteVideo("my_table", video_id);
            }
            if (i >= 12)
                break;
        }
        cursor.close();
    }


}
