/*
 * Drives the intro activity in Robolectric. Each test opens it on a chosen pager page, acts on
 * dots, buttons or back, and idles the main looper so posted work runs. Completion is checked
 * through the "top_tube" count preference, which MainActivity reads to skip the intro, and through
 * isFinishing. The privacy test changes the "tube_maker" preference between clicks and reads the
 * intents the link starts.
 */
package com.bellenix.rosetv24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 3 and 4: the intro pager and its privacy link. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start and resume. The idle lets the pager's page-change work run before
     * the caller looks at dots or buttons.
     */
    private About openOnPage(int page) {
        About about = Robolectric.buildActivity(About.class).setup().get();
        ((ViewPager) about.findViewById(R.id.pager)).setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        return about;
    }

    private int doneCount() {
        return app.getSharedPreferences("top_tube", 0).getInt("count", 0);
    }

    /** The intro shows "Please wait...", then stores that it is done and closes. */
    private void assertFinishesAfterWait(About about) {
        assertEquals("Please wait...", ((TextView) about.findViewById(R.id.textView3_333)).getText().toString());
        // The count is still 0 right after the click, so the store is delayed, not done at once.
        // 1400 ms is long enough for the delayed close to run.
        assertEquals(0, doneCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertEquals(1, doneCount());
        assertTrue(about.isFinishing());
    }

    @Test
    public void dotsFollowPagesAndFinishStoresDoneAndCloses() {
        About about = openOnPage(1);
        assertEquals(3, ((ViewPager) about.findViewById(R.id.pager)).getAdapter().getCount());
        TextView secondDot = about.findViewById(R.id.dot2);
        // Page index 1 is the second page, so the second dot carries the highlight colour.
        assertEquals(Color.parseColor("#F06292"), ((GradientDrawable) secondDot.getBackground()).getColor().getDefaultColor());
        // Back does nothing before the last page.
        about.onBackPressed();
        // Two seconds is longer than the 1400 ms close delay, so a finish queued by back would
        // have run by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(about.isFinishing());

        ((ViewPager) about.findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        TextView finish = about.findViewById(R.id.textView3_333);
        // On the last page the bottom row hides and the finish text shows in its place.
        assertEquals(View.GONE, about.findViewById(R.id.bottom_lay_333).getVisibility());
        assertEquals(View.VISIBLE, finish.getVisibility());

        finish.performClick();
        assertFinishesAfterWait(about);
    }

    @Test
    public void backOnLastPageFinishesTheIntro() {
        About about = openOnPage(2);
        about.onBackPressed();
        assertFinishesAfterWait(about);
    }

    @Test
    public void privacyLinkOpensWebPageOrStoreThenStoreWebPage() {
        About about = openOnPage(2);
        View link = about.findViewById(R.id.tvPrivacy);
        // The preference holds "kind,target". "web" opens the target as a page, and "app" sends it
        // to the store by package name.
        app.getSharedPreferences(app.getString(R.string.app_name), 0).edit().putString("tube_maker", "web,https://maker.example/privacy").commit();
        link.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://maker.example/privacy", opened.getDataString());

        app.getSharedPreferences(app.getString(R.string.app_name), 0).edit().putString("tube_maker", "app,com.maker.app").commit();
        link.performClick();
        assertEquals("market://details?id=com.maker.app", shadowOf(app).getNextStartedActivity().getDataString());

        // With no store app, the store's web page opens instead.
        String storePage = "https://play.google.com/store/apps/details?id=com.maker.app";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web store page gets a handler. With checkActivities(true), a start with no
        // handler throws, so the market: intent fails and the link falls back to the page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(storePage)), browser);
        shadowOf(app).checkActivities(true);
        link.performClick();
        assertEquals(storePage, shadowOf(app).getNextStartedActivity().getDataString());

        // A web link that nothing can open does not crash the intro.
        app.getSharedPreferences(app.getString(R.string.app_name), 0).edit().putString("tube_maker", "web,https://maker.example/privacy").commit();
        link.performClick();
        // No handler is registered for this address, so nothing is recorded as started and the
        // click returns without an exception.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
