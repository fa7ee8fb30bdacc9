/*
 * Starts the intro and splash activities, sets the feed alarm and fills the video list, all inside
 * onCreate. The settings button is the only later action. The theme goes into the static
 * AppConfig.currentTheme before the splash starts, because the splash reads it from there.
 */
package com.bellenix.rosetv24;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * The launcher. It shows the splash, and the intro until it has been finished once, sets the
 * hourly feed alarm and lists the stored videos, newest first.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // The splash reads the theme from here.
        AppConfig.currentTheme = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE)
                .getString("THEME", getString(R.string.theme));
        // About stores count = 1 when it is done. The splash starts last, so it shows first.
        if (getSharedPreferences("top_tube", MODE_PRIVATE).getInt("count", 0) != 1)
            startActivity(new Intent(this, About.class));
        startActivity(new Intent(this, SecondAnimationActivity.class));
        // Runs the receiver's code directly with the launch intent instead of waiting for a
        // broadcast, so the hourly alarm is set on every launch, not only after boot.
        new BootUpReceiver().onReceive(this, getIntent());

        ArrayList<String> titles = new ArrayList<>();
        TubeDatabase database = new TubeDatabase(this);
        Cursor cursor = database.queryTable("MAIN_TABLE");
        // Column 2 holds the title. The newest-first order comes from queryTable, not from this
        // loop.
        while (cursor.moveToNext())
            titles.add(cursor.getString(2));
        // The titles are already copied, so both can close before the adapter is built.
        cursor.close();
        database.close();
        ((ListView) findViewById(R.id.videoList)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));

        findViewById(R.id.settingButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, setting.class));
            }
        });
    }
}
