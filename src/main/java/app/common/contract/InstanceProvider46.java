package app.common.contract;

import i1.a.a_2;

/**
 * Returns a new ProvidedInstance46 on every get(), tied to this AppComponent.
 */
public class InstanceProvider46 implements a_2<Object> {
    public final AppComponent component;

    public InstanceProvider46(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new ProvidedInstance46();
    }
}
