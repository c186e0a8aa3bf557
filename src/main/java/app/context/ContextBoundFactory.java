/*
 * Builds a new AppContextHolder on every get call, wrapping whichever Context the injected
 * provider returns at that moment; nothing is cached between calls.
 */
package app.context;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ContextBoundFactory implements Factory<AppContextHolder> {

    public final Provider<Context> contextProvider;

    public ContextBoundFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AppContextHolder get() {
        return new AppContextHolder(contextProvider.get());
    }

}
