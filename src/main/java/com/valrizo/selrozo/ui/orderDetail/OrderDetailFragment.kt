/*
 * Shows one order's detail screen as an overlay inside the home activity. The fragment is built
 * with an order, reads it back from its arguments in onCreate, and in onViewCreated attaches
 * observer objects to the presenter's LiveData and click listeners to the buttons, then either
 * binds the order it already holds or asks the presenter to load it by id. bindOrderInfo turns an
 * order into view state: it fills the product grid and top bar directly and writes status, button,
 * rating, discount, totals, shipment and feedback values into presenter LiveData for the observers
 * to draw. RxBus events arrive only between onStart and onStop, and two of the three handlers
 * reload the order.
 */
package com.valrizo.selrozo.ui.orderDetail

import android.content.Context
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.valrizo.selrozo.R
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.common.BaseApplication
import com.valrizo.selrozo.common.BaseHomeFragment
import com.valrizo.selrozo.custom.OrderFeedbackChoiceDialog
import com.valrizo.selrozo.custom.StepIndicatorView
import com.valrizo.selrozo.data.model.DeliveryModel
import com.valrizo.selrozo.data.model.DeliveryStatus
import com.valrizo.selrozo.data.model.DiscountInfo
import com.valrizo.selrozo.data.model.OrderType
import com.valrizo.selrozo.data.model.ServiceArea
import com.valrizo.selrozo.data.model.converter.ProductConverter
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.data.model.response.order.OrderInfo
import com.valrizo.selrozo.data.model.response.order.OrderLine
import com.valrizo.selrozo.fragment.DeliveryFormFragment
import com.valrizo.selrozo.fragment.orders.OrderFeedbackFragment

import app.events.DeliveryHolder
import app.events.ItemIdHolder
import app.events.EmptyHolder
import app.home.navigation.FilterState
import app.ui.adapter.DiscountListAdapter
import app.ui.adapter.ProductListAdapter
import app.update.UpdateFlags
import app.util.AppUtils
import app.di.orderdetail.ButtonsStateObserver
import app.di.orderdetail.CartInfoObserver
import app.di.orderdetail.DeliveryFormObserver
import app.di.orderdetail.DialogDismissListener
import app.di.orderdetail.ErrorMessageObserver
import app.di.orderdetail.FeedbackListObserver
import app.di.orderdetail.OrderDateObserver
import app.di.orderdetail.OrderInfoObserver
import app.di.orderdetail.OrderStatusObserver
import app.di.orderdetail.RateOrderStateObserver
import app.di.orderdetail.ReloadObserver
import app.di.orderdetail.ShipmentInfoObserver

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection

import io.reactivex.Completable

import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

import unnamed.OrderDetailClickListener2
import unnamed.OrderDetailMessageObserver
import unnamed.OrderDetailObserver

class OrderDetailFragment : BaseHomeFragment(), HasAndroidInjector {
    /**
     * Prefix put into the header texts for orders of type ADDITIONAL; emptyPrefix is used for the
     * rest and to turn the order id into a String by concatenation.
     */
    private val additionalPrefix = "Ek "
    private val emptyPrefix = ""

    /**
     * Filled in onViewCreated from the step_title_list array; the step indicator's size is taken
     * from its length.
     */
    lateinit var titles: List<String>
    /**
     * Set in onCreate from the arguments and replaced by each bindOrderInfo call; reading it
     * before onCreate throws, since it is lateinit.
     */
    lateinit var orderInfo: OrderInfo

    /**
     * Derived once in onCreate from the order type. It hides the add, reschedule and invoice
     * buttons and picks the header prefix.
     */
    private var isAdditionalOrder = false
    var feedbackDialog: OrderFeedbackChoiceDialog? = null
    /**
     * When true, the order passed in is treated as complete and bound at once instead of being
     * fetched again by id.
     */
    private var hasFullOrder = false

    @Inject
    lateinit var presenter: OrderDetailPresenter

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    var phoneNumber = ""
    /**
     * Exposed as a plain public field so that Java code can read and fill the list that the
     * discount dialog shows.
     */
    @JvmField
    val discounts = ArrayList<DiscountInfo>()

    // The label of the tracking number put on the clipboard.
    val clipboardLabel = "Kargo takip numarası"

