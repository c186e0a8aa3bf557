/*
 * Supplies a new ProvidedInstance34 inner object of the held AppComponent on every get call, typed
 * only as Object.
 */
package app.common.contract;

import javax.inject.Provider;

public class InstanceProvider34 implements Provider<Object> {
    public final AppComponent component;

    public InstanceProvider34(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new ProvidedInstance34();
    }
}
