package app.di.otp

import androidx.lifecycle.Observer
import app.network.LoadingManager
import app.checkout.CheckoutRepository
import app.util.applySchedulers
import app.util.mapResponse
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.ui.otp.AnonymousUserOtpFragment
import com.valrizo.selrozo.ui.otp.AnonymousUserOtpPresenter

/**
 * Each Unit emission starts one anonymous checkout request, so emitting twice sends two requests.
 */
class AnonymousOtpCheckoutObserver<T>(
    private val presenter: AnonymousUserOtpPresenter,
    private val fragment: AnonymousUserOtpFragment
) : Observer<Unit> {

    override fun onChanged(it: Unit) {
        val request = fragment.createAnonymousCheckoutRequest
        val loadingManager = LoadingManager.getInstance()
        val checkoutRepository = presenter.checkoutRepository
        val dataSource = checkoutRepository.checkoutRemoteDataSource
        val response = dataSource.checkoutService.createAnonymousCheckout(request)
        // Checkout is created and forwarded to the repository's cart and error streams
        val checkout = response.mapResponse(dataSource.errorMapper).applySchedulers()
            .doOnSuccess(CheckoutRepository.ForwardAnonymousCartInfo(checkoutRepository))
            .doOnError(CheckoutRepository.ForwardAnonymousCheckoutError(checkoutRepository))
        // Cart success goes to AnonymousOtpCartObserver, which pairs the cart with the stored
        // user. Failures pass through AnonymousOtpErrorFilter, which drops CartUpdateState.
        loadingManager.subscribeWithLoadingAndError(
            checkout.toObservable(),
            AnonymousOtpCartObserver<CartInfo>(presenter),
            AnonymousOtpErrorFilter(presenter)
        )
    }
}
