/*
 * Shows the delivery time slots for a district and a summary of the cart, with a bottom button
 * that leads to the cart. On a fresh view it starts two loads through LoadingManager: one for the
 * slots from the presenter's orderRepository and one for the cart from getCartUseCase. Each load
 * has its own response and error callback built on the presenter. The presenter's LiveData fields
 * are watched by helper observers that are given this fragment. updateTimeSlots and updateCart are
 * public and redraw the screen from the values passed in. Those values are kept in fields so
 * onSaveInstanceState can store them and a recreated view can redraw without loading again.
 */
package com.valrizo.selrozo.ui.landeVel

import android.os.Bundle
import android.view.View
import app.util.AppUtils
import app.network.LoadingManager
import app.cart.CartInfoUseCase
import app.landevel.ui.CartClickListener
import app.landevel.ui.CartErrorCallback
import app.landevel.ui.CartInfoObserver
import app.landevel.ui.CartResponseCallback
import app.landevel.ui.DayAdapter
import app.landevel.ui.ErrorObserver
import app.landevel.ui.FlagObserver
import app.landevel.ui.InstantDeliveryObserver
import app.landevel.ui.SlotsErrorCallback
import app.landevel.ui.SlotsObserver
import app.landevel.ui.SlotsResponseCallback
import com.valrizo.selrozo.R
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.data.common.model.TimeSlots
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.ui.base.BaseActionBarFragment
import kotlinx.android.synthetic.main.fragment_order_capacity.*
import javax.inject.Inject

class LandeVelFragment : BaseActionBarFragment() {
    companion object {
        private const val ARG_ORDER_CAPACITY = "ARG_ORDER_CAPACITY"
        private const val ARG_DISTRICT_NAME = "ARG_DISTRICT_NAME"
        private const val ARG_CART_INFO = "ARG_CART_INFO"
    }

    /**
     * Exactly one of the two warnings is visible: warningTextView when firstAvailableDate is set,
     * and allSlotsFullWarningTextView when it is null or timeSlots itself is null.
     */
    fun updateTimeSlots(timeSlots: TimeSlots?) {
        this.timeSlots = timeSlots

        // The format argument is the number of dates in the map, so a map with 3 entries passes 3.
        // A null map passes null to the format.
        allSlotsFullWarningTextView.text = getString(
                R.string.order_capacity_full_warning,
                this.timeSlots?.dateTimeSlotMap?.size
        )

        warningTextView.visibility =
                if (this.timeSlots?.firstAvailableDate == null) View.GONE else View.VISIBLE
        allSlotsFullWarningTextView.visibility =
                if (this.timeSlots?.firstAvailableDate != null) View.GONE else View.VISIBLE

        // When the map is null, the adapter is set to null and the list shows nothing. delegate
        // must be a HomeActivity, or the cast throws.
        daysRecyclerView.adapter = this.timeSlots?.dateTimeSlotMap?.let {
            DayAdapter(delegate as HomeActivity, it)
        }
    }

    /**
     * A null cart, or one with no items, only hides the button, and the stored cartInfo is left as
     * it was.
     */
    fun updateCart(cartInfo: CartInfo?) {
        if (cartInfo == null || cartInfo.itemInfos.isNullOrEmpty()) {
            hideBottomButton()
            return
        }

        this.cartInfo = cartInfo
        bottomButtonView?.visibility = View.VISIBLE

        // The item count is passed as a string, so 2 items give "2" in the formatted text.
        myCartTextView.text = String.format(
            getString(R.string.order_capacity_my_cart),
            "" + cartInfo.itemInfos.size
        )

        // The revenue is formatted by AppUtils and " TL" is appended after it.
        cartAmountTextView.text = AppUtils.formatCurrency(cartInfo.revenue) + " TL"
    }

    fun hideBottomButton() {
        bottomButtonView?.visibility = View.GONE
    }

    /**
     * Both fields are written by the update methods and by restore, and are read by
     * onSaveInstanceState.
     */
    private var timeSlots: TimeSlots? = null
    private var cartInfo: CartInfo? = null

    @Inject lateinit var presenter: LandeVelPresenter
    private var districtName: String? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_capacity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // districtName stays null when there are no arguments. When the key is missing from the
        // arguments, it becomes "".
        arguments?.let {
            districtName = it.getString(ARG_DISTRICT_NAME, "")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bus registration is made here and undone only in onDestroy.
        AppUtils.getBus().register(this)

        showTitle(R.string.info_text_order_capacity)
        setNavigationIconRes(R.drawable.ic_chevron_left)

        bottomButtonView.setOnClickListener(CartClickListener(this))

        headerTextView?.text = String.format(getString(R.string.order_capacity_info), districtName)

        // Because the observers are bound to viewLifecycleOwner, they stop when the view is
        // destroyed and are added again for each new view.
        presenter.errors.observe(viewLifecycleOwner, ErrorObserver(this))
        presenter.timeSlots.observe(viewLifecycleOwner, SlotsObserver(this))
        presenter.dateCount.observe(viewLifecycleOwner, InstantDeliveryObserver(this))
        presenter.allSlotsFull.observe(viewLifecycleOwner, FlagObserver(this))
        presenter.cartInfo.observe(viewLifecycleOwner, CartInfoObserver(this))

        // Loads start only on a fresh creation. After recreation, the saved values are drawn
        // instead and nothing is fetched.
        if (savedInstanceState == null) {
            LoadingManager.getInstance().subscribeWithLoadingAndError(
                    presenter.orderRepository.getLandeVel().toObservable(),
                    SlotsResponseCallback(presenter),
                    SlotsErrorCallback(presenter)
            )

            LoadingManager.getInstance().subscribeWithLoadingAndError(
                    presenter.getCartUseCase.execute(CartInfoUseCase.Params(false)).toObservable(),
                    CartResponseCallback(presenter),
                    CartErrorCallback(presenter)
            )
        } else {
            // The keys and types used here match the put calls in onSaveInstanceState: Parcelable
            // for the slots and Serializable for the cart.
            timeSlots = savedInstanceState.getParcelable(ARG_ORDER_CAPACITY)
            cartInfo = savedInstanceState.getSerializable(ARG_CART_INFO) as CartInfo?

            updateTimeSlots(timeSlots)
            updateCart(cartInfo)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Both values may be null, and restore then draws the empty state for each.
        outState.putParcelable(ARG_ORDER_CAPACITY, timeSlots)
        outState.putSerializable(ARG_CART_INFO, cartInfo)

        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

        AppUtils.getBus().unregister(this)
    }
}
