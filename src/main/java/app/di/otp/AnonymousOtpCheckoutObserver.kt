/*
 * When triggered, builds an anonymous checkout from the fragment's pending request and subscribes
 * to it through the shared LoadingManager. The cart goes to AnonymousOtpCartObserver and failures
 * go to AnonymousOtpErrorFilter.
 */
package app.di.otp

import androidx.lifecycle.Observer
import app.network.LoadingManager
import app.checkout.usecase.CreateAnonymousCheckoutUseCase
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.ui.otp.AnonymousUserOtpFragment
import com.valrizo.selrozo.ui.otp.AnonymousUserOtpPresenter

class AnonymousOtpCheckoutObserver(
    private val presenter: AnonymousUserOtpPresenter,
    private val fragment: AnonymousUserOtpFragment
) : Observer<Unit> {

    override fun onChanged(it: Unit) {
        // The fragment must already hold a request; a null one throws NullPointerException and no
        // checkout is started.
        val request = fragment.anonymousCheckoutRequest!!
        val loadingManager = LoadingManager.getInstance()
        // Checkout is created and forwarded to the use case's cart and error streams
        val checkout = presenter.createAnonymousCheckoutUseCase.execute(CreateAnonymousCheckoutUseCase.Params(request))
        loadingManager.subscribeWithLoadingAndError(
            checkout.toObservable(),
            AnonymousOtpCartObserver<CartInfo>(presenter),
            AnonymousOtpErrorFilter(presenter)
        )
    }
}
