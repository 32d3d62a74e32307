/*
 * Draws a pie chart straight onto the canvas from one PieDataSet and maps taps back to slices.
 * onDraw walks the entries clockwise from the top and sizes each slice by its share of the summed
 * values. It then draws the description and a centered legend row. onTouchEvent repeats the same
 * angle sums to find which slice a tap landed in. Settings live in fields and are read at draw
 * time, so most setters show only on the next redraw.
 */
package com.bridarex.cqdazong.direr.appsharelib.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.bridarex.cqdazong.direr.appsharelib.charting.animation.Easing;
import com.bridarex.cqdazong.direr.appsharelib.charting.components.Description;
import com.bridarex.cqdazong.direr.appsharelib.charting.components.Legend;
import com.bridarex.cqdazong.direr.appsharelib.charting.data.PieData;
import com.bridarex.cqdazong.direr.appsharelib.charting.data.PieDataSet;
import com.bridarex.cqdazong.direr.appsharelib.charting.data.PieEntry;
import com.bridarex.cqdazong.direr.appsharelib.charting.highlight.Highlight;
import com.bridarex.cqdazong.direr.appsharelib.charting.listener.OnChartValueSelectedListener;

import java.util.List;
import java.util.Locale;

/**
 * 饼图：各块从正上方起顺时针排列，块上写名称，值写在块内或块外（引导线），图例在底部。
 * 点中某块时回调 onValueSelected(该块, Highlight(该块的下标, 0))，点在饼外回调 onNothingSelected
 */
