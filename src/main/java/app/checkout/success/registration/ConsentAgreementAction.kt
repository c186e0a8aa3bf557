/*
 * When invoked, loads the explicit-consent agreement under LoadingManager's loading and error
 * handling. The title string is read first, so TitledSuccessListener can pair it with the returned
 * text. Failures go to RegistrationFailureListener.
 */
package app.checkout.success.registration

import app.network.LoadingManager
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.checkoutSuccess.completeRegistration.CompleteRegistrationDialogFragment
import app.util.AppUtils

class ConsentAgreementAction(private val fragment: CompleteRegistrationDialogFragment) : Function0<Unit> {
    override fun invoke() {
        val presenter = fragment.presenter
        val it = fragment.getString(R.string.permission_privacy_terms_3)
        LoadingManager.getInstance().subscribeWithLoadingAndError(AppUtils.applySchedulers(presenter.agreementRepository.agreementService.getExplicitConsentAgreement()).toObservable(),
                TitledSuccessListener<Any>(presenter,it), RegistrationFailureListener(presenter))
    }
}
