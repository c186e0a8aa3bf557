package app.rateorder

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Observer
import com.valrizo.selrozo.custom.RateAppDialog
import com.valrizo.selrozo.ui.rateorder.RateOrderFragment

class RateOrderAppRatedObserver(
    val fragment: RateOrderFragment
) : Observer<Pair<*, *>?> {
    override fun onChanged(pair: Pair<*, *>?) {
        val pref = fragment.rateOrderPresenter.appInfoRepository.sharedPreferencesDataSource.sharedPreferences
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

// The rate-app dialog's listener stands here, beside the observer that opens the dialog, as it
// needs the rating screen (a class of the UI core, which comes into the build with this file).

/**
 * The user chose to rate the app: this is remembered, so the dialog is not offered again, and the
 * app's store page opens.
 */
class RateAppDialogListener(private val owner: RateOrderAppRatedObserver) : RateAppDialog.RatingListener {
    override fun onRatingSelected(rating: Float) {
        val fragment = owner.fragment
        fragment.rateOrderPresenter.appInfoRepository.sharedPreferencesDataSource.sharedPreferences
            .edit().putBoolean("APP_RATED", true).apply()
        try {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.valrizo.selrozo")))
        } catch (e: ActivityNotFoundException) {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.valrizo.selrozo")))
        }
    }
}
