/*
 * Builds a Retrofit instance of the kind the service factories turn into API interfaces. It
 * combines the base URL, an OkHttpClient, a Gson converter that also passes decoded bodies to a
 * BodyListener, and RxJava 2 call adapters; the date module is only checked for null.
 */
package app.di.providers;

import dagger.internal.Factory;

import app.util.AppUtils;
import app.net.BodyListener;
import app.net.GsonConverterFactory2;

import com.google.gson.Gson;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class RetrofitFactory implements Factory {
    public final DateDeserializer2 dateModule;

    public final Provider<OkHttpClient> okHttpClientProvider;

    public final Provider<Gson> gsonProvider;

    public final Provider<BodyListener> responseCallbackProvider;

    public final Provider<String> baseUrlProvider;

    public RetrofitFactory(DateDeserializer2 dateModule,
                           Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider,
                           Provider<BodyListener> responseCallbackProvider,
                           Provider<String> baseUrlProvider) {
        this.dateModule = dateModule;
        this.okHttpClientProvider = okHttpClientProvider;
        this.gsonProvider = gsonProvider;
        this.responseCallbackProvider = responseCallbackProvider;
        this.baseUrlProvider = baseUrlProvider;
    }

    @Override
    public Object get() {
        DateDeserializer2 dateModule = this.dateModule;
        OkHttpClient okHttpClient = okHttpClientProvider.get();
        Gson gson = gsonProvider.get();
        BodyListener listener = responseCallbackProvider.get();
        // All four providers are resolved before any check, so every dependency is built even when
        // a later check throws.
        String baseUrl = baseUrlProvider.get();
        if (dateModule == null) {
            throw new NullPointerException();
        }
        // Retrofit.Builder.baseUrl rejects a null or unparseable URL, and one whose path does not
        // end in a slash, so the supplied value needs a path like /api/ rather than /api.
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl);
        // Gson is checked explicitly so a missing instance fails here with a named message before
        // the converter factory is built.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        // Responses are decoded by GsonConverterFactory2 along with the listener, and
        // service methods may return RxJava 2 types.
        Retrofit retrofit = builder.addConverterFactory(new GsonConverterFactory2(gson, listener))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(okHttpClient).build();
        AppUtils.checkNotNull(retrofit, "Cannot return null from a non-@Nullable @Provides method");
        return retrofit;
    }
}
