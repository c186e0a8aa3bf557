/*
 * Supplies, as a javax.inject Provider, a new ProvidedInstance01 inner object built from the held
 * ActivityComponent on every get call.
 */
package app.common.contract;

import javax.inject.Provider;

public class InstanceProvider01 implements Provider<Object> {
    public final AppComponent.ActivityComponent component;

    public InstanceProvider01(AppComponent.ActivityComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new ProvidedInstance01();
    }
}
