/*
 * Builds a screen with privacy text, a slowly rotating loading image and a content container, and
 * makes the text open a link when tapped. The tap reads a "type,target" value stored under
 * tube_maker and opens target as a web URL or as a store listing. The container, the loading image
 * and the animations are kept in static fields so the static play methods can fade the content in
 * and run two exit stages from outside, but only after onCreateView has set them.
 */
package com.bellenix.rosetv24;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class PrivacyFragment extends Fragment {
    SharedPreferences preferences;
    TextView privacyText;
    static ImageView loadingImage;
    static RelativeLayout contentLayout;
    static Animation fadeInAnimation, preExitAnimation, finalExitAnimation, secondFinalExitAnimation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_three, container, false);

        privacyText = view.findViewById(R.id.tvPrivacy);
        loadingImage = view.findViewById(R.id.loading_img_nonet);
        Animation rotationAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_slow);
        contentLayout = view.findViewById(R.id.lay02);
        fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_class);
        loadingImage.startAnimation(rotationAnimation);
        // The preferences file is named by the app_name string, so other code must write
        // tube_maker under that same name.
        preferences = getActivity().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);

        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored as "type,target": "web" opens a URL, "app" opens a store page.
                String string = preferences.getString("tube_maker", "web,https://maker.example/android-app-development");
                String type = string.split(",")[0];
                String link = string.split(",")[1];

                // The type is matched by substring: "web" or "WEB" anywhere selects the browser,
                // otherwise lowercase "app" selects the store, and any other type does nothing.
                if(type.contains("web")||type.contains("WEB"))tryStartActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                else if(type.contains("app")) openAppStore(link);
            }
        });

        preExitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.pre_exit);
        finalExitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.final_exit);
        secondFinalExitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.final_exit2);



        return view;
    }

    /**
     * Returns false instead of throwing when no installed app can handle the intent, which lets
     * openAppStore fall back.
     */
    private boolean tryStartActivity(Intent intent) {
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public void openAppStore(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        // If no app handles the market: scheme, the same intent is retried with the store's https
        // page, which a browser can open.
        if (!tryStartActivity(intent)) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            tryStartActivity(intent);
        }
    }

    public static void playFadeIn(){
        contentLayout.startAnimation(fadeInAnimation);

    }

    public static void playPreExit(){
        loadingImage.startAnimation(preExitAnimation);
    }

    public static void playFinalExit(){
        contentLayout.startAnimation(secondFinalExitAnimation);
        loadingImage.startAnimation(finalExitAnimation);
    }
}
