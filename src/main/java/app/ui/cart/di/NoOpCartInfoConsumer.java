/*
 * Success callback that discards its result, shared through the single INSTANCE.
 */
package app.ui.cart.di;

import com.valrizo.selrozo.data.model.response.cart.CartInfo;

import app.network.SuccessCallback;

public final class NoOpCartInfoConsumer implements SuccessCallback {
    private NoOpCartInfoConsumer() {}

    public final static NoOpCartInfoConsumer INSTANCE = new NoOpCartInfoConsumer();

    @Override
    public final void onSuccess(Object value) {
        // The cast still throws ClassCastException for a value that is not a CartInfo.
        CartInfo cartInfo = (CartInfo) value;
    }
}
