/*
 * Shows or hides the order detail action buttons and moves the step indicator whenever the
 * presenter publishes a new ButtonViewEntity. onChanged casts the value to that entity and copies
 * its visibility values and active step index onto views it looks up by id in the fragment's root
 * view. requireView throws if the fragment has no view, so values must only arrive while the view
 * exists.
 */
package app.di.orderdetail

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.core.ResourceIds
import com.valrizo.selrozo.custom.StepIndicatorView
import com.valrizo.selrozo.ui.orderDetail.OrderDetailFragment
import com.valrizo.selrozo.ui.orderDetail.OrderDetailPresenter

class ButtonsStateObserver(val fragment: OrderDetailFragment) : Observer<Any?> {

        override fun onChanged(t: Any?) {
            val buttons = t as OrderDetailPresenter.ButtonViewEntity

            fragment.requireView().findViewById<View>(ResourceIds.buttonsDivider).visibility = buttons.buttonsDividerVisibility
            fragment.requireView().findViewById<StepIndicatorView>(ResourceIds.stepIndicatorView).visibility = buttons.stepIndicatorViewVisibility
            // The step indicator is looked up a second time to set its active step from
            // activeIndex, after its visibility has been set.
            fragment.requireView().findViewById<StepIndicatorView>(ResourceIds.stepIndicatorView).setActiveIndex(buttons.activeIndex)
            fragment.requireView().findViewById<AppCompatButton>(ResourceIds.cancelButton).visibility = buttons.cancelButtonVisibility
            fragment.requireView().findViewById<ConstraintLayout>(ResourceIds.addToOrderButton).visibility = buttons.addToOrderButtonVisibility
            fragment.requireView().findViewById<AppCompatButton>(ResourceIds.updateOrderDateButton).visibility = buttons.updateOrderDateButtonVisibility
            fragment.requireView().findViewById<AppCompatButton>(ResourceIds.changeAddressButton).visibility = buttons.changeAddressButtonVisibility
            fragment.requireView().findViewById<ConstraintLayout>(ResourceIds.orderFeedbackButton).visibility = buttons.orderFeedbackButtonVisibility
        }
    }
