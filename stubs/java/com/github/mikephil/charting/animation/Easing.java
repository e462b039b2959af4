// Stand-in for MPAndroidChart's Easing (old v2 API; the library is not served here).
package com.github.mikephil.charting.animation;

/**
 * Stand-in for MPAndroidChart's Easing (old v2 API; the library is not served here): the easing
 * curves a chart animation can follow.
 */
public class Easing {

    public enum EasingOption {
        /** Speeds up over the first half and slows down over the second. */
        EaseInOutQuad;

        /** Maps the elapsed fraction t (0 to 1) to the animation's progress (0 to 1). */
        public float getInterpolation(float t) {
            return t < 0.5f ? 2 * t * t : 1 - 2 * (1 - t) * (1 - t);
        }
    }
}
