// Stand-in for MPAndroidChart's PieChart (old v2 API; the library is not served here).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's PieChart (old v2 API; the library is not served here): draws one
 * slice per entry of the data, in proportion to its value, each labelled with its name and its
 * value as the data's ValueFormatter writes it, with a hole and a centre text. Sizes given to the
 * setters are in dp. Touch (rotation, tap highlighting, fling) is not handled; those settings are
 * kept. No legend is drawn.
 */
public class PieChart extends View {

    /** Radius of the hole, as a percentage of the pie's radius. */
    private static final float HOLE_RADIUS_PERCENT = 50f;

    private PieData mData;
    private boolean mUsePercentValues;
    private final float[] mExtraOffsets = new float[4];
    private float mDragDecelerationFrictionCoef;
    private String mCenterText;
    private boolean mRotationEnabled;
    private boolean mHighlightPerTapEnabled;
    private float mCenterTextSize = 12f;
    private boolean mDrawCenterText = true;
    private float mRotationAngle = 270f;
    private float mTransparentCircleRadius;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 255;
    private String mDescription;
    private int[] mHighlighted;
    private final Legend mLegend = new Legend();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();

    /** Share of the full circle drawn so far (animateX grows it from 0 to 1). */
    private float mPhase = 1f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** When true, the formatter gets each value as its percentage of the total. */
    public void setUsePercentValues(boolean usePercentValues) {
        mUsePercentValues = usePercentValues;
    }

    /** Room kept free around the pie and its labels, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    public void setCenterText(String text) {
        mCenterText = text;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    public void setDrawCenterText(boolean draw) {
        mDrawCenterText = draw;
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    /** Radius of the see-through ring around the hole, as a percentage of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setData(PieData data) {
        mData = data;
    }

    /** Moves the slices with these x indices out by the data set's selection shift; null clears. */
    public void highlightValues(int[] xIndices) {
        mHighlighted = xIndices;
    }

    /** Text drawn in the bottom right corner; null draws none. */
    public void setDescription(String description) {
        mDescription = description;
    }

