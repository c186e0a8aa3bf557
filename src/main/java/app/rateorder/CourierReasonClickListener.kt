package app.rateorder

import android.view.View
import com.valrizo.selrozo.data.model.FeedbackReason
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CourierReasonClickListener(
    val owner: CourierReasonsObserver,
    val adapter: ReasonAdapter
) : BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Marks the tapped reason in the adapter, redraws all rows, and stores it as the presenter's
     * courierReason.
     */
    override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, i: Int) {
        val reason = adapter.getItem(i) as FeedbackReason
        adapter.selectedReason = reason
        adapter.notifyDataSetChanged()
        owner.presenter.courierReason = reason
    }
}
