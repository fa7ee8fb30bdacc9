/*
 * Builds RippleBackground from a hand-made attribute set and checks the child views it creates and
 * its running state across start and stop. A null attribute set must be rejected.
 */
package com.bellenix.rosetv24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 15: the ripple view. */
@RunWith(RobolectricTestRunner.class)
public class RippleBackgroundTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void builtFromAttributesStartsAndStopsItsRipples() {
        // Values are given as strings with units, as in layout XML, and "strokeRipple" selects the
        // stroke type.
        RippleBackground ripple = new RippleBackground(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rb_rippleAmount, "3")
                .addAttribute(R.attr.rb_radius, "10px")
                .addAttribute(R.attr.rb_strokeWidth, "2px")
                .addAttribute(R.attr.rb_type, "strokeRipple")
                .build());
        // An rb_rippleAmount of 3 gives three child ripple views.
        assertEquals(3, ripple.getChildCount());
        // A stroke ripple keeps its stroke width: 2 * (10 + 2).
        assertEquals(24, ripple.getChildAt(0).getLayoutParams().width);
        // Ripples stay invisible until the animation starts.
        assertEquals(View.INVISIBLE, ripple.getChildAt(2).getVisibility());

        ripple.startRippleAnimation();
        assertTrue(ripple.isRippleAnimationRunning());
        assertEquals(View.VISIBLE, ripple.getChildAt(2).getVisibility());
        ripple.stopRippleAnimation();
        assertFalse(ripple.isRippleAnimationRunning());

        // A null AttributeSet fails with IllegalArgumentException, not with a
        // NullPointerException.
        assertThrows(IllegalArgumentException.class, () -> new RippleBackground(app, null));
    }
}
