// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart), which no registry here serves: only what this app calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.PieEntry;

import java.text.DecimalFormat;

/**
 * Turns chart values into the text drawn on the chart. Subclasses override {@link #getFormattedValue(float)} and,
 * for pie charts, {@link #getPieLabel(float, PieEntry)}.
 */
public abstract class ValueFormatter {

    private final DecimalFormat defaultFormat = new DecimalFormat("###,###,##0.0");

    /** The text for a plain value; by default one decimal. */
    public String getFormattedValue(float value) {
        return defaultFormat.format(value);
    }

    /**
     * The text drawn on a pie slice. The value is the slice's share in percent when the chart uses percent values,
     * else the entry's raw value.
     */
    public String getPieLabel(float value, PieEntry pieEntry) {
        return getFormattedValue(value);
    }
}
