/*
 * Holds splash-screen settings in public fields, and each setter copies its argument into its
 * field unchanged, with no range or null check. A field whose setter is never called stays at zero
 * or null.
 */
package com.viksaa.sssplash.lib.cnfg;

import com.daimajia.androidanimations.library.Techniques;

/**
 * Stand-in for the AwesomeSplash library's configuration, which no registry serves: only the
 * setters that SecondAnimationActivity calls, written from that caller. The splash base,
 * AwesomeSplash, reads the values whose use the caller shows; the others are kept as given.
 */
public class ConfigSplash {
    public int backgroundColor, logo, logoDuration, titleColor, titleDuration;
    public Techniques logoTechnique, titleTechnique;
    public String title, titleFont;
    public float titleSize;
    /** Kept as given: the caller shows no use of these. */
    public int circularRevealDuration, revealFlagX, revealFlagY, originalHeight, originalWidth,
            pathStrokeDrawingDuration, pathStrokeSize, pathStrokeColor, pathFillingDuration, pathFillColor;

    public void setBackgroundColor(int colorRes) { backgroundColor = colorRes; }
    public void setLogoSplash(int drawableRes) { logo = drawableRes; }
    public void setAnimLogoSplashDuration(int millis) { logoDuration = millis; }
    public void setAnimLogoSplashTechnique(Techniques technique) { logoTechnique = technique; }
    public void setTitleSplash(String text) { title = text; }
    public void setTitleTextColor(int colorRes) { titleColor = colorRes; }
    public void setTitleTextSize(float sp) { titleSize = sp; }
    public void setAnimTitleDuration(int millis) { titleDuration = millis; }
    public void setAnimTitleTechnique(Techniques technique) { titleTechnique = technique; }
    public void setTitleFont(String assetPath) { titleFont = assetPath; }

    public void setAnimCircularRevealDuration(int millis) { circularRevealDuration = millis; }
    public void setRevealFlagX(int flag) { revealFlagX = flag; }
    public void setRevealFlagY(int flag) { revealFlagY = flag; }
    public void setOriginalHeight(int value) { originalHeight = value; }
    public void setOriginalWidth(int value) { originalWidth = value; }
    public void setAnimPathStrokeDrawingDuration(int millis) { pathStrokeDrawingDuration = millis; }
    public void setPathSplashStrokeSize(int value) { pathStrokeSize = value; }
    public void setPathSplashStrokeColor(int colorRes) { pathStrokeColor = colorRes; }
    public void setAnimPathFillingDuration(int millis) { pathFillingDuration = millis; }
    public void setPathSplashFillColor(int colorRes) { pathFillColor = colorRes; }
}
