/*
 * Factory that returns a new SingleRootFragmentBackStack, built with its no-argument constructor,
 * on every get() call.
 */
package app.backstack;

import dagger.internal.Factory;

public final class SheetPresenterFactory implements Factory {

    @Override
    public Object get() {
        return new SingleRootFragmentBackStack();
    }

    /**
     * Holds the one shared factory, created on first use of this holder class.
     */
    public static final class SheetPresenterFactoryHolder {
        public static final SheetPresenterFactory INSTANCE = new SheetPresenterFactory();
    }
}
