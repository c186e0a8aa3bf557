/*
 * Supplies, as a javax.inject Provider, a new ProvidedInstance13 inner object built from the held
 * nested FragmentComponent on every get call, with no caching.
 */
package app.common.contract;

import javax.inject.Provider;

public class InstanceProvider13 implements Provider<Object> {
    public final AppComponent.ActivityComponent.FragmentComponent component;

    public InstanceProvider13(AppComponent.ActivityComponent.FragmentComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new ProvidedInstance13();
    }
}
