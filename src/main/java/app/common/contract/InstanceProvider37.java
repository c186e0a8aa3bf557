/*
 * Supplies, as a javax.inject Provider, a new ProvidedInstance37 inner object built from the held
 * ViewModelComponent on every get call.
 */
package app.common.contract;

import javax.inject.Provider;

public class InstanceProvider37 implements Provider<Object> {
    public final AppComponent.ViewModelComponent component;

    public InstanceProvider37(AppComponent.ViewModelComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new ProvidedInstance37();
    }
}
