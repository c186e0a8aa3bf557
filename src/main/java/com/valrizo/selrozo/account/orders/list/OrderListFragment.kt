/*
 * Shows the user's orders in one of two modes: a paged list of orders, or a list grouped by
 * category whose products can be added to the cart. On view creation the fragment sets up both
 * lists and the month spinner, then asks the presenter for the first page. The presenter answers
 * through the OrderListView methods, which switch between the paged list, the category list and
 * the empty-state layout. pageOffset, monthFilter and listByCategory are shared between the view
 * listeners, the load-more callback and the bus handler. Bus events are received only between
 * onStart and onStop.
 */
package com.valrizo.selrozo.account.orders.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.valrizo.selrozo.R
import account.orders.CategoryOrderAdapter
import account.orders.ListByCategoryCheckedListener
import account.orders.MonthSpinnerListener
import account.orders.OrderListAdapter
import account.orders.OrderListView
import account.orders.ProductsNavigationClickListener
import com.valrizo.selrozo.activity.HomeActivity
import app.analytics2.WebStatsTracker
import app.cart.CartUpdater
import app.events.ItemIdHolder
import app.home.navigation.FilterState
import app.ui.LoadMoreConfig
import app.ui.GridSpacingDecoration
import app.ui.adapter.ProductListAdapter
import app.util.AppUtils
import com.valrizo.selrozo.common.BaseHomeFragment
import com.valrizo.selrozo.data.model.ProductModel
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.data.model.response.order.OrderFilterResponse
import com.valrizo.selrozo.data.model.response.order.OrderInfo
import com.valrizo.selrozo.ui.orderDetail.OrderDetailFragment
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_order_list.*

