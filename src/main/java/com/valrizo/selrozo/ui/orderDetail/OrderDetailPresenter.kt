/*
 * Loads one order's detail through the order service and hands it to the owning fragment. It also
 * exposes LiveData fields the fragment can observe for the screen's text, buttons, ranges and
 * shipment state. The presenter registers on the fragment's lifecycle as soon as it is built. In
 * loadOrderDetail the request runs through the shared loading manager: a success is stored in
 * orderInfo and passed to the fragment's bindOrderInfo, and a failure goes to errorLiveData. The
 * nested data classes bundle ready-made view values, so each screen area can be set with one
 * LiveData update.
 */
package com.valrizo.selrozo.ui.orderDetail

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import app.network.LoadingManager
import app.di.service.OrderRepository
import app.di.cart.RegionSaveUseCase
import app.viewmodel.EventLiveData
import app.util.AppUtils
import com.valrizo.selrozo.data.model.FeedbackReason
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.data.model.response.order.OrderInfo
import com.valrizo.selrozo.data.repository.FeedbackRepository
import javax.inject.Inject
import timber.log.Timber

class OrderDetailPresenter @Inject constructor(
    val orderDetailFragment: OrderDetailFragment,
    val orderRepository: OrderRepository,
    val feedbackRepository: FeedbackRepository,
    val saveRegionUseCase: RegionSaveUseCase,
) : LifecycleObserver {

    val feedbackReasons: MutableLiveData<List<FeedbackReason>?> = MutableLiveData()
    val eventLiveData: EventLiveData = EventLiveData()
    val messageText = MutableLiveData<String>()
    val errorLiveData = MutableLiveData<Throwable?>()
    @JvmField val orderIdLiveData = MutableLiveData<Long?>()
    val cartInfoLiveData = MutableLiveData<CartInfo?>()
    val titleText = MutableLiveData<String>()
    val badgeCount = MutableLiveData<Int>()
    val positionLiveData = MutableLiveData<Pair<Int, Int>>()
    val buttonViewEntityLiveData = MutableLiveData<ButtonViewEntity>()
    val dateRangeLiveData = MutableLiveData<Triple<Int, Int, Int>?>()
    val discountRangeLiveData = MutableLiveData<Triple<Int, Int, Int>?>()
    val orderInfoViewLiveData = MutableLiveData<OrderInfoViewEntity?>()
    val shipmentInfoLiveData = MutableLiveData<ShipmentInfoViewEntity?>()
    val priceFlagLiveData = MutableLiveData<Triple<Boolean?, Float?, Float?>?>()

    // The last positive discount kind of the order, as bindOrderInfo found it: amount, title and
    // colour resources.
    var discountAmount: Int = 0
    var discountTitleRes: Int = 0
    var discountColorRes: Int = 0

    /**
     * Set only when loadOrderDetail succeeds; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var orderInfo: OrderInfo

    var hasLoaded: Boolean = false
    var lastRequestId: Int = 0
    var retryCount: Int = 0
    var selectedIndex: Int = 0

    init {
        // Registering here means the presenter gets the fragment's lifecycle events from
        // construction on, with no separate setup call.
        orderDetailFragment.lifecycle.addObserver(this)
    }

    /**
     * Logs the failure and fires a bare Unit event, so observers learn only that something failed;
     * the throwable itself is not kept.
     */
    fun handleError(throwable: Throwable) {
        Timber.e(throwable)
        eventLiveData.value = Unit
    }

    fun loadOrderDetail(orderId: Long) {
        // The Single gets its schedulers and is turned into an Observable for the loading manager,
        // which shows loading around the request and sends the result to the success lambda or the
        // error lambda.
        LoadingManager.getInstance().subscribeWithLoadingAndError(
            AppUtils.applySchedulers(orderRepository.orderService.getOrderDetailSingle(orderId)).toObservable(),
            { response ->
                orderInfo = response
                // orderInfo is assigned before binding, so the fragment and later presenter code
                // read the same loaded object.
                orderDetailFragment.bindOrderInfo(orderInfo)
            },
            { errorLiveData.value = it }
        )
    }

    /**
     * Ready-to-show order summary texts; the visibility value decides whether the discounts button
     * appears.
     */
    data class OrderInfoViewEntity(
        val orderDateText: String,
        val productCountText: String,
        val orderTotalPriceAmountText: String,
        val orderPriceAmountText: String,
        val orderDiscountAmountText: String,
        val showDiscountsButtonVisibility: Int,
    )

    data class ShipmentInfoViewEntity(
        val shipmentInfoLayoutVisibility: Int,
        val shipmentTrackingNumberText: String,
        val shipmentClickListener: Boolean,
        val shipmentDrawable: Int?,
    )

    /**
     * Visibility values for each action button and the step indicator, so the whole button area
     * updates from one value.
     */
    data class ButtonViewEntity(
        val buttonsDividerVisibility: Int,
        val activeIndex: Int,
        val stepIndicatorViewVisibility: Int,
        val cancelButtonVisibility: Int,
        val addToOrderButtonVisibility: Int,
        val updateOrderDateButtonVisibility: Int,
        val changeAddressButtonVisibility: Int,
        val orderFeedbackButtonVisibility: Int,
    )
}
