package app.common.contract;

import android.content.Context;

import com.google.gson.Gson;
import com.valrizo.selrozo.common.BaseApplication;
import com.valrizo.selrozo.data.user.UserService;
import com.valrizo.selrozo.ui.campaigns.create.CreateCampaignFragment;
import com.valrizo.selrozo.ui.campaigns.create.CreateCampaignPresenter;
import com.valrizo.selrozo.ui.healthylifejourney.SelectCategoryFragment;
import com.valrizo.selrozo.ui.shortfall.ShortfallInformationDialogFragment;
import com.valrizo.selrozo.ui.shortfall.ShortfallInformationDialogPresenter;

import app.campaigns.create.ui.CampaignCategoryAdapter;
import app.di.module.ComponentFactory;
import app.di.module.ManagerFactory;
import app.di.module.ObjectFactory;
import app.di.module.ScreenFactory;
import app.di.module.UserRepository;
import app.di.module.UserServiceProvider;
import app.di.module.user.DataSourceFactory;
import app.di.providers.AppModule;
import app.di.providers.DateDeserializer2;
import app.di.providers.GsonFactory;
import app.di.providers.NetworkModule;
import app.di.providers.OkHttpClientFactory;
import app.di.providers.ResponseCallbackFactory;
import app.di.providers.RetrofitFactory;
import app.di.providers.UserServiceFactory;
import app.net.BodyListener;
import app.network.ServiceFactory;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * The app's Dagger component, written by hand as no annotation processor runs: it is built for the
 * application, holds one network stack and one user repository for the app, and fills the
 * application's injector with a factory per injected screen (ProvidedInstanceNN, handed out by
 * InstanceProviderNN). The screens of the UI core add theirs as they come into the build.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class AppComponent {

    private final BaseApplication application;

    private final Provider<UserService> userServiceProvider;

    private final Provider<UserServiceProvider> userServiceRepositoryProvider;

    private final Provider<UserRepository> userRepositoryProvider;

    private AppComponent(BaseApplication application) {
        this.application = application;
        DateDeserializer2 dateModule = new DateDeserializer2();
        Provider<Context> contextProvider = (Provider) InstanceFactory.create(application);
        Provider<Gson> gsonProvider = DoubleCheck.provider((Provider) new GsonFactory(dateModule));
        Provider<OkHttpClient> okHttpClientProvider =
                DoubleCheck.provider((Provider) new OkHttpClientFactory(dateModule, gsonProvider, contextProvider));
        Provider<BodyListener> bodyListenerProvider = (Provider) new ResponseCallbackFactory(dateModule);
        // The host the app talks to is the one ServiceFactory holds, which the endpoint picker sets.
        Provider<String> baseUrlProvider = () -> ServiceFactory.baseUrl;
        Provider<Retrofit> retrofitProvider = DoubleCheck.provider((Provider) new RetrofitFactory(dateModule,
                okHttpClientProvider, gsonProvider, bodyListenerProvider, baseUrlProvider));
        userServiceProvider = DoubleCheck.provider((Provider) new UserServiceFactory(new NetworkModule(), retrofitProvider));
        userServiceRepositoryProvider = DoubleCheck.provider(
                (Provider) new app.di.providers.UserRepositoryFactory(new AppModule(), userServiceProvider));
        userRepositoryProvider = DoubleCheck.provider(new ScreenFactory(
                new app.di.module.user.UserRepositoryFactory(userServiceProvider),
                DataSourceFactory.InstanceHolder.INSTANCE, ComponentFactory.InstanceHolder.INSTANCE,
                ObjectFactory.InstanceHolder.INSTANCE, ManagerFactory.InstanceHolder.INSTANCE));
    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * The app-level factories, keyed by the class they inject.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories() {
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new LinkedHashMap<>();
        map.put(ShortfallInformationDialogFragment.class, (Provider) new InstanceProvider05(this));
        map.put(CreateCampaignFragment.class, (Provider) new InstanceProvider08(this));
        map.put(SelectCategoryFragment.class, (Provider) new InstanceProvider09(this));
        return map;
    }

    private DispatchingAndroidInjector<Object> dispatchingInjector() {
        return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap());
    }

    /**
     * Sets the application's injector; none of its factories is keyed by class name.
     */
    public void injectApplication(BaseApplication instance) {
        instance.injector = dispatchingInjector();
    }

    final class ProvidedInstance05 implements AndroidInjector.Factory<ShortfallInformationDialogFragment> {
        @Override
        public AndroidInjector<ShortfallInformationDialogFragment> create(ShortfallInformationDialogFragment seed) {
            return fragment -> {
                fragment.presenter = new ShortfallInformationDialogPresenter(fragment, userRepositoryProvider.get());
                fragment.androidInjector = dispatchingInjector();
            };
        }
    }

    final class ProvidedInstance08 implements AndroidInjector.Factory<CreateCampaignFragment> {
        @Override
        public AndroidInjector<CreateCampaignFragment> create(CreateCampaignFragment seed) {
            return fragment -> {
                fragment.presenter = new CreateCampaignPresenter(userServiceRepositoryProvider.get());
                fragment.campaignCategoryAdapter = new CampaignCategoryAdapter();
                fragment.androidInjector = dispatchingInjector();
            };
        }
    }

    final class ProvidedInstance09 implements AndroidInjector.Factory<SelectCategoryFragment> {
        @Override
        public AndroidInjector<SelectCategoryFragment> create(SelectCategoryFragment seed) {
            return fragment -> fragment.androidInjector = dispatchingInjector();
        }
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
