/*
 * Posts a successful response to the presenter's phoneNumberPair, with the body first and the
 * fixed title second.
 */
package app.checkout.callbacks

import app.network.SuccessCallback
import com.valrizo.selrozo.ui.continueCheckoutAnonymously.ContinueCheckoutAnonymouslyPresenter

internal class TitledSuccessCallback(private val presenter: ContinueCheckoutAnonymouslyPresenter,
                                     private val title: String) : SuccessCallback<String> {

  override fun onSuccess(body: String) {
    presenter.phoneNumberPair.value = Pair(body, title)
  }
}
