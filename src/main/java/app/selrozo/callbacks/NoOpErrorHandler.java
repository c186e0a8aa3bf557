/*
 * Shared stateless error callback for callers that need an ErrorCallback but drop failures without
 * logging.
 */
package app.selrozo.callbacks;

import app.network.ErrorCallback;

public final class NoOpErrorHandler implements ErrorCallback {

	public static final NoOpErrorHandler INSTANCE = new NoOpErrorHandler();
	
	private NoOpErrorHandler() {}
	
	@Override
	public final void onError(Throwable throwable) {
		// Errors are deliberately ignored.
	}
}
