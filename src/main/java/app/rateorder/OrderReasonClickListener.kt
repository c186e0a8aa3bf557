package app.rateorder

import android.view.View
import com.valrizo.selrozo.data.model.FeedbackReason
import n0.f.a.c.a.b_2
import n0.f.a.c.a.e

class OrderReasonClickListener(
    val owner: OrderReasonsObserver,
    val adapter: ReasonAdapter
) : b_2.c_2 {
    /**
     * Marks the tapped reason in the adapter, redraws all rows, and stores it as the presenter's
     * pendingReason.
     */
    override fun a(baseQuickAdapter: b_2<Any, e>, view: View?, i: Int) {
        val reason = adapter.getItem(i) as FeedbackReason
        adapter.selectedReason = reason
        adapter.notifyDataSetChanged()
        owner.presenter.pendingReason = reason
    }
}
