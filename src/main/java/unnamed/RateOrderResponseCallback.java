/*
 * Receives network responses for a RateOrderPresenter and posts their data to the presenter's
 * reason lists. Kind 0 fills the courier reasons and kind 1 the order reasons. Each response is an
 * AppResponse whose successful flag decides whether its data is posted. A false flag drops the
 * data and leaves the LiveData unchanged.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import app.network.SuccessCallback;
import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.ui.rateorder.RateOrderPresenter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 fills the presenter's courier reasons and kind 1 its order reasons. Any other kind throws a
 * NullPointerException.
 */
public final class RateOrderResponseCallback<T> implements SuccessCallback<T> {
    // Selects which of the merged callbacks runs
    public final int kind;
    public final Object target;

    @Override
    public final void onSuccess(T t) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                AppResponse appResponse = (AppResponse) t;
                // A null response or a null successful flag throws from these checks, before
                // anything is posted.
                Intrinsics.checkExpressionValueIsNotNull(appResponse, "it");
                Boolean successful = appResponse.getSuccessful();
                Intrinsics.checkExpressionValueIsNotNull(successful, "it.successful");
                // postValue allows this to run on a background thread, and the data is posted as
                // it is, even if null.
                if (successful.booleanValue()) {
                    ((MutableLiveData) ((RateOrderPresenter) this.target).orderReasonsLiveData).postValue(appResponse.getData());
                }
            } else {
                throw null;
            }
        } else {
            AppResponse appResponse2 = (AppResponse) t;
            Intrinsics.checkExpressionValueIsNotNull(appResponse2, "it");
            Boolean successful2 = appResponse2.getSuccessful();
            // Same rule for courier reasons: only a response with successful true reaches the
            // LiveData.
            Intrinsics.checkExpressionValueIsNotNull(successful2, "it.successful");
            if (successful2.booleanValue()) {
                ((MutableLiveData) ((RateOrderPresenter) this.target).courierReasonsLiveData).postValue(appResponse2.getData());
            }
        }
    }

    public RateOrderResponseCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
