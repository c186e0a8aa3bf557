/*
 * Shared stateless success callback that accepts a CartInfo result and ignores it.
 */
package app.selrozo.callbacks;

import app.network.SuccessCallback;

import com.valrizo.selrozo.data.model.response.cart.CartInfo;

public final class NoOpCartInfoListener implements SuccessCallback {

	public static final NoOpCartInfoListener INSTANCE = new NoOpCartInfoListener();

	private NoOpCartInfoListener() {}

	@Override
	public final void onSuccess(Object obj) {
		// The cast still throws ClassCastException for a non-CartInfo result.
		CartInfo cartInfo = (CartInfo) obj;
	}
}
