/*
 * Reads checkout inputs from the launching intent, prepares the shared MasterPassManager singleton
 * for this activity, builds the ordered list of checkout steps and publishes the starting data
 * through LiveData that the activity observes. Construction ties the presenter to the activity
 * lifecycle: an ON_DESTROY observer clears the singleton, and completion of the exit subject is
 * turned into exitEvent on the main thread. handleIntent must run before anything reads the
 * lateinit fields, because it is the only place that assigns them.
 */
package com.valrizo.selrozo.ui.checkout

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.MutableLiveData
import app.network.ServiceFactory
import app.ui.checkout.di.CheckoutExpiredObserver
import app.ui.checkout.di.CheckoutOrderObserver
import app.checkout.payment.callback.MasterPassManager
import app.checkout.steps.CheckoutSteps
import app.checkout.steps.CheckoutSteps.Step
import app.ui.LoadingDialog
import app.viewmodel.EventLiveData
import pelriren.masterpass.MasterPassServices
import pelriren.masterpass.util.MasterPassInfo
import com.valrizo.selrozo.R
import com.valrizo.selrozo.common.BasePresenter
import com.valrizo.selrozo.data.model.DeliveryModel
import com.valrizo.selrozo.data.model.ServiceArea
import com.valrizo.selrozo.data.model.response.User
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.data.model.response.order.OrderInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.CompletableSubject
import timber.log.Timber
import unnamed.CheckoutStepObserver

