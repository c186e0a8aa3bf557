/*
 * When invoked, loads the communication-permission agreement under LoadingManager's loading and
 * error handling. The localized title is read before the request, so TitledResultListener can pair
 * it with the returned text. Failures go to RegistrationErrorHandler.
 */
package app.checkout.success.registration

import app.network.LoadingManager
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.checkoutSuccess.completeRegistration.CompleteRegistrationDialogFragment
import app.util.AppUtils

class CommunicationPermissionAction(private val fragment: CompleteRegistrationDialogFragment) : Function0<Unit> {
    override fun invoke() {
        val presenter = fragment.presenter
        val it = fragment.getString(R.string.permission_communication_title)
        LoadingManager.getInstance().subscribeWithLoadingAndError(AppUtils.applySchedulers(presenter.agreementRepository.agreementService.getKVKMembershipAgreement()).toObservable(),
                TitledResultListener<Any>(presenter,it), RegistrationErrorHandler(presenter))
    }
}
