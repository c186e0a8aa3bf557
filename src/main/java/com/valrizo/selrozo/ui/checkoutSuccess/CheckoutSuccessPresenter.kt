/*
 * Holds the state of the checkout success screen and turns an OrderInfo into a display-ready view
 * entity. publishViewEntity formats the prices with the culture's currency and formats the dates
 * in Turkish. It then classifies the order into one of five OrderType2 values and posts the result
 * to viewEntityLiveData. The fragment observes this and the other LiveData fields. In init the
 * presenter registers as a lifecycle observer of the fragment it is given.
 */
package com.valrizo.selrozo.ui.checkoutSuccess

import android.view.View
import androidx.lifecycle.MutableLiveData
import app.util.AppUtils
import app.network.CultureSettings
import app.di.module.UserRepository
import app.di.service.OrderRepository
import app.di.cart.RegionSaveUseCase
import app.viewmodel.EventLiveData
import com.valrizo.selrozo.common.BasePresenter
import com.valrizo.selrozo.data.model.DeliveryModel
import com.valrizo.selrozo.data.model.ServiceArea
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.data.model.response.order.OrderInfo
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The fragment is used only in init, to attach this presenter to its lifecycle. It is not kept as
 * a field.
 */
class CheckoutSuccessPresenter(checkoutSuccessFragment: CheckoutSuccessFragment, val orderRepository: OrderRepository, val userRepositoryV2: UserRepository, val cultureStore: CultureSettings, @JvmField val saveRegionUseCase: RegionSaveUseCase) : BasePresenter() {
    val viewEntityLiveData = MutableLiveData<CheckoutSuccessViewEntity>()

    val errorLiveData = MutableLiveData<Throwable>()

    val cartInfoLiveData = MutableLiveData<CartInfo>()

    val completeRegistrationLiveData:EventLiveData = EventLiveData()

    /**
     * All money and date values are preformatted strings. name, storeAddress and
     * instantDeliveryMinutes are filled only for the order types that use them.
     */
    data class CheckoutSuccessViewEntity(
        val orderId: Long,
        val productCount: Int,
        val orderPrice: String,
        val deliveryPrice: String,
        val totalPrice: String,
        val orderDate: String?,
        val orderCreationDate: String?,
        val name: String?,
        val storeAddress: String?,
        val orderType: OrderType2,
        val additionalOrderButtonVisibility:Int,
        val instantDeliveryMinutes:Int?
    )

    companion object {
        // Both formats use the Turkish locale, so month and weekday names come out in Turkish. The
        // first gives day.month.year followed by the weekday, and the second gives day, month name
        // and weekday followed by hours and minutes.
        private val DATE_FORMAT = SimpleDateFormat("dd.MM.yyyy EEEE", Locale("tr"))

        private val DATE_TIME_FORMAT = SimpleDateFormat("d MMMM, EEEE / HH:mm", Locale("tr"))

        @JvmStatic
        fun publishViewEntity(checkoutSuccessPresenter: CheckoutSuccessPresenter, orderInfo: OrderInfo) {
            val id = orderInfo.line.id
            val itemCount = orderInfo.line.itemCount
            // Each price is the formatted amount, a space and the culture currency. For example,
            // if the amount formats as "12,50" and the currency is "TL", the result is "12,50 TL".
            val orderPrice = AppUtils.formatCurrency(orderInfo.productPrice) + " " + checkoutSuccessPresenter.cultureStore.culture.currency
            val deliveryPrice = AppUtils.formatCurrency(orderInfo.shownDeliveryFee) + " " + checkoutSuccessPresenter.cultureStore.culture.currency
            val totalPrice = AppUtils.formatCurrency(orderInfo.revenue) + " " + checkoutSuccessPresenter.cultureStore.culture.currency
            // The formatted delivery date and the time slot text are joined by a space and a line
            // break, so they show on two lines.
            val orderDate = DATE_FORMAT.format(orderInfo.line.deliveryDate) + " \n" + orderInfo.line.timeSlotDetails
            val orderCreationDate = DATE_TIME_FORMAT.format(orderInfo.line.creationDate)
            // The additional-order button is shown only when the order's extra data marks it as
            // addable.
            val additionalOrderButtonVisibility = if (orderInfo.extra.addable) View.VISIBLE else View.GONE
            val eta: Int?
            val name:String?
            val address: String?
            val orderType: OrderType2
            // The checks run in a fixed order, and the first match wins. A present etaInfo makes
            // the order INSTANT even if its delivery model is SHIPMENT. Only INSTANT carries eta,
            // only PICK_POINT carries both name and address, FOUNDATION carries just the name, and
            // anything unmatched becomes DISTRICT.
            if (orderInfo.line.etaInfo != null) {
                name = null
                address = null
                orderType = OrderType2.INSTANT
                eta = orderInfo.line.etaInfo.eta
            }
            else if (orderInfo.line.deliveryModel == DeliveryModel.SHIPMENT) {
                name = null
                address = null
                orderType = OrderType2.SHIPMENT
                eta = null
            }
            else if (orderInfo.line.serviceAreaObjectType == ServiceArea.PICK_POINT) {
                eta = null
                name = orderInfo.line.serviceAreaName
                address = orderInfo.line.deliveryAddressDetails
                orderType = OrderType2.PICK_POINT
            }
            else if (orderInfo.line.serviceAreaObjectType == ServiceArea.FOUNDATION) {
                eta = null
                name = orderInfo.line.serviceAreaName
                address = null
                orderType = OrderType2.FOUNDATION
            }
            else {
                eta = null
                name = null
                address = null
                orderType = OrderType2.DISTRICT
            }
            // Posting with value requires the main thread, as LiveData's setValue does.
            checkoutSuccessPresenter.viewEntityLiveData.value = CheckoutSuccessViewEntity(
                id,
                itemCount,
                orderPrice,
                deliveryPrice,
                totalPrice,
                orderDate,
                orderCreationDate,
                name,
                address,
                orderType,
                additionalOrderButtonVisibility,
                eta
            )
        }
    }

    enum class OrderType2 {
        DISTRICT,
        PICK_POINT,
        SHIPMENT,
        FOUNDATION,
        INSTANT
    }

    init {
        // addObserver accepts only a LifecycleObserver, so BasePresenter must be one. From here on
        // the presenter follows the fragment's lifecycle events.
        checkoutSuccessFragment.lifecycle.addObserver(this)
    }
}
