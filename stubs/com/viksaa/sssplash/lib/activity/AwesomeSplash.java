/*
 * Builds the splash screen entirely from the ConfigSplash that the subclass fills in initSplash,
 * so every field must be set before any view is created. The title animation starts only from the
 * logo animation's end callback.
 */
package com.viksaa.sssplash.lib.activity;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.viksaa.sssplash.lib.cnfg.ConfigSplash;

/**
 * Stand-in for the AwesomeSplash library's activity base, which no registry serves, written from
 * what SecondAnimationActivity calls. The subclass fills the configuration in initSplash. The
 * screen shows the background colour, then the logo animated with its technique, then the title in
 * its colour, size and font animated with its own, and calls animationsFinished() when both
 * animations have ended.
 */
public abstract class AwesomeSplash extends Activity {
    public abstract void initSplash(ConfigSplash config);

    public abstract void animationsFinished();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ConfigSplash config = new ConfigSplash();
        initSplash(config);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(getResources().getColor(config.backgroundColor));
        ImageView logo = new ImageView(this);
        logo.setImageResource(config.logo);
        final TextView title = new TextView(this);
        title.setText(config.title);
        title.setTextColor(getResources().getColor(config.titleColor));
        title.setTextSize(config.titleSize);
        title.setTypeface(Typeface.createFromAsset(getAssets(), config.titleFont));
        title.setVisibility(View.INVISIBLE);
        layout.addView(logo);
        layout.addView(title);
        setContentView(layout);

        YoYo.with(config.logoTechnique).duration(config.logoDuration).onEnd(new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                title.setVisibility(View.VISIBLE);
                YoYo.with(config.titleTechnique).duration(config.titleDuration).onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        animationsFinished();
                    }
                }).playOn(title);
            }
        }).playOn(logo);
    }
}
