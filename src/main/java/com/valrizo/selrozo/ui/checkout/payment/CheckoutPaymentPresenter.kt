/*
 * Runs the payment step of checkout. It holds the chosen payment method and an optional applied
 * balance, builds the matching request, and sends it through the checkout service using
 * LoadingManager's loading and error handling. The fragment supplies checkoutId, paymentChoice and
 * balance updates. Results come back through the LiveData fields, through direct calls on the
 * view, and through the three callback classes below, which handle cheque lookups, a card reply
 * that may need 3-D Secure, and GarantiPay's hand-off to the bank app. MasterPass takes two calls:
 * a token from the use case, then payWithMasterpass.
 */
package com.valrizo.selrozo.ui.checkout.payment

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.valrizo.selrozo.R
import com.valrizo.selrozo.common.BasePresenter
import com.valrizo.selrozo.data.checkout.model.OtpValidation
import com.valrizo.selrozo.data.deserializer.DateDeserializer
import com.valrizo.selrozo.data.model.request.checkout.ChequeRequest
import com.valrizo.selrozo.data.model.request.checkout.CreditCardPaymentRequest
import com.valrizo.selrozo.data.model.request.checkout.GarantiPayBKMPaymentRequest
import com.valrizo.selrozo.data.model.request.checkout.MasterpassPaymentRequest
import com.valrizo.selrozo.data.model.request.checkout.OfflinePaymentRequest
import com.valrizo.selrozo.data.model.request.checkout.PaymentType
import com.valrizo.selrozo.data.model.request.checkout.VoucherRequest
import com.valrizo.selrozo.data.model.response.order.OrderInfo
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter
import app.network.ErrorCallback
import app.network.LoadingManager
import app.network.SuccessCallback
import app.checkout.CheckoutRepository
import app.checkout.apierror.ApiErrorState
import app.common.exception.BankValidationException
import app.di.payment.wallet.MasterPassTokenUseCase
import app.di.service.AgreementRepository
import app.di.service.OrderRepository
import app.checkout.payment.callback.BkmTokenCallback
import app.checkout.payment.callback.CheckoutFragmentRefreshListener
import app.checkout.payment.callback.PaymentErrorCallback
import app.util.AppUtils
import app.util.applySchedulers
import app.util.withErrorHandler
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.reactivex.rxkotlin.addTo
import java.text.DateFormat
import java.util.Date
import android.content.Intent
import app.checkout.payment.callback.OrderDetailsRefreshListener
import app.network.ServiceFactory
import app.ui.ThreeDSecureDialog
import com.valrizo.selrozo.data.model.response.campaign.ChequeInfo
import com.valrizo.selrozo.data.model.response.checkout.GarantiPayPaymentResponse

/**
 * phoneNumber is used only to fill the OTP request; the view is both the fragment called back and,
 * when it is a LifecycleOwner, the lifecycle observed.
 */
