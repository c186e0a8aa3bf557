package app.checkout.payment.discountbonus.mappers

import app.checkout.CheckoutRepository
import app.network.BaseSingleUseCase
import com.valrizo.selrozo.data.model.request.checkout.PaymentType
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusPresenter

class DiscountBonusUseCase(val checkoutRepository: CheckoutRepository) :
    BaseSingleUseCase<Any, DiscountBonusPresenter.GroupViewEntity>() {

    val disabledTypes = arrayListOf<PaymentType>()
    val closedTypes = arrayListOf<PaymentType>()

    /**
     * Disabled takes precedence, so a type in both lists reports DISABLED. A type in neither list
     * is ENABLED.
     */
    fun stateOf(paymentType: PaymentType): DiscountBonusPresenter.ViewStatus {
        return when {
            disabledTypes.contains(paymentType) -> DiscountBonusPresenter.ViewStatus.DISABLED
            closedTypes.contains(paymentType) -> DiscountBonusPresenter.ViewStatus.CLOSED
            else -> DiscountBonusPresenter.ViewStatus.ENABLED
        }
    }
}
