/*
 * A no-argument function object that, when invoked, requests the information page text. It pairs a
 * successful body with a localized title and sends failures to the presenter's error holder.
 */
package app.checkout.callbacks

import app.network.LoadingManager
import app.util.AppUtils
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.continueCheckoutAnonymously.ContinueCheckoutAnonymouslyFragment

internal class InfoPageTitleLoader(private val fragment: ContinueCheckoutAnonymouslyFragment) : () -> Unit {

  override fun invoke() {
    val presenter = fragment.presenter
    val title = fragment.getString(R.string.enlightenment_info_page_title)
    LoadingManager.getInstance()
        .execute(AppUtils.applySchedulers(presenter.agreementRepository.agreementService.retrieveEnlightenment()).toObservable(), TitledSuccessCallback(presenter, title), FailureCallback(presenter))
  }
}
