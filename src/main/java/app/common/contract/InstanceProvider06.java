/*
 * Supplies, as a javax.inject Provider, a new ProvidedInstance06 inner object built from the held
 * ActivityComponent on every get call.
 */
package app.common.contract;

import javax.inject.Provider;

public class InstanceProvider06 implements Provider<Object> {
    public final AppComponent.ActivityComponent component;

    public InstanceProvider06(AppComponent.ActivityComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new ProvidedInstance06();
    }
}
