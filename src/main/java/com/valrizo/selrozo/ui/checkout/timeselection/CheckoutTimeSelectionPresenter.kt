/*
 * Sends the delivery schedule chosen at checkout to the server and reports the result through
 * LiveData. scheduleDelivery turns its arguments into a CheckoutTimeScheduleRequest and calls the
 * checkout service through the LoadingManager. Failures pass through the repository's two error
 * handlers before they reach the screen. An updated CartInfo lands in cartInfoLiveData, and a
 * final error lands in errorLiveData. Each call adds its subscription to the disposables inherited
 * from BasePresenter, so the subscriptions are cleaned up together with the presenter.
 */
package com.valrizo.selrozo.ui.checkout.timeselection

import androidx.lifecycle.MutableLiveData
import app.util.applySchedulers
import app.util.withErrorHandler
import app.network.LoadingManager
import app.checkout.CheckoutRepository
import app.di.service.LocationRepository
import com.valrizo.selrozo.common.BasePresenter
import com.valrizo.selrozo.data.common.model.TimeSlotInterval
import com.valrizo.selrozo.data.model.request.checkout.CheckoutTimeScheduleRequest
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.data.model.response.location.Address
import java.util.Date

class CheckoutTimeSelectionPresenter(
    internal val checkoutRepository: CheckoutRepository,
    internal val locationRepository: LocationRepository,
    internal val requestResponseHandler: LoadingManager
) : BasePresenter() {

    val errorLiveData = MutableLiveData<Throwable>()

    val timeSlotsLiveData = MutableLiveData<LinkedHashMap<Date, List<TimeSlotInterval>>>()

    val cartInfoLiveData = MutableLiveData<CartInfo>()

    val selectionLiveData = MutableLiveData<Triple<Boolean, Int, Int>>()

    val addressLiveData = MutableLiveData<Address>()

    /**
     * date and timeSlotId are nullable and go into the request as null when absent, as they can be
     * for an instant delivery. note and the three flags are always sent.
     */
    fun scheduleDelivery(checkoutId:Long,
                         date: Date?,
                         timeSlotId: Long?,
                         note: String,
                         ringDoorBell: Boolean,
                         isContactlessDelivery: Boolean,
                         isInstantDelivery: Boolean){

        // A null date stays null in the request instead of being formatted, so the request can
        // carry no date string at all.
        val requestBody = CheckoutTimeScheduleRequest(date?.let {CheckoutRepository.DATE_FORMAT.format(it)},timeSlotId,note,ringDoorBell,isContactlessDelivery,isInstantDelivery)

        // The unavailable-items handler is applied before the checkout handler, so it sees an
        // error first. The chain is converted to an Observable because that is the form
        // subscribeWithLoadingAndError receives here.
        disposables.add(
        requestResponseHandler.subscribeWithLoadingAndError(
            checkoutRepository.checkoutService.scheduleDelivery(
                checkoutId,
                requestBody
            ).withErrorHandler(checkoutRepository.unAvailableItemsErrorHandler)
                .withErrorHandler(checkoutRepository.checkoutErrorHandler).applySchedulers().toObservable(),
            { cartInfo -> cartInfoLiveData.value = cartInfo }, {
                // Only errors that neither handler consumed reach this callback and are posted for
                // the screen to show.
                errorLiveData.value = it
            }
        ))

    }
}
