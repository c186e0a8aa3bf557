/*
 * Shows or hides one of the rate-order fragment's two reason lists each time a Boolean LiveData
 * value changes, with the id choosing which list.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ResourceIds;

import com.valrizo.selrozo.ui.rateorder.RateOrderFragment;

import kotlin.jvm.internal.Intrinsics;

public final class RateOrderReasonsVisibilityObserver<T> implements Observer<T> {

    // 0 toggles the order reasons list, 1 the courier reasons list.
    public final int id;
    public final Object target;

    public RateOrderReasonsVisibilityObserver(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(T obj) {
        int i = this.id;
        if (i != 0) {
            if (i == 1) {
                Boolean bool2 = (Boolean) obj;
                // The list is looked up through the fragment's view cache. Both not-null checks
                // throw if either the view or the emitted value is null.
                ViewGroup recyclerView = (RecyclerView) ((RateOrderFragment) this.target).findViewCached(ResourceIds.rv_courier_reasons);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv_courier_reasons");
                Intrinsics.checkExpressionValueIsNotNull(bool2, "it");
                // Inverted: true hides the list and false shows it. The order list below follows
                // the same rule.
                recyclerView.setVisibility(!bool2.booleanValue() ? View.VISIBLE : View.GONE);
                return;
            }
            // Ids other than 0 and 1 throw a NullPointerException.
            throw null;
        }
        Boolean bool3 = (Boolean) obj;
        ViewGroup recyclerView2 = (RecyclerView) ((RateOrderFragment) this.target).findViewCached(ResourceIds.rv_order_reasons);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "rv_order_reasons");
        Intrinsics.checkExpressionValueIsNotNull(bool3, "it");
        // Hiding uses GONE rather than INVISIBLE, so a hidden list also gives up its layout space.
        // For example, true gives GONE and false gives VISIBLE.
        recyclerView2.setVisibility(!bool3.booleanValue() ? View.VISIBLE : View.GONE);
    }
}
