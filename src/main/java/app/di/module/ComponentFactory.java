/*
 * Dagger factory that creates a new EnforcementErrorHandler on each get call, with one shared
 * factory object held in InstanceHolder.INSTANCE.
 */
package app.di.module;

import dagger.internal.Factory;

public final class ComponentFactory implements Factory<EnforcementErrorHandler> {

    @Override
    public EnforcementErrorHandler get() {
        return new EnforcementErrorHandler();
    }

    public static final class InstanceHolder {

        public static final ComponentFactory INSTANCE = new ComponentFactory();

    }

}
