// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart), which no registry here serves: only what this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/** The slices of a pie chart, plus how far a highlighted slice moves out. */
public class PieDataSet extends DataSet<PieEntry> {

    private float selectionShift = Utils.convertDpToPixel(18f);

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /** How far a highlighted slice moves out, in dp. */
    public void setSelectionShift(float shiftDp) {
        selectionShift = Utils.convertDpToPixel(shiftDp);
    }

    /** How far a highlighted slice moves out, in pixels. */
    public float getSelectionShift() {
        return selectionShift;
    }

    /** Sum of the absolute slice values. */
    public float getYValueSum() {
        float sum = 0f;
        for (PieEntry entry : mEntries) {
            sum += Math.abs(entry.getY());
        }
        return sum;
    }
}
