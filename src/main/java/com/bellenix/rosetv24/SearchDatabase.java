/*
 * Stores past search keys in the SQLite table my_table inside topTube_search.db. Each insert gets
 * an auto-assigned id, so queryAllSearches, ordering by id descending, lists the most recent
 * first. insertSearch does not check for duplicates, and callers can use hasSearch before it. A
 * schema version change drops the table along with the stored history.
 */
package com.bellenix.rosetv24;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchDatabase extends SQLiteOpenHelper {
    public SearchDatabase(Context context) {
        super(context, "topTube_search.db", null, 1);
    }

    public Cursor queryAllSearches() {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("select * from my_table ORDER BY id DESC", null);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE my_table(" +
                "id INTEGER PRIMARY KEY," +
                "search_key TEXT" +
                ")";

        db.execSQL(sql);
    }

    public void insertSearch(String searchKey) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("search_key", searchKey);

        sqLiteDatabase.insert("my_table", null, contentValues);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS my_table");
        onCreate(db);
    }

    public Integer deleteSearch(String search) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Returns how many rows matched; every row with an equal key is removed, so all duplicates
        // go together.
        return sqLiteDatabase.delete("my_table", "search_key = ? ", new String[]{search});
    }

    public boolean hasSearch(String searchKey) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("my_table", new String[]{"search_key"}, "search_key=?", new String[]{searchKey}, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }
}
