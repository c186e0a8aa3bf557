package app.common.contract;

import i1.a.a_2;

/**
 * Returns a new ProvidedInstance06 on every get(), tied to this ActivityComponent.
 */
public class InstanceProvider06 implements a_2<Object> {
    public final AppComponent.ActivityComponent component;

    public InstanceProvider06(AppComponent.ActivityComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new ProvidedInstance06();
    }
}
