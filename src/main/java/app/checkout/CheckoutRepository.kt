/*
 * Wraps checkout service calls for instant discounts, cheques, vouchers and the Masterpass token,
 * attaching the exit-checkout error handler and schedulers to each call. The companion holds a
 * lazily created shared instance. The token path first tries a local TextSource built on the text
 * holder and calls the service only after a session-timeout error; MasterpassTokenMapper then
 * writes the fetched token back into that holder.
 */
package app.checkout

import app.network.ServiceFactory
import app.checkout.apierror.SessionTimeoutState
import app.data.interceptor.CartStockInterceptor
import app.checkout.text.TextHolder
import app.checkout.text.TextSource
import com.valrizo.selrozo.data.api.CheckoutService
import com.valrizo.selrozo.data.model.request.checkout.ChequeRequest
import com.valrizo.selrozo.data.model.request.checkout.InstantDiscount
import com.valrizo.selrozo.data.model.request.checkout.InstantDiscountRequest
import com.valrizo.selrozo.data.model.request.checkout.PaymentType
import com.valrizo.selrozo.data.model.request.checkout.PrepaymentTokenRequest
import com.valrizo.selrozo.data.model.request.checkout.VoucherRequest
import com.valrizo.selrozo.data.model.response.campaign.ChequeInfo
import app.util.withErrorHandler
import app.util.applySchedulers
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.subjects.CompletableSubject
import java.text.SimpleDateFormat

class CheckoutRepository(
    val checkoutService: CheckoutService,
    val checkoutLocalDataSource: TextHolder,
    val checkoutErrorHandler: ExitCheckoutErrorHandler,
    val unAvailableItemsErrorHandler: CartStockInterceptor
) {
    companion object {
        /**
         * Public and mutable, so other code can replace or clear the shared instance; getInstance
         * builds a new one whenever it is null.
         */
        @JvmField var instance: CheckoutRepository? = null
        val NONE: CheckoutRepository? = null
        /**
         * Parses year-month-day keys with no time part, so the resulting Dates fall at midnight in
         * the default time zone.
         */
        val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd")

        @JvmStatic
        fun getInstance(): CheckoutRepository {
            // The first call, or a call after instance is set back to null, builds the service,
            // text holder, stock interceptor, and an exit handler with a fresh CompletableSubject;
            // later calls reuse all of these.
            if (instance == null) {
                instance = CheckoutRepository(
                    checkoutService = ServiceFactory.createService(CheckoutService::class.java),
                    checkoutLocalDataSource = TextHolder(),
                    checkoutErrorHandler = ExitCheckoutErrorHandler(CompletableSubject.create()),
                    unAvailableItemsErrorHandler = CartStockInterceptor()
                )
            }
            return instance!!
        }
    }

    fun checkForInstantDiscounts(
        checkoutId: Long,
        discountRequest: InstantDiscountRequest
    ): Single<Map<String, InstantDiscount>> {
        // Each service call gets the same pattern: checkoutErrorHandler wraps the response first,
        // then schedulers are applied.
        return checkoutService.checkForInstantDiscounts(checkoutId, discountRequest)
            .withErrorHandler(checkoutErrorHandler)
            .applySchedulers()
    }

    fun getMasterpassToken(checkoutId: Long?): Single<String> {
        // The request names the payment type by the enum constant's name, MASTERPASS.
        val body = PrepaymentTokenRequest().apply { paymentType = PaymentType.MASTERPASS.name }
        // Requests a new token from the service when the local source fails with SessionTimeoutState
        return Single.create<String>(TextSource(checkoutLocalDataSource))
            .onErrorResumeNext(Function<Throwable, SingleSource<String>> { exception ->
                if (exception is SessionTimeoutState) {
                    // A fresh token is fetched only on a session timeout; MasterpassTokenMapper
                    // stores it as the holder's text before emitting it.
                    checkoutService.getMasterpassToken(checkoutId, body)
                        .withErrorHandler(checkoutErrorHandler)
                        .applySchedulers()
                        .flatMap(MasterpassTokenMapper(this))
                } else {
                    // Any other local failure is passed on unchanged, without calling the service.
                    Single.error(exception)
                }
            })
    }

    /**
     * checkoutId and request are nullable and are forwarded as given, with no null check here.
     */
    fun useCheque(checkoutId: Long?, request: ChequeRequest?): Single<ChequeInfo> {
        return checkoutService.useCheque(checkoutId, request)
            .withErrorHandler(checkoutErrorHandler)
            .applySchedulers()
    }

    fun useVoucher(checkoutId: Long?, voucherRequest: VoucherRequest?): Single<ChequeInfo> {
        return checkoutService.useVoucher(checkoutId, voucherRequest)
            .withErrorHandler(checkoutErrorHandler)
            .applySchedulers()
    }
}
