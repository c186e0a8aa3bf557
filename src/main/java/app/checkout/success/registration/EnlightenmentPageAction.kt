/*
 * When invoked, retrieves the enlightenment text under LoadingManager's loading and error
 * handling. The page title is read from resources before the request and passed to
 * RegistrationSuccessHandlerB with the presenter. Failures are routed to
 * RegistrationErrorHandlerB.
 */
package app.checkout.success.registration

import app.network.LoadingManager
import app.util.AppUtils
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.checkoutSuccess.completeRegistration.CompleteRegistrationDialogFragment

class EnlightenmentPageAction(private val fragment: CompleteRegistrationDialogFragment) : Function0<Unit> {
    override fun invoke() {
        val presenter = fragment.presenter
        val it = fragment.getString(R.string.enlightenment_info_page_title)
        LoadingManager.getInstance()
            .subscribeWithLoadingAndError(
                AppUtils.applySchedulers(presenter.agreementRepository.agreementService.retrieveEnlightenment()).toObservable(),
                RegistrationSuccessHandlerB<String>(presenter,it),
                RegistrationErrorHandlerB(presenter)
            )
    }
}
