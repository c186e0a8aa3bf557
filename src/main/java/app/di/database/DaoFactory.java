/*
 * Dagger factory that returns a fresh Code92003ErrorHandler on every get call, while one shared
 * factory object is exposed through InstanceHolder.INSTANCE.
 */
package app.di.database;

import dagger.internal.Factory;

public final class DaoFactory implements Factory<Code92003ErrorHandler> {

    @Override
    public Code92003ErrorHandler get() {
        return new Code92003ErrorHandler();
    }

    public static final class InstanceHolder {

        public static final DaoFactory INSTANCE = new DaoFactory();

    }

}
