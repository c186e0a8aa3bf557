package app.common.contract;

import i1.a.a_2;

/**
 * Returns a new ProvidedInstance41 on every get(), tied to this ViewModelComponent.
 */
public class InstanceProvider41 implements a_2<Object> {
    public final AppComponent.ViewModelComponent component;

    public InstanceProvider41(AppComponent.ViewModelComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new ProvidedInstance41();
    }
}
