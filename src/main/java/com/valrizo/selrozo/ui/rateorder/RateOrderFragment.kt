/*
 * Lets the user rate an order and its courier on two rating bars and send the result. The fragment
 * only wires views to a RateOrderPresenter: rating and click listeners push input in, and LiveData
 * observers push presenter state back to the views. The feedback to show comes either from the
 * arguments or from an order detail request made through the presenter's loading manager. The
 * presenter must be assigned before onViewCreated, where it is first read.
 */
package com.valrizo.selrozo.ui.rateorder

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.rateorder.RateOrderAppRatedObserver
import app.rateorder.RateOrderErrorObserver
import app.rateorder.RateOrderFailureHandler
import app.rateorder.RateOrderFeedbackObserver
import app.rateorder.RateOrderResponseObserver
import app.rateorder.RateOrderSubmitListener
import app.rateorder.CourierReasonsObserver
import app.rateorder.OrderReasonsObserver
import app.rateorder.RateOrderBackListener
import com.google.android.material.button.MaterialButton
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.response.order.SimpleOrderFeedback
import com.valrizo.selrozo.ui.base.BaseActionBarFragment
import app.util.AppUtils
import kotlinx.android.synthetic.main.fragment_rate_order.*
import unnamed.RateOrderObserver
import unnamed.RateOrderReasonsVisibilityObserver
import unnamed.RateOrderRatingListener

class RateOrderFragment : BaseActionBarFragment() {

    /**
     * Nothing in this class assigns it, so it must be set from outside before the view is created;
     * otherwise UninitializedPropertyAccessException is thrown.
     */
    lateinit var rateOrderPresenter: RateOrderPresenter

    override fun getLayoutId(): Int {
        return R.layout.fragment_rate_order
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setNavigationIconRes(R.drawable.ic_close_black)
        showTitle(R.string.rate_order_title)
        // One listener class serves both bars, told apart by the integer: 0 on the order bar, 1 on
        // the courier bar.
        rb_order.setOnRatingBarChangeListener(RateOrderRatingListener(0, this))
        rb_courier.setOnRatingBarChangeListener(RateOrderRatingListener(1, this))
        btn_send.setOnClickListener(RateOrderSubmitListener(this))

        // Binding to viewLifecycleOwner removes these observers when the view is destroyed, so a
        // recreated view does not collect duplicates.
        rateOrderPresenter.errorLiveData.observe(viewLifecycleOwner, RateOrderErrorObserver(this))
        rateOrderPresenter.feedbackLiveData.observe(viewLifecycleOwner, RateOrderFeedbackObserver(rateOrderPresenter, this))
        rateOrderPresenter.courierReasonsLiveData.observe(viewLifecycleOwner, CourierReasonsObserver(rateOrderPresenter, this))
        rateOrderPresenter.orderReasonsLiveData.observe(viewLifecycleOwner, OrderReasonsObserver(rateOrderPresenter, this))
        rateOrderPresenter.orderRatingPositiveLiveData.observe(viewLifecycleOwner, RateOrderReasonsVisibilityObserver(0, this))
        rateOrderPresenter.courierRatingPositiveLiveData.observe(viewLifecycleOwner, RateOrderReasonsVisibilityObserver(1, this))
        // Each of the four RateOrderObserver instances gets a distinct integer from 0 to 3, which
        // is what separates them.
        rateOrderPresenter.orderRatingLiveData.observe(viewLifecycleOwner, RateOrderObserver(1, this))
        rateOrderPresenter.courierRatingLiveData.observe(viewLifecycleOwner, RateOrderObserver(2, this))
        rateOrderPresenter.orderDescriptionLiveData.observe(viewLifecycleOwner, RateOrderObserver(3, this))
        rateOrderPresenter.courierDescriptionLiveData.observe(viewLifecycleOwner, RateOrderObserver(0, this))
        rateOrderPresenter.submitResultLiveData.observe(viewLifecycleOwner, RateOrderAppRatedObserver(this))

        // Feedback in the arguments takes precedence over an order id, and -1 marks a missing id.
        // With neither present, nothing is loaded here.
        arguments?.let {
            val simpleOrderFeedback: SimpleOrderFeedback? = it.getSerializable("ARG_ORDER_FEEDBACK") as? SimpleOrderFeedback
            val orderId = it.getLong("ARG_ORDER_ID", -1)
            if (simpleOrderFeedback != null) {
                // postValue delivers later on the main thread, and the feedback observer above is
                // already registered to receive it.
                rateOrderPresenter.feedbackLiveData.postValue(simpleOrderFeedback)
            } else if (orderId != -1L) {
                rateOrderPresenter.requestResponseHandler.subscribeWithLoadingAndError(
                        rateOrderPresenter.orderRepository.orderService.getOrderDetail(orderId),
                        RateOrderResponseObserver(rateOrderPresenter),
                        RateOrderFailureHandler(rateOrderPresenter)
                )
            }
        }
    }

    companion object {

        /**
         * Only the feedback is put into the arguments, so a fragment built here always takes the
         * feedback branch in onViewCreated.
         */
        @JvmStatic
        fun newInstance(simpleOrderFeedback: SimpleOrderFeedback): RateOrderFragment {
            val rateOrder = RateOrderFragment()
            val args = Bundle()
            args.putSerializable("ARG_ORDER_FEEDBACK", simpleOrderFeedback)
            rateOrder.arguments = args
            return rateOrder
        }

        @JvmStatic
        fun showSuccessDialog(fragment: RateOrderFragment) {
            val backListener = RateOrderBackListener(fragment)
            // setup the alert builder
            val builder: AlertDialog.Builder = AlertDialog.Builder(fragment.requireContext())
            // The context is cast to Activity to reach its layout inflater; a context of any other
            // type throws ClassCastException.
            val inflater = (fragment.requireContext() as Activity).layoutInflater
            val dialogView = inflater.inflate(R.layout.dialog_rate_order_success, null)
            builder.setView(dialogView)
            val btn = dialogView.findViewById<MaterialButton>(R.id.btn_continue)
            // create and show the alert dialog
            val alertDialog = builder.create()
            // Neither back press nor an outside touch closes the dialog, so the continue button is
            // the way out, and its click goes through AppUtils.handleDialogButtonClick.
            alertDialog.setCancelable(false)
            alertDialog.setCanceledOnTouchOutside(false)
            btn.setOnClickListener { clickedView -> AppUtils.handleDialogButtonClick(backListener, alertDialog, clickedView) }
            alertDialog.show()
        }
    }
}
