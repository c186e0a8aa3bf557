package app.rateorder

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.FeedbackReason
import com.valrizo.selrozo.ui.rateorder.RateOrderFragment
import com.valrizo.selrozo.ui.rateorder.RateOrderPresenter

class OrderReasonsObserver(
    val presenter: RateOrderPresenter,
    private val fragment: RateOrderFragment
) : Observer<List<FeedbackReason>?> {
    override fun onChanged(reasons: List<FeedbackReason>?) {
        reasons?.let {
            // A null list is ignored; each new list builds a fresh adapter from a mutable copy,
            // and presenter.orderReason is not reset here.
            val reasonAdapter = ReasonAdapter(it.toMutableList())
            reasonAdapter.itemClickListener = OrderReasonClickListener(this@OrderReasonsObserver, reasonAdapter)
            fragment.requireView().findViewById<RecyclerView>(R.id.rv_order_reasons).adapter = reasonAdapter
        }
    }
}
