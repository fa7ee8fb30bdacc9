/*
 * Inflates a layout, keeps its lay02 container and a loaded fade-in animation in static fields,
 * and lets any caller replay that fade through the static playFadeIn.
 */
package com.bellenix.rosetv24;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

public class FadeFragment extends Fragment {
    static RelativeLayout contentLayout;
    static Animation fadeInAnimation;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_two, container, false);


        contentLayout = view.findViewById(R.id.lay02);
        fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_class);





        return view;
    }

    public static void playFadeIn(){
        // Works only after onCreateView has run, because both static fields are null before then;
        // each new inflation replaces them, so the most recently created view is the one animated.
        contentLayout.startAnimation(fadeInAnimation);
    }
}
