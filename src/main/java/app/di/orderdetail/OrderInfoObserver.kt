/*
 * Copies an OrderInfoViewEntity from the presenter onto the order summary views: the date, product
 * count, total price, price and discount texts, plus the visibility of the show-discounts button.
 * Every view is looked up again by id in the fragment's root view on each change. The observer
 * must therefore fire only while the fragment has a view, because requireView throws otherwise.
 * The text values are used exactly as the presenter formats them, with no further formatting here.
 */
package app.di.orderdetail

import android.widget.TextView
import androidx.lifecycle.Observer
import app.core.ResourceIds
import com.valrizo.selrozo.ui.orderDetail.OrderDetailFragment
import com.valrizo.selrozo.ui.orderDetail.OrderDetailPresenter

class OrderInfoObserver(val fragment: OrderDetailFragment) : Observer<Any?> {

        override fun onChanged(t: Any?) {
            val entity = t as OrderDetailPresenter.OrderInfoViewEntity

            fragment.requireView().findViewById<TextView>(ResourceIds.orderDateTextView).text = entity.orderDateText
            fragment.requireView().findViewById<TextView>(ResourceIds.productCountTextView).text = entity.productCountText
            fragment.requireView().findViewById<TextView>(ResourceIds.orderTotalPriceAmountTextView).text = entity.orderTotalPriceAmountText
            fragment.requireView().findViewById<TextView>(ResourceIds.orderPriceAmountTextView).text = entity.orderPriceAmountText
            fragment.requireView().findViewById<TextView>(ResourceIds.orderDiscountAmountTextView).text = entity.orderDiscountAmountText
            fragment.requireView().findViewById<TextView>(ResourceIds.showDiscountsButton).visibility = entity.showDiscountsButtonVisibility
        }
    }
