/*
 * Shared stateless RxJava Consumer that takes a Throwable and discards it. A non-Throwable
 * argument fails the cast with ClassCastException.
 */
package app.selrozo.callbacks;

import io.reactivex.functions.Consumer;

public final class NoOpThrowableConsumer implements Consumer {

	public static final NoOpThrowableConsumer INSTANCE = new NoOpThrowableConsumer();

	private NoOpThrowableConsumer() {}

	@Override
	public final void accept(Object obj) {
		Throwable throwable = (Throwable) obj;
	}
}
