/*
 * Toggles between the countdown text and the send-code-again text. True shows timeTextView and
 * hides sendCodeAgainTextView, and false does the reverse, so exactly one of them is visible.
 */
package app.di.otp

import android.view.View
import androidx.lifecycle.Observer
import app.core.ResourceIds
import com.google.android.material.textview.MaterialTextView
import com.valrizo.selrozo.ui.otp.BaseOtpFragment

class BaseOtpTimerVisibilityObserver(private val fragment: BaseOtpFragment) :
    Observer<Boolean?> {

    override fun onChanged(isVisible: Boolean?) {
        // A null value throws NullPointerException; the hidden view is set to GONE, so it takes no
        // layout space.
        if (isVisible!!) {
            (fragment.findCachedViewById(ResourceIds.timeTextView) as MaterialTextView).visibility =
                View.VISIBLE
            (fragment.findCachedViewById(ResourceIds.sendCodeAgainTextView) as MaterialTextView).visibility =
                View.GONE
        } else {
            (fragment.findCachedViewById(ResourceIds.timeTextView) as MaterialTextView).visibility =
                View.GONE
            (fragment.findCachedViewById(ResourceIds.sendCodeAgainTextView) as MaterialTextView).visibility =
                View.VISIBLE
        }
    }
}
