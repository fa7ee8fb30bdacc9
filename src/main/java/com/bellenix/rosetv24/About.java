/*
 * Runs a three-page intro pager whose page dots and finish button follow the selected page, and
 * records completion before closing. onCreate builds the pager from AboutPagerAdapter, fades the
 * root layout in and paints the first dot as active. The page listener then repaints the dots,
 * swaps the bottom bar for the finish button and starts each fragment's static fade-in. Leaving
 * works only from the last page: the finish button or back press runs two staged exit animations
 * 700 ms apart, stores count=1 under "top_tube", then finishes.
 */
package com.bellenix.rosetv24;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

@SuppressLint("NewApi")
public class About extends AppCompatActivity {
    RelativeLayout aboutLayout;
    Animation fadeInAnimation;
    TextView firstDot, secondDot, thirdDot;
    ViewPager pager;
    /**
     * Set to 1 or 2 by the page listener; only the value 2 lets back press start the exit.
     */
    int currentPage = 0;
    TextView finishButton;
    LinearLayout bottomLayout;

    @Override
    public void onBackPressed() {
        // On any page but the last, back press does nothing, since super.onBackPressed is never
        // called and the activity stays open.
        if (currentPage == 2) {
            // Exit runs in stages: the first animation now, the final one after 700 ms, and the
            // preference write plus finish after 1400 ms; the label change tells the user to wait
            // meanwhile.
            PrivacyFragment.playPreExit();
            finishButton.setText("Please wait...");
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PrivacyFragment.playFinalExit();
                    Handler handler2 = new Handler();
                    handler2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // commit() writes synchronously, so the flag is stored before finish()
                            // runs.
                            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("top_tube", Context.MODE_PRIVATE).edit();
                            // The same write the finish button makes, so either exit path leaves
                            // the same stored state.
                            editor.putInt("count", 1);
                            editor.commit();
                            finish();
                        }
                    }, 700);
                }
            }, 700);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new AboutPagerAdapter(getSupportFragmentManager()));
        aboutLayout = (RelativeLayout) findViewById(R.id.about_lay);
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_class);
        aboutLayout.startAnimation(fadeInAnimation);

        firstDot = (TextView) findViewById(R.id.dot1);
        secondDot = (TextView) findViewById(R.id.dot2);
        thirdDot = (TextView) findViewById(R.id.dot3);
        finishButton = (TextView) findViewById(R.id.textView3_333);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_lay_333);

        // The initial state matches page 0: the dot bar is shown and the finish button stays
        // hidden until the last page.
        bottomLayout.setVisibility(View.VISIBLE);
        finishButton.setVisibility(View.GONE);

        // Each dot gets its own oval GradientDrawable; #F06292 marks pages reached and the pale
        // #FCE4EC marks the rest.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#F06292"));
        gradientDrawable.setShape(GradientDrawable.OVAL);
        firstDot.setBackground(gradientDrawable);

        GradientDrawable gradientDrawable_2 = new GradientDrawable();
        gradientDrawable_2.setColor(Color.parseColor("#FCE4EC"));
        gradientDrawable_2.setShape(GradientDrawable.OVAL);
        secondDot.setBackground(gradientDrawable_2);

        GradientDrawable gradientDrawable_3 = new GradientDrawable();
        gradientDrawable_3.setColor(Color.parseColor("#FCE4EC"));
        gradientDrawable_3.setShape(GradientDrawable.OVAL);
        thirdDot.setBackground(gradientDrawable_3);

        /* ====================   finishButton Click Method ==================================*/

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same two-stage 700 ms sequence as onBackPressed; the button can only be tapped
                // on page 2, because every other page hides it.
                PrivacyFragment.playPreExit();
                finishButton.setText("Please wait...");
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PrivacyFragment.playFinalExit();
                        Handler handler2 = new Handler();
                        handler2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("top_tube", Context.MODE_PRIVATE).edit();
                                editor.putInt("count", 1);
                                editor.commit();
                                finish();
                            }
                        }, 700);
                    }
                }, 700);
            }
        });

        /* =========================  ViewPager OnPage Listener =========  */
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 restores the dot bar and marks only the first dot; currentPage is not
                // changed in this branch.
                if (position == 0) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    finishButton.setVisibility(View.GONE);

                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(Color.parseColor("#F06292"));
                    gradientDrawable.setShape(GradientDrawable.OVAL);
                    firstDot.setBackground(gradientDrawable);

                    GradientDrawable gradientDrawable_2 = new GradientDrawable();
                    gradientDrawable_2.setColor(Color.parseColor("#FCE4EC"));
                    gradientDrawable_2.setShape(GradientDrawable.OVAL);
                    secondDot.setBackground(gradientDrawable_2);
                }
                // Page 1 starts FadeFragment's fade-in and marks the first two dots; the third dot
                // keeps its pale fill on every page, since no branch repaints it.
                if (position == 1) {
                    currentPage = 1;
                    FadeFragment.playFadeIn();
                    bottomLayout.setVisibility(View.VISIBLE);
                    finishButton.setVisibility(View.GONE);

                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(Color.parseColor("#F06292"));
                    gradientDrawable.setShape(GradientDrawable.OVAL);
                    firstDot.setBackground(gradientDrawable);

                    GradientDrawable gradientDrawable_2 = new GradientDrawable();
                    gradientDrawable_2.setColor(Color.parseColor("#F06292"));
                    gradientDrawable_2.setShape(GradientDrawable.OVAL);
                    secondDot.setBackground(gradientDrawable_2);
                }
                // The last page hides the whole dot bar and shows the finish button in its place,
                // so no dot needs repainting.
                if (position == 2) {
                    currentPage = 2;
                    PrivacyFragment.playFadeIn();
                    bottomLayout.setVisibility(View.GONE);
                    finishButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /*  ==================  About ViewPager Adapter =============  */

    public class AboutPagerAdapter extends FragmentPagerAdapter {

        public AboutPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Maps 0 to ImageFadeFragment, 1 to FadeFragment and any other position to
            // PrivacyFragment; getCount limits positions to 0..2.
            if (position == 0)
                return new ImageFadeFragment();
            else if (position == 1)
                return new FadeFragment();
            else
                return new PrivacyFragment();
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
