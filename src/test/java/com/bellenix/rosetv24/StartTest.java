/*
 * Covers what happens at launch: MainActivity's started activities, theme, alarm and list, the
 * splash on either theme, and the alarm set by a boot broadcast. Preferences and rows are written
 * before the activity is built, because MainActivity reads them in onCreate. Started intents are
 * read newest first.
 */
package com.bellenix.rosetv24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Jobs 1, 2 and 11: the launcher start, the splash and the boot alarm. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The alarm the shadow AlarmManager reports as next, with its type, interval, trigger time and
     * PendingIntent.
     */
    private ScheduledAlarm alarm() {
        return shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
    }

    @Test
    public void launcherStartsSplashIntroAlarmAndListsVideosNewestFirst() {
        // MainActivity copies this value into AppConfig.currentTheme.
        app.getSharedPreferences(app.getString(R.string.app_name), 0).edit().putString("THEME", "DARK").commit();
        TubeDatabase database = new TubeDatabase(app);
        database.insertVideo("MAIN_TABLE", 10001, "YOUTUBE", "a1", "Older", "5", "4.0", "01 May 2020", 5, "1");
        database.insertVideo("MAIN_TABLE", 10002, "YOUTUBE", "a2", "Newer", "9", "4.0", "02 May 2020", 9, "1");

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must be MainActivity.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

        assertEquals("DARK", AppConfig.currentTheme);
        // The newest start comes first: the splash, over the intro.
        assertEquals(SecondAnimationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // No count is stored, so the intro opens too, under the splash.
        assertEquals(About.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Set by the BootUpReceiver call in MainActivity.onCreate.
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm().interval);
        ListView list = main.findViewById(R.id.videoList);
        // "Newer" (10002) sits above "Older" (10001).
        assertEquals("Newer", list.getItemAtPosition(0));
        assertEquals("Older", list.getItemAtPosition(1));

        main.findViewById(R.id.settingButton).performClick();
        assertEquals(setting.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void introIsSkippedOnceFinished() {
        app.getSharedPreferences("top_tube", 0).edit().putInt("count", 1).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(SecondAnimationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // With a count of 1, only the splash starts.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void splashFollowsThemeShowsTitleAndClosesAfterItsAnimations() {
        // The splash reads the static theme while it is created, so the theme is set before
        // building.
        AppConfig.currentTheme = "DARK";
        SecondAnimationActivity splash = Robolectric.buildActivity(SecondAnimationActivity.class).setup().get();
        // The content view's first child is the splash's own layout, with the logo at 0 and the
        // title at 1.
        ViewGroup root = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getColor(R.color.dark_back), ((ColorDrawable) root.getBackground()).getColor());
        assertNotNull(((ImageView) root.getChildAt(0)).getDrawable());
        assertEquals(app.getString(R.string.app_name), ((TextView) root.getChildAt(1)).getText().toString());
        // Three seconds covers both animations, after which the splash is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());

        AppConfig.currentTheme = "LIGHT";
        splash = Robolectric.buildActivity(SecondAnimationActivity.class).setup().get();
        root = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        // The light theme shows white instead of dark_back.
        assertEquals(Color.WHITE, ((ColorDrawable) root.getBackground()).getColor());
    }

    @Test
    public void bootSetsHourlyAlarmForFeedFetchAtNine() {
        // The system broadcast alone is enough to set the alarm; nothing else is called.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        ScheduledAlarm alarm = alarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.interval);
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(alarm.triggerAtTime);
        // The first trigger is at 21:00 local time, on the hour, and then every hour.
        assertEquals(21, first.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, first.get(Calendar.MINUTE));
        // The PendingIntent wraps an explicit intent for AlarmService, the same receiver FeedTest
        // fires directly.
        assertEquals(AlarmService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
