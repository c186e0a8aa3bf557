/*
 * When invoked, loads the privacy agreement under LoadingManager's loading and error handling. The
 * privacy terms title is read before the request and handed to RegistrationSuccessHandler with the
 * presenter. Failures are routed to RegistrationErrorHandlerC.
 */
package app.checkout.success.registration

import app.network.LoadingManager
import app.util.AppUtils
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.checkoutSuccess.completeRegistration.CompleteRegistrationDialogFragment

class PrivacyTermsAction(private val fragment: CompleteRegistrationDialogFragment) : Function0<Unit> {
    override fun invoke() {
        val presenter = fragment.presenter
        val it = fragment.getString(R.string.permission_privacy_terms_1)
        LoadingManager.getInstance()
            .subscribeWithLoadingAndError(
                AppUtils.applySchedulers(presenter.agreementRepository.agreementService.getPrivacyAgreement()).toObservable(),
                RegistrationSuccessHandler<String>(presenter,it),
                RegistrationErrorHandlerC(presenter)
            )
    }
}
