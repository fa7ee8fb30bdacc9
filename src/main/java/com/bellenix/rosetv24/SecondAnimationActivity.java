/*
 * Shows a splash screen through the AwesomeSplash library and closes itself when its animations
 * end. initSplash sets the colours, logo, title text, font and timings in ms: circular reveal 800,
 * logo bounce 1200 and title flip 1200.
 */
package com.bellenix.rosetv24;

import com.daimajia.androidanimations.library.Techniques;
import com.viksaa.sssplash.lib.activity.AwesomeSplash;
import com.viksaa.sssplash.lib.cnfg.ConfigSplash;

public class SecondAnimationActivity extends AwesomeSplash {
    @Override
    public void initSplash(ConfigSplash configSplash) {
        // The background colour follows the theme: dark_back when the current theme contains
        // "DARK", otherwise back2.
        configSplash.setBackgroundColor(AppConfig.currentTheme.contains("DARK") ? R.color.dark_back : R.color.back2);
        configSplash.setAnimCircularRevealDuration(800);
        configSplash.setRevealFlagX(3);
        configSplash.setRevealFlagY(1);
        configSplash.setLogoSplash(R.mipmap.ic_launcher_foreground);
        configSplash.setAnimLogoSplashDuration(1200);
        configSplash.setAnimLogoSplashTechnique(Techniques.Bounce);
        configSplash.setOriginalHeight(400);
        configSplash.setOriginalWidth(400);
        configSplash.setAnimPathStrokeDrawingDuration(800);
        configSplash.setPathSplashStrokeSize(3);
        configSplash.setPathSplashStrokeColor(R.color.colorAccent);
        configSplash.setAnimPathFillingDuration(400);
        configSplash.setPathSplashFillColor(R.color.Wheat2);
        configSplash.setTitleSplash(getString(R.string.app_name));
        configSplash.setTitleTextColor(R.color.Wheat2);
        configSplash.setTitleTextSize(25f);
        configSplash.setAnimTitleDuration(1200);
        configSplash.setAnimTitleTechnique(Techniques.FlipInX);
        configSplash.setTitleFont("fonts/pacifico.ttf");

    }

    @Override
    public void animationsFinished() {
        // finish removes the splash once the animations have played, returning to the screen that
        // launched it.
        finish();
    }
}
