/*
 * Shows a settings screen that colours itself dark or light from the stored THEME value and sends
 * four buttons, through one shared click listener, to rating, app reset, email and a link read
 * from the tube_maker preference. All state lives in a private SharedPreferences file named after
 * the app_name string, which onCreate opens before anything else reads it. Two checkboxes act as a
 * mutually exclusive pair: checking one writes THEME and repaints at once. The THEME value read at
 * creation is kept so that onBackPressed can tell whether it changed and, if so, restart
 * MainActivity instead of just finishing.
 */
package com.bellenix.rosetv24;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.io.File;

public class setting extends AppCompatActivity {
    SharedPreferences prefs;
    /**
     * Set once in onCreate and never updated by the checkboxes, so it keeps the theme the screen
     * opened with for onBackPressed to compare against.
     */
    String theme = "";
    Button clearResetButton, updateAppButton, emailUsButton, tubeMakerButton;
    RelativeLayout rootLayout;
    TextView textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10;
    LinearLayout divider1, divider2, divider3, divider4, divider5;
    CheckBox darkCheckBox, lightCheckBox;

    /**
     * Deletes depth-first, because File.delete fails on a directory that still has entries. For
     * dir holding a and sub/b, it removes b, then sub, then a, then dir. It stops and returns
     * false at the first child that cannot be deleted, so the remaining siblings are left in
     * place.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) for (String child : fileOrDirectory.list()) {
            if (!deleteRecursive(new File(fileOrDirectory, child))) return false;
        }

        return fileOrDirectory.delete();
    }

    // Launch the given intent, and return whether or not launching it succeeded.
    private boolean startActivitySafely(Intent intent) {
        // Only ActivityNotFoundException, raised when no installed app handles the intent, becomes
        // false; any other exception still reaches the caller.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Must run after setContentView(R.layout.setting), or every lookup finds nothing. The two
     * checkboxes are not bound here; onCreate assigns them before either apply method runs.
     */
    private void bindViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.rootRelative);

        textView1 = (TextView) findViewById(R.id.tv1);
        textView2 = (TextView) findViewById(R.id.tv2);
        textView3 = (TextView) findViewById(R.id.tv3);
        textView4 = (TextView) findViewById(R.id.tv4);
        textView5 = (TextView) findViewById(R.id.tv5);
        textView6 = (TextView) findViewById(R.id.tv6);
        textView7 = (TextView) findViewById(R.id.tv7);
        textView8 = (TextView) findViewById(R.id.tv8);
        textView9 = (TextView) findViewById(R.id.tv9);
        textView10 = (TextView) findViewById(R.id.tv10);

        clearResetButton = (Button) findViewById(R.id.clearreset);
        updateAppButton = (Button) findViewById(R.id.updateApp);
        emailUsButton = (Button) findViewById(R.id.emailUs);
        tubeMakerButton = (Button) findViewById(R.id.bTubeMaker);

        divider1 = (LinearLayout) findViewById(R.id.divider1);
        divider2 = (LinearLayout) findViewById(R.id.divider2);
        divider3 = (LinearLayout) findViewById(R.id.divider3);
        divider4 = (LinearLayout) findViewById(R.id.divider4);
        divider5 = (LinearLayout) findViewById(R.id.divider5);
    }

    /**
     * Text colours alternate by view, with odd-numbered views primary and even-numbered ones
     * secondary. Colours are #AARRGGBB: E6 (230/255, about 90%) and B3 (179/255, about 70%)
     * opacity white over a near-black background, and dividers use 10 (16/255, about 6%) white.
     */
    private void applyDarkTheme() {
        int mainColor = Color.parseColor("#1f1f1f");
        int textColorPrimary = Color.parseColor("#E6FFFFFF");
        int textColorSecondary = Color.parseColor("#B3FFFFFF");
        rootLayout.setBackgroundColor(mainColor);
        textView1.setTextColor(textColorPrimary);
        textView2.setTextColor(textColorSecondary);
        textView3.setTextColor(textColorPrimary);
        textView4.setTextColor(textColorSecondary);
        textView5.setTextColor(textColorPrimary);
        textView6.setTextColor(textColorSecondary);
        textView7.setTextColor(textColorPrimary);
        textView8.setTextColor(textColorSecondary);
        textView9.setTextColor(textColorPrimary);
        textView10.setTextColor(textColorSecondary);
        darkCheckBox.setTextColor(textColorPrimary);
        lightCheckBox.setTextColor(textColorPrimary);

        // setBackground exists only from API 16 (JELLY_BEAN), so older devices take the deprecated
        // setBackgroundDrawable; the same branch repeats for each button.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            clearResetButton.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.iphone_button_dark));
        else
            clearResetButton.setBackground(ContextCompat.getDrawable(this, R.drawable.iphone_button_dark));

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            updateAppButton.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.iphone_button_dark));
        else
            updateAppButton.setBackground(ContextCompat.getDrawable(this, R.drawable.iphone_button_dark));

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            emailUsButton.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.iphone_button_dark));
        else
            emailUsButton.setBackground(ContextCompat.getDrawable(this, R.drawable.iphone_button_dark));

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            tubeMakerButton.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.iphone_button_dark));
        else
            tubeMakerButton.setBackground(ContextCompat.getDrawable(this, R.drawable.iphone_button_dark));

        clearResetButton.setTextColor(textColorSecondary);
        updateAppButton.setTextColor(textColorSecondary);
        emailUsButton.setTextColor(textColorSecondary);
        tubeMakerButton.setTextColor(textColorSecondary);
        divider1.setBackgroundColor(Color.parseColor("#10ffffff"));
        divider2.setBackgroundColor(Color.parseColor("#10ffffff"));
        divider3.setBackgroundColor(Color.parseColor("#10ffffff"));
        divider4.setBackgroundColor(Color.parseColor("#10ffffff"));
        divider5.setBackgroundColor(Color.parseColor("#10ffffff"));
    }

    /**
     * Mirrors applyDarkTheme with black-based colours on white, so switching themes overwrites
     * every colour the other one set.
     */
    private void applyLightTheme() {
        int mainColor = Color.parseColor("#FFFFFF");
        int textColorPrimary = Color.parseColor("#E6000000");
        int textColorSecondary = Color.parseColor("#B3000000");
        rootLayout.setBackgroundColor(mainColor);
        textView1.setTextColor(textColorPrimary);
        textView2.setTextColor(textColorSecondary);
        textView3.setTextColor(textColorPrimary);
        textView4.setTextColor(textColorSecondary);
        textView5.setTextColor(textColorPrimary);
        textView6.setTextColor(textColorSecondary);
        textView7.setTextColor(textColorPrimary);
        textView8.setTextColor(textColorSecondary);
        textView9.setTextColor(textColorPrimary);
        textView10.setTextColor(textColorSecondary);
        darkCheckBox.setTextColor(textColorPrimary);
        lightCheckBox.setTextColor(textColorPrimary);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            clearResetButton.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.iphone_button_white));
        else
            clearResetButton.setBackground(ContextCompat.getDrawable(this, R.drawable.iphone_button_white));

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            updateAppButton.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.iphone_button_white));
        else
            updateAppButton.setBackground(ContextCompat.getDrawable(this, R.drawable.iphone_button_white));

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            emailUsButton.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.iphone_button_white));
        else
            emailUsButton.setBackground(ContextCompat.getDrawable(this, R.drawable.iphone_button_white));

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            tubeMakerButton.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.iphone_button_white));
        else
            tubeMakerButton.setBackground(ContextCompat.getDrawable(this, R.drawable.iphone_button_white));

        clearResetButton.setTextColor(textColorSecondary);
        updateAppButton.setTextColor(textColorSecondary);
        emailUsButton.setTextColor(textColorSecondary);
        tubeMakerButton.setTextColor(textColorSecondary);
        divider1.setBackgroundColor(Color.parseColor("#10000000"));
        divider2.setBackgroundColor(Color.parseColor("#10000000"));
        divider3.setBackgroundColor(Color.parseColor("#10000000"));
        divider4.setBackgroundColor(Color.parseColor("#10000000"));
        divider5.setBackgroundColor(Color.parseColor("#10000000"));
    }

    /**
     * The preference holds "type,value". With the default, the split gives "web" and the URL,
     * which opens in a viewer. "app,some.package" goes to openPlayStore instead. A type matching
     * neither does nothing. The web check accepts "web" or "WEB", while the app check is lowercase
     * only. Only the first two comma-separated pieces are used.
     */
    private void openTubeMaker() {
        /**
         * If the value contains web, This will open the website */
        String[] strings =
                prefs.getString("tube_maker", "web,https://tubemaker.example/develop-android-app-for-your-youtube-channel")
                        .split(",");
        String type = strings[0];
        String value = strings[1];

        if (type.contains("web") || type.contains("WEB")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
            startActivitySafely(intent);
        } else if (type.contains("app"))
            /**
             * If the value contains app, this will open the application on Google Play Store */
            openPlayStore(value);
    }

    /**
     * Tries the market: scheme first and falls back to the https store page. The second attempt's
     * result is ignored, so nothing is shown when neither opens.
     */
    public void openPlayStore(String packageName) {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
        rateIntent.setData(Uri.parse("market://details?id=" + packageName));
        boolean marketFound = startActivitySafely(rateIntent);
        if (!marketFound) {
            // if play store is not installed
            rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            startActivitySafely(rateIntent);
        }
    }

    /**
     * The parent of the cache directory is the app's data directory. Every entry in it except lib
     * is deleted, and each deleteRecursive result is ignored. The log line prints a fixed
     * placeholder path with the entry name, not the real path.
     */
    public void resetApp() {
        File cacheDirectory = getCacheDir();
        File applicationDirectory = new File(cacheDirectory.getParent());
        if (applicationDirectory.exists()) {
            String fileNames[] = applicationDirectory.list();
            for (String fileName : fileNames) {
                if (!fileName.equals("lib")) {
                    deleteRecursive(new File(applicationDirectory, fileName));
                    Log.i("TAG", "**************** File /data/data/APP_PACKAGE/" + fileName + " DELETED *******************");
                }
            }
        }
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task and brings
        // that one forward.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Only the Format button deletes anything; Cancel just closes the dialog.
     */
    public void showFormatDialog() {
        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert)
                                     .setTitle("Are you sure to format this application?")
                                     .setMessage("If you format this application, your saved data will be lost! " +
                                                 "Make sure that you will get new data and settings from server.")
                                     .setPositiveButton("Format", new DialogInterface.OnClickListener() {
                                         @Override
                                         public void onClick(DialogInterface dialog, int which) {
                                             resetApp();
                                             // Ends the process right after the restart intent is
                                             // sent, so in-memory copies of the deleted data do
                                             // not carry over into the fresh start.
                                             System.exit(0);
                                         }
                                     })

                                     .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                                         @Override
                                         public void onClick(DialogInterface dialog, int which) {
                                             dialog.dismiss();
                                         }
                                     }).show();
    }

    /**
     * Records rate as "true" in a separate "antirox" preferences file before trying to open the
     * store, so the flag is set even when no store opens. commit writes it synchronously.
     */
    public void rateApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        SharedPreferences manager =
                getApplicationContext().getSharedPreferences("antirox", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = manager.edit();
        editor.putString("rate", "true");
        editor.commit();

        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        boolean marketFound = startActivitySafely(intent);

        // Same two-step market-then-https fallback as openPlayStore, plus a toast when both
        // attempts fail.
        if (!marketFound) {
            // if play store is not installed
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));

            marketFound = startActivitySafely(intent);
            if (!marketFound) {
                Context context = this;
                String errorMessage = "Could not open Google Play Store, Please install the Market app.";
                int duration = Toast.LENGTH_SHORT;

                Toast toast = Toast.makeText(context, errorMessage, duration);
                toast.show();
            }
        }
    }

    /**
     * The message/rfc822 type limits the chooser to mail apps. EXTRA_EMAIL takes a String array of
     * recipients, and the subject is the app name followed by a fixed suffix. Any failure is
     * printed and swallowed, so the user sees nothing.
     */
    public void sendEmail() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("message/rfc822");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{"" + getString(R.string.developer_email)});
            i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " >> TO DEVELOPER");
            startActivity(Intent.createChooser(i, "Send mail using..."));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Example: the screen opened with DARK and the user picked light, so the stored "LIGHT"
        // does not contain "DARK" and MainActivity is restarted. Under the standard launch mode,
        // CLEAR_TOP recreates that instance so it picks up the new theme. An unchanged theme just
        // finishes this screen.
        if (prefs.getString("THEME", getString(R.string.theme)).contains(theme)) {
            finish();
        } else {
            Intent intent = new Intent(setting.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_ACTION_BAR);

        setContentView(R.layout.setting);
        prefs = getApplicationContext().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        // This is the framework action bar, which can be null under an AppCompat theme, hence the
        // check before styling it.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#52EDC7")));
            actionBar.setIcon(getResources().getDrawable(R.drawable.ic_action_settings));
            actionBar.setTitle("Setting");
        }
        ((Button) findViewById(R.id.clearreset)).setOnClickListener(clickListener);
        ((Button) findViewById(R.id.updateApp)).setOnClickListener(clickListener);
        ((Button) findViewById(R.id.emailUs)).setOnClickListener(clickListener);

        Button bTubeMaker = (Button) findViewById(R.id.bTubeMaker);
        bTubeMaker.setOnClickListener(clickListener);

        // Parses the same preference with the same rules as openTubeMaker so the label matches the
        // action. An unrecognised type keeps the layout's own text.
        String[] strings =
                prefs.getString("tube_maker", "web,https://tubemaker.example/develop-android-app-for-your-youtube-channel")
                        .split(",");
        String type = strings[0];
        String value = strings[1];

        if (type.contains("web") || type.contains("WEB")) {
            bTubeMaker.setText("ORDER FOR YOUR YOUTUBE CHANNEL");
        } else if (type.contains("app")) {
            bTubeMaker.setText("INSTALL TUBE MAKER APP");
        }

        theme = prefs.getString("THEME", getString(R.string.theme));

        final CheckBox dark = (CheckBox) findViewById(R.id.checkBox1);
        final CheckBox light = (CheckBox) findViewById(R.id.checkBox2);

        // Assigned before bindViews and the apply methods, which colour these fields.
        darkCheckBox = dark;
        lightCheckBox = light;

        bindViews();

        // Any stored value without "DARK", including whatever R.string.theme supplies by default,
        // falls through to the light branch. The boxes are checked here, before the listeners are
        // attached below, so this initial state neither writes THEME nor triggers the pair logic.
        if (theme.contains("DARK")) {
            dark.setChecked(true);
            applyDarkTheme();
        } else {
            light.setChecked(true);
            applyLightTheme();
        }

        // Keeps exactly one box checked. Tapping dark while light is checked stores DARK,
        // repaints, and unchecks light. Light's listener then calls dark.setChecked(true), which
        // is already true and fires no callback, so the chain stops. Tapping the checked dark box
        // rechecks light, whose listener stores LIGHT.
        dark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("THEME", "DARK");
                    editor.apply();
                    applyDarkTheme();

                    light.setChecked(false);
                } else {

                    light.setChecked(true);

                }

            }
        });
        // Symmetric to the dark listener, except that dark is unchecked before the repaint. The
        // final colours and stored value are the same either way.
        light.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("THEME", "LIGHT");
                    editor.apply();
                    dark.setChecked(false);
                    applyLightTheme();

                } else {
                    dark.setChecked(true);

                }

            }
        });

    }


    /**
     * The field initializer runs when the activity is constructed, so the listener exists before
     * onCreate registers it on the buttons. It dispatches on the clicked view's id, and ids not
     * listed are ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.updateApp:
                    rateApp();
                    break;
                case R.id.clearreset:
                    showFormatDialog();
                    break;
                case R.id.emailUs:
                    sendEmail();
                    break;
                case R.id.bTubeMaker:
                    openTubeMaker();
                    break;
            }
        }


    };
}
