package app.rateorder

import android.widget.CheckedTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.FeedbackReason

/**
 * The reasons a rating can be given for, one of which is marked as chosen; a tap on a reason goes
 * to itemClickListener, which chooses it.
 */
class ReasonAdapter(reasons: MutableList<FeedbackReason>) :
    BaseQuickAdapter<FeedbackReason, BaseViewHolder>(R.layout.item_rate_order_reason, reasons) {

    var selectedReason: FeedbackReason? = null

    var itemClickListener: OnItemChildClickListener?
        get() = onItemChildClickListener
        set(listener) = setOnItemChildClickListener(listener)

    override fun convert(helper: BaseViewHolder, reason: FeedbackReason) {
        val reasonView = helper.getView<CheckedTextView>(R.id.reasonTextView)
        reasonView.text = reason.message
        reasonView.isChecked = reason == selectedReason
        helper.addOnClickListener(R.id.reasonTextView)
    }
}
