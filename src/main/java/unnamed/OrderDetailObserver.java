package unnamed;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.core.ResourceIds;
import com.valrizo.selrozo.data.model.DiscountInfo;
import com.valrizo.selrozo.ui.orderDetail.OrderDetailFragment;

/**
 * Observes order-detail data for an OrderDetailFragment; kind 0 sets the rating layouts'
 * visibility, kind 1 collects discounts. Any other kind throws a NullPointerException on the first
 * change.
 */
public final class OrderDetailObserver<T> implements Observer {
    // Selects which of the merged observers runs
    public final int kind;
    public final Object target;

    @Override
    public final void onChanged(Object t) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                // Each notification appends one DiscountInfo and never removes or merges entries,
                // so a repeated value adds a duplicate entry.
                j1.m mVar = (j1.m) t;
                ((OrderDetailFragment) this.target).discounts.add(new DiscountInfo((Integer) mVar.first, ((OrderDetailFragment) this.target).getString(((Number) mVar.second).intValue()), ((Number) mVar.third).intValue()));
            } else {
                throw null;
            }
        } else {
            // The first, second and third fields hold visibility values for the rating, not-rated
            // and rated layouts, in that order.
            j1.m mVar2 = (j1.m) t;
            ConstraintLayout constraintLayout = (ConstraintLayout) ((OrderDetailFragment) this.target)._$_findCachedViewById(ResourceIds.orderRatingLayout);
            j1.x.c.j.b(constraintLayout, "orderRatingLayout");
            constraintLayout.setVisibility(((Number) mVar2.first).intValue());
            ConstraintLayout constraintLayout2 = (ConstraintLayout) ((OrderDetailFragment) this.target)._$_findCachedViewById(ResourceIds.orderNotRatedLayout);
            j1.x.c.j.b(constraintLayout2, "orderNotRatedLayout");
            constraintLayout2.setVisibility(((Number) mVar2.second).intValue());
            ConstraintLayout constraintLayout3 = (ConstraintLayout) ((OrderDetailFragment) this.target)._$_findCachedViewById(ResourceIds.orderRatedLayout);
            j1.x.c.j.b(constraintLayout3, "orderRatedLayout");
            constraintLayout3.setVisibility(((Number) mVar2.third).intValue());
        }
    }

    public OrderDetailObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
