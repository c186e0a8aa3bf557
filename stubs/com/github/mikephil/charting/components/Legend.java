// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart), which no registry here serves: only what this app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

/**
 * Settings of the legend the chart draws: one entry per slice (a form in the slice colour and the slice label).
 * Where it sits is set by the two alignments; entries are stacked (VERTICAL) or in a row (HORIZONTAL), and a row
 * wraps onto more lines when word wrap is on. Unless drawn inside, the chart leaves room for it.
 */
public class Legend extends ComponentBase {

    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private boolean drawInside = false;
    private LegendForm form = LegendForm.SQUARE;
    private float formSize = Utils.convertDpToPixel(8f);
    private float xEntrySpace = Utils.convertDpToPixel(6f);
    private float yEntrySpace = 0f;
    private float formToTextSpace = Utils.convertDpToPixel(5f);
    private boolean wordWrapEnabled = false;

    public Legend() {
        mTextSize = Utils.convertDpToPixel(10f);
        mXOffset = Utils.convertDpToPixel(5f);
        mYOffset = Utils.convertDpToPixel(3f);
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        horizontalAlignment = value;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        verticalAlignment = value;
    }

    public LegendOrientation getOrientation() {
        return orientation;
    }

    public void setOrientation(LegendOrientation value) {
        orientation = value;
    }

    public boolean isDrawInsideEnabled() {
        return drawInside;
    }

    public void setDrawInside(boolean value) {
        drawInside = value;
    }

    public LegendForm getForm() {
        return form;
    }

    public void setForm(LegendForm shape) {
        form = shape;
    }

    /** Form size in pixels. */
    public float getFormSize() {
        return formSize;
    }

    /** Form size in dp. */
    public void setFormSize(float size) {
        formSize = Utils.convertDpToPixel(size);
    }

    /** Space between entries in a row, in pixels. */
    public float getXEntrySpace() {
        return xEntrySpace;
    }

    /** Space between entries in a row, in dp. */
    public void setXEntrySpace(float space) {
        xEntrySpace = Utils.convertDpToPixel(space);
    }

    /** Space between lines, in pixels. */
    public float getYEntrySpace() {
        return yEntrySpace;
    }

    /** Space between lines, in dp. */
    public void setYEntrySpace(float space) {
        yEntrySpace = Utils.convertDpToPixel(space);
    }

    /** Space between a form and its label, in pixels. */
    public float getFormToTextSpace() {
        return formToTextSpace;
    }

    /** Space between a form and its label, in dp. */
    public void setFormToTextSpace(float space) {
        formToTextSpace = Utils.convertDpToPixel(space);
    }

    public boolean isWordWrapEnabled() {
        return wordWrapEnabled;
    }

    public void setWordWrapEnabled(boolean enabled) {
        wordWrapEnabled = enabled;
    }
}
