/*
 * Builds an OkHttpClient of the kind RetrofitFactory takes. It loads stored cookies, keeps one
 * process-wide CookieJarStore, and adds a cache interceptor, a device-header interceptor and a
 * Stetho network interceptor. It also sets fixed timeouts and, below API level 22, a TLS 1.2
 * socket factory. The Gson and Context providers feed the interceptors and cookie storage; the
 * date module is only checked for null.
 */
package app.di.providers;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import app.util.AppUtils;
import app.net.CacheInterceptor;
import app.net.device.DeviceHeaderInterceptor;
import app.network.CookieJarStore;
import app.network.CookieStore;
import app.network.TlsEnablingSocketFactory;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.Gson;

import dagger.internal.Factory;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;
import javax.net.ssl.SSLContext;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public final class OkHttpClientFactory implements Factory {
    public final DateDeserializer2 dateModule;

    public final Provider<Gson> gsonProvider;

    public final Provider<Context> contextProvider;

    public OkHttpClientFactory(DateDeserializer2 dateModule, Provider<Gson> gsonProvider,
                               Provider<Context> contextProvider) {
        this.dateModule = dateModule;
        this.gsonProvider = gsonProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        DateDeserializer2 dateModule = this.dateModule;
        Gson gson = gsonProvider.get();
        Context context = contextProvider.get();
        if (dateModule == null) {
            throw new NullPointerException();
        }
        // Cookies are loaded through CookieStore on every get call, before the jar is set up.
        new CookieStore(context).loadCookies();
        SetCookieCache cache = new SetCookieCache();
        SharedPrefsCookiePersistor persistor = new SharedPrefsCookiePersistor(context);
        // A cache and persistor are built on every call, but only the first call stores them in
        // the static CookieJarStore; later clients share that same jar.
        if (CookieJarStore.instance == null) {
            CookieJarStore.instance = new CookieJarStore(cache, persistor);
        }
        CookieJarStore cookieJar = CookieJarStore.instance;
        // Application interceptors run in the order added, CacheInterceptor before
        // DeviceHeaderInterceptor, while Stetho sees each network request.
        // TrustAllHostnameVerifier.INSTANCE defers to the platform default check, connects wait up
        // to 20 seconds, and reads and writes up to 30.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(new CacheInterceptor(gson))
                .addInterceptor(new DeviceHeaderInterceptor(context)).cookieJar(cookieJar).addNetworkInterceptor(new StethoInterceptor())
                .hostnameVerifier(TrustAllHostnameVerifier.INSTANCE).connectTimeout(20L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS);
        // Older API levels need TLS 1.2 enabled explicitly
        if (Build.VERSION.SDK_INT < 22) {
            try {
                SSLContext instance = SSLContext.getInstance("TLSv1.2");
                // Null key managers, trust managers and random source make init use the platform
                // defaults.
                instance.init(null, null, null);
                builder.sslSocketFactory(new TlsEnablingSocketFactory(instance.getSocketFactory()));
                // The specs are tried in list order: modern TLS limited to version 1.2, then the
                // compatible set, then cleartext for plain http URLs.
                ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2).build();
                ArrayList<ConnectionSpec> list = new ArrayList<>();
                list.add(spec);
                list.add(ConnectionSpec.COMPATIBLE_TLS);
                list.add(ConnectionSpec.CLEARTEXT);
                builder.connectionSpecs(list);
            } catch (Exception e) {
                Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", e);
            }
        }
        OkHttpClient client = builder.build();
        AppUtils.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }
}
