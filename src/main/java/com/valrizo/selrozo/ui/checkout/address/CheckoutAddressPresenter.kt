/*
 * Loads the delivery and invoice addresses for one cart, tracks which of each the user picked, and
 * saves that pair to advance checkout, reporting everything through LiveData fields the screen
 * observes. Each request goes through the loading manager's subscribe call with a success and an
 * error callback, and its subscription is added to the base class disposables. The success
 * callback of loadDeliveryAddresses reads cartInfo, so cartId and cartInfo must be set before it
 * is called. saveAddresses depends on selectedAddress and invoiceAddress, which the load callbacks
 * or the UI fill in.
 */
package com.valrizo.selrozo.ui.checkout.address

import androidx.lifecycle.MutableLiveData
import app.analytics2.WebStatsTracker
import app.network.LoadingManager
import app.checkout.cartstate.CartUpdateState
import app.checkout.usecase.SaveCheckoutAddressUseCase
import app.di.service.LocationRepository
import app.di.module.UserRepository
import app.events.DeliveryHolder
import app.home.navigation.InvoiceType
import app.checkout.steps.CheckoutSteps
import app.ui.listeners.errors.MessageResException
import app.util.AppUtils
import com.valrizo.selrozo.R
import com.valrizo.selrozo.common.BaseApplication
import com.valrizo.selrozo.common.BasePresenter
import com.valrizo.selrozo.data.model.ServiceArea
import com.valrizo.selrozo.data.model.request.checkout.AddressSaveRequest
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.data.model.response.location.Address
import com.valrizo.selrozo.data.user.model.UserInfo
import io.reactivex.rxkotlin.addTo

class CheckoutAddressPresenter(
    internal val locationRepository: LocationRepository,
    internal val requestResponseHandler: LoadingManager,
    private val saveCheckoutAddressUseCase: SaveCheckoutAddressUseCase,
    private val checkoutStep: CheckoutSteps,
    internal val userRepositoryV2: UserRepository
) : BasePresenter() {

    companion object {
        private const val TAG_DELIVERY_REGION_SAVED = "TAG_DELIVERY_REGION_SAVED"
    }

    /**
     * Sent to the delivery-address and save requests, so it must hold the real cart id before
     * either runs; it defaults to 0.
     */
    var cartId: Long = 0

    val isLoading = MutableLiveData<Boolean>()
    val isSubmitting = MutableLiveData<Boolean>()

    val pickPointAddressLiveData = MutableLiveData<Address>()
    val foundationAddressLiveData = MutableLiveData<Address>()
    /**
     * The Boolean is the cart line's anonymous flag, passed along with the list for the screen to
     * use.
     */
    val addressListLiveData = MutableLiveData<Pair<List<Address>, Boolean>>()

    val invoiceAddressesLiveData = MutableLiveData<List<Address>>()

    val errorLiveData = MutableLiveData<Throwable>()
    val cartErrorLiveData = MutableLiveData<CartUpdateState>()

    var selectedAddress: Address? = null
    var invoiceAddress: Address? = null

    val checkoutStepLiveData = MutableLiveData<Pair<CheckoutSteps.Step, CartInfo>>()
    val addressResultLiveData = MutableLiveData<Pair<InvoiceType, Address>>()

    val userInfoLiveData = MutableLiveData<UserInfo>()

    /**
     * Read inside the delivery-address success callback, so it must be assigned before that
     * response arrives or the lateinit access throws.
     */
    lateinit var cartInfo: CartInfo

    fun loadDeliveryAddresses() {
        requestResponseHandler.subscribeWithLoadingAndError(
            AppUtils.applySchedulers(locationRepository.locationService.getDeliveryAddressesSingle(cartId)).toObservable(),
            {
                // For pick-point and foundation areas, the first returned address becomes the
                // selection automatically and goes to its own LiveData. An empty list leaves
                // selectedAddress as it was and emits nothing. Any other area type publishes the
                // whole list, so the selection is left to the user.
                if (cartInfo.line.serviceAreaObjectType == ServiceArea.PICK_POINT) {
                    if (it.isNotEmpty()) {
                        selectedAddress = it[0]
                        pickPointAddressLiveData.value = selectedAddress
                    }
                } else if (cartInfo.line.serviceAreaObjectType == ServiceArea.FOUNDATION) {
                    if (it.isNotEmpty()) {
                        selectedAddress = it[0]
                        foundationAddressLiveData.value = selectedAddress
                    }
                } else {
                    addressListLiveData.value =
                        Pair(it, cartInfo.line.anonymous)
                }
            },
            { errorLiveData.value = it }
        )
            .addTo(disposables)
    }

    fun loadInvoiceAddresses() {
        requestResponseHandler.subscribeWithLoadingAndError(
            AppUtils.applySchedulers(locationRepository.locationService.getInvoiceAddressesSingle()).toObservable(),
            {
                invoiceAddressesLiveData.value = it
            },
            { errorLiveData.value = it }
        )
            .addTo(disposables)
    }

    fun saveAddresses() {
        // Both checks post the same message and return before any request, so nothing is saved
        // unless both a delivery and an invoice address are set.
        if (selectedAddress == null) {
            errorLiveData.value = MessageResException(R.string.error_text_select_address)
            return
        }

        if (invoiceAddress == null) {
            errorLiveData.value = MessageResException(R.string.error_text_select_address)
            return
        }

        requestResponseHandler.subscribeWithLoadingAndError(
            saveCheckoutAddressUseCase.execute(
                SaveCheckoutAddressUseCase.Params(
                    cartId,
                    AddressSaveRequest(
                        selectedAddress?.id,
                        invoiceAddress?.id
                    )
                )
            ).toObservable(),
            {
                // The string joins city, town and district with commas, for example "A,B,C". Any
                // missing part appears as the text "null" because nullable values are
                // concatenated.
                WebStatsTracker.INSTANCE.setLocation(selectedAddress?.city?.name + "," + selectedAddress?.town?.name + "," + selectedAddress?.district?.name)
                // Progress is scheduled for the step after the active one (step 1 schedules 2),
                // using the cart returned by the save. The next step is then paired with that same
                // cart for the screen.
                BaseApplication.getDataHelper().scheduleCheckoutProgress(checkoutStep.activeStep + 1, cartId, null, it)

                checkoutStepLiveData.value = Pair(checkoutStep.nextStep(), it)

                AppUtils.getBus().post(TAG_DELIVERY_REGION_SAVED, DeliveryHolder(null, it.line.deliveryModel, false))
            },
            {
                // A CartUpdateState failure still carries cart info, so its delivery model is
                // broadcast under the same tag as on success before the state goes to
                // cartErrorLiveData. All other errors go to errorLiveData.
                if (it is CartUpdateState) {
                    AppUtils.getBus().post(TAG_DELIVERY_REGION_SAVED, DeliveryHolder(null, it.cartInfo.line.deliveryModel, false))
                    cartErrorLiveData.value = it
                } else {
                    errorLiveData.value = it
                }
            }
        )
            .addTo(disposables)
    }
}
