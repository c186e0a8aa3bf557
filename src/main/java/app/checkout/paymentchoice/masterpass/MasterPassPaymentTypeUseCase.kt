package app.checkout.paymentchoice.masterpass

import app.checkout.CheckoutRepository
import app.network.BaseSingleUseCase
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter.PaymentTypeViewEntity
import io.reactivex.Observable

class MasterPassPaymentTypeUseCase(val getMasterPassViewEntityUseCase: MasterPassViewEntityUseCase,
                                   val checkoutRepository: CheckoutRepository) : BaseSingleUseCase<Any, PaymentTypeViewEntity>() {
    /**
     * This must be assigned before it is read, or UninitializedPropertyAccessException is thrown.
     */
    lateinit var paymentTypeViewEntities: ArrayList<PaymentTypeViewEntity>
    /**
     * PaymentTypeResolver reads checkoutId and isAnonymous, so set both before resolving.
     */
    var checkoutId: Long = 0
    var isAnonymous = false

    /**
     * Resolves each entity of paymentTypeViewEntities through PaymentTypeResolver, one at a time
     * and in list order; params is not read. A failing type does not stop the later ones: the
     * error arrives after every type has run.
     */
    override fun execute(params: Any): Observable<PaymentTypeViewEntity> {
        return Observable.concatDelayError(paymentTypeViewEntities.map { entity ->
            Observable.just(entity).flatMap(PaymentTypeResolver(this, entity))
        })
    }
}
