/*
 * Observes Triple values for an OrderDetailFragment. Kind 0 sets the visibility of the rating,
 * not-rated and rated layouts from the three elements, in that order. Kind 1 appends one
 * DiscountInfo to the fragment's discounts list for each value. Any other kind throws a
 * NullPointerException.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.core.ResourceIds;
import com.valrizo.selrozo.data.model.DiscountInfo;
import com.valrizo.selrozo.ui.orderDetail.OrderDetailFragment;

import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

public final class OrderDetailObserver<T> implements Observer<T> {
    // Selects which of the merged observers runs
    public final int kind;
    public final Object target;

    @Override
    public final void onChanged(T t) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                // In kind 1, the first element passes through as an Integer, the second is a
                // string resource id resolved with getString, and the third is unboxed to int.
                // Each emitted value adds another entry, so repeated values add duplicates.
                Triple mVar = (Triple) t;
                ((OrderDetailFragment) this.target).discounts.add(new DiscountInfo((Integer) mVar.getFirst(), ((OrderDetailFragment) this.target).getString(((Number) mVar.getSecond()).intValue()), ((Number) mVar.getThird()).intValue()));
            } else {
                throw null;
            }
        } else {
            Triple mVar2 = (Triple) t;
            // Each element goes to setVisibility unchanged, so the producer decides which layouts
            // show. For example, (GONE, VISIBLE, GONE) shows only the not-rated layout.
            ConstraintLayout constraintLayout = (ConstraintLayout) ((OrderDetailFragment) this.target).findCachedViewById(ResourceIds.orderRatingLayout);
            Intrinsics.checkExpressionValueIsNotNull(constraintLayout, "orderRatingLayout");
            constraintLayout.setVisibility(((Number) mVar2.getFirst()).intValue());
            ConstraintLayout constraintLayout2 = (ConstraintLayout) ((OrderDetailFragment) this.target).findCachedViewById(ResourceIds.orderNotRatedLayout);
            Intrinsics.checkExpressionValueIsNotNull(constraintLayout2, "orderNotRatedLayout");
            constraintLayout2.setVisibility(((Number) mVar2.getSecond()).intValue());
            ConstraintLayout constraintLayout3 = (ConstraintLayout) ((OrderDetailFragment) this.target).findCachedViewById(ResourceIds.orderRatedLayout);
            Intrinsics.checkExpressionValueIsNotNull(constraintLayout3, "orderRatedLayout");
            constraintLayout3.setVisibility(((Number) mVar2.getThird()).intValue());
        }
    }

    public OrderDetailObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
