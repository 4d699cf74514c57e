// Stand-in for the charting library (package com.github.mikephil.charting), written for this
// project: only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * A pie drawn in the middle of the view, radius 45% of the smaller side. Slice i starts where
 * slice i-1 ends; the first starts at the rotation angle (degrees clockwise from 3 o'clock) and
 * each sweeps 360 * value / sum of values. A tap (ACTION_UP) inside slice i calls
 * onValueSelected(entry i, 0, Highlight(xIndex, 0)); a tap outside the pie calls
 * onNothingSelected().
 */
public class PieChart extends ViewGroup {

    private PieData data;
    private OnChartValueSelectedListener listener;
    private final Legend legend = new Legend();
    private Highlight[] highlights;

    private String description;
    private boolean drawCenterText;
    private boolean usePercentValues;
    private boolean drawSliceText = true;
    private boolean drawHoleEnabled;
    private boolean holeColorTransparent;
    private float holeRadius;
    private float transparentCircleRadius;
    private int transparentCircleColor;
    private float rotationAngle;
    private boolean rotationEnabled;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
        setWillNotDraw(false);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Only stored and never drawn, unlike the library, which draws the given slices as
     * highlighted.
     */
    public void highlightValues(Highlight[] highlights) {
        this.highlights = highlights;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public void setDrawSliceText(boolean enabled) {
        this.drawSliceText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHoleEnabled = enabled;
    }

    public void setHoleColorTransparent(boolean enabled) {
        this.holeColorTransparent = enabled;
    }

    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) * 0.45f;
    }

    private float total(List<Entry> entries) {
        float sum = 0f;
        for (Entry e : entries) {
            sum += e.getVal();
        }
        return sum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        // Value labels are never drawn here, whereas the library draws them unless they are turned
        // off.
        PieDataSet set = data.getDataSet();
        List<Entry> entries = set.getYVals();
        float sum = total(entries);
        if (sum <= 0f) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        oval.set(cx - r, cy - r, cx + r, cy + r);
        float start = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = 360f * entries.get(i).getVal() / sum;
            slicePaint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, sweep, true, slicePaint);
            start += sweep;
        }
        if (!drawSliceText) {
            return;
        }
        List<String> labels = data.getXVals();
        start = rotationAngle;
        for (int i = 0; i < entries.size() && i < labels.size(); i++) {
            float sweep = 360f * entries.get(i).getVal() / sum;
            double mid = Math.toRadians(start + sweep / 2f);
            float x = cx + (float) (Math.cos(mid) * r * 0.6f);
            float y = cy + (float) (Math.sin(mid) * r * 0.6f) - (textPaint.ascent() + textPaint.descent()) / 2f;
            canvas.drawText(labels.get(i), x, y, textPaint);
            start += sweep;
        }
    }

    /**
     * Every finger lift counts as a tap, even one that ends a drag, and the tapped slice is
     * reported but neither highlighted nor redrawn, unlike in the library.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
            selectAt(event.getX(), event.getY());
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Index of the slice under (x, y), or -1 outside the pie. */
    private int indexAt(float x, float y) {
        if (data == null) {
            return -1;
        }
        List<Entry> entries = data.getDataSet().getYVals();
        float sum = total(entries);
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        if (sum <= 0f || Math.hypot(dx, dy) > radius()) {
            return -1;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle;
        angle = ((angle % 360f) + 360f) % 360f;
        float end = 0f;
        for (int i = 0; i < entries.size(); i++) {
            end += 360f * entries.get(i).getVal() / sum;
            if (angle < end) {
                return i;
            }
        }
        return entries.size() - 1;
    }

    private void selectAt(float x, float y) {
        if (listener == null) {
            return;
        }
        int i = indexAt(x, y);
        if (i < 0) {
            listener.onNothingSelected();
            return;
        }
        Entry e = data.getDataSet().getYVals().get(i);
        listener.onValueSelected(e, 0, new Highlight(e.getXIndex(), 0));
    }
}
