package app.common.contract;

import com.valrizo.selrozo.common.BaseApplication;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * The app's Dagger component, written by hand as no annotation processor runs: it is built for the
 * application and fills the application's injector.
 */
public final class AppComponent {

    private final BaseApplication application;

    private AppComponent(BaseApplication application) {
        this.application = application;
    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Sets the application's injector. It has no factories yet: the screens that need injection
     * are not in the build, and the InstanceProviderNN classes of this package add their factories
     * to the class-keyed map once they are. None are keyed by class name.
     */
    public void injectApplication(BaseApplication instance) {
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> byClass = Collections.emptyMap();
        Map<String, Provider<AndroidInjector.Factory<?>>> byName = Collections.emptyMap();
        instance.injector = DispatchingAndroidInjector_Factory.newInstance(byClass, byName);
    }

    /**
     * The application must be given before build.
     */
    public static final class AppComponentBuilder {
        private BaseApplication application;

        public AppComponentBuilder application(BaseApplication application) {
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        public AppComponent build() {
            Preconditions.checkBuilderRequirement(application, BaseApplication.class);
            return new AppComponent(application);
        }
    }
}
