package app.common.contract;

import i1.a.a_2;

/**
 * Returns a new ProvidedInstance28 on every get(), tied to this AppComponent.
 */
public class InstanceProvider28 implements a_2<Object> {
    public final AppComponent component;

    public InstanceProvider28(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new ProvidedInstance28();
    }
}
