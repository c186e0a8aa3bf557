/*
 * Success callback that stores the long given at construction into an OrderDetailPresenter's
 * orderIdLiveData, ignoring the payload except for its type; both valid selectors behave the same.
 */
package unnamed;

import com.valrizo.selrozo.ui.orderDetail.OrderDetailPresenter;
import app.network.SuccessCallback;

public final class OrderDetailStateObserver<T> implements SuccessCallback<T> {
    private final long value;

    private final Object presenter;
    private final int selector;

    public OrderDetailStateObserver(int i, long j, Object obj) {
        this.selector = i;
        this.value = j;
        this.presenter = obj;
    }

    @Override
    public final void onSuccess(T obj) {

        int i = this.selector;
        if (i == 0) {
            // The cast result is unused, but a non-Boolean payload still throws ClassCastException
            // here, so the id is not set.
            Boolean it = (Boolean) obj;
            ((OrderDetailPresenter) this.presenter).orderIdLiveData.setValue(Long.valueOf(this.value));
        } else if (i == 1) {
            Boolean it = (Boolean) obj;
            ((OrderDetailPresenter) this.presenter).orderIdLiveData.setValue(Long.valueOf(this.value));
        } else {
            throw null;
        }
    }
}
