package account.orders

import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.navigation.Marker
import app.network.SuccessCallback
import app.ui.adapter.ProductListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valrizo.selrozo.R
import com.valrizo.selrozo.account.orders.list.OrderListFragment
import com.valrizo.selrozo.account.orders.list.OrderListPresenter
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.converter.ProductConverter
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.data.model.response.order.OrderFilterResponse

/**
 * Shows the response data as order filters when the call succeeds, otherwise shows the load error.
 */
class OrderListCallback<T>(private val presenter: OrderListPresenter) : SuccessCallback<T> {
    override fun onSuccess(t: T) {
        val appResponse = t as AppResponse<*>
        // Only an explicit true counts as success.
        if (appResponse.successful == true) {
            val filters = appResponse.getData() as List<OrderFilterResponse>?
            presenter.orderListView.showOrderFilters(filters)
        } else {
            presenter.orderListView.showLoadError()
        }
    }
}

// The order list's own listeners and its by-category adapter stand here, beside the screen's
// callback, as they need classes of the UI core (the screen, the product list adapter), which
// come into the build with this file.

/**
 * The period spinner: loads the orders of the chosen period, as a list or by category as before.
 */
class MonthSpinnerListener(private val fragment: OrderListFragment) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.loadOrders(fragment.monthCounts[position], fragment.listByCategory)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}

/**
 * The "by category" box: loads the orders of the current period grouped by category, or as the
 * plain list again.
 */
class ListByCategoryCheckedListener(private val fragment: OrderListFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        fragment.loadOrders(fragment.monthFilter, isChecked)
    }
}

/**
 * "Start shopping" under an empty order list: closes the pages on top and opens the products tab.
 */
class ProductsNavigationClickListener(private val fragment: OrderListFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = fragment.delegate as HomeActivity
        activity.resetToRoot()
        activity.bottomNavigation.selectedItemId = R.id.action_products
    }
}

/**
 * The ordered products grouped by category, one row per category with its products in a grid.
 * Each product shows its amount in the current cart (cartInfo, set again when the cart changes)
 * and can be added to the cart through cartChangeListener.
 */
class CategoryOrderAdapter(
    orders: List<OrderFilterResponse>?,
    private val activity: Marker?,
    var cartInfo: CartInfo?,
    private val cartChangeListener: ProductListAdapter.CartChangeListener,
    private val fragment: Fragment
) : BaseQuickAdapter<OrderFilterResponse, BaseViewHolder>(R.layout.item_order_category, orders?.let { ArrayList(it) }) {

    override fun convert(helper: BaseViewHolder, category: OrderFilterResponse) {
        helper.setText(R.id.categoryNameTextView, category.categoryName)
        val products = ProductConverter.fillCartInfo(ProductConverter.convertToProductModels(category.itemInfos), cartInfo)
        val productsRecyclerView = helper.getView<RecyclerView>(R.id.categoryProductsRecyclerView)
        productsRecyclerView.layoutManager = GridLayoutManager(productsRecyclerView.context, 2)
        productsRecyclerView.adapter = ProductListAdapter(products, activity, false, true, "siparislerim", "order", cartChangeListener, fragment)
    }
}