class CheckoutPaymentPresenter(
    val view: CheckoutPaymentFragment,
    val checkoutRepository: CheckoutRepository,
    val orderRepository: OrderRepository,
    val agreementRepository: AgreementRepository,
    val phoneNumber: String,
    val masterPassPayUseCase: MasterPassTokenUseCase
) : BasePresenter() {
    /**
     * Every payment, cheque and voucher request sends this id, and nothing here replaces the
     * default 0, so the fragment must set it before any of them.
     */
    var checkoutId: Long = 0L
    /**
     * The balance currently applied; selectBalance and resetBalance change it, and each mirrors
     * the new value into balanceStatusData.
     */
    var balanceStatus: BalanceStatus = BalanceStatus.Idle
    /**
     * Starting as NONE means pay() matches no branch and sends nothing until a real choice is
     * assigned; the runtime subclass held here decides which request pay() builds.
     */
    var paymentChoice: PaymentChoicePresenter.PaymentTypeViewEntity =
        PaymentChoicePresenter.PaymentTypeViewEntity(
            PaymentType.NONE,
            PaymentChoicePresenter.PaymentStatus.CLOSED
        )
    /** The GarantiPay payment that the bank's app was opened for, validated when the user is back. */
    var garantiPayId: String? = null

    /**
     * Posted only when the MasterPass token call fails with BankValidationException, carrying
     * phoneNumber and the exception's isBankValidation flag.
     */
    val otpValidation = MutableLiveData<OtpValidation>()
    /**
     * Receives API error texts from the MasterPass token and offline payment calls, and the
     * missing-app notice from GarantiPayLaunchCallback.
     */
    val errorMessage = MutableLiveData<String>()
    val balanceStatusData = MutableLiveData<BalanceStatus>()
    /**
     * Posted as (offered, current) when a balance is offered while another Used one is applied;
     * neither is applied here, so the switch is left to whoever observes this.
     */
    val balanceTransition = MutableLiveData<Pair<BalanceStatus.Used, BalanceStatus.Used>>()

    var gson: Gson

    init {
        // Only a LifecycleOwner view gets the presenter added as an observer; otherwise no
        // lifecycle events reach it.
        if (view is LifecycleOwner) {
            view.lifecycle.addObserver(this)
        }

        // Dates are parsed in the long style and through DateDeserializer;
        // ThreeDSecureOrOrderCallback relies on this Gson to turn the card payment's untyped reply
        // into an OrderInfo.
        val builder = GsonBuilder()
        builder.setDateFormat(DateFormat.LONG)

        builder.registerTypeAdapter(Date::class.java, DateDeserializer())
        gson = builder.create()
    }

    /**
     * The previous balance's cancellable is cancelled before the new one is started; passing the
     * object that is already applied cancels it and then restarts it.
     */
    fun selectBalance(balanceType: BalanceStatus.Used) {
        (balanceStatus as? BalanceStatus.Used)?.cancellable?.cancel()
        balanceType.cancellable?.start()
        balanceStatus = balanceType
        balanceStatusData.value = balanceType
    }

    /**
     * Cancels the applied balance's cancellable, if there is one, and returns to Idle; when
     * already Idle, Idle is simply posted again.
     */
    fun resetBalance() {
        (balanceStatus as? BalanceStatus.Used)?.cancellable?.cancel()
        balanceStatus = BalanceStatus.Idle
        balanceStatusData.value = BalanceStatus.Idle
    }

    /**
     * The method is chosen by the runtime class of paymentChoice: card, MasterPass and additional
     * (GarantiPay or BKM) are tried in turn, and each elvis step runs only when the earlier let
     * produced null. The final lambda is created and invoked at once and handles the two
     * on-delivery types by paymentType, so any other type sends nothing.
     */
    fun pay() {
        var balanceName: String? = null
        var balanceType: String? = null
        var balanceValue: String? = null

        (balanceStatus as? BalanceStatus.Used)?.let {
            balanceName = it.label
            balanceValue = it.formatValue()
            balanceType = it.balanceType.name
        }

        (paymentChoice as? PaymentChoicePresenter.CreditCardPaymentTypeViewEntity)?.let {
            val request = CreditCardPaymentRequest()
            request.balanceName = balanceName
            request.balanceType = balanceType
            request.balanceValue = balanceValue
            request.cardHolderName = it.creditCardOwnerName.value
            request.cardNumber = it.creditCardNumber.value
            request.setCvv2(it.cvv.value)
            request.expireMonth = it.expirationMonth.value
            request.expireYear = it.expirationYear.value
            request.paymentType = PaymentType.CREDIT_CARD.name
            request.secure = it.isThreeDSelected

            LoadingManager.getInstance().subscribeWithLoadingAndError(
                checkoutRepository.checkoutService.payWithCreditCard(checkoutId, request)
                    .withErrorHandler(checkoutRepository.checkoutErrorHandler)
                    .applySchedulers()
                    .toObservable(),
                ThreeDSecureOrOrderCallback(this),
                PaymentErrorCallback(this)
            )
        } ?: (paymentChoice as? PaymentChoicePresenter.MasterPassPaymentTypeViewEntity)?.let {
            // Without a selected card nothing is sent. On success the token goes straight into
            // payWithMasterpass, which sends the actual payment.
            it.selectedCard?.let { creditCard ->
                LoadingManager.getInstance().subscribeWithLoadingAndError(
                    masterPassPayUseCase.execute(
                        MasterPassTokenUseCase.Params(
                            checkoutId,
                            balanceType,
                            balanceValue,
                            creditCard.maskedPan,
                            creditCard.name
                        )
                    ).toObservable(),
                    object : SuccessCallback<String> {
                        override fun onSuccess(response: String) {
                            val tokenResponse = response as String
                            payWithMasterpass(tokenResponse)
                        }

                    }, object :
                        ErrorCallback {
                        override fun onError(error: Throwable) {
                            // A bank validation failure asks the view for OTP entry rather than
                            // showing an error; an ApiErrorState posts its message, and other
                            // errors post nothing here.
                            if (error is BankValidationException) {
                                otpValidation.value = OtpValidation(
                                    phoneNumber,
                                    true,
                                    error.isBankValidation,
                                    true,
                                    false
                                )
                            } else if (error is ApiErrorState) {
                                error.message?.let { errMessage ->
                                    errorMessage.value = errMessage
                                }
                            }
                        }

                    }).addTo(disposables)
            }
        } ?: (paymentChoice as? PaymentChoicePresenter.AdditionalPaymentTypeViewEntity)?.let {
            // GarantiPay and BKM send the same request shape and differ in paymentType, endpoint
            // and success callback; neither sends a balance label, unlike the card request.
            if (it.paymentType == PaymentType.GARANTI_PAY) {
                val request = GarantiPayBKMPaymentRequest()
                request.paymentType = PaymentType.GARANTI_PAY.name
                request.balanceName = null
                request.balanceType = balanceType
                request.balanceValue = balanceValue

                LoadingManager.getInstance().subscribeWithLoadingAndError(
                    checkoutRepository.checkoutService.payWithGarantiPay(checkoutId, request)
                        .withErrorHandler(checkoutRepository.checkoutErrorHandler)
                        .applySchedulers()
                        .toObservable(),
                    GarantiPayLaunchCallback(this),
                    PaymentErrorCallback(this)
                )
            } else if (it.paymentType == PaymentType.BKM) {
                val request = GarantiPayBKMPaymentRequest()
                request.paymentType = PaymentType.BKM.name
                request.balanceName = null
                request.balanceType = balanceType
                request.balanceValue = balanceValue

                LoadingManager.getInstance().subscribeWithLoadingAndError(
                    checkoutRepository.checkoutService.getBkmToken(checkoutId, request)
                        .withErrorHandler(checkoutRepository.checkoutErrorHandler)
                        .applySchedulers()
                        .toObservable(),
                    BkmTokenCallback(this),
                    PaymentErrorCallback(this)
                )
            }

        } ?: {
            if (paymentChoice.paymentType == PaymentType.CASH_ON_DELIVERY) {
                payOffline(
                    checkoutId,
                    balanceType,
                    balanceValue,
                    PaymentType.CASH_ON_DELIVERY.name
                )
            } else if (paymentChoice.paymentType == PaymentType.CREDIT_CARD_ON_DELIVERY) {
                payOffline(
                    checkoutId,
                    balanceType,
                    balanceValue,
                    PaymentType.CREDIT_CARD_ON_DELIVERY.name
                )
            }
        }()
    }

    /**
     * Logs the error, then shows the API's own message when it has one and the general error
     * otherwise.
     */
    fun handleError(error: Throwable) {
        timber.log.Timber.e(error)
        println(error.message)
        when (error) {
            is ApiErrorState -> {
                error.message?.let { textMessage ->
                    view.showErrorMessage(textMessage)
                } ?: view.showGeneralError()
            }
            else -> view.showGeneralError()
        }
    }

    /**
     * Both on-delivery types share this call, differing only in type; on success the placed order
     * goes straight to the view.
     */
    fun payOffline(checkoutId: Long?, balanceType: String?, balanceValue: String?, type: String?) {
        val request = OfflinePaymentRequest()
        request.balanceType = balanceType
        request.balanceValue = balanceValue
        request.paymentType = type
        LoadingManager.getInstance().subscribeWithLoadingAndError(
            checkoutRepository.checkoutService.payOffline(checkoutId, request)
                .withErrorHandler(checkoutRepository.checkoutErrorHandler)
                .applySchedulers()
                .toObservable(),
            object : SuccessCallback<OrderInfo> {
                override fun onSuccess(response: OrderInfo) {
                    val orderResponse = response as OrderInfo
                    view.showOrderSuccess(orderResponse)
                }

            },
            object : ErrorCallback {
                override fun onError(error: Throwable) {
                    val exception = (error as? ApiErrorState)
                    if (exception != null) {
                        // This one error code gets a dialog, shown only while the fragment is
                        // attached to an activity, whose listener refreshes the checkout fragment.
                        // Other API errors post their message or the general error, and non-API
                        // errors go to handleError.
                        if (exception.errorCode == "31057") {
                            view.apply {
                                if (activity != null && isAdded) AppUtils.showDialog(
                                    context,
                                    getString(R.string.order_addition_main_order_error),
                                    false,
                                    CheckoutFragmentRefreshListener(this)
                                )
                            }
                        } else {
                            if (exception.message != null) {
                                errorMessage.value = exception.message
                            } else view.showGeneralError()
                        }
                    } else handleError(error)
                }

            }
        )
    }

    /**
     * Called with the token from MasterPassTokenUseCase. It checks again that paymentChoice is
     * MasterPass, so a choice changed in the meantime sends nothing. The balance's type name goes
     * into balanceType, and balanceName stays null.
     */
    fun payWithMasterpass(userToken: String?) {
        var balanceName: String? = null
        var balanceValue: String? = null
        val bilaticheck = balanceStatus as? BalanceStatus.Used
        if (bilaticheck != null) {
            balanceName = (bilaticheck as? BalanceStatus.Used)?.balanceType?.name
            balanceValue = (bilaticheck as? BalanceStatus.Used)?.formatValue()
        }
        (paymentChoice as? PaymentChoicePresenter.MasterPassPaymentTypeViewEntity)?.let {
            val request = MasterpassPaymentRequest()
            request.paymentType = PaymentType.MASTERPASS.name
            request.balanceName = null
            request.balanceType = balanceName
            request.balanceValue = balanceValue
            request.cardNumber = it.selectedCard?.maskedPan
            request.bankIca = it.selectedCard?.bankIca
            request.token = userToken

            LoadingManager.getInstance().subscribeWithLoadingAndError(
                checkoutRepository.checkoutService.payWithMasterpass(checkoutId, request)
                    .withErrorHandler(checkoutRepository.checkoutErrorHandler)
                    .applySchedulers()
                    .toObservable(),
                object : SuccessCallback<OrderInfo> {
                    override fun onSuccess(response: OrderInfo) {
                        val orderResponse = response as OrderInfo
                        view.showOrderSuccess(orderResponse)
                    }

                },
                object : ErrorCallback {
                    override fun onError(error: Throwable) {
                        handleError(error)
                    }

                }
            )
        }
    }

    /**
     * Entry point for balance changes from the view, dispatched on the status subclass.
     */
    fun updateBalance(balanceStatus: BalanceStatus) {
        if (balanceStatus is BalanceStatus.Used) {
            val current = this.balanceStatus
            // An offer made while a balance is applied only posts the transition and leaves the
            // current balance untouched.
            if (current is BalanceStatus.Used) {
                balanceTransition.value = Pair(balanceStatus, current)
            } else {
                // A cheque or voucher without a known amount is looked up before it is applied
                if (balanceStatus.balanceType == PaymentType.COUPON && balanceStatus.amount == 0) {
                    LoadingManager.getInstance().subscribeWithLoadingAndError(
                        checkoutRepository.useCheque(checkoutId, ChequeRequest(balanceStatus.code)).toObservable(),
                        ChequeBalanceCallback(this, balanceStatus),
                        PaymentErrorCallback(this)
                    )
                } else if (balanceStatus.balanceType == PaymentType.VOUCHER && balanceStatus.amount == 0) {
                    LoadingManager.getInstance().subscribeWithLoadingAndError(
                        checkoutRepository.useVoucher(checkoutId, VoucherRequest(balanceStatus.code)).toObservable(),
                        ChequeBalanceCallback(this, balanceStatus),
                        PaymentErrorCallback(this)
                    )
                } else {
                    // For example, a COUPON with amount 0 is looked up first, while a COUPON with
                    // amount 25, or any other type, is applied at once.
                    selectBalance(balanceStatus)
                }
            }
        } else if (balanceStatus is BalanceStatus.Released) {
            // A release clears the balance only when it names the type now applied; releasing
            // another type, or releasing while Idle, changes nothing.
            if ((this.balanceStatus as? BalanceStatus.Used)?.balanceType == balanceStatus.balanceType) {
                resetBalance()
            }
        } else if (balanceStatus is BalanceStatus.Idle) {
            // Idle always resets, which also cancels the applied balance's cancellable.
            resetBalance()
        }
    }

    /**
     * A Used balance may carry these hooks: selectBalance starts its own and cancels the previous
     * one, and resetBalance cancels it.
     */
    @Suppress("WeakerAccess")
    interface Cancellable {
        fun cancel()
        fun start()
    }

    /**
     * The states given to updateBalance: Idle clears, Used applies or is looked up first, and
     * Released clears only a matching type. selectBalance and resetBalance store only Idle or
     * Used.
     */
    @Suppress("WeakerAccess")
    sealed class BalanceStatus {
        object Idle : BalanceStatus()
        /**
         * amount is a var so that ChequeBalanceCallback can fill it in after a lookup; code is
         * what the cheque and voucher lookups send.
         */
        class Used(
            val code: String = "",
            var amount: Int,
            val balanceType: PaymentType,
            val cancellable: Cancellable? = null,
            val label: String? = null,
            val installments: Int? = null
        ) : BalanceStatus() {
            // Balance types at these positions of PaymentType send the code or the installment count
            fun formatValue() =
                when (balanceType.ordinal) {
                    // The match is on ordinals, not names, so inserting or reordering PaymentType
                    // entries before these positions changes which types send their code or
                    // installments.
                    10 -> code
                    11 -> code
                    12 -> installments.toString()
                    else -> AppUtils.formatCurrency(amount).replace(",", ".")
                }
        }

        class Released(val balanceType: PaymentType) : BalanceStatus()
    }
}

