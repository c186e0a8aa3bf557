package app.common.contract;

import i1.a.a_2;

/**
 * Returns a new ProvidedInstance15 on every get(), tied to this ViewModelComponent.
 */
public class InstanceProvider15 implements a_2<Object> {
    public final AppComponent.ViewModelComponent component;

    public InstanceProvider15(AppComponent.ViewModelComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new ProvidedInstance15();
    }
}
