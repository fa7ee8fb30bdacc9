/*
 * Holds process-wide mutable static values shared between screens, each reset to the defaults
 * below whenever the process restarts. TubeDatabase.loadTopVideo overwrites lastVideoId and
 * lastVideoTitle, and SecondAnimationActivity reads currentTheme.
 */
package com.bellenix.rosetv24;

import android.graphics.Bitmap;

public class AppConfig {
    public static Bitmap thumbnail;
    public static String currentTheme = "";
    public static String pendingTitle = "";
    /**
     * Starts equal to defaultVideoId until loadTopVideo replaces it.
     */
    public static String lastVideoId = "6Mgqbai3fKo";
    public static String defaultVideoId = "6Mgqbai3fKo";
    public static String appStatus = "on";
    public static String updateUrl="http://203.0.113.10/tube_maker/client/update_video.php?table=2020_01";
    public static String lastVideoTitle = "";
    public static String lastVideoDate = "";
    public static String lastVideoViews = "";
    public static String lastPublished = "";
    public static String lastDuration = "";
    public static String lastAllView = "";
    public static boolean isPlaying = false;
    public static boolean isSearching = false;
    public static boolean isAdShown;
    public static int screenWidth, screenHeight;
}
