package app.common.contract;

import i1.a.a_2;

/**
 * Returns a new ProvidedInstance16 on every get(), tied to this AppComponent.
 */
public class InstanceProvider16 implements a_2<Object> {
    public final AppComponent component;

    public InstanceProvider16(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new ProvidedInstance16();
    }
}
