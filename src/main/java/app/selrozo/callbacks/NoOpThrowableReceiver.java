/*
 * Shared stateless RxJava Consumer whose accept casts its argument to Throwable and otherwise does
 * nothing. Any other argument type throws ClassCastException.
 */
package app.selrozo.callbacks;

import io.reactivex.functions.Consumer;

public final class NoOpThrowableReceiver implements Consumer {
	
	public static final NoOpThrowableReceiver INSTANCE = new NoOpThrowableReceiver();
	
	private NoOpThrowableReceiver() {}
	
	@Override
	public final void accept(Object obj) {
		Throwable throwable = (Throwable) obj;
	}
}
