/*
 * Observes String values for OrderDetailFragment, with the action code choosing where each one
 * goes: action 0 shows it as a message and action 1 opens the delivery form with it.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.valrizo.selrozo.ui.orderDetail.OrderDetailFragment;

import kotlin.jvm.internal.Intrinsics;

public final class OrderDetailMessageObserver<T> implements Observer<T> {
    public final int action;
    public final Object target;

    public OrderDetailMessageObserver(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(T t) {
        int action = this.action;
        if (action == 0) {
            ((OrderDetailFragment) this.target).showMessage((String) t);
        } else if (action == 1) {
            String value = (String) t;
            OrderDetailFragment orderDetailFragment = (OrderDetailFragment) this.target;
            // A null value throws here, so openDeliveryForm only ever receives a non-null string.
            Intrinsics.checkExpressionValueIsNotNull(value, "it");
            orderDetailFragment.openDeliveryForm(value);
        } else {
            throw null;
        }
    }
}
