/*
 * Handles the register button. Without the privacy box ticked it only shows a warning and sends
 * nothing. Otherwise it builds a request from the fragment's pending registration id and the
 * communication box, then calls the anonymous-registration completion service under
 * LoadingManager. The chain saves the returned user through UserLocalSaver, then runs
 * SaveRegisteredUserAction, then flatMaps into FetchCartAfterRegisterMapper, so the success
 * listener sees the result of that last step.
 */
package app.checkout.success.registration

import android.view.View
import app.core.ResourceIds
import app.network.LoadingManager
import app.checkout.usecase.CompleteAnonymousRegisterUseCase
import app.di.module.UserLocalSaver
import com.google.android.material.checkbox.MaterialCheckBox
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.checkout.model.CompleteAnonymousRegisterRequest
import com.valrizo.selrozo.ui.checkoutSuccess.completeRegistration.CompleteRegistrationDialogFragment
import app.util.AppUtils

class RegisterClickListener(val fragment: CompleteRegistrationDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!fragment.requireView().findViewById<MaterialCheckBox>(ResourceIds.privacyAgreementCheckBox).isChecked) {
            fragment.showMessage(fragment.getString(R.string.fill_checkbox_warning))
        } else {
            val presenter = fragment.presenter
            // The communication box is optional, and its checked state is sent as true or false.
            val request = CompleteAnonymousRegisterRequest(
                fragment.pendingRegistrationId,
                fragment.requireView().findViewById<MaterialCheckBox>(ResourceIds.communicationAgreementCheckBox).isChecked
            )
            val loadingManager = LoadingManager.getInstance()
            val useCase = presenter.completeRegistrationUseCase
            val userRepositoryV2 = useCase.userRepositoryV2
            val registered = AppUtils.applySchedulers(userRepositoryV2.userRemoteDataSource.userService.completeAnonymousRegister(request))
                .doOnSuccess(UserLocalSaver(userRepositoryV2))
            // The doOnSuccess steps run in the order attached, and an exception in either one
            // fails the chain before the cart fetch, sending it to RegistrationErrorListener.
            val registeredUser = registered
                .doOnSuccess(CompleteAnonymousRegisterUseCase.SaveRegisteredUserAction)
                .flatMap(CompleteAnonymousRegisterUseCase.FetchCartAfterRegisterMapper(useCase))
            loadingManager.subscribeWithLoadingAndError(
                registeredUser.toObservable(),
                RegistrationSuccessListener<Any>(presenter),
                RegistrationErrorListener(presenter)
            )
        }
    }
}
