package app.selrozo.callbacks;

import h1.a.d0.f;

/**
 * Shared stateless consumer that discards every Throwable it receives. Use INSTANCE.
 */
public final class NoOpThrowableSubscriber implements f {
	
	public static final NoOpThrowableSubscriber INSTANCE = new NoOpThrowableSubscriber();

	private NoOpThrowableSubscriber() {}

	@Override
	public final void accept(Object obj) {
		Throwable throwable = (Throwable) obj;
	}
}
