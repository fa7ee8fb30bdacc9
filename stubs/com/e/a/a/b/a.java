package com.e.a.a.b;

import com.daimajia.androidanimations.library.Techniques;

/**
 * Stand-in for the splash library's configuration, which no registry serves: only the setters
 * that SecondAnimationActivity calls, written from that caller. The splash base, com.e.a.a.a.a,
 * reads the values whose use the caller shows; the others are kept as given.
 */
public class a {
    public int backgroundColor, logo, logoDuration, titleColor, titleDuration;
    public Techniques logoTechnique, titleTechnique;
    public String title, titleFont;
    public float titleSize;
    /** Kept as given: the caller shows no use of these. */
    public int a, b, c, d, e, h, l, m, n, o;

    public void g(int colorRes) { backgroundColor = colorRes; }
    public void i(int drawableRes) { logo = drawableRes; }
    public void j(int millis) { logoDuration = millis; }
    public void a(Techniques technique) { logoTechnique = technique; }
    public void a(String text) { title = text; }
    public void f(int colorRes) { titleColor = colorRes; }
    public void a(float sp) { titleSize = sp; }
    public void k(int millis) { titleDuration = millis; }
    public void b(Techniques technique) { titleTechnique = technique; }
    public void b(String assetPath) { titleFont = assetPath; }

    public void a(int value) { a = value; }
    public void b(int value) { b = value; }
    public void c(int value) { c = value; }
    public void d(int value) { d = value; }
    public void e(int value) { e = value; }
    public void h(int value) { h = value; }
    public void l(int value) { l = value; }
    public void m(int value) { m = value; }
    public void n(int value) { n = value; }
    public void o(int value) { o = value; }
}