    /** Sweeps the slices open over the given time, following the easing curve. */
    public void animateX(int durationMillis, final Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing::getInterpolation);
        animator.addUpdateListener(animation -> {
            mPhase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private boolean isHighlighted(int xIndex) {
        if (mHighlighted != null) {
            for (int index : mHighlighted) {
                if (index == xIndex) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft() + mExtraOffsets[0] * density;
        float top = getPaddingTop() + mExtraOffsets[1] * density;
        float right = getWidth() - getPaddingRight() - mExtraOffsets[2] * density;
        float bottom = getHeight() - getPaddingBottom() - mExtraOffsets[3] * density;

        if (mDescription != null) {
            mTextPaint.setColor(Color.GRAY);
            mTextPaint.setTextSize(9f * density);
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, right, bottom - mTextPaint.descent(), mTextPaint);
        }
        if (mData == null) {
            return;
        }
        PieDataSet set = mData.getDataSet();
        List<Entry> entries = set.getEntries();
        float total = 0;
        for (Entry entry : entries) {
            total += entry.getVal();
        }
        if (total <= 0) {
            return;
        }

        // Value texts first, so the pie can be sized to leave room for them.
        mTextPaint.setTextSize(mData.getValueTextSize() * density);
        ValueFormatter formatter = mData.getValueFormatter();
        String[] values = new String[entries.size()];
        float maxValueWidth = 0;
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            float value = mUsePercentValues ? entry.getVal() / total * 100f : entry.getVal();
            values[i] = formatter == null ? String.valueOf(value)
                    : formatter.getFormattedValue(value, entry, 0, mViewPortHandler);
            maxValueWidth = Math.max(maxValueWidth, mTextPaint.measureText(values[i]));
        }
        float textHeight = mTextPaint.descent() - mTextPaint.ascent();
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float shift = set.getSelectionShift() * density;

        float cx = (left + right) / 2;
        float cy = (top + bottom) / 2;
        float radius;
        if (outside) {
            float reach = 1 + set.getValueLinePart1Length() + set.getValueLinePart2Length();
            radius = Math.min((right - left) / 2 - maxValueWidth, (bottom - top) / 2 - textHeight) / reach;
        } else {
            radius = Math.min(right - left, bottom - top) / 2;
        }
        radius -= shift;
        if (radius <= 0) {
            return;
        }
        float holeRadius = mDrawHole ? radius * HOLE_RADIUS_PERCENT / 100f : 0;

        // Slices. With more than one, each gives up an angle that leaves a gap of sliceSpace at
        // the rim.
        float gapDegrees = entries.size() > 1
                ? (float) Math.toDegrees(set.getSliceSpace() * density / radius) : 0;
        float[] midAngles = new float[entries.size()];
        float angle = mRotationAngle;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            float sweep = entry.getVal() / total * 360f * mPhase;
            midAngles[i] = angle + sweep / 2;
            if (sweep > gapDegrees) {
                float push = isHighlighted(entry.getXIndex()) ? shift : 0;
                double mid = Math.toRadians(midAngles[i]);
                float x = cx + (float) Math.cos(mid) * push;
                float y = cy + (float) Math.sin(mid) * push;
                mOval.set(x - radius, y - radius, x + radius, y + radius);
                mPaint.setColor(set.getColor(i));
                canvas.drawArc(mOval, angle + gapDegrees / 2, sweep - gapDegrees, true, mPaint);
            }
            angle += sweep;
        }

        // See-through ring, hole and centre text.
        if (mDrawHole) {
            if (mTransparentCircleRadius > HOLE_RADIUS_PERCENT) {
                mPaint.setColor(mTransparentCircleColor);
                mPaint.setAlpha(mTransparentCircleAlpha);
                canvas.drawCircle(cx, cy, radius * mTransparentCircleRadius / 100f, mPaint);
            }
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, holeRadius, mPaint);
        }
        if (mDrawCenterText && mCenterText != null) {
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextSize(mCenterTextSize * density);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mCenterText, cx, cy - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
        }

        // Labels: the name inside the slice; the value beside it, or outside at the end of the
        // value line.
        float ringInner = mDrawHole ? radius * Math.max(HOLE_RADIUS_PERCENT, mTransparentCircleRadius) / 100f : 0;
        float labelRadius = (ringInner + radius) / 2;
        List<String> names = mData.getXVals();
        mTextPaint.setTextSize(mData.getValueTextSize() * density);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(density);
        mPaint.setColor(set.getValueLineColor());
        for (int i = 0; i < entries.size(); i++) {
            int xIndex = entries.get(i).getXIndex();
            String name = xIndex >= 0 && xIndex < names.size() ? names.get(xIndex) : null;
            double mid = Math.toRadians(midAngles[i]);
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            float x = cx + cos * labelRadius;
            float y = cy + sin * labelRadius - (mTextPaint.ascent() + mTextPaint.descent()) / 2;
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            if (outside) {
                if (name != null) {
                    mTextPaint.setColor(Color.WHITE);
                    canvas.drawText(name, x, y, mTextPaint);
                }
                float start = holeRadius + (radius - holeRadius) * set.getValueLinePart1OffsetPercentage() / 100f;
                float bend = start + set.getValueLinePart1Length() * radius;
                float bendX = cx + cos * bend;
                float bendY = cy + sin * bend;
                float endX = bendX + (cos >= 0 ? 1 : -1) * set.getValueLinePart2Length() * radius;
                canvas.drawLine(cx + cos * start, cy + sin * start, bendX, bendY, mPaint);
                canvas.drawLine(bendX, bendY, endX, bendY, mPaint);
                mTextPaint.setColor(mData.getValueTextColor());
                mTextPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(values[i], endX + (cos >= 0 ? 1 : -1) * 2 * density,
                        bendY - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
            } else {
                mTextPaint.setColor(mData.getValueTextColor());
                if (name != null) {
                    canvas.drawText(name, x, y - textHeight / 2, mTextPaint);
                    y += textHeight / 2;
                }
                canvas.drawText(values[i], x, y, mTextPaint);
            }
        }
    }
}