/**
 * A cheque or voucher entered by its code, looked up: its discount becomes the balance's amount, and
 * the balance is then applied.
 */
class ChequeBalanceCallback(
    private val presenter: CheckoutPaymentPresenter,
    private val balance: CheckoutPaymentPresenter.BalanceStatus.Used
) : SuccessCallback<ChequeInfo> {

    /**
     * Mutates the same Used object that updateBalance received: a code entered with amount 0 whose
     * lookup returns discount 50 is applied with amount 50, and its cancellable is started.
     */
    override fun onSuccess(chequeInfo: ChequeInfo) {
        balance.amount = chequeInfo.discount
        presenter.selectBalance(balance)
    }
}

/**
 * The card payment's reply: with 3-D Secure it is the bank's page (text), shown in the 3-D Secure
 * dialog, whose return to the app's address reloads the order; without, it is the placed order.
 */
class ThreeDSecureOrOrderCallback(private val presenter: CheckoutPaymentPresenter) : SuccessCallback<Any> {

    override fun onSuccess(response: Any) {
        val fragment = presenter.view
        if (response is String) {
            val dialog = ThreeDSecureDialog(fragment.requireContext(), OrderDetailsRefreshListener(fragment))
            // The client is attached before loading so that the page's navigation goes through it;
            // the base URL makes the page's relative addresses resolve against the service's
            // address.
            dialog.webView.webViewClient = dialog.ThreeDSecureWebClient()
            dialog.webView.loadDataWithBaseURL(ServiceFactory.baseUrl, response, "text/html", "UTF-8", null)
            fragment.progressDialog = dialog
            dialog.show()
        } else {
            // The reply's data is untyped, so the order is read back through the presenter's Gson.
            fragment.showOrderSuccess(presenter.gson.fromJson(presenter.gson.toJsonTree(response), OrderInfo::class.java))
        }
    }
}

