package app.checkout.usecase

import app.checkout.CheckoutRepository
import app.checkout.cartstate.CartUpdateState
import app.di.module.UserRepository
import app.domain.exception.GenericException
import app.network.SingleUseCase
import app.util.AppUtils
import com.valrizo.selrozo.data.model.request.checkout.CheckoutCreateRequest
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import h1.a.j0.a_2
import h1.a.j0.c_2
import h1.a.v

class CreateCheckoutUseCase(
    private val cartInfoSubject: a_2<CartInfo>,
    private val checkoutRepository: CheckoutRepository,
    private val cartInfoErrorSubject: c_2<CartUpdateState>,
    private val userRepositoryV2: UserRepository
) : SingleUseCase<CreateCheckoutUseCase.Params, CartInfo>() {

    data class Params(
        val alternativeChoice: String,
        val bagSelected: Boolean
    )

    override fun execute(params: Params?): v<CartInfo> {
        /**
         * Null params throw IllegalArgumentException before the user is read.
         */
        val checkedParams = requireNotNull(params) { "Params can't be null!" }
        /**
         * A checkout is requested only for a logged-in user; otherwise GenericException is thrown
         * inside the lambda.
         */
        return userRepositoryV2.getUser()
                .h { userInfo ->
                    if (userInfo.isLoggedIn) {
                        // alternativeChoice and bagSelected are copied unchanged from Params.
                        val checkoutCreateRequest = CheckoutCreateRequest(
                            alternativeChoice = checkedParams.alternativeChoice,
                            bagSelected = checkedParams.bagSelected)
                        return@h AppUtils.applySchedulers(AppUtils.composeWith(
                            checkoutRepository.checkoutService.createCheckout(checkoutCreateRequest),
                            checkoutRepository.responseTransformer))
                    } else {
                        // Thrown instead of creating a checkout, so no checkout request is sent
                        // for a user who is not logged in.
                        throw GenericException
                    }
                }
                .f { cartInfo -> cartInfoSubject.onNext(cartInfo) }
                .e { throwable -> if (throwable is CartUpdateState) cartInfoErrorSubject.onNext(throwable) }
    }
}
