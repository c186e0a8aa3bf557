// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart), which no registry here serves: only what this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A pie (or donut) chart. Each entry of the data set is a slice whose angle is its share of the sum of all values;
 * slices go clockwise from the rotation angle in the data set's colours. On each slice it writes the value text
 * (through the data set's formatter, as a percentage when percent values are on) and the entry label if enabled.
 * The animator's Y phase grows the slices in. A hole and a translucent ring around it turn the pie into a donut.
 */
public class PieChart extends PieRadarChartBase<PieData> {

    private boolean usePercentValues = false;
    private boolean drawHole = true;
    private boolean drawEntryLabels = true;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint transparentCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint entryLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
        initPaints();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        slicePaint.setStyle(Paint.Style.FILL);
        holePaint.setColor(Color.WHITE);
        transparentCirclePaint.setColor(Color.WHITE);
        transparentCirclePaint.setAlpha(105);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        entryLabelPaint.setTextAlign(Paint.Align.CENTER);
        entryLabelPaint.setColor(Color.WHITE);
        entryLabelPaint.setTextSize(Utils.convertDpToPixel(13f));
    }

    /** When on, slices show their share in percent instead of the raw value. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setHoleColor(int color) {
        holePaint.setColor(color);
    }

    /** Colour of the ring around the hole; its alpha is set separately. */
    public void setTransparentCircleColor(int color) {
        int alpha = transparentCirclePaint.getAlpha();
        transparentCirclePaint.setColor(color);
        transparentCirclePaint.setAlpha(alpha);
    }

    /** Alpha (0..255) of the ring around the hole. */
    public void setTransparentCircleAlpha(int alpha) {
        transparentCirclePaint.setAlpha(alpha);
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public float getHoleRadius() {
        return holeRadiusPercent;
    }

    /** Radius of the translucent ring in percent of the pie radius; drawn only when larger than the hole. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    public float getTransparentCircleRadius() {
        return transparentCircleRadiusPercent;
    }

    /** Whether the entry labels are written on the slices. */
    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return drawEntryLabels;
    }

    /** Radius of the pie in pixels for the current size. */
    public float getRadius() {
        PieDataSet set = mData == null ? null : mData.getDataSet();
        float shift = set == null ? 0f : set.getSelectionShift();
        return Math.max(0f, Math.min(mContentRect.width(), mContentRect.height()) / 2f - shift);
    }

    @Override
    protected List<LegendEntry> computeLegendEntries() {
        List<LegendEntry> entries = new ArrayList<>();
        PieDataSet set = mData == null ? null : mData.getDataSet();
        if (set == null) {
            return entries;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            entries.add(new LegendEntry(set.getEntryForIndex(i).getLabel(), set.getColor(i)));
        }
        return entries;
    }

    private boolean isHighlighted(int index) {
        if (!valuesToHighlight()) {
            return false;
        }
        for (Highlight h : mIndicesToHighlight) {
            if (h != null && h.getDataSetIndex() == 0 && (int) h.getX() == index) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        if (set == null || !set.isVisible()) {
            return;
        }
        float total = set.getYValueSum();
        float radius = getRadius();
        if (total <= 0f || radius <= 0f) {
            return;
        }
        float cx = mContentRect.centerX();
        float cy = mContentRect.centerY();
        float phase = mAnimator.getPhaseY();
        int count = set.getEntryCount();
        float[] startAngles = new float[count];
        float[] sweepAngles = new float[count];

        // Slices: each one's angle is its share of the total; the phase scales all angles so the pie grows in.
        float angle = mRotationAngle;
        for (int i = 0; i < count; i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = Math.abs(entry.getY()) / total * 360f * phase;
            startAngles[i] = angle;
            sweepAngles[i] = sweep;
            angle += sweep;
            if (sweep <= 0f) {
                continue;
            }
            float r = isHighlighted(i) ? radius + set.getSelectionShift() : radius;
            oval.set(cx - r, cy - r, cx + r, cy + r);
            slicePaint.setColor(set.getColor(i));
            canvas.drawArc(oval, startAngles[i], sweep, true, slicePaint);
        }

        float holeRadius = radius * holeRadiusPercent / 100f;
        if (drawHole) {
            float ringRadius = radius * transparentCircleRadiusPercent / 100f;
            if (ringRadius > holeRadius) {
                int alpha = transparentCirclePaint.getAlpha();
                transparentCirclePaint.setAlpha((int) (alpha * phase));
                canvas.drawCircle(cx, cy, ringRadius, transparentCirclePaint);
                transparentCirclePaint.setAlpha(alpha);
            }
            canvas.drawCircle(cx, cy, holeRadius, holePaint);
        }

        drawSliceTexts(canvas, set, total, cx, cy, radius, drawHole ? holeRadius : 0f, startAngles, sweepAngles);
    }

    /** Writes the value text and, if enabled, the entry label in the middle of each slice (of the ring for a donut). */
    private void drawSliceTexts(Canvas canvas, PieDataSet set, float total, float cx, float cy, float radius,
                                float holeRadius, float[] startAngles, float[] sweepAngles) {
        boolean drawValues = set.isDrawValuesEnabled();
        if (!drawValues && !drawEntryLabels) {
            return;
        }
        valuePaint.setColor(set.getValueTextColor());
        valuePaint.setTextSize(set.getValueTextSize());
        valuePaint.setTypeface(set.getValueTypeface());
        ValueFormatter formatter = set.getValueFormatter();
        float labelRadius = holeRadius > 0f ? (radius + holeRadius) / 2f : radius * 0.64f;
        Paint.FontMetrics valueMetrics = valuePaint.getFontMetrics();
        Paint.FontMetrics labelMetrics = entryLabelPaint.getFontMetrics();
        float valueLineHeight = valueMetrics.descent - valueMetrics.ascent;

        for (int i = 0; i < startAngles.length; i++) {
            if (sweepAngles[i] <= 0f) {
                continue;
            }
            PieEntry entry = set.getEntryForIndex(i);
            double mid = Math.toRadians(startAngles[i] + sweepAngles[i] / 2f);
            float x = cx + (float) (labelRadius * Math.cos(mid));
            float y = cy + (float) (labelRadius * Math.sin(mid));

            float value = usePercentValues ? Math.abs(entry.getY()) / total * 100f : entry.getY();
            String valueText = drawValues ? formatter.getPieLabel(value, entry) : null;
            String label = drawEntryLabels ? entry.getLabel() : null;
            boolean hasValue = valueText != null && !valueText.isEmpty();
            boolean hasLabel = label != null && !label.isEmpty();

            if (hasValue && hasLabel) {
                canvas.drawText(valueText, x, y - (valueMetrics.ascent + valueMetrics.descent) / 2f, valuePaint);
                canvas.drawText(label, x, y + valueLineHeight - (labelMetrics.ascent + labelMetrics.descent) / 2f,
                        entryLabelPaint);
            } else if (hasValue) {
                canvas.drawText(valueText, x, y - (valueMetrics.ascent + valueMetrics.descent) / 2f, valuePaint);
            } else if (hasLabel) {
                canvas.drawText(label, x, y - (labelMetrics.ascent + labelMetrics.descent) / 2f, entryLabelPaint);
            }
        }
    }
}
