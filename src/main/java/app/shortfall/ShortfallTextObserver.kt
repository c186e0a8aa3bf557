/*
 * When the observed message changes, this fills the missing_product_information_box string with
 * it, parses the result as legacy-mode HTML and shows it in tv_information. The fragment's view
 * must already exist, because requireView throws otherwise.
 */
package app.shortfall

import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.shortfall.ShortfallInformationDialogFragment

class ShortfallTextObserver<T: String>(private val fragment: ShortfallInformationDialogFragment): Observer<T> {
    override fun onChanged(message: T) {
        fragment.requireView().findViewById<TextView>(R.id.tv_information).text = HtmlCompat.fromHtml(
            fragment.getString(R.string.missing_product_information_box, message),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }

}