/**
 * GarantiPay is paid in the bank's app: the reply names the apps that can take the payment, with its
 * ids; the first one installed is opened, and the payment step validates the payment when the user
 * is back (CheckoutPaymentFragment.onResume). Without one the user is told.
 */
class GarantiPayLaunchCallback(private val presenter: CheckoutPaymentPresenter) : SuccessCallback<GarantiPayPaymentResponse> {

    override fun onSuccess(response: GarantiPayPaymentResponse) {
        val fragment = presenter.view
        // One Intent is built per offered app, in reply order; firstOrNull stops at the first that
        // resolves on this device, and a null list counts as empty.
        val intent = response.paymentResponses.orEmpty().map { item ->
            Intent().setClassName(item.androidPackageName, item.androidClassName)
                .putExtra("gpid", item.gpid)
                .putExtra("merchantId", item.merchantId)
                .putExtra("terminalId", item.terminalId)
        }.firstOrNull { AppUtils.isIntentResolvable(fragment.requireContext(), it) }
        if (intent != null) {
            // The id is stored before the bank app opens, so it is available when the user
            // returns.
            presenter.garantiPayId = intent.getStringExtra("gpid")
            fragment.startActivity(intent)
        } else {
            // Shown when no offered app resolves, including an empty or missing list; no payment
            // is started then.
            presenter.errorMessage.value = fragment.getString(R.string.garanti_pay_app_not_found)
        }
    }
}
