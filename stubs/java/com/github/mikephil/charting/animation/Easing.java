// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.animation.Easing: the library is
// not served here.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Easing curves for the chart animations.
 */
public class Easing {

    /**
     * Each option is the interpolator of its curve.
     */
    public enum EasingOption implements TimeInterpolator {
        EaseInOutQuad;

        @Override
        public float getInterpolation(float input) {
            // Quadratic: accelerates through the first half, decelerates through the second.
            return input < 0.5f ? 2f * input * input : 1f - 2f * (1f - input) * (1f - input);
        }
    }
}
