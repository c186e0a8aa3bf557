/*
 * Turns one payment type entity into the Observable that rebuilds it. MasterPassPaymentTypeUseCase
 * applies one resolver per entity. Only ENABLED entities are rebuilt, and the ordinal of their
 * PaymentType picks the branch: one branch fetches the MasterPass entity, one rebuilds the credit
 * card entity, two ask for a discount without card numbers, and the rest become plain entities.
 */
package app.checkout.paymentchoice.masterpass

import app.update.UpdateFlags
import com.valrizo.selrozo.data.model.request.checkout.InstantDiscountRequest
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter.AdditionalPaymentTypeViewEntity
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter.CreditCardPaymentTypeViewEntity
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter.InstantDiscountPaymentTypeViewEntity
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter.PaymentTypeViewEntity
import io.reactivex.Observable
import io.reactivex.functions.Function

class PaymentTypeResolver(val useCase: MasterPassPaymentTypeUseCase, val paymentType: PaymentTypeViewEntity) : Function<Any, Observable<out PaymentTypeViewEntity>> {
    override fun apply(element: Any): Observable<out PaymentTypeViewEntity> {
        // Inside run, paymentType and status resolve to the incoming element's fields, not to the
        // resolver's constructor entity.
        return (element as PaymentTypeViewEntity).run {
            if (status == PaymentChoicePresenter.PaymentStatus.ENABLED) {
                // Dispatch on the ordinal of the entity's PaymentType
                when (paymentType.ordinal) {
                    // The element must be an InstantDiscountPaymentTypeViewEntity, because
                    // PaymentTypeViewEntityMapper casts it. Errors are not caught here.
                    3 ->
                        useCase.getMasterPassViewEntityUseCase.execute(MasterPassViewEntityUseCase.Params(useCase.checkoutId)).map(PaymentTypeViewEntityMapper(element))
                    2 -> {
                        // rewardStatus is the only field copied from the incoming entity. For
                        // example, with the flag on and isAnonymous false, isThreeDEnabled is true
                        // and isThreeDChecked is false.
                        val creditCardPaymentTypeViewEntity = element as CreditCardPaymentTypeViewEntity
                        // 3D Secure can be changed only when UpdateFlags.networkAllowedFlag is set
                        // and the cart is not anonymous. An anonymous cart starts with it checked.
                        Observable.just(CreditCardPaymentTypeViewEntity(paymentType, PaymentChoicePresenter.PaymentStatus.ENABLED,
                                isThreeDEnabled = UpdateFlags.networkAllowedFlag && !useCase.isAnonymous,
                                isThreeDChecked = useCase.isAnonymous,
                                rewardStatus = creditCardPaymentTypeViewEntity.rewardStatus))
                    }
                    4, 5 -> {
                        val instantDiscountPaymentTypeViewEntity = element as InstantDiscountPaymentTypeViewEntity
                        // A failing request, or a response the mapper cannot read, still yields an
                        // ENABLED entity with a null discount.
                        useCase.checkoutRepository.checkForInstantDiscounts(useCase.checkoutId, InstantDiscountRequest().apply {
                            this.paymentType = element.paymentType.name
                            cardNumbers = null
                        }).toObservable().flatMap(NoCardDiscountMapper(element, instantDiscountPaymentTypeViewEntity.instantDiscountStatus)).onErrorResumeNext(Observable.just(
                                AdditionalPaymentTypeViewEntity(element.paymentType,
                                        PaymentChoicePresenter.PaymentStatus.ENABLED, null,
                                        instantDiscountStatus = instantDiscountPaymentTypeViewEntity.instantDiscountStatus)))
                    }
                    else -> Observable.just(PaymentTypeViewEntity(element.paymentType, PaymentChoicePresenter.PaymentStatus.ENABLED))
                }
            } else {
                // An entity that is not ENABLED is passed on unchanged without any request.
                Observable.just(this@PaymentTypeResolver.paymentType)
            }
        }
    }
}
