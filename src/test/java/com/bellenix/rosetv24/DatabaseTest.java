/*
 * Exercises TubeDatabase and SearchDatabase directly and reads results one column at a time
 * through the column helper. The video test runs inserts, an update, searches, a top-video load
 * into AppConfig and a delete as one sequence, so each step sees the rows the earlier steps left.
 */
package com.bellenix.rosetv24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 13 and 14: the video store and the saved searches. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * Reads one column from every row in cursor order, then closes the cursor. Column 2 is the
     * video title, and column 1 is the search text.
     */
    private static List<String> column(Cursor cursor, int index) {
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext())
            values.add(cursor.getString(index));
        cursor.close();
        return values;
    }

    @Test
    public void videoStoreListsUpdatesSearchesAndDeletes() {
        TubeDatabase database = new TubeDatabase(RuntimeEnvironment.getApplication());
        database.insertVideo("MAIN_TABLE", 10001, "YOUTUBE", "id1", "Cats", "10", "4.5", "01 May 2020", 10, "1");
        database.insertVideo("MAIN_TABLE", 10003, "YOUTUBE", "id3", "Dogs", "300", "4.0", "03 May 2020", 300, "1");
        database.insertVideo("MAIN_TABLE", 10002, "YOUTUBE", "id2", "More cats", "50", "4.0", "02 May 2020", 50, "1");
        database.insertVideo("my_table", 0, "YOUTUBE", "id1", "Cats", "10", "4.5", "01 May 2020", 10, "1");
        database.insertVideo("my_table", 0, "YOUTUBE", "id2", "More cats", "50", "4.0", "02 May 2020", 50, "1");
        // Inserted as 10001, 10003, 10002, the rows come back as 10003, 10002, 10001, largest
        // first, whatever the insert order.
        assertEquals(List.of("Dogs", "More cats", "Cats"), column(database.queryTable("MAIN_TABLE"), 2));
        // Both rows have 0 here, and the later insert comes first.
        assertEquals(List.of("More cats", "Cats"), column(database.queryTable("my_table"), 2));

        database.updateVideo("MAIN_TABLE", "YOUTUBE", "id1", "Cats HD", "900", "5.0", "01 May 2020", 900, "1");
        // The caller supplies the % wildcards. "Cats HD" matching "%cats%" shows that the match
        // ignores case.
        assertEquals(List.of("Cats HD", "More cats"), column(database.searchByTitle("%cats%"), 2));
        assertEquals(List.of("More cats"), column(database.searchByTubeOrTitle("id2"), 2));
        assertEquals(List.of("Dogs"), column(database.searchByTubeOrTitle("Dogs"), 2));
        database.loadTopVideo("MAIN_TABLE");
        // After the update, id1 has 900 views against 300 and 50, and it is the one loaded.
        assertEquals("id1", AppConfig.lastVideoId);
        assertEquals("Cats HD", AppConfig.lastVideoTitle);

        assertTrue(database.isVideoStored("id2", "MAIN_TABLE"));
        // deleteVideo returns the number of rows removed, which is one here.
        assertEquals(1, (int) database.deleteVideo("MAIN_TABLE", "id2"));
        assertFalse(database.isVideoStored("id2", "MAIN_TABLE"));
    }

    @Test
    public void savedSearchesListNewestFirstAndDelete() {
        SearchDatabase searches = new SearchDatabase(RuntimeEnvironment.getApplication());
        searches.insertSearch("news");
        searches.insertSearch("sport");
        assertEquals(List.of("sport", "news"), column(searches.queryAllSearches(), 1));
        assertTrue(searches.hasSearch("news"));
        assertEquals(1, (int) searches.deleteSearch("news"));
        assertFalse(searches.hasSearch("news"));
    }
}