    companion object {

        /**
         * Only the order goes into the argument Bundle. hasFullOrder, phoneNumber and isOverlay
         * are set straight on the new instance, so they hold only for this object and are not kept
         * in the arguments.
         */
        fun newInstance(orderInfo: OrderInfo, hasFullOrder: Boolean, phoneNumber: String): OrderDetailFragment {
            val fragment = OrderDetailFragment()
            fragment.hasFullOrder = hasFullOrder
            fragment.phoneNumber = phoneNumber
            val args = Bundle()
            args.putSerializable("ARG_ORDER_INFO", orderInfo)
            fragment.arguments = args
            fragment.isOverlay = true
            return fragment
        }
    }

    /**
     * Posts the cart's delivery model as a saved delivery region. It then puts the home activity
     * into addition mode for this order, returns to the root screen and selects the products tab,
     * so products picked next are added to this order.
     */
    fun navigateToAddToOrder(cartInfo: CartInfo) {
        val deliveryModel = cartInfo.line.deliveryModel
        RxBus.get().post("TAG_DELIVERY_REGION_SAVED", DeliveryHolder(null, deliveryModel, true))
        (hostActivity as HomeActivity).startAdditionMode(orderInfo)
        (hostActivity as HomeActivity).resetToRoot()
        (hostActivity as HomeActivity).bottomNavigation.selectedItemId = R.id.action_products
    }

    /**
     * Opens the feedback screen as an overlay and passes the chosen reason with this order's id
     * and revenue as arguments.
     */
    fun openOrderFeedback(reason: String) {
        val orderId = orderInfo.line.id
        val revenue = orderInfo.revenue
        val feedbackFragment = OrderFeedbackFragment()
        val args = Bundle().apply { putString("ARG_SELECTED_REASON", reason) }
        args.putLong("ARG_ORDER_ID", orderId)
        args.putInt("ARG_ORDER_AMOUNT", revenue)
        feedbackFragment.arguments = args
        feedbackFragment.isOverlay = true
        (hostActivity as HomeActivity).showFragment(feedbackFragment)
    }

    fun openDeliveryForm(content: String) {
        val deliveryFormFragment = DeliveryFormFragment()
        val args = Bundle()
        args.putString("ARG_CONTENT", content)
        deliveryFormFragment.arguments = args
        deliveryFormFragment.isOverlay = true
        (hostActivity as HomeActivity).showFragment(deliveryFormFragment)
    }

    /**
     * The order is captured in a local value, so the queued removal from local storage deletes
     * this order even if the field changes later. The overlay is closed, and the id is then posted
     * so that other screens can drop the order.
     */
    fun onOrderCancelled(orderId: Long) {
        val localRepository = BaseApplication.getDataHelper()
        val cancelledOrder = orderInfo
        localRepository.execute(Completable.fromAction { localRepository.removeOrder(cancelledOrder) })
        closeOverlay()
        RxBus.get().post("TAG_ORDER_CANCELLED", ItemIdHolder(orderId))
    }

