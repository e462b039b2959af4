// Stand-in for MPAndroidChart's Entry (old v2 API; the library is not served here).
package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's Entry (old v2 API; the library is not served here): one value and
 * the x index that pairs it with the label at the same position in the data's label list.
 */
public class Entry {

    private final float mVal;
    private final int mXIndex;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }
}
