/*
 * Binds each OrderInfo of the order history to a row: convert reads the order's line for the date,
 * number and delivery status, takes the total from the order itself, and routes a tap on the row
 * to the listener. The adapter holds its own ArrayList copy of the first page, so rows added to it
 * later leave the caller's list as it was.
 */
package account.orders

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.DeliveryStatus
import com.valrizo.selrozo.data.model.response.order.OrderInfo
import app.util.AppUtils
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The paged order history, one row per order: its date, number, delivery status and total. A tap
 * on a row hands its order to the listener; later pages are appended with addData.
 */
class OrderListAdapter(orders: List<OrderInfo>, private val context: Context, private val listener: OrderClickListener) :
    BaseQuickAdapter<OrderInfo, BaseViewHolder>(R.layout.item_order_history, ArrayList(orders)) {

    interface OrderClickListener {
        fun onOrderClicked(orderInfo: OrderInfo)
    }

    override fun convert(helper: BaseViewHolder, orderInfo: OrderInfo) {
        val line = orderInfo.line
        // A new formatter on each bind; the pattern gives the day, the full month name in Turkish
        // and the four-digit year.
        helper.setText(R.id.orderDateTextView, SimpleDateFormat("dd MMMM yyyy", Locale("tr")).format(line.creationDate))
        helper.setText(R.id.orderNoTextView, context.getString(R.string.order_number_text, line.id))
        // Any status other than the four listed, including one the enum gains later, falls to the
        // else branch and is shown as active.
        helper.setText(R.id.orderStatusTextView, context.getString(when (line.getDeliveryStatus()) {
            DeliveryStatus.CANCELLED -> R.string.cancelled
            DeliveryStatus.PREPARING -> R.string.being_prepared
            DeliveryStatus.IN_DELIVERY -> R.string.in_delivery
            DeliveryStatus.DELIVERED -> R.string.delivered
            else -> R.string.active
        }))
        helper.setText(R.id.orderPriceTextView, AppUtils.formatCurrency(orderInfo.revenue) + " TL")
        // A recycled row gets a new listener on each bind, replacing the old one, so a tap always
        // reports the order now bound to that row.
        helper.itemView.setOnClickListener { listener.onOrderClicked(orderInfo) }
    }
}