    /**
     * Builds the discount dialog from the discounts field. The total comes from
     * orderInfo.totalReduction, not from summing the list, so the two can differ if the list is
     * incomplete.
     */
    fun showDiscountDetailDialog() {
        val builder = AlertDialog.Builder(requireActivity())
        val dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_order_discount_detail, null)
        builder.setView(dialogView)
        val discountRecyclerView = dialogView.findViewById<RecyclerView>(R.id.rv_discount_list)
        val totalDiscountTextView = dialogView.findViewById<TextView>(R.id.tv_total_discount_amount)
        val closeButton = dialogView.findViewById<ImageButton>(R.id.ib_close_dialog)
        discountRecyclerView.layoutManager = LinearLayoutManager(context)
        discountRecyclerView.setHasFixedSize(true)
        discountRecyclerView.adapter = DiscountListAdapter(context, discounts)
        totalDiscountTextView.text = "-" + AppUtils.formatCurrency(orderInfo.totalReduction) + "TL"
        val dialog = builder.create()
        dialog.show()
        // The close button's listener gets the dialog instance created above, so it is wired only
        // after create().
        closeButton.setOnClickListener(DialogDismissListener(dialog))
    }

    /**
     * Stores the order, then drives the screen from presenter.orderInfo, so callers must set
     * presenter.orderInfo to the same order first, as onViewCreated does. Every LiveData write
     * below replaces the previous value and does not merge with it.
     */
    fun bindOrderInfo(orderInfo: OrderInfo) {
        this.orderInfo = orderInfo
        val productModels = ProductConverter.convertToProductModels(orderInfo.itemInfos)
        val productListAdapter = ProductListAdapter(productModels, hostActivity, false, "siparis_detay",
                "order", null, this)
        // Read-only mode keeps the grid to display only, since an order's items cannot be changed
        // here.
        productListAdapter.isReadOnly = true
        productListAdapter.isFullWidth = false

        requireView().findViewById<RecyclerView>(R.id.productsRecyclerView)
                .adapter = productListAdapter

        // Cancelled and delivered orders hide the top bar. Any other status, including null, shows
        // it with a header for in-delivery or being-prepared.
        when (orderInfo.line.getDeliveryStatus()) {
            DeliveryStatus.CANCELLED, DeliveryStatus.DELIVERED -> {
                requireView().findViewById<ConstraintLayout>(R.id.topBar).visibility = View.GONE
            }
            else -> {
                requireView().findViewById<ConstraintLayout>(R.id.topBar).visibility = View.VISIBLE

                val headerText = if (orderInfo.line.getDeliveryStatus() == DeliveryStatus.IN_DELIVERY) {
                    getString(R.string.order_detail_top_info_header_in_delivery)
                } else {
                    getString(R.string.order_detail_top_info_header_being_prepared)
                }

                // The header format receives the order id as its first argument and the prefix as
                // its second; getHomeItem passes the same two values in reverse order to a
                // different string.
                requireView().findViewById<TextView>(R.id.infoHeaderTextView)
                        .setText(headerText.format(emptyPrefix + orderInfo.line.id,
                                if (isAdditionalOrder) additionalPrefix else emptyPrefix))

                // Formatted once with a Turkish locale, for example 05/03/2024, and used only by
                // the district and pick-point texts.
                val date = SimpleDateFormat("dd/MM/yyyy", Locale("tr")).format(orderInfo.line.deliveryDate)

                // Shipment wins over the service area type. A shipment order to a district still
                // gets the shipment text, and an area that is neither district nor pick point gets
                // the foundation text.
                val detailText = when {
                    orderInfo.line.deliveryModel == DeliveryModel.SHIPMENT ->
                        getString(R.string.order_detail_top_info_detail_shipment)
                    orderInfo.line.serviceAreaObjectType == ServiceArea.DISTRICT -> {
                        val detailString = getString(R.string.order_detail_top_info_detail)
                        detailString.format(date, orderInfo.line.timeSlotDetails)
                    }
                    orderInfo.line.serviceAreaObjectType == ServiceArea.PICK_POINT -> {
                        val detailString = getString(R.string.order_detail_top_info_detail_store)
                        detailString.format(date, orderInfo.line.timeSlotDetails)
                    }
                    else -> {
                        getString(R.string.order_detail_top_info_detail_foundation)
                    }
                }
                requireView().findViewById<TextView>(R.id.infoDetailTextView).text = detailText
            }
        }

        presenter.positionLiveData.value = presenter.orderInfo.line.let {
            // Status text is picked by the declaration order of DeliveryStatus
            val statusText = when (it.getDeliveryStatus()?.ordinal) {
                1 -> R.string.cancelled
                2 -> R.string.being_prepared
                3 -> R.string.in_delivery
                4 -> R.string.delivered
                else -> R.string.active
            }
            // Checked in this order: cancelled and delivered colours take priority over the
            // shipment colour. A cancelled shipment order is shown pinkish red.
            val statusColor = when {
                it.getDeliveryStatus() == DeliveryStatus.CANCELLED -> R.color.pinkish_red
                it.getDeliveryStatus() == DeliveryStatus.DELIVERED -> R.color.cool_grey
                it.deliveryModel == DeliveryModel.SHIPMENT -> R.color.shipment_indicator_color
                else -> R.color.turtle_green
            }
            Pair(statusText, statusColor)
        }

        presenter.buttonViewEntityLiveData.value = presenter.orderInfo.line.let {
            // An order counts as active only while it is neither cancelled nor completed. That
            // flag drives the first and third visibilities below.
            val isActive = !it.cancelled && !it.completed

            // For a completed district order with every extra flag null, this gives GONE, VISIBLE,
            // GONE and five more GONE values, because each extra flag is compared with == true and
            // null counts as false.
            OrderDetailPresenter.ButtonViewEntity(
                if (isActive) View.VISIBLE else View.GONE,
                View.VISIBLE,
                if (isActive) {
                    if (it.serviceAreaObjectType != ServiceArea.FOUNDATION) View.VISIBLE else View.GONE
                } else {
                    View.GONE
                },
                if (presenter.orderInfo.extra.cancellable == true) View.VISIBLE else View.GONE,
                if (presenter.orderInfo.extra.addable == true && !AppUtils.isLegacyAndroid() && !isAdditionalOrder) View.VISIBLE else View.GONE,
                if (presenter.orderInfo.extra.reschedulable == true && !isAdditionalOrder) View.VISIBLE else View.GONE,
                if (presenter.orderInfo.extra.invoiceUpdatable == true && !isAdditionalOrder) View.VISIBLE else View.GONE,
                if (presenter.orderInfo.extra.contactUsEnabled == true && UpdateFlags.darkMode) View.VISIBLE else View.GONE
            )
        }

        val hasDeliveryForm = presenter.orderInfo.extra?.deliveryFormReady == true
        // badgeCount carries a View visibility and not a count: VISIBLE when a delivery form is
        // ready, otherwise GONE.
        presenter.badgeCount.value = if (hasDeliveryForm) View.VISIBLE else View.GONE

        presenter.dateRangeLiveData.value = presenter.orderInfo.let {
            // The rating block shows only for delivered orders whose deliveryRateable is set, and
            // only while UpdateFlags.online. A true value shows the second view and a false
            // value shows the third.
            val status = it.line.getDeliveryStatus() == DeliveryStatus.DELIVERED && it.extra?.deliveryRateable != null && UpdateFlags.online
            if (status) {
                Triple(View.VISIBLE, if (it.extra.deliveryRateable == true) View.VISIBLE else View.GONE, if (it.extra.deliveryRateable == false) View.VISIBLE else View.GONE)
            } else {
                // Example: an order still in delivery gives GONE, VISIBLE, VISIBLE, so the rating
                // block is hidden and both inner views are left visible.
                Triple(View.GONE, View.VISIBLE, View.VISIBLE)
            }
        }

        // These checks run in sequence and each positive amount overwrites the presenter's
        // discount fields. With a product discount of 5 and a coupon discount of 3, the final
        // value is 3 with the cheque title and dark_sky_blue, and an observer that is not active
        // yet sees only that last value.
        if (presenter.orderInfo.shownProductDiscount > 0) {
            presenter.discountAmount = presenter.orderInfo.shownProductDiscount
            presenter.discountTitleRes = R.string.checkout_valrizo_discount
            presenter.discountColorRes = R.color.discount_item_color
            presenter.discountRangeLiveData.value = Triple(presenter.discountAmount, presenter.discountTitleRes, presenter.discountColorRes)
        }
        if (presenter.orderInfo.shownLineDiscount > 0) {
            presenter.discountAmount = presenter.orderInfo.shownLineDiscount
            presenter.discountTitleRes = R.string.checkout_cart_discount
            presenter.discountColorRes = R.color.discount_item_color
            presenter.discountRangeLiveData.value = Triple(presenter.discountAmount, presenter.discountTitleRes, presenter.discountColorRes)
        }
        if (presenter.orderInfo.lineSpecialDiscount > 0) {
            presenter.discountAmount = presenter.orderInfo.lineSpecialDiscount
            presenter.discountTitleRes = R.string.checkout_special_discount
            presenter.discountColorRes = R.color.discount_item_color
            presenter.discountRangeLiveData.value = Triple(presenter.discountAmount, presenter.discountTitleRes, presenter.discountColorRes)
        }
        if (presenter.orderInfo.lineCouponDiscount > 0) {
            presenter.discountAmount = presenter.orderInfo.lineCouponDiscount
            presenter.discountTitleRes = R.string.bonus_type_discount_cheque
            presenter.discountColorRes = R.color.dark_sky_blue
            presenter.discountRangeLiveData.value = Triple(presenter.discountAmount, presenter.discountTitleRes, presenter.discountColorRes)
        }
        if (presenter.orderInfo.lineInstantDiscount > 0) {
            presenter.discountAmount = presenter.orderInfo.lineInstantDiscount
            presenter.discountTitleRes = R.string.bonus_type_instant_discount
            presenter.discountColorRes = R.color.dark_sky_blue
            presenter.discountRangeLiveData.value = Triple(presenter.discountAmount, presenter.discountTitleRes, presenter.discountColorRes)
        }

        // Creation date in a Turkish long format, item count with a unit word, revenue, delivery
        // plus product price, and the reduction. A reduction of zero or less shows 0.00 TL and
        // hides its row.
        presenter.orderInfoViewLiveData.value = presenter.orderInfo.let {
            OrderDetailPresenter.OrderInfoViewEntity(
                    SimpleDateFormat("dd MMMM yyyy", Locale("tr")).format(it.line.creationDate),
                    StringBuilder("").apply { append(it.line.itemCount).append(" Adet") }.toString(),
                    StringBuilder().apply { append(AppUtils.formatCurrency(it.revenue)).append(" TL") }.toString(),
                    StringBuilder().apply { append(AppUtils.formatCurrency(it.deliveryPrice + it.productPrice)).append(" TL") }.toString(),
                    if (it.totalReduction > 0) {
                        StringBuilder("-").apply { append(AppUtils.formatCurrency(it.totalReduction)).append(" TL") }.toString()
                    } else "0.00 TL",
                    if (it.totalReduction > 0) {
                        View.VISIBLE
                    } else View.GONE
            )
        }

        // A tracking id counts only for shipment orders and when it is neither null, empty nor
        // "0". An id of "0" hides the row and leaves the text empty.
        val trackingId = presenter.orderInfo.line.shipmentProviderInfo?.trackingId
        presenter.shipmentInfoLiveData.value = presenter.orderInfo.line.let {
            val hasTrackingId = it.deliveryModel == DeliveryModel.SHIPMENT && trackingId != null && trackingId.isNotEmpty() && trackingId != "0"
            OrderDetailPresenter.ShipmentInfoViewEntity(
                    if (hasTrackingId) View.VISIBLE else View.GONE,
                    if (hasTrackingId && trackingId != null) trackingId else "",
                    hasTrackingId,
                    if (hasTrackingId && it.shipmentProvider == OrderLine.ShipmentProvider.YURTICI) R.drawable.yurticikargo else null
            )
        }

        val item = presenter.orderInfo.line

        // First match wins. A showable rate with the premium flag gives true and no rates. No
        // feedback, or feedback with both rates null, gives all nulls. Otherwise false is paired
        // with the order rate and the deliverer rate as floats.
        presenter.priceFlagLiveData.value = when {
            item.simpleOrderFeedback != null && item.simpleOrderFeedback.isShowRate && UpdateFlags.premium -> {
                Triple(true, null, null)
            }
            item.simpleOrderFeedback?.delivererRate == null && item.simpleOrderFeedback?.orderRate == null -> Triple(null, null, null)
            else -> Triple(false, item.simpleOrderFeedback?.orderRate?.toFloat(), item.simpleOrderFeedback?.delivererRate?.toFloat())
        }
    }

    /**
     * Fetches the whole detail again, as after an action that failed.
     */
    fun reloadData() {
        presenter.loadOrderDetail(orderInfo.line.id)
    }

    /**
     * Waits 300 ms, shows the success text, then hides it 3000 ms later. The view is looked up
     * again before each step because the fragment's view may be gone by the time a delayed action
     * runs.
     */
    @Subscribe(tags = [(Tag("TAG_ORDER_FEEDBACK_SENT"))], thread = EventThread.MAIN_THREAD)
    fun feedbackSent(ev: EmptyHolder?) {
        if (view?.findViewById<TextView>(R.id.feedbackSuccessTextView) != null) {
            view?.findViewById<TextView>(R.id.feedbackSuccessTextView)?.postDelayed({
                if (view?.findViewById<TextView>(R.id.feedbackSuccessTextView) != null) {
                    view?.findViewById<TextView>(R.id.feedbackSuccessTextView)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.feedbackSuccessTextView)?.postDelayed({
                        if (view?.findViewById<TextView>(R.id.feedbackSuccessTextView) != null) {
                            view?.findViewById<TextView>(R.id.feedbackSuccessTextView)?.visibility = View.GONE
                        }
                    }, 3000)
                }
            }, 300)
        }
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    /**
     * Dagger injection runs before super.onAttach, so presenter and androidInjector are set before
     * any later lifecycle method uses them.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * Back closes this overlay rather than going through the normal back stack.
     */
    override fun onBackPressed() {
        closeOverlay()
    }

    /**
     * If the arguments lack the order, orderInfo stays unset and the first later read throws.
     * newInstance always supplies it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            if (getSerializable("ARG_ORDER_INFO") != null) {
                orderInfo = getSerializable("ARG_ORDER_INFO") as OrderInfo
                isAdditionalOrder = orderInfo.line.type == OrderType.ADDITIONAL
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order_detail, container, false)
    }

    /**
     * A rating changes the feedback and rating state, so the whole order is fetched again by id.
     */
    @Subscribe(tags = [(Tag("TAG_ORDER_RATED"))], thread = EventThread.MAIN_THREAD)
    fun onOrderRated(ev: EmptyHolder?) {
        presenter.loadOrderDetail(orderInfo.line.id)
    }

    /**
     * The RxBus subscriptions live only while the fragment is started; events posted while it is
     * stopped are not received here.
     */
    override fun onStart() {
        super.onStart()

        RxBus.get().register(this)
    }

    override fun onStop() {
        super.onStop()

        RxBus.get().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titles = listOf(*resources.getStringArray(R.array.step_title_list))

        requireView().findViewById<StepIndicatorView>(R.id.stepIndicatorView).setSize(titles.size)
        requireView().findViewById<StepIndicatorView>(R.id.stepIndicatorView).setActiveIndex(0)

        requireView().findViewById<StepIndicatorView>(R.id.stepIndicatorView).setStepTitleList(titles)

        requireView().findViewById<ImageView>(R.id.questionMark).setColorFilter(resources.getColor(R.color.dash_color), PorterDuff.Mode.SRC_IN)
        // Turning off nested scrolling on the product list leaves the scrolling to the enclosing
        // container, so the grid does not scroll separately from the page.
        ViewCompat.setNestedScrollingEnabled(requireView().findViewById<RecyclerView>(R.id.productsRecyclerView), false)

        // compoundDrawables always returns four slots, with null where a side has no drawable, so
        // the null slots are skipped before tinting.
        for (drawable in requireView().findViewById<TextView>(R.id.showDeliveryFormButton).compoundDrawables) {
            if (drawable != null) {
                drawable.colorFilter = PorterDuffColorFilter(resources.getColor(R.color.view_delivery_form_text_color), PorterDuff.Mode.SRC_IN)
            }
        }

        // Column count: 4 on a tablet in portrait, 6 on a tablet in landscape, 2 on other devices.
        val hasLetterPageWidth = resources.getBoolean(R.bool.isTablet)
        val productColumnCount = (if (hasLetterPageWidth)
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                4
            else
                6
        else
            2)
        // Predictive item animations are turned off for this grid's layout manager.
        val orderDetailGridLayoutManager = object : GridLayoutManager(activity, productColumnCount) {
            override fun supportsPredictiveItemAnimations() = false
        }
        requireView().findViewById<RecyclerView>(R.id.productsRecyclerView)
                .layoutManager = orderDetailGridLayoutManager

        // Observers are attached before any data is bound or loaded. LiveData keeps its latest
        // value, so each observer gets the value current once the view lifecycle is started,
        // whichever comes first.
        presenter.eventLiveData.observe(viewLifecycleOwner,
            ReloadObserver(this)
        )

        presenter.feedbackReasons.observe(viewLifecycleOwner,
            FeedbackListObserver(this)
        )

        presenter.orderIdLiveData.observe(viewLifecycleOwner,
            OrderDateObserver(this)
        )

        // The same observer class serves two streams, told apart by the first argument: 0 for
        // messageText and 1 for titleText.
        presenter.messageText.observe(viewLifecycleOwner,
            OrderDetailMessageObserver(
                0,
                this
            )
        )

        presenter.cartInfoLiveData.observe(viewLifecycleOwner,
            CartInfoObserver(this)
        )

        presenter.titleText.observe(viewLifecycleOwner,
            OrderDetailMessageObserver(
                1,
                this
            )
        )

        presenter.positionLiveData.observe(viewLifecycleOwner,
            OrderStatusObserver(this)
        )

        presenter.buttonViewEntityLiveData.observe(viewLifecycleOwner,
            ButtonsStateObserver(this)
        )

        presenter.badgeCount.observe(viewLifecycleOwner,
            DeliveryFormObserver(this)
        )

        // As above, index 0 serves dateRangeLiveData and index 1 serves discountRangeLiveData.
        presenter.dateRangeLiveData.observe(viewLifecycleOwner,
            OrderDetailObserver(
                0,
                this
            )
        )

        presenter.discountRangeLiveData.observe(viewLifecycleOwner,
            OrderDetailObserver(
                1,
                this
            )
        )

        presenter.orderInfoViewLiveData.observe(viewLifecycleOwner,
            OrderInfoObserver(this)
        )

        presenter.shipmentInfoLiveData.observe(viewLifecycleOwner,
            ShipmentInfoObserver(presenter, this)
        )

        presenter.priceFlagLiveData.observe(viewLifecycleOwner,
            RateOrderStateObserver(presenter, this)
        )

        presenter.errorLiveData.observe(viewLifecycleOwner,
            ErrorMessageObserver(this)
        )

        // presenter.orderInfo must be set before bindOrderInfo because that method reads the
        // presenter's copy. Without a full order, the presenter loads the detail by id.
        presenter.hasLoaded = hasFullOrder

        if (presenter.hasLoaded) {
            presenter.orderInfo = orderInfo
            bindOrderInfo(orderInfo)
        } else {
            presenter.loadOrderDetail(orderInfo.line.id)
        }

        // Each button gets the same listener class with its own index from 0 to 7; the index tells
        // the handlers apart.
        requireView().findViewById<AppCompatButton>(R.id.cancelButton).setOnClickListener(
            OrderDetailClickListener2(
                0,
                this
            )
        )
        requireView().findViewById<ConstraintLayout>(R.id.orderFeedbackButton).setOnClickListener(
            OrderDetailClickListener2(
                1,
                this
            )
        )
        requireView().findViewById<AppCompatButton>(R.id.buttonRateOrder).setOnClickListener(
            OrderDetailClickListener2(
                2,
                this
            )
        )
        requireView().findViewById<TextView>(R.id.showDeliveryFormButton).setOnClickListener(
            OrderDetailClickListener2(
                3,
                this
            )
        )
        requireView().findViewById<ConstraintLayout>(R.id.addToOrderButton).setOnClickListener(
            OrderDetailClickListener2(
                4,
                this
            )
        )
        requireView().findViewById<AppCompatButton>(R.id.changeAddressButton).setOnClickListener(
            OrderDetailClickListener2(
                5,
                this
            )
        )
        requireView().findViewById<AppCompatButton>(R.id.updateOrderDateButton).setOnClickListener(
            OrderDetailClickListener2(
                6,
                this
            )
        )
        requireView().findViewById<TextView>(R.id.showDiscountsButton).setOnClickListener(
            OrderDetailClickListener2(
                7,
                this
            )
        )
    }

    /**
     * A changed delivery time or address reloads the order by its current id; the id in the event
     * is not used.
     */
    @Subscribe(tags = [(Tag("TAG_ORDER_TIME_OR_ADDRESS_UPDATED"))], thread = EventThread.MAIN_THREAD)
    fun orderRescheduled(event: ItemIdHolder) {
        presenter.loadOrderDetail(orderInfo.line.id)
    }

    /**
     * The header is formatted with the additional prefix first and the order id second, for
     * example the prefix and then 1234 for an additional order.
     */
    override fun getHomeItem(): FilterState {
        val header = getString(R.string.order_detail_header)
        return FilterState(viewPagerIndex, true, header
                .format(if (isAdditionalOrder) additionalPrefix else emptyPrefix, emptyPrefix + orderInfo.line.id))
    }

    override fun getScreenName(): String {
        return "Order_Detail"
    }
}
