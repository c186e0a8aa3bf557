package app.common.contract;

import i1.a.a_2;

/**
 * Returns a new ProvidedInstance45 on every get(), tied to this ViewModelComponent.
 */
public class InstanceProvider45 implements a_2<Object> {
    public final AppComponent.ViewModelComponent component;

    public InstanceProvider45(AppComponent.ViewModelComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new ProvidedInstance45();
    }
}