public class PieChart extends ViewGroup {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private Description description = new Description();
    private PieData data;
    private OnChartValueSelectedListener listener;
    private String noDataText = "";
    private boolean usePercentValues;
    private boolean drawHoleEnabled = true;
    private int holeColor = 0xFFFFFFFF;
    private int entryLabelColor = 0xFFFFFFFF;
    private float entryLabelTextSize = 13f;
    /**
     * Left, top, right and bottom in dp, in that order. content() converts them to pixels.
     */
    private final float[] extraOffsets = new float[4];

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroup skips onDraw by default. Clearing this flag makes onDraw run.
        setWillNotDraw(false);
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        // Only invalidates, because sums and radius are recomputed from the data on every draw.
        invalidate();
    }

    /** 清空数据，显示无数据文字 */
    public void clear() {
        data = null;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
    }

    /** true 时各块显示其占总数的百分比，否则显示值本身 */
    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    public boolean isDrawHoleEnabled() {
        return drawHoleEnabled;
    }

    public void setDrawHoleEnabled(boolean drawHoleEnabled) {
        this.drawHoleEnabled = drawHoleEnabled;
    }

    public void setHoleColor(int holeColor) {
        this.holeColor = holeColor;
    }

    public void setEntryLabelColor(int entryLabelColor) {
        this.entryLabelColor = entryLabelColor;
    }

    public void setEntryLabelTextSize(float entryLabelTextSize) {
        this.entryLabelTextSize = entryLabelTextSize;
    }

    /** 图表四周留出的距离，dp */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** 直接绘出，不做动画 */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    /** 不画选中状态 */
    public void highlightValues(Highlight[] highs) {
    }

    // 饼图中间的透明圆环不画
    public void setTransparentCircleColor(int color) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    private float dp(float size) {
        // Converts dp to pixels. For example, 4 dp at density 2 gives 8 px.
        return size * getResources().getDisplayMetrics().density;
    }

    private float sp(float size) {
        // scaledDensity includes the user's font scale, so text sizes follow that setting.
        return size * getResources().getDisplayMetrics().scaledDensity;
    }

    private boolean hasData() {
        // False for null data or an empty entry list. onDraw then shows noDataText, and taps
        // report nothing selected.
        return data != null && !data.getDataSet().getEntries().isEmpty();
    }

    private float total() {
        // The sum of all values. It can be zero, so callers check it before dividing.
        float total = 0;
        for (PieEntry entry : data.getDataSet().getEntries()) {
            total += entry.getValue();
        }
        return total;
    }

    private RectF content() {
        // The view bounds inset by the dp offsets. For example, a 400 px width at density 2 with
        // 10 dp side offsets spans x 20 to 380.
        return new RectF(dp(extraOffsets[0]), dp(extraOffsets[1]), getWidth() - dp(extraOffsets[2]),
                getHeight() - dp(extraOffsets[3]));
    }

    private float radius() {
        RectF content = content();
        float radius = Math.min(content.width(), content.height()) / 2f;
        // Half the shorter content side, cut to 70% when values sit outside slices. For example, a
        // 300 px square gives 150 px, or 105 px for outside values.
        return data.getDataSet().getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE ? radius * 0.7f : radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextAlign(Paint.Align.CENTER);
        if (!hasData()) {
            paint.setColor(0xFF666666);
            paint.setTextSize(sp(14));
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float cx = content().centerX();
        float cy = content().centerY();
        float r = radius();
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float total = total();
        // Canvas angles grow clockwise from 3 o'clock, so 270 degrees points straight up.
        float angle = 270;
        for (int i = 0; i < entries.size(); i++) {
            // Each slice spans its share of 360 degrees. For example, values 1, 1 and 2 give 90,
            // 90 and 180. A zero total gives empty slices instead of dividing by zero.
            float sweep = total > 0 ? entries.get(i).getValue() / total * 360f : 0;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            paint.setColor(holeColor);
            // A line along the slice's start edge, stroked in holeColor at sliceSpace dp, forms
            // the visible gap between slices.
            paint.setStrokeWidth(dp(set.getSliceSpace()));
            double start = Math.toRadians(angle);
            canvas.drawLine(cx, cy, cx + r * (float) Math.cos(start), cy + r * (float) Math.sin(start), paint);
            // The direction of the slice's middle. The label and value are placed along it.
            double middle = Math.toRadians(angle + sweep / 2);
            float cos = (float) Math.cos(middle);
            float sin = (float) Math.sin(middle);
            paint.setColor(entryLabelColor);
            paint.setTextSize(sp(entryLabelTextSize));
            canvas.drawText(entries.get(i).getLabel(), cx + r * 0.6f * cos, cy + r * 0.6f * sin, paint);
            // Percent mode turns the value into its share of 100. For example, 2 out of a total of
            // 4 gives 50. With a zero total, the raw value is kept.
            float value = usePercentValues && total > 0 ? entries.get(i).getValue() / total * 100f : entries.get(i).getValue();
            // Without a formatter, the value prints with one decimal. Locale.ROOT keeps a point as
            // the decimal separator.
            String text = set.getValueFormatter() == null ? String.format(Locale.ROOT, "%.1f", value)
                    : set.getValueFormatter().getFormattedValue(value);
            paint.setTextSize(sp(data.getValueTextSize()));
            if (set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE) {
                // The lead line runs outward from the rim. With part-1 length 0.3, it ends at r ×
                // (1 + 0.09) = 1.09 r.
                float end = r * (1 + set.getValueLinePart1Length() * 0.3f);
                paint.setColor(set.getValueLineColor());
                paint.setStrokeWidth(dp(1));
                canvas.drawLine(cx + r * cos, cy + r * sin, cx + end * cos, cy + end * sin, paint);
                paint.setColor(data.getValueTextColor());
                // The text sits past the line end, 16 dp further horizontally and 6 dp further
                // vertically, scaled by the middle direction.
                canvas.drawText(text, cx + (end + dp(16)) * cos, cy + (end + dp(6)) * sin, paint);
            } else {
                paint.setColor(data.getValueTextColor());
                // The value sits one text height plus 2 dp below the label, which is centered at
                // the same 60% point.
                canvas.drawText(text, cx + r * 0.6f * cos, cy + r * 0.6f * sin + sp(data.getValueTextSize()) + dp(2), paint);
            }
            angle += sweep;
        }
        paint.setTextSize(sp(11));
        paint.setColor(0xFF333333);
        if (description.isEnabled() && !description.getText().isEmpty()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - dp(4), getHeight() - dp(4), paint);
        }
        drawLegend(canvas, set);
    }

    private void drawLegend(Canvas canvas, PieDataSet set) {
        paint.setTextAlign(Paint.Align.LEFT);
        // The swatch is as tall as the 11 sp text. The paint still holds the 11 sp size set in
        // onDraw, so measureText matches the drawn labels.
        float box = sp(11);
        float width = 0;
        for (PieEntry entry : set.getEntries()) {
            // The first pass sums each item's swatch, 4 dp gap, label and entry space to find the
            // row width for centering.
            width += box + dp(4) + paint.measureText(entry.getLabel()) + dp(legend.getXEntrySpace());
        }
        // Centered, but starting at 0 when the row is wider than the view, so it then runs past
        // the right edge.
        float x = Math.max(0, (getWidth() - width) / 2f);
        float y = getHeight() - dp(legend.getYOffset());
        for (int i = 0; i < set.getEntries().size(); i++) {
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, y - box, x + box, y, paint);
            x += box + dp(4);
            paint.setColor(0xFF333333);
            canvas.drawText(set.getEntries().get(i).getLabel(), x, y, paint);
            x += paint.measureText(set.getEntries().get(i).getLabel()) + dp(legend.getXEntrySpace());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            int index = -1;
            if (hasData()) {
                float dx = event.getX() - content().centerX();
                float dy = event.getY() - content().centerY();
                if (Math.hypot(dx, dy) <= radius()) {
                    // 从正上方起顺时针的角度，落在哪一块
                    float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) - 270 + 720) % 360);
                    float total = total();
                    float end = 0;
                    List<PieEntry> entries = data.getDataSet().getEntries();
                    // Accumulates end angles and stops at the first slice whose end passes the tap
                    // angle. For example, with values 1, 1, 2 and angle 100, the ends are 90 and
                    // 180, giving index 1.
                    for (int i = 0; i < entries.size() && index < 0; i++) {
                        end += total > 0 ? entries.get(i).getValue() / total * 360f : 0;
                        if (angle < end) {
                            index = i;
                        }
                    }
                }
            }
            // Taps outside the radius, taps on empty data and taps past every slice all report
            // nothing selected.
            if (index < 0) {
                listener.onNothingSelected();
            } else {
                listener.onValueSelected(data.getDataSet().getEntries().get(index), new Highlight(index, 0));
            }
        }
        // Consuming every event, including the down event, keeps the later up event coming to this
        // view.
        return true;
    }
}
