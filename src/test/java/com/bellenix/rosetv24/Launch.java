/*
 * Finds the launcher activity through the package manager instead of naming a class, starts it
 * with Robolectric, and prints the activities it started and the rows of its list. Everything goes
 * to standard output, and nothing is asserted.
 */
package com.bellenix.rosetv24;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command of the README, not a test: does the launcher's part in Robolectric, the host
 * here. It resolves the manifest's MAIN/LAUNCHER intent, brings that activity up and prints the
 * activities it starts and the titles its list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher class is not an
        // Activity.
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        System.out.println("Opened " + activity.getClass().getSimpleName());
        // getNextStartedActivity removes each intent as it returns it, newest first, and gives
        // null once none remain.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; )
            System.out.println("Started " + started.getComponent().getShortClassName());
        ListView list = activity.findViewById(R.id.videoList);
        System.out.println("Stored videos: " + list.getCount());
        for (int i = 0; i < list.getCount(); i++)
            System.out.println("  " + list.getItemAtPosition(i));
    }
}
