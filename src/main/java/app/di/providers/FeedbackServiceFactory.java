/*
 * Supplies a FeedbackService by turning the Retrofit instance from its provider into that
 * interface.
 */
package app.di.providers;

import app.util.AppUtils;
import com.valrizo.selrozo.data.api.FeedbackService;
import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FeedbackServiceFactory implements Factory {
    public final NetworkModule module;

    public final Provider<Retrofit> retrofitProvider;

    public FeedbackServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object get() {
        // The provider is asked before the module check, so a null module throws only after
        // Retrofit exists; otherwise each get call returns a new proxy.
        NetworkModule module = this.module;
        Retrofit retrofit = retrofitProvider.get();
        if (module == null) {
            throw new NullPointerException();
        }
        FeedbackService service = retrofit.create(FeedbackService.class);
        AppUtils.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}
