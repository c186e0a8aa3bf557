/*
 * Dagger factory that returns a new BadRequestErrorHandler on every get call, sharing one factory
 * object through InstanceHolder.INSTANCE.
 */
package app.di.module;

import dagger.internal.Factory;

public final class ManagerFactory implements Factory<BadRequestErrorHandler> {

    @Override
    public BadRequestErrorHandler get() {
        return new BadRequestErrorHandler();
    }

    public static final class InstanceHolder {

        public static final ManagerFactory INSTANCE = new ManagerFactory();

    }

}
