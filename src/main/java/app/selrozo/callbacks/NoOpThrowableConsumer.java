package app.selrozo.callbacks;

import h1.a.d0.f;

/**
 * Shared stateless consumer that discards whatever Throwable it receives. Use INSTANCE.
 */
public final class NoOpThrowableConsumer implements f {

	public static final NoOpThrowableConsumer INSTANCE = new NoOpThrowableConsumer();

	private NoOpThrowableConsumer() {}

	@Override
	public final void accept(Object obj) {
		// A non-Throwable argument fails this cast with ClassCastException. A null argument
		// passes.
		Throwable throwable = (Throwable) obj;
	}
}