class CheckoutActivityPresenter(
    // == Params ==
    private val checkoutActivity: CheckoutActivity,
    exitCheckoutSubject: CompletableSubject,
    private val checkoutStep: CheckoutSteps
) : BasePresenter() {

    /**
     * These lateinit fields are assigned only in handleIntent; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var user: User
    lateinit var cartInfo: CartInfo
    lateinit var phoneNumber: String
    var isAdditionMode = false
    /**
     * Stays 0 when the intent carries no checkout id extra.
     */
    var checkoutId = 0L

    // == LiveData ==
    val checkoutLiveData = MutableLiveData<Triple<Long, CartInfo, DeliveryModel>>()
    val additionLiveData = MutableLiveData<Triple<Long, CartInfo, DeliveryModel>>()
    val orderInfoLiveData = MutableLiveData<OrderInfo>()
    val exitEvent = EventLiveData()

    init {
        checkoutActivity.lifecycle.addObserver(this)
        // The identity check clears the singleton only while it still points at this activity, so
        // destroying an older activity leaves a manager rebound to a newer one in place.
        checkoutActivity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && MasterPassManager.instance?.context === checkoutActivity) {
                MasterPassManager.instance = null
            }
        })
        // Work is subscribed on the io scheduler but observed on the main thread, because LiveData
        // setValue must run there. Completion emits exitEvent; errors only reach ErrorLogger.
        val disposable = exitCheckoutSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Action { exitEvent.setValue(Unit) }, ErrorLogger)

        disposables.add(disposable)
    }

    internal fun handleIntent(intent: Intent) {
        // The intent must carry phone number, user and cart extras; if any is absent, the non-null
        // assertion or the cast throws.
        phoneNumber = intent.getStringExtra("EXTRA_PHONE_NUMBER")!!
        user = intent.getSerializableExtra("ARG_USER") as User
        isAdditionMode = intent.getBooleanExtra("EXTRA_IS_ADDITION_MODE", false)
        cartInfo = intent.getSerializableExtra("EXTRA_CART") as CartInfo
        checkoutId = intent.getLongExtra("EXTRA_CHECKOUT_ID", 0)

        // The manager is created when missing and dropped when its activity is destroyed; context and loading dialog are rebound every time so
        // they never point at an earlier activity.
        if (MasterPassManager.instance == null) {
            MasterPassManager.instance = MasterPassManager(checkoutActivity, null)
        }
        val masterPassInstance = MasterPassManager.instance!!
        masterPassInstance.context = checkoutActivity
        masterPassInstance.loadingDialog = LoadingDialog(checkoutActivity)

        val masterPassManager = MasterPassManager.instance!!
        // The card list is emptied on every call, so cards from an earlier session are not reused.
        masterPassManager.cards.clear()
        // An empty phone drops the services object and phone. A non-empty one rebuilds them only
        // when no services object exists or the number changed; with the same number, the existing
        // services and URL settings are kept.
        if (TextUtils.isEmpty(phoneNumber)) {
            masterPassManager.masterPassServices = null
            masterPassManager.phone = null
        } else if (masterPassManager.masterPassServices == null || masterPassManager.phone != phoneNumber) {
            masterPassManager.phone = phoneNumber
            masterPassManager.masterPassServices =
                MasterPassServices(masterPassManager.context, "90$phoneNumber")
            // Only the internal flavor takes the MasterPass settings that match the selected API endpoint
            // (MasterPassInfo.baseUrl, when set, is called in place of the URL set here)
            val isInternal = "prod" == "internal"
            // The current ServiceFactory.baseUrl is located in the endpoints array; if it is not
            // listed, index falls back to 0. The masterpass_endpoints and masterpass_client_ids
            // arrays are read at that same index, so they must line up with endpoints.
            val endpoints = masterPassManager.context.resources.getStringArray(R.array.endpoints)
            var index = endpoints.indexOfFirst { it == ServiceFactory.baseUrl }
            if (index == -1) index = 0
            val masterPassUrl = if (isInternal) {
                val masterpassEndpoints =
                    masterPassManager.context.resources.getStringArray(R.array.masterpass_endpoints)
                masterpassEndpoints[index]
            } else {
                "https://ui.masterpassturkiye.com/v2"
            }
            MasterPassInfo.setUrl(masterPassUrl)
            val masterPassClientId = if (isInternal) {
                val masterpassClientIds =
                    masterPassManager.context.resources.getStringArray(R.array.masterpass_client_ids)
                masterpassClientIds[index]
            } else {
                "YOUR_MASTERPASS_CLIENT_ID"
            }
            MasterPassInfo.setClientID(masterPassClientId)
            MasterPassInfo.setLanguage("tur")
        }

        user.id.toString()

        // Steps are appended to checkoutStep.steps. Addition mode adds only PaymentTypeStep and
        // publishes to additionLiveData. Otherwise, for example, LAST_MILE in a DISTRICT area
        // gives DeliveryTypeStep, DeliveryTimeStep, PaymentTypeStep, while any other delivery
        // model gives DeliveryTypeStep, PaymentTypeStep.
        if (isAdditionMode) {
            checkoutStep.steps.add(Step.PaymentTypeStep)
            additionLiveData.value =
                Triple(checkoutId, cartInfo, cartInfo.line.deliveryModel)
        } else {
            checkoutStep.steps.add(Step.DeliveryTypeStep)

            if (cartInfo.line.deliveryModel == DeliveryModel.LAST_MILE) {
                when (cartInfo.line.serviceAreaObjectType) {
                    ServiceArea.DISTRICT -> {
                        checkoutStep.steps.add(Step.DeliveryTimeStep)
                    }
                    ServiceArea.PICK_POINT -> {
                        checkoutStep.steps.add(Step.DeliveryTimeStep)
                    }
                    else -> Unit
                }
            }

            checkoutStep.steps.add(Step.PaymentTypeStep)
            checkoutLiveData.value = Triple(checkoutId, cartInfo, cartInfo.line.deliveryModel)
        }

        // The observers are attached after the values are set; LiveData still delivers the latest
        // value once the activity is active, so the step observers receive the published data.
        exitEvent.observe(checkoutActivity, CheckoutExpiredObserver(checkoutActivity))
        additionLiveData.observe(checkoutActivity, CheckoutStepObserver(0, checkoutActivity))
        checkoutLiveData.observe(checkoutActivity, CheckoutStepObserver(1, checkoutActivity))
        orderInfoLiveData.observe(checkoutActivity, CheckoutOrderObserver(checkoutActivity))
    }

    /**
     * Errors from the exit subject are only logged at debug level through Timber.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            Timber.d(throwable)
        }
    }

}
