/*
 * Error callback that forwards a Throwable to an OrderDetailPresenter's handleError; selectors 0
 * and 1 take identical paths, and any other selector throws NullPointerException.
 */
package unnamed;

import com.valrizo.selrozo.ui.orderDetail.OrderDetailPresenter;
import app.network.ErrorCallback;
import kotlin.jvm.internal.Intrinsics;

public final class OrderDetailErrorHandler implements ErrorCallback {
    private final int selector;
    private final Object target;

    public OrderDetailErrorHandler(int i, Object obj) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final void onError(Throwable t) {
        int i = this.selector;
        if (i == 0) {
            // Kotlin's parameter check fails before handleError runs if the error passed in is
            // null.
            Intrinsics.checkParameterIsNotNull(t, "t");
            ((OrderDetailPresenter) this.target).handleError(t);
        } else if (i == 1) {
            Intrinsics.checkParameterIsNotNull(t, "t");
            ((OrderDetailPresenter) this.target).handleError(t);
        } else {
            throw null;
        }
    }
}
