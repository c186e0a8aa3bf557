/*
 * Supplies a new ProvidedInstance44 inner object of the held AppComponent on every get call, typed
 * only as Object.
 */
package app.common.contract;

import javax.inject.Provider;

public class InstanceProvider44 implements Provider<Object> {
    public final AppComponent component;

    public InstanceProvider44(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new ProvidedInstance44();
    }
}
