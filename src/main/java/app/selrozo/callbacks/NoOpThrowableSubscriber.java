/*
 * Single shared RxJava Consumer instance that swallows a Throwable passed to it. A non-Throwable
 * argument fails the cast with ClassCastException.
 */
package app.selrozo.callbacks;

import io.reactivex.functions.Consumer;

public final class NoOpThrowableSubscriber implements Consumer {
	
	public static final NoOpThrowableSubscriber INSTANCE = new NoOpThrowableSubscriber();

	private NoOpThrowableSubscriber() {}

	@Override
	public final void accept(Object obj) {
		Throwable throwable = (Throwable) obj;
	}
}