class OrderListFragment : BaseHomeFragment(), OrderListView, HasAndroidInjector {
    // Returns the injected dispatcher, so components below this fragment can be injected through
    // it.
    override fun androidInjector() = androidInjector

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so presenter and androidInjector are set before
        // any later lifecycle callback reads them.
        AppUtils.inject(this)
        super.onAttach(context)
    }

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
    @Inject
    lateinit var presenter: OrderListPresenter

    // Item offset of the next page to request. It is reset to 0 for each fresh load and grows by
    // PAGE_LIMIT per load-more, for example 0, then 20, then 40.
    var pageOffset: Int = 0
    // Number of months sent with every request; the spinner is positioned by finding this value in
    // monthCounts.
    var monthFilter: Int = 1
    // Set only by loadOrders; true means the last load used the category request.
    var listByCategory = false

    // Filled in onViewCreated from resources; the search loop treats index i as the spinner
    // position for the month count monthCounts[i].
    lateinit var monthCounts: IntArray

    // Replaced with a new adapter on each first-page result, so load-more pages are appended only
    // to the latest one.
    private var orderListAdapter: OrderListAdapter? = null
    private var filteredOrdersAdapter: CategoryOrderAdapter? = null

    // Latest cart passed into a new CategoryOrderAdapter; it is stored only while a category
    // adapter exists.
    private var cartInfo: CartInfo? = null

    override fun onBackPressed() = closeOverlay()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_order_list, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means order-cancelled events are
        // missed while the fragment is stopped.
        AppUtils.getBus().register(this)
    }

    override fun onStop() {
        super.onStop()
        AppUtils.getBus().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        orderListRecyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Spacing of 10dp converted to pixels, for a single column.
        orderListRecyclerView.addItemDecoration(
            GridSpacingDecoration(
                AppUtils.dpToPixels(10f, activity).toInt(), 1
            )
        )

        filteredOrdersRecyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        filteredOrdersRecyclerView.addItemDecoration(
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        )

        timeFilterSpinner.onItemSelectedListener = MonthSpinnerListener(this)
        listByCategoryCheckBox.setOnCheckedChangeListener(ListByCategoryCheckedListener(this))
        startShoppingButton.setOnClickListener(ProductsNavigationClickListener(this))

        val orderTimesAdapter = ArrayAdapter.createFromResource(
            requireContext(),
            R.array.order_date_filters_strings,
            R.layout.spinner_item_textview
        )

        timeFilterSpinner.adapter = orderTimesAdapter
        timeFilterSpinner.setSelection(0)
        // Read after the adapter is set; the lookup below depends on this array being loaded
        // first.
        monthCounts = resources.getIntArray(R.array.order_date_filters_months)

        var position = 0

        // Finds the spinner index whose month count equals monthFilter. For example, if index 0
        // holds 1, the default monthFilter of 1 selects position 0; with no match the position
        // stays 0.
        for (i in 0 until monthCounts.size) {
            if (monthFilter == monthCounts[i]) {
                position = i
                break
            }
        }

        timeFilterSpinner.setSelection(position)

        // First page at offset 0, with the loading indicator shown.
        presenter.fetchOrders(monthFilter, pageOffset, PAGE_LIMIT, true)
    }

    // Called for a non-empty first page; it shows the paged list and hides the other two views.
    override fun showOrderHistory(orders: List<OrderInfo>) {
        filteredOrdersRecyclerView.visibility = View.GONE
        orderListRecyclerView.visibility = View.VISIBLE
        noOrdersLayout.visibility = View.GONE

        orderListAdapter = OrderListAdapter(orders, requireContext(), object :
            OrderListAdapter.OrderClickListener {
            override fun onOrderClicked(orderInfo: OrderInfo) {
                openOrderDetail(this@OrderListFragment, orderInfo)
            }
        })

        // Load-more is enabled only when the first page is full. For example, 20 orders may mean
        // more exist, while 7 orders means the list is complete.
        if (orders.size >= PAGE_LIMIT) {
            orderListAdapter?.setEnableLoadMore(true)
            orderListAdapter?.setLoadMoreView(LoadMoreConfig())
            orderListAdapter!!.setOnLoadMoreListener(
                object : BaseQuickAdapter.RequestLoadMoreListener {
                    override fun onLoadMoreRequested() {
                        // The offset is advanced before the request, so a first load-more asks for
                        // offset 20, limit 20, without a loader.
                        pageOffset += PAGE_LIMIT
                        presenter.fetchOrders(monthFilter, pageOffset, PAGE_LIMIT, false)
                    }
                },
                orderListRecyclerView
            )
        }

        orderListRecyclerView.adapter = orderListAdapter
    }

    // Appends a later page to the current adapter. A null list is ignored.
    override fun showPastOrders(orders: List<OrderInfo>?) {
        orders?.let {
            orderListAdapter?.let {
                it.addData(orders)
                it.loadMoreComplete()

                // A short page ends paging; for example, 13 orders at offset 20 mark the end of
                // the list.
                if (orders.size < PAGE_LIMIT)
                    it.loadMoreEnd()
            }
        }
    }

    // Category mode: shows the grouped list and hides the paged list and the empty-state layout.
    override fun showOrderFilters(orders: List<OrderFilterResponse>?) {
        filteredOrdersRecyclerView.visibility = View.VISIBLE
        orderListRecyclerView.visibility = View.GONE
        noOrdersLayout.visibility = View.GONE

        filteredOrdersAdapter =
            CategoryOrderAdapter(orders, delegate, cartInfo,
                object : ProductListAdapter.CartChangeListener {
                    override fun onCartChanged(
                        productModel: ProductModel,
                        amount: Int,
                        previousAmount: Int,
                        cartPositionIndex: Int,
                        productListName: String,
                        productListCategory: String
                    ) {
                        // Each cart change from the list goes straight to the presenter's cart use
                        // case, with discounts not applied.
                        presenter.changeCartUseCase.updateCart(
                            CartUpdater.Params(
                                productModel,
                                amount,
                                previousAmount,
                                cartPositionIndex,
                                productListName,
                                productListCategory,
                                applyDiscounts = false
                            )
                        )
                    }
                },
                this
            )
        filteredOrdersRecyclerView.adapter = filteredOrdersAdapter
    }

    // Used both for a failed first page and for an empty one.
    override fun showLoadError() {
        filteredOrdersRecyclerView.visibility = View.GONE
        orderListRecyclerView.visibility = View.GONE
        noOrdersLayout.visibility = View.VISIBLE
    }

    override fun getHomeItem(): FilterState {
        val title: String = getString(R.string.my_orders)

        return FilterState(
            viewPagerIndex,
            true,
            title
        )
    }

    override fun getScreenName(): String? {
        return "Order_List"
    }

    // Runs on the main thread when an order-cancelled event is posted. It reloads the first page
    // from offset 0 through the paged request, whichever mode is current.
    @Subscribe(tags = [Tag("TAG_ORDER_CANCELLED")], thread = EventThread.MAIN_THREAD)
    fun getOrders(holder: ItemIdHolder) {
        WebStatsTracker.INSTANCE.tracker.createEvent("OrderCancel")
        pageOffset = 0
        presenter.fetchOrders(monthFilter, pageOffset, PAGE_LIMIT, true)
    }

    // Cart updates arriving before a category adapter exists are dropped, not stored.
    override fun showCartInfo(cartInfo: CartInfo) {
        if (filteredOrdersAdapter != null) {
            this.cartInfo = cartInfo
            // Scroll state is saved before notifyDataSetChanged and put back shortly after it.
            val recyclerViewState =
                filteredOrdersRecyclerView.layoutManager?.onSaveInstanceState()

            filteredOrdersAdapter?.cartInfo = cartInfo
            filteredOrdersAdapter?.notifyDataSetChanged()

            //Needed to restore scroll position of recyclerview after notifyDataSetChanged is called.
            filteredOrdersRecyclerView.postDelayed(
                {
                    filteredOrdersRecyclerView.layoutManager?.onRestoreInstanceState(
                        recyclerViewState
                    )
                },
                10
            )
        }
    }

    // Hides the paged list and the empty-state layout; the category list stays as it is until a
    // result arrives.
    fun loadOrders(monthFilter: Int, listByCategory: Boolean) {
        orderListRecyclerView.visibility = View.GONE
        noOrdersLayout.visibility = View.GONE

        this.monthFilter = monthFilter
        this.listByCategory = listByCategory

        if (listByCategory)
            // Category mode fetches everything in one request, so pageOffset is not touched.
            presenter.fetchOrdersByCategory(monthFilter)
        else {
            pageOffset = 0
            presenter.fetchOrders(monthFilter, pageOffset, PAGE_LIMIT, true)
        }
    }

    companion object {
        /**
         * Page size for both the request limit and the checks for a full or short page.
         */
        private const val PAGE_LIMIT = 20

        /**
         * Shows the detail screen through the fragment's delegate, which must be a HomeActivity,
         * or the cast throws.
         */
        @JvmStatic
        fun openOrderDetail(fragment: OrderListFragment, orderInfo: OrderInfo) {
            // The order is carried in the arguments Bundle, which Android keeps across fragment
            // recreation; the detail is loaded again by the order's id.
            val orderDetailFragment = OrderDetailFragment.newInstance(orderInfo, false, "")
            (fragment.delegate as HomeActivity).showFragment(orderDetailFragment)
        }
    }
}
