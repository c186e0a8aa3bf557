/*
 * Observes search errors and turns each throwable into a message shown by the fragment.
 */
package app.search.ui

import androidx.lifecycle.Observer
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.search.SearchFragment
import app.checkout.cartstate.CartLockedState

class SearchErrorObserver<T> constructor(private val fragment: SearchFragment) : Observer<T?> {

    override fun onChanged(o: T?) {
        val throwable = o as Throwable?
        if (throwable is CartLockedState) {
            fragment.showMessage(fragment.getString(R.string.error_product_not_found))
        } else {
            val message = throwable!!.message
            // A null or empty message falls back to the general error text, so "" shows
            // error_message_general.
            if (message?.isNotEmpty() == true) {
                fragment.showMessage(throwable.message.toString())
            } else {
                fragment.showMessage(fragment.getString(R.string.error_message_general))
            }
        }
    }
}
