package app.register

import androidx.annotation.StringRes
import app.network.LoadingManager
import app.network.SuccessCallback
import app.util.AppUtils
import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.api.AgreementService
import com.valrizo.selrozo.ui.register.RegisterFragment
import io.reactivex.Single

/**
 * A link of the register screen's consent texts: loads the agreement text and posts it with its title
 * (text first), which AgreementDialogObserver shows; a failure goes to the screen's errors.
 */
open class AgreementTextAction(
    private val fragment: RegisterFragment,
    @StringRes private val title: Int,
    private val agreement: (AgreementService) -> Single<AppResponse<String>>
) : () -> Unit {

    override fun invoke() {
        val presenter = fragment.presenter
        val title = fragment.getString(title)
        LoadingManager.getInstance().execute(
            AppUtils.applySchedulers(agreement(presenter.agreementRepository.agreementService)).toObservable(),
            SuccessCallback<String> { text -> presenter.pairData.value = Pair(text, title) },
            KvkErrorHandler(presenter)
        )
    }
}
