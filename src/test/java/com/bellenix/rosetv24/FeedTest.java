/*
 * Runs the feed fetch end to end. A local HTTP server serves whatever Atom text serve() last set,
 * the feed_url preference points the app at it, and alarm() fires AlarmService and waits.
 * AsyncTask work runs inline, so once alarm() returns, the database and notifications hold that
 * run's result. Tests then read the stored rows and the single posted notification.
 */
package com.bellenix.rosetv24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Job 12: the hourly feed fetch, against a feed served on this machine. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;
    /**
     * The test thread writes it and the server thread reads it, hence volatile.
     */
    private volatile String feed;

    /**
     * The tags carry the yt: and media: prefixes because the app's parser matches prefixed names.
     * Views go in the statistics attribute and the rating in starRating.
     */
    private static String entry(String id, String title, String published, int views) {
        return "<entry><yt:videoId>" + id + "</yt:videoId><title>" + title + "</title><published>" + published
                + "</published><media:group><media:starRating count=\"3\" average=\"4.50\" min=\"1\" max=\"5\"/>"
                + "<media:statistics views=\"" + views + "\"/></media:group></entry>";
    }

    private void serve(String... entries) {
        feed = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><feed xmlns:yt=\"http://www.youtube.com/xml/schemas/2015\""
                + " xmlns:media=\"http://search.yahoo.com/mrss/\" xmlns=\"http://www.w3.org/2005/Atom\">"
                + String.join("", entries) + "</feed>";
    }

    @Before
    public void serveFeed() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feeds", exchange -> {
            requests.incrementAndGet();
            byte[] body = feed.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        app.getSharedPreferences(app.getString(R.string.app_name), 0).edit()
                .putString("feed_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/feeds/videos.xml?channel_id=").commit();
        // Makes AsyncTask bodies run on the calling thread, so idling the main looper is enough to
        // finish a fetch.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private void alarm() {
        // Cleared first so that notified() counts only what this run posts.
        notifications.cancelAll();
        app.sendBroadcast(new Intent(app, AlarmService.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> stored() {
        List<String> rows = new ArrayList<>();
        TubeDatabase database = new TubeDatabase(app);
        Cursor cursor = database.queryTable("MAIN_TABLE");
        while (cursor.moveToNext())
            rows.add(cursor.getString(2) + ", " + cursor.getString(5) + ", " + cursor.getString(3));
        cursor.close();
        database.close();
        return rows;
    }

    private String notified() {
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        return posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    @Test
    public void storesNewVideosNotifiesNewestAndKeepsKnownOnes() {
        String newVideo = app.getString(R.string.app_name) + " | New Video \ud83d\ude0d: ";
        serve(entry("v2", "Second", "2020-01-15T10:00:00+00:00", 120), entry("v1", "First", "2019-12-03T08:00:00+00:00", 80));
        alarm();
        // "2020-01-15T10:00:00+00:00" is stored as "15 January 2020", and rows are listed newest
        // first.
        assertEquals(List.of("Second, 15 January 2020, 120", "First, 03 December 2019, 80"), stored());
        // Two videos are new, but only one notification is posted, for the newest.
        assertEquals(newVideo + "Second", notified());

        // The same feed again: views refresh, nothing is added or notified.
        serve(entry("v2", "Second", "2020-01-15T10:00:00+00:00", 150), entry("v1", "First", "2019-12-03T08:00:00+00:00", 80));
        alarm();
        // v2's views go from 120 to 150 in its existing row.
        assertEquals(List.of("Second, 15 January 2020, 150", "First, 03 December 2019, 80"), stored());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // One video gone from the feed, one new.
        serve(entry("v3", "Third", "2020-02-01T10:00:00+00:00", 7), entry("v2", "Second", "2020-01-15T10:00:00+00:00", 150));
        alarm();
        // v1 is no longer in the feed, so its row is removed.
        assertEquals(List.of("Third, 01 February 2020, 7", "Second, 15 January 2020, 150"), stored());
        assertEquals(newVideo + "Third", notified());
        // One request per alarm, three alarms.
        assertEquals(3, requests.get());
    }

    @Test
    public void nothingIsFetchedWhenAppStatusIsOff() {
        serve(entry("v1", "First", "2019-12-03T08:00:00+00:00", 80));
        app.getSharedPreferences(app.getString(R.string.app_name), 0).edit().putString("app_status", "off").commit();
        alarm();
        // With app_status "off", the run ends before any request is made.
        assertEquals(0, requests.get());
        assertTrue(stored().isEmpty());
    }
}
