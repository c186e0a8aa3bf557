package app.rateorder

import androidx.lifecycle.Observer
import com.valrizo.selrozo.custom.RateAppDialog
import com.valrizo.selrozo.ui.rateorder.RateOrderFragment

class RateOrderAppRatedObserver(
    val fragment: RateOrderFragment
) : Observer<Pair<*, *>> {
    override fun onChanged(pair: Pair<*, *>?) {
        val pref = fragment.rateOrderPresenter.appInfoRepository.storage.preferences
        val appAlreadyRated = pref.getBoolean("APP_RATED", false)

        // The cast runs only when the app is not yet rated; then a null pair or a non-Boolean
        // second throws. Otherwise the success dialog shows directly.
        if (!appAlreadyRated && pair?.second as Boolean) {
            RateAppDialog(fragment.requireContext()).apply {
                listener = RateAppDialogListener(this@RateOrderAppRatedObserver)
                setOnDismissListener(RateOrderDismissListener(this@RateOrderAppRatedObserver))
                show()
            }
        } else {
            RateOrderFragment.showSuccessDialog(fragment)
        }
    }
}
