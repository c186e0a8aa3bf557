/*
 * Dagger factory that returns a new UserHolder on every get call, sharing one factory object
 * through InstanceHolder.INSTANCE.
 */
package app.di.module.user;

import dagger.internal.Factory;

public final class DataSourceFactory implements Factory<UserHolder> {

    @Override
    public UserHolder get() {
        return new UserHolder();
    }

    public static final class InstanceHolder {

        public static final DataSourceFactory INSTANCE = new DataSourceFactory();

    }

}
