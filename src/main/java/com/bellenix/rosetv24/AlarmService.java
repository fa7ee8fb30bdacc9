/*
 * Receives an alarm, syncs the channel's video feed into TubeDatabase and notifies about new
 * videos. onReceive builds the feed URL from preferences and the channel id string. When a network
 * is present and app_status contains "on", it starts FeedFetchTask. The task downloads and parses
 * the XML off the main thread; onPostExecute then marks every MAIN_TABLE row unexecuted, upserts
 * each entry as executed, prunes rows left unexecuted and posts one notification if any entry was
 * new. The receiver's fields carry the context, database and preferences from onReceive into the
 * task.
 */
package com.bellenix.rosetv24;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.text.DateFormatSymbols;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AlarmService extends BroadcastReceiver {
    private Context context;
    TubeDatabase database;
    String feedUrl = "";
    String latestTitle = "";
    SharedPreferences preferences;
    private FeedFetchTask feedTask;

    /*  ===============   internet Check method =================  */

    public static boolean isNetworkAvailable(Context context) {
        // Returns true whenever an active network entry exists, without checking that it is
        // connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }


    /*  ===================  Notification SHOW  Method  ============  */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void showNotification(Context context, String msg, String extra, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // On Android 8.0 and later the channel "channel-01" is created with the app name as its
        // label, and creating it again with the same id is allowed; older versions ignore the
        // builder's channel id.
        String channelName = context.getString(R.string.app_name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("channel-01", channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "channel-01").setContentTitle(msg).setContentText(extra);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        } else notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);

        // Wraps the tap intent in a task stack; request code 0 with FLAG_UPDATE_CURRENT reuses one
        // PendingIntent and updates its extras.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        // The id is always 1, so a later notification replaces an earlier one instead of stacking.
        notificationManager.notify(1, notificationBuilder.build());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        database = new TubeDatabase(context);
        preferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        // "feed_url" points the fetch at another server, the channel id following it.
        feedUrl = preferences.getString("feed_url", "https://www.youtube.com/feeds/videos.xml?channel_id=") + context.getString(R.string.channel_id);
        String appStatus = preferences.getString("app_status", "on");
        // The status check uses contains, so any stored value that includes "on" enables the
        // fetch.
        if (isNetworkAvailable(context) && appStatus.contains("on")) {
            feedTask = new FeedFetchTask();
            feedTask.execute();
        }
    }

    /*   ==================  FEEDTASK  Class =================  */
    private class FeedFetchTask extends AsyncTask<String, Void, Document> {
        /**
         * Stays null when the download or the parse fails.
         */
        Document feed = null;

        public FeedFetchTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        public String getMonthName(int month) {
            DateFormatSymbols dfs = new DateFormatSymbols();
            String[] months = dfs.getMonths();
            // month is 1-based, so 3 reads months[2], the third month's name in the default
            // locale.
            return months[month - 1];
        }

        @Override
        protected Document doInBackground(String... params) {
            try {
                XmlParser xmlParser = new XmlParser();
                String xml = xmlParser.download(feedUrl);
                feed = xmlParser.parse(xml);
            } catch (Exception e) {
                // On any failure the task cancels itself; AsyncTask then calls onCancelled instead
                // of onPostExecute, and the database is left untouched.
                feedTask.cancel(true);
            }
            return feed;
        }

        @Override
        protected void onPostExecute(Document result) {
            NodeList nodeList = null;
            XmlParser xmlParser = null;
            try {
                xmlParser = new XmlParser();
                // If result is null this throws and is caught, leaving nodeList null; the reset
                // below still runs, but nothing is pruned.
                nodeList = result.getElementsByTagName("entry");
                feedTask.cancel(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Every row is marked "0", and rows inserted or refreshed in this pass get "1", so
            // removeUnexecuted can tell which ones are gone from the feed.
            database.resetExecuted();
            if (nodeList != null && nodeList.getLength() >= 1) {
                int newVideoCount = 0;
                // Entries are visited from last to first, so earlier entries in the feed receive
                // higher db_id values and sort first in queryTable.
                for (int i = nodeList.getLength() - 1; i >= 0; i--) {
                    Element e = (Element) nodeList.item(i);
                    String title = xmlParser.getTagValue(e, "title");
                    String tubeId = xmlParser.getTagValue(e, "yt:videoId");
                    // The i-th media:statistics and media:starRating elements are taken as
                    // belonging to the i-th entry; a missing attribute throws out of
                    // onPostExecute.
                    String all_view = "" + result.getElementsByTagName("media:statistics").item(i).getAttributes().getNamedItem("views").getNodeValue();
                    String rating = result.getElementsByTagName("media:starRating").item(i).getAttributes().getNamedItem("average").getNodeValue();
                    String published_on = xmlParser.getTagValue(e, "published");
                    // A value shaped "YYYY-MM-DDThh:mm:ss..." is cut at "T", split on "-" and
                    // rebuilt as day, month name, year, so parts YYYY, 03, DD give "DD <third
                    // month name> YYYY"; a value without "T" is stored unchanged.
                    if (published_on.contains("T")) {
                        String[] dateAndTime = published_on.split("T");
                        String[] dateParts = dateAndTime[0].split("-");
                        String year = dateParts[0];
                        int monthNumber = Integer.parseInt(dateParts[1]);
                        String day = dateParts[2];
                        String month = getMonthName(monthNumber);
                        published_on = day + " " + month + " " + year;

                    }
                    // An empty view string maps to 0, so the integer sort column always gets a
                    // value.
                    int viewInt = all_view.length() > 0 ? Integer.parseInt(all_view) : 0;
                    // Known videos are refreshed in place and marked "1"; their db_id is not
                    // touched, so their position in the list stays the same.
                    if (database.isVideoStored(tubeId, "MAIN_TABLE")) {
                        database.updateVideo("MAIN_TABLE", "YOUTUBE", tubeId, title, all_view, rating, published_on, viewInt, "1");
                    } else {
                        newVideoCount = newVideoCount + 1;
                        latestTitle = title;
                        // The counter lives in preferences and starts from 10000, so the first new
                        // video gets 10001; at 100000 it wraps to 10000, e.g. stored 99999 becomes
                        // 100000 and then 10000.
                        int db_id = preferences.getInt("db_id", 10000) + 1;
                        if (db_id >= 100000)
                            db_id = 10000;
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("db_id", db_id);
                        editor.apply();
                        // the star rating is stored in the duration column
                        database.insertVideo("MAIN_TABLE", db_id, "YOUTUBE", tubeId, title, all_view, rating, published_on, viewInt, "1");
                    }
                }
                // Both steps run once, after every entry is visited. The notification names the
                // last new title visited, the newest.
                database.removeUnexecuted();
                if (newVideoCount > 0) {
                    Intent intentNoti = new Intent(context, MainActivity.class);
                    showNotification(context, context.getString(R.string.app_name) + " | New Video \ud83d\ude0d", "" + latestTitle, intentNoti);
                }
            }
        }
    }
}
