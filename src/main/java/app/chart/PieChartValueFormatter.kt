/*
 * Formats pie chart values with one decimal place and digit grouping, so 1234.56 becomes "1,234.6"
 * in an English locale. Labels get a trailing " %" only when the chart uses percent values, and a
 * zero then gives an empty string.
 */
package app.chart

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieEntry
import java.text.DecimalFormat
import com.github.mikephil.charting.formatter.ValueFormatter

class PieChartValueFormatter(pieChart: PieChart) : ValueFormatter() {
    var format = DecimalFormat("###,###,##0.0")
    var pieChart: PieChart? = pieChart

    override fun getFormattedValue(value: Float): String = if (value.toDouble() == 0.0) {
        ""
    } else {
        "${format.format(value)} %"
    }

    override fun getPieLabel(value: Float, pieEntry: PieEntry): String {
        val chart = pieChart
        if (chart != null && chart.isUsePercentValuesEnabled)
            return getFormattedValue(value)
        else
            return format.format(value)
    }
}
