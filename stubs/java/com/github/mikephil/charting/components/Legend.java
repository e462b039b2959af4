// Stand-in for MPAndroidChart's Legend (old v2 API; the library is not served here).
package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Legend (old v2 API; the library is not served here). The chart draws
 * no legend; the settings are kept.
 */
public class Legend {

    public enum LegendHorizontalAlignment { CENTER }

    public enum LegendVerticalAlignment { TOP }

    public enum LegendOrientation { HORIZONTAL }

    public enum LegendDirection { LEFT_TO_RIGHT }

    private boolean mEnabled = true;
    private LegendHorizontalAlignment mHorizontalAlignment;
    private LegendVerticalAlignment mVerticalAlignment;
    private LegendOrientation mOrientation;
    private boolean mDrawInside;
    private LegendDirection mDirection;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        mHorizontalAlignment = alignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        mVerticalAlignment = alignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        mOrientation = orientation;
    }

    public void setDrawInside(boolean drawInside) {
        mDrawInside = drawInside;
    }

    public void setDirection(LegendDirection direction) {
        mDirection = direction;
    }
}
