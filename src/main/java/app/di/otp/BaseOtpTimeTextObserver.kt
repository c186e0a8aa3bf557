/*
 * Copies each emitted time string, null included, into the fragment's timeTextView, which must be
 * a MaterialTextView found through findCachedViewById.
 */
package app.di.otp

import android.widget.TextView
import androidx.lifecycle.Observer
import app.core.ResourceIds
import com.google.android.material.textview.MaterialTextView
import com.valrizo.selrozo.ui.otp.BaseOtpFragment

class BaseOtpTimeTextObserver(private val fragment: BaseOtpFragment) : Observer<String?> {

    override fun onChanged(it: String?) {
        val timeTextView: TextView = fragment.findCachedViewById(ResourceIds.timeTextView) as MaterialTextView
        timeTextView.text = it
    }
}
