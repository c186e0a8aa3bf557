/*
 * Dagger factory that returns a new Code40002ErrorHandler on every get call, sharing one factory
 * object through InstanceHolder.INSTANCE.
 */
package app.di.module;

import dagger.internal.Factory;

public final class ObjectFactory implements Factory<Code40002ErrorHandler> {

    @Override
    public Code40002ErrorHandler get() {
        return new Code40002ErrorHandler();
    }

    public static final class InstanceHolder {

        public static final ObjectFactory INSTANCE = new ObjectFactory();

    }

}
