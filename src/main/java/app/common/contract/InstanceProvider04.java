/*
 * Supplies, as a javax.inject Provider, a new ProvidedInstance04 inner object built from the held
 * ViewModelComponent on every get call.
 */
package app.common.contract;

import javax.inject.Provider;

public class InstanceProvider04 implements Provider<Object> {
    public final AppComponent.ViewModelComponent component;

    public InstanceProvider04(AppComponent.ViewModelComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new ProvidedInstance04();
    }
}
