// Stand-in for MPAndroidChart's PieDataSet (old v2 API; the library is not served here).
package com.github.mikephil.charting.data;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's PieDataSet (old v2 API; the library is not served here): the
 * entries of a pie, one slice each, with the colours and the look of the slices and value labels.
 */
public class PieDataSet {

    /** Where the value labels sit: inside their slice, or outside it at the end of a value line. */
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private final List<Entry> mEntries;
    private final String mLabel;
    private int[] mColors = {Color.GRAY};
    private float mSliceSpace;
    private float mSelectionShift;
    private float mValueLinePart1OffsetPercentage = 100f;
    private float mValueLinePart1Length = 0.2f;
    private float mValueLinePart2Length = 0.2f;
    private int mValueLineColor = Color.BLACK;
    private ValuePosition mYValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<Entry> entries, String label) {
        mEntries = entries;
        mLabel = label;
    }

    public List<Entry> getEntries() {
        return mEntries;
    }

    /** Gap between neighbouring slices, in dp. */
    public void setSliceSpace(float sliceSpace) {
        mSliceSpace = sliceSpace;
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    /** How far a highlighted slice moves out, in dp. */
    public void setSelectionShift(float shift) {
        mSelectionShift = shift;
    }

    public float getSelectionShift() {
        return mSelectionShift;
    }

    /** Slice colours from colour resources, used in turn: slice i gets colour i modulo the count. */
    public void setColors(int[] colorResIds, Context context) {
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = ContextCompat.getColor(context, colorResIds[i]);
        }
        mColors = colors;
    }

    public int getColor(int index) {
        return mColors[index % mColors.length];
    }

    /** Where the value line starts, as a percentage of the slice's depth from its inner edge. */
    public void setValueLinePart1OffsetPercentage(float percentage) {
        mValueLinePart1OffsetPercentage = percentage;
    }

    public float getValueLinePart1OffsetPercentage() {
        return mValueLinePart1OffsetPercentage;
    }

    /** Length of the value line's first, outward part, as a fraction of the pie's radius. */
    public void setValueLinePart1Length(float length) {
        mValueLinePart1Length = length;
    }

    public float getValueLinePart1Length() {
        return mValueLinePart1Length;
    }

    /** Length of the value line's second, horizontal part, as a fraction of the pie's radius. */
    public void setValueLinePart2Length(float length) {
        mValueLinePart2Length = length;
    }

    public float getValueLinePart2Length() {
        return mValueLinePart2Length;
    }

    public void setValueLineColor(int color) {
        mValueLineColor = color;
    }

    public int getValueLineColor() {
        return mValueLineColor;
    }

    public void setYValuePosition(ValuePosition position) {
        mYValuePosition = position;
    }

    public ValuePosition getYValuePosition() {
        return mYValuePosition;
    }
}
