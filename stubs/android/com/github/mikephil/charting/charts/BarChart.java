/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a plain
 * bar chart. It keeps the BarData it is given and draws it unzoomed: the width split into one slot
 * an x label, each slot into one column a series, a bar with its value in each column, the labels
 * below and the legend under them. Touching a slot's column calls the listener with that series'
 * entry and its highlight (x index, series); a slot without a bar selects nothing.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BarChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private BarData data;
    private OnChartValueSelectedListener listener;
    private String description = "";
    private String noDataText = "";
    private String noDataTextDescription = "";
    private boolean touchEnabled = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    /** Drops the data: the chart shows its no-data text. */
    public void clear() {
        setData(null);
    }

    public String getDescription() {
        return description;
    }

    /**
     * The description is kept but never drawn, unlike MPAndroidChart, which draws it in a corner
     * of the chart.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
    }

    public void setNoDataTextDescription(String noDataTextDescription) {
        this.noDataTextDescription = noDataTextDescription;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Drawing never reads this handler, so a matrix given to its refresh neither zooms nor scrolls
     * this chart.
     */
    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    /** Draws at once: the plain chart does not animate. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    // settings of gestures and frame that the plain chart has no use for
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setBorderWidth(float width) {
    }

    public void setBorderColor(int color) {
    }

    public void setGridBackgroundColor(int color) {
    }

    private boolean hasData() {
        return data != null && !data.getDataSets().isEmpty() && !data.getXVals().isEmpty();
    }

    private float sp(float size) {
        return size * getResources().getDisplayMetrics().scaledDensity;
    }

    private float dp(float size) {
        return size * getResources().getDisplayMetrics().density;
    }

    private float slotWidth() {
        return getWidth() / (float) data.getXVals().size();
    }

    private float columnWidth() {
        return slotWidth() / data.getDataSets().size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextAlign(Paint.Align.CENTER);
        if (!hasData()) {
            paint.setColor(0xFF666666);
            paint.setTextSize(sp(14));
            canvas.drawText(noDataText + noDataTextDescription, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        // labels too wide for their slots are broken in two lines, then all are drawn at one size that fits
        paint.setTextSize(sp(xAxis.getTextSize()));
        boolean twoLines = false;
        for (String label : data.getXVals()) {
            twoLines |= label.length() > 1 && paint.measureText(label) > slotWidth() * 0.9f;
        }
        List<String> lines = new ArrayList<>();
        for (String label : data.getXVals()) {
            int half = twoLines ? (label.length() + 1) / 2 : label.length();
            lines.add(label.substring(0, half));
            lines.add(label.substring(half));
        }
        // Crowded labels are split and shrunk here rather than skipped, and the x axis's enabled
        // flag and label spacing are never read, unlike MPAndroidChart, which leaves labels out to
        // keep them apart.
        fitText(lines, sp(xAxis.getTextSize()), slotWidth());
        float labelSize = paint.getTextSize();
        float legendHeight = legend.isEnabled() ? sp(12) + dp(8) : 0;
        float base = getHeight() - legendHeight - (twoLines ? 2 : 1) * labelSize - dp(6);
        float top = sp(10) + dp(4);
        float max = 0;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry entry : set.getEntries()) {
                max = Math.max(max, entry.getVal());
            }
        }
        max = max <= 0 ? 1 : max * (1 + axisLeft.getSpaceTop() / 100f);
        // Only the left axis's grid is drawn, as five evenly spaced lines; no y labels or axis
        // lines are drawn and the right axis is never read, unlike MPAndroidChart.
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            paint.setColor(axisLeft.getGridColor());
            for (int i = 0; i <= 4; i++) {
                float y = base - (base - top) * i / 4;
                canvas.drawLine(0, y, getWidth(), y, paint);
            }
        }
        List<String> values = new ArrayList<>();
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry entry : set.getEntries()) {
                values.add(String.format(Locale.ROOT, "%.2f", entry.getVal()));
            }
        }
        fitText(values, sp(10), columnWidth());
        for (int d = 0; d < data.getDataSets().size(); d++) {
            BarDataSet set = data.getDataSets().get(d);
            float gap = columnWidth() * set.getBarSpacePercent() / 100f / 2f;
            for (BarEntry entry : set.getEntries()) {
                float left = entry.getXIndex() * slotWidth() + d * columnWidth();
                float y = base - (base - top) * entry.getVal() / max;
                paint.setColor(set.getColor());
                canvas.drawRect(left + gap, y, left + columnWidth() - gap, base, paint);
                paint.setColor(0xFF333333);
                canvas.drawText(String.format(Locale.ROOT, "%.2f", entry.getVal()), left + columnWidth() / 2f, y - dp(2), paint);
            }
        }
        paint.setColor(0xFF333333);
        paint.setTextSize(labelSize);
        for (int i = 0; i < lines.size(); i++) {
            canvas.drawText(lines.get(i), (i / 2 + 0.5f) * slotWidth(), base + (i % 2 + 1) * labelSize + dp(2), paint);
        }
        if (legend.isEnabled()) {
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(sp(12));
            // Entries start at the left edge whatever position is set, unlike MPAndroidChart,
            // which centres a legend placed below the chart.
            float x = dp(8);
            float y = getHeight() - dp(4);
            for (BarDataSet set : data.getDataSets()) {
                paint.setColor(set.getColor());
                canvas.drawRect(x, y - dp(legend.getFormSize()), x + dp(legend.getFormSize()), y, paint);
                x += dp(legend.getFormSize()) + dp(4);
                paint.setColor(0xFF333333);
                canvas.drawText(set.getLabel(), x, y, paint);
                x += paint.measureText(set.getLabel()) + dp(legend.getXEntrySpace());
            }
        }
    }

    /** Sets the text size, at most the given one, at which each of the texts fits the width. */
    private void fitText(List<String> texts, float size, float width) {
        paint.setTextSize(size);
        float widest = 0;
        for (String text : texts) {
            widest = Math.max(widest, paint.measureText(text));
        }
        if (widest > width * 0.9f) {
            paint.setTextSize(size * width * 0.9f / widest);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        // Any lifted finger selects, even after a drag, and no highlight is drawn, unlike
        // MPAndroidChart, which selects on a tap, marks the bar and clears the selection on a
        // second tap of it.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            BarEntry entry = null;
            int xIndex = -1;
            int dataSetIndex = -1;
            if (hasData()) {
                xIndex = (int) (event.getX() / slotWidth());
                dataSetIndex = Math.min(data.getDataSets().size() - 1,
                        (int) ((event.getX() - xIndex * slotWidth()) / columnWidth()));
                entry = data.getDataSets().get(dataSetIndex).getEntryForXIndex(xIndex);
            }
            if (entry == null) {
                listener.onNothingSelected();
            } else {
                listener.onValueSelected(entry, dataSetIndex, new Highlight(xIndex, dataSetIndex));
            }
        }
        return true;
    }
}
