/*
 * Shows five images that start hidden and appear one by one, each with its own fade animation,
 * staggered by delayed Handler tasks. onCreateView inflates the layout, stores the views and
 * animations in static fields, hides every image, then calls startAnimations, which schedules each
 * reveal through showDelayed. Because the fields are static, startAnimations can also be called
 * from elsewhere, but only after a view has been created.
 */
package com.bellenix.rosetv24;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

public class ImageFadeFragment extends Fragment {

    static ImageView imageOne, imageTwo, imageThree, imageFour, imageFive;

    static Animation imageOneAnimation, imageTwoAnimation, imageThreeAnimation, imageFourAnimation, imageFiveAnimation;

    /**
     * Nothing changes at once: the posted task makes iv visible and attaches anim only after delay
     * milliseconds, so the caller returns before any image shows.
     */
    public static void showDelayed(final ImageView iv, final Animation anim, int delay) {
        // new Handler() binds to the calling thread's looper, so the task runs on that thread, the
        // UI thread when called from onCreateView.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                iv.setVisibility(View.VISIBLE);
                iv.setAnimation(anim);
            }
        }, delay);
    }


    // Reveals the images one after another, 800 ms apart.
    public static void startAnimations(){

        // The reveal order is image2, image1, image5, image4, image3; each delay counts from this
        // call, not from the previous image, so image5 appears 2400 ms after the call.
        showDelayed(imageTwo, imageTwoAnimation, 800);
        showDelayed(imageOne, imageOneAnimation, 1600);
        showDelayed(imageFive, imageFiveAnimation, 2400);
        showDelayed(imageFour, imageFourAnimation, 3200);
        showDelayed(imageThree, imageThreeAnimation, 4000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_one, container, false);

        imageTwo = view.findViewById(R.id.image2);
        imageOne = view.findViewById(R.id.image1);
        imageFive = view.findViewById(R.id.image5);
        imageFour = view.findViewById(R.id.image4);
        imageThree = view.findViewById(R.id.image3);



        imageTwoAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in01);
        imageOneAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in02);
        imageFiveAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in03);
        imageFourAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in04);
        imageThreeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in05);

        // Hiding comes first so each image stays unseen until its delayed task makes it visible.
        imageTwo.setVisibility(View.INVISIBLE);
        imageOne.setVisibility(View.INVISIBLE);
        imageFive.setVisibility(View.INVISIBLE);
        imageFour.setVisibility(View.INVISIBLE);
        imageThree.setVisibility(View.INVISIBLE);


       startAnimations();


        return view;
    }
}
