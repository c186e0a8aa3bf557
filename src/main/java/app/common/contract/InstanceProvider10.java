/*
 * Supplies, as a javax.inject Provider, a new ProvidedInstance10 inner object built from the held
 * nested FragmentComponent on every get call, with no caching.
 */
package app.common.contract;

import javax.inject.Provider;

public class InstanceProvider10 implements Provider<Object> {
    public final AppComponent.ActivityComponent.FragmentComponent component;

    public InstanceProvider10(AppComponent.ActivityComponent.FragmentComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new ProvidedInstance10();
    }
}
