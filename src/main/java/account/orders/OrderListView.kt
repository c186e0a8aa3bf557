/*
 * The order list screen's contract: presenters and callbacks push past orders, cart info, order
 * history, filter groups or a load error into it.
 */
package account.orders

import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.data.model.response.order.OrderFilterResponse
import com.valrizo.selrozo.data.model.response.order.OrderInfo

interface OrderListView {

    fun showPastOrders(orders: List<OrderInfo>?)

    fun showCartInfo(cartInfo: CartInfo)

    fun showLoadError()

    fun showOrderHistory(orders: List<OrderInfo>)

    fun showOrderFilters(orderFilters: List<OrderFilterResponse>?)
}
