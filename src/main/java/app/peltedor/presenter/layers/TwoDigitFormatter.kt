/*
 * Pads numbers below 10 with a leading zero, so 7 gives "07" and 42 gives "42".
 */
package app.peltedor.presenter.layers

object TwoDigitFormatter : (Int) -> String {

    fun formatTwoDigits(number: Int): String {
        return if (number < 10) "0${number}" else "$number"
    }

    override fun invoke(p1: Int): String {
        return formatTwoDigits(p1)
    }

}
