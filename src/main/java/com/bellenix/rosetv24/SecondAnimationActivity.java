package com.bellenix.rosetv24;

import com.daimajia.androidanimations.library.Techniques;

public class SecondAnimationActivity extends com.e.a.a.a.a {
    @Override
    public void a(com.e.a.a.b.a aConfig) {
        // The background colour follows the theme: dark_back when the current title contains
        // "DARK", otherwise back2.
        aConfig.g(AppConfig.currentTitle.contains("DARK") ? R.color.dark_back : R.color.back2);
        aConfig.h(800);
        aConfig.l(3);
        aConfig.m(1);
        aConfig.i(R.mipmap.ic_launcher_foreground);
        aConfig.j(1200);
        aConfig.a(Techniques.Bounce);
        aConfig.d(400);
        aConfig.e(400);
        aConfig.n(800);
        aConfig.b(3);
        aConfig.c(R.color.colorAccent);
        aConfig.o(400);
        aConfig.a(R.color.Wheat2);
        aConfig.a(getString(R.string.app_name));
        aConfig.f(R.color.Wheat2);
        aConfig.a(25f);
        aConfig.k(1200);
        aConfig.b(Techniques.FlipInX);
        aConfig.b("fonts/pacifico.ttf");

    }

    @Override
    public void k() {
        // Closes this screen by finishing the activity.
        finish();
    }
}
