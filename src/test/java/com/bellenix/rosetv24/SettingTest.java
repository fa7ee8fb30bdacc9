/*
 * Opens the settings activity in Robolectric for each test and checks what its controls store in
 * preferences and which intents, dialogs and toasts they cause. The test that changes tube_maker
 * reopens the screen so the new value is read. checkActivities(true) makes a start with no handler
 * throw, which is how the no-store and no-browser cases are reached.
 */
package com.bellenix.rosetv24;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5 to 10: the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The app's main preference file, named after the app_name string.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.app_name), 0);

    private setting open() {
        return Robolectric.buildActivity(setting.class).setup().get();
    }

    @Test
    public void themeBoxesActAsPairStoreThemeAndRecolour() {
        setting screen = open();
        CheckBox dark = screen.findViewById(R.id.checkBox1), light = screen.findViewById(R.id.checkBox2);
        // With no THEME stored, light starts checked.
        assertTrue(light.isChecked());
        dark.performClick();
        assertFalse(light.isChecked());
        // Checking dark unchecks light, stores DARK and repaints the root at once, with
        // 0xFF1F1F1F.
        assertEquals("DARK", prefs.getString("THEME", ""));
        assertEquals(0xFF1F1F1F, ((ColorDrawable) screen.findViewById(R.id.rootRelative).getBackground()).getColor());
        // Unchecking dark checks light again.
        dark.performClick();
        assertTrue(light.isChecked());
        assertEquals("LIGHT", prefs.getString("THEME", ""));
        assertEquals(0xFFFFFFFF, ((ColorDrawable) screen.findViewById(R.id.rootRelative).getBackground()).getColor());
    }

    @Test
    public void backClosesWhenThemeUnchangedElseRestartsMain() {
        setting screen = open();
        // The theme is unchanged, so back just closes the screen.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        screen = open();
        ((CheckBox) screen.findViewById(R.id.checkBox1)).performClick();
        screen.onBackPressed();
        // After a theme change, back restarts MainActivity instead, with FLAG_ACTIVITY_CLEAR_TOP
        // as its only flag, and does not finish this screen itself.
        assertFalse(screen.isFinishing());
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags());
    }

    @Test
    public void rateStoresFlagOpensStoreAndToastsWhenNoStoreOpens() {
        setting screen = open();
        screen.findViewById(R.id.updateApp).performClick();
        // The rate flag is the string "true" in the separate "antirox" file, and the store link
        // carries the app's own package.
        assertEquals("true", app.getSharedPreferences("antirox", 0).getString("rate", null));
        assertEquals("market://details?id=com.bellenix.rosetv24", shadowOf(screen).getNextStartedActivity().getDataString());

        shadowOf(app).checkActivities(true);
        screen.findViewById(R.id.updateApp).performClick();
        // The failed start is caught and turned into this toast.
        assertEquals("Could not open Google Play Store, Please install the Market app.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emailOpensChooserForDeveloper() {
        setting screen = open();
        screen.findViewById(R.id.emailUs).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{app.getString(R.string.developer_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void tubeMakerButtonFollowsPreference() {
        setting screen = open();
        Button button = screen.findViewById(R.id.bTubeMaker);
        // With no tube_maker preference, the button offers ordering and opens a web page.
        assertEquals("ORDER FOR YOUR YOUTUBE CHANNEL", button.getText().toString());
        button.performClick();
        assertEquals("https://tubemaker.example/develop-android-app-for-your-youtube-channel", shadowOf(screen).getNextStartedActivity().getDataString());
        // With nothing to open the address, the click does not crash the screen.
        shadowOf(app).checkActivities(true);
        button.performClick();
        // The start failed, so nothing was recorded, yet the click still returned normally.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Turned off again so that the store intent below is recorded.
        shadowOf(app).checkActivities(false);

        prefs.edit().putString("tube_maker", "app,com.maker.app").commit();
        // The label is set when the screen is created, so the screen is reopened after the
        // preference changes.
        screen = open();
        button = screen.findViewById(R.id.bTubeMaker);
        assertEquals("INSTALL TUBE MAKER APP", button.getText().toString());
        button.performClick();
        assertEquals("market://details?id=com.maker.app", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void formatAsksFirstAndCancelKeepsData() throws Exception {
        setting screen = open();
        // The cache directory's parent is the app's data directory, the tree that a reset clears.
        File data = new File(screen.getCacheDir().getParent(), "kept.txt");
        assertTrue(data.createNewFile());
        screen.findViewById(R.id.clearreset).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Cancel leaves the file in place and starts nothing.
        assertTrue(data.exists());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void resetDeletesDataButLibAndRestartsMain() throws Exception {
        setting screen = open();
        File appDir = new File(screen.getCacheDir().getParent());
        File lib = new File(appDir, "lib"), data = new File(appDir, "files/videos.txt");
        assertTrue(lib.mkdirs() && data.getParentFile().mkdirs() && data.createNewFile());
        // Called directly, which skips the confirmation dialog.
        screen.resetApp();
        assertFalse(data.getParentFile().exists());
        // Everything under the data directory is deleted except lib, and MainActivity is
        // restarted.
        assertTrue(lib.exists());
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags());
    }
}
