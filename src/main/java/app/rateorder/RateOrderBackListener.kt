/*
 * Answers a retry by calling the rating fragment's onBackPressed.
 */
package app.rateorder

import app.util.OnRetryListener
import com.valrizo.selrozo.ui.rateorder.RateOrderFragment

class RateOrderBackListener(private val fragment: RateOrderFragment) : OnRetryListener {
    override fun onRetry() {
        fragment.onBackPressed()
    }
}
