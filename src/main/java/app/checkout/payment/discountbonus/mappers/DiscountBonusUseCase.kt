/*
 * Loads the discount and bonus groups for a checkout and decides each payment type's state for the
 * mappers. The mappers read disabledTypes and closedTypes through stateOf while mapping, so
 * changes made before a stream maps show in its statuses. The balances and coupons calls go
 * through the repository's error handler and schedulers. The POINTS, COUPONS and VOUCHER groups
 * are emitted in that order.
 */
package app.checkout.payment.discountbonus.mappers

import app.checkout.CheckoutRepository
import app.checkout.BonusInfoMapper as BonusInfoListMapper
import app.network.BaseSingleUseCase
import app.util.applySchedulers
import app.util.withErrorHandler
import io.reactivex.Observable
import com.valrizo.selrozo.data.model.request.checkout.PaymentType
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusPresenter

class DiscountBonusUseCase(val checkoutRepository: CheckoutRepository) :
    BaseSingleUseCase<Any, DiscountBonusPresenter.GroupViewEntity>() {

    /**
     * Public and mutable. stateOf checks it with contains, so duplicate entries change nothing.
     */
    val disabledTypes = arrayListOf<PaymentType>()
    val closedTypes = arrayListOf<PaymentType>()

    /**
     * Disabled wins over closed: a type in both lists reports DISABLED, and a type in neither
     * reports ENABLED.
     */
    fun stateOf(paymentType: PaymentType): DiscountBonusPresenter.ViewStatus {
        return when {
            disabledTypes.contains(paymentType) -> DiscountBonusPresenter.ViewStatus.DISABLED
            closedTypes.contains(paymentType) -> DiscountBonusPresenter.ViewStatus.CLOSED
            else -> DiscountBonusPresenter.ViewStatus.ENABLED
        }
    }

    /**
     * The groups of the checkout whose id is given: its point balances, its usable coupons and the
     * voucher entry, one after another; a failing group doesn't stop the later ones.
     */
    override fun execute(params: Any): Observable<out DiscountBonusPresenter.GroupViewEntity> {
        // params must be a Long checkout id; anything else throws ClassCastException here, before
        // any request is built.
        val checkoutId = params as Long
        val service = checkoutRepository.checkoutService
        // concatDelayError subscribes to each source only after the previous one completes and
        // holds any error until the last source ends. The aliased mapper first yields the
        // BonusInfo list this package's BonusInfoMapper expects. stateOf(VOUCHER) is read when
        // execute runs, not when the voucher group is emitted.
        return Observable.concatDelayError(listOf(
            service.getBalances(checkoutId).withErrorHandler(checkoutRepository.checkoutErrorHandler).applySchedulers()
                .map(BonusInfoListMapper).toObservable().map(BonusInfoMapper(this)),
            service.getUsableCoupons(checkoutId).withErrorHandler(checkoutRepository.checkoutErrorHandler).applySchedulers()
                .toObservable().map(ListDefaultMapper).map(CouponDiscountMapper(this)),
            Observable.just(DiscountBonusPresenter.GroupViewEntity(
                arrayListOf<DiscountBonusPresenter.ViewEntity>(
                    DiscountBonusPresenter.VoucherViewEntity(PaymentType.VOUCHER, stateOf(PaymentType.VOUCHER))),
                stateOf(PaymentType.VOUCHER), DiscountBonusPresenter.GroupType.VOUCHER))
        ))
    }
}
