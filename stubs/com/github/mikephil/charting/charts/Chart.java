// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart), which no registry here serves: only what this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the charts: keeps the data, the legend, the description and the animator, works out the content area
 * left after the legend, and draws the legend, the description or the no-data text. Subclasses draw the data.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {

    protected T mData;
    protected String mNoDataText = "No chart data available.";
    protected Description mDescription;
    protected Legend mLegend;
    protected ChartAnimator mAnimator;
    protected boolean mHighLightPerTapEnabled = true;
    protected Highlight[] mIndicesToHighlight;

    /** The area the data is drawn in: the view less its padding and the room kept for the legend. */
    protected final RectF mContentRect = new RectF();

    private final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint descPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint legendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint legendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
        initChart();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChart();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initChart();
    }

    private void initChart() {
        setWillNotDraw(false);
        Utils.init(getContext());
        mAnimator = new ChartAnimator(animation -> postInvalidate());
        mDescription = new Description();
        mLegend = new Legend();
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(Utils.convertDpToPixel(12f));
        legendFormPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Replaces the data (any ChartData whose type fits this chart) and clears the highlights. Call invalidate()
     * to redraw.
     */
    @SuppressWarnings("unchecked")
    public void setData(ChartData data) {
        mData = (T) data;
        mIndicesToHighlight = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Called after the data changed; subclasses recompute what they derive from it. */
    public void notifyDataSetChanged() {
    }

    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    /** Text drawn in the middle while there is no data; an empty text leaves the chart blank. */
    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    /** Grows the data in from phase 0 to 1 along the easing curve. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        mAnimator.animateY(durationMillis, easing);
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighLightPerTapEnabled;
    }

    /** Highlights these values (null or empty clears all highlights) and redraws. */
    public void highlightValues(Highlight[] highlights) {
        mIndicesToHighlight = highlights != null && highlights.length > 0 ? highlights : null;
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // A chart has no child views.
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This stub shows the no-data text whenever isEmpty() is true, so data with zero entries
        // also gets the text. MPAndroidChart shows the text only when the data is null, and draws
        // an empty chart otherwise.
        if (isEmpty()) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            }
            return;
        }
        List<LegendEntry> legendEntries = computeLegendEntries();
        LegendLayout legendLayout = layoutLegend(legendEntries);
        computeContentRect(legendLayout);
        drawData(canvas);
        drawLegend(canvas, legendEntries, legendLayout);
        drawDescription(canvas);
    }

    /** Draws the data into {@link #mContentRect}. */
    protected abstract void drawData(Canvas canvas);

    /** The legend items for the current data. */
    protected abstract List<LegendEntry> computeLegendEntries();

    // ---- legend ----

    /** Where each legend item goes: lines of item indices with their widths. */
    private static final class LegendLayout {
        final List<List<Integer>> lines = new ArrayList<>();
        final List<Float> lineWidths = new ArrayList<>();
        float lineHeight;
        float width;
        float height;

        boolean isEmpty() {
            return lines.isEmpty();
        }
    }

    private float formWidth() {
        Legend.LegendForm form = mLegend.getForm();
        if (form == Legend.LegendForm.NONE) {
            return 0f;
        }
        return mLegend.getFormSize() + mLegend.getFormToTextSpace();
    }

    private float entryWidth(LegendEntry entry) {
        float width = formWidth();
        if (entry.label != null) {
            width += legendLabelPaint.measureText(entry.label);
        }
        return width;
    }

    private LegendLayout layoutLegend(List<LegendEntry> entries) {
        LegendLayout layout = new LegendLayout();
        if (!mLegend.isEnabled() || entries == null || entries.isEmpty()) {
            return layout;
        }
        legendLabelPaint.setTextSize(mLegend.getTextSize());
        legendLabelPaint.setTypeface(mLegend.getTypeface());
        legendLabelPaint.setColor(mLegend.getTextColor());

        float maxWidth = getWidth() - getPaddingLeft() - getPaddingRight() - 2f * mLegend.getXOffset();
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        List<Integer> line = new ArrayList<>();
        float lineWidth = 0f;
        for (int i = 0; i < entries.size(); i++) {
            float width = entryWidth(entries.get(i));
            float needed = line.isEmpty() ? width : lineWidth + mLegend.getXEntrySpace() + width;
            boolean wrap = !line.isEmpty()
                    && (vertical || (mLegend.isWordWrapEnabled() && needed > maxWidth));
            if (wrap) {
                layout.lines.add(line);
                layout.lineWidths.add(lineWidth);
                line = new ArrayList<>();
                needed = width;
            }
            line.add(i);
            lineWidth = needed;
        }
        layout.lines.add(line);
        layout.lineWidths.add(lineWidth);

        layout.lineHeight = Math.max(Utils.getLineHeight(legendLabelPaint), mLegend.getFormSize());
        int count = layout.lines.size();
        layout.height = count * layout.lineHeight + (count - 1) * mLegend.getYEntrySpace();
        for (float w : layout.lineWidths) {
            layout.width = Math.max(layout.width, w);
        }
        return layout;
    }

    private void computeContentRect(LegendLayout legend) {
        mContentRect.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (legend.isEmpty() || mLegend.isDrawInsideEnabled()) {
            return;
        }
        switch (mLegend.getVerticalAlignment()) {
            case TOP:
                mContentRect.top += legend.height + mLegend.getYOffset();
                break;
            case BOTTOM:
                mContentRect.bottom -= legend.height + mLegend.getYOffset();
                break;
            default:
                if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
                    mContentRect.left += legend.width + mLegend.getXOffset();
                } else if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                    mContentRect.right -= legend.width + mLegend.getXOffset();
                }
                break;
        }
    }

    private void drawLegend(Canvas canvas, List<LegendEntry> entries, LegendLayout layout) {
        if (layout.isEmpty()) {
            return;
        }
        float top;
        switch (mLegend.getVerticalAlignment()) {
            case TOP:
                top = getPaddingTop() + mLegend.getYOffset();
                break;
            case BOTTOM:
                top = getHeight() - getPaddingBottom() - mLegend.getYOffset() - layout.height;
                break;
            default:
                top = (getHeight() - layout.height) / 2f;
                break;
        }
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        Paint.FontMetrics fm = legendLabelPaint.getFontMetrics();
        float formSize = mLegend.getFormSize();

        for (int l = 0; l < layout.lines.size(); l++) {
            // A stacked legend is aligned as one block; a row legend aligns each line on its own.
            float width = vertical ? layout.width : layout.lineWidths.get(l);
            float x;
            switch (mLegend.getHorizontalAlignment()) {
                case RIGHT:
                    x = getWidth() - getPaddingRight() - mLegend.getXOffset() - width;
                    break;
                case CENTER:
                    x = (getWidth() - width) / 2f;
                    break;
                default:
                    x = getPaddingLeft() + mLegend.getXOffset();
                    break;
            }
            float centerY = top + l * (layout.lineHeight + mLegend.getYEntrySpace()) + layout.lineHeight / 2f;
            for (int index : layout.lines.get(l)) {
                LegendEntry entry = entries.get(index);
                drawForm(canvas, x, centerY, formSize, entry.formColor);
                x += formWidth();
                if (entry.label != null) {
                    canvas.drawText(entry.label, x, centerY - (fm.ascent + fm.descent) / 2f, legendLabelPaint);
                    x += legendLabelPaint.measureText(entry.label);
                }
                x += mLegend.getXEntrySpace();
            }
        }
    }

    private void drawForm(Canvas canvas, float x, float centerY, float size, int color) {
        legendFormPaint.setColor(color);
        switch (mLegend.getForm()) {
            case NONE:
            case EMPTY:
                break;
            case CIRCLE:
                canvas.drawCircle(x + size / 2f, centerY, size / 2f, legendFormPaint);
                break;
            case LINE:
                canvas.drawRect(x, centerY - Utils.convertDpToPixel(1.5f), x + size,
                        centerY + Utils.convertDpToPixel(1.5f), legendFormPaint);
                break;
            default:
                canvas.drawRect(x, centerY - size / 2f, x + size, centerY + size / 2f, legendFormPaint);
                break;
        }
    }

    private void drawDescription(Canvas canvas) {
        if (mDescription == null || !mDescription.isEnabled()) {
            return;
        }
        String text = mDescription.getText();
        if (text == null || text.isEmpty()) {
            return;
        }
        descPaint.setTextSize(mDescription.getTextSize());
        descPaint.setTypeface(mDescription.getTypeface());
        descPaint.setColor(mDescription.getTextColor());
        descPaint.setTextAlign(mDescription.getTextAlign());
        // The description's corner is measured from the view's padding. MPAndroidChart measures it
        // from the content area's right and bottom offsets, and also honours a custom position set
        // on the Description, which this stub never reads.
        float x = getWidth() - getPaddingRight() - mDescription.getXOffset();
        float y = getHeight() - getPaddingBottom() - mDescription.getYOffset();
        canvas.drawText(text, x, y, descPaint);
    }
}
