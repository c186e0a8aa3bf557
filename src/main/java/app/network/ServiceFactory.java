/*
 * Builds the app's Retrofit services on demand and caches one per interface. The first
 * createService call assembles Gson and an OkHttp client with interceptors, cookie jar and
 * timeouts, plus TLS 1.2 setup on older devices. It then builds a single Retrofit for baseUrl that
 * later calls reuse. changeBaseUrl discards that Retrofit, the cached services and the repository
 * singletons, so the next call rebuilds against the new URL. The shared instance also receives
 * parsed bodies through BodyListener and caches the successful ones.
 */
package app.network;

import android.os.Build;
import android.util.Log;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valrizo.selrozo.common.BaseApplication;
import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.deserializer.DateDeserializer;
import com.valrizo.selrozo.data.repository.DeviceRepository;
import com.valrizo.selrozo.data.repository.FeedbackRepository;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.TlsVersion;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import app.net.ApiUtils;
import app.net.BodyListener;
import app.net.CacheInterceptor;
import app.net.GsonConverterFactory2;
import app.checkout.CheckoutRepository;
import app.net.device.DeviceHeaderInterceptor;
import app.di.service.AccountRepository;
import app.di.service.AgreementRepository;
import app.di.service.BannerServiceHolder;
import app.di.service.CampaignServiceHolder;
import app.di.service.CartRepository;
import app.di.service.CategoryServiceHolder;
import app.di.service.DynamicPageServiceHolder;
import app.di.service.LocationRepository;
import app.di.service.OrderRepository;
import app.di.service.ProductRepository;
import app.di.service.ScreenViewRepository;
import app.di.service.StateServiceHolder;
import app.di.module.UserServiceProvider;

public class ServiceFactory implements BodyListener {
    /**
     * Service proxies keyed by interface class; changeBaseUrl clears them.
     */
    public final static ConcurrentMap<Class<?>, Object> serviceCache = new ConcurrentHashMap<>();
    /**
     * ThreeDSecureDialog also reads this, both for its session cookie and to detect the end of the
     * web flow.
     */
    public static String baseUrl = "https://api.shop.example";
    public static Gson gson;
    public static Retrofit retrofit;
    public static ServiceFactory instance;

    @SuppressWarnings("unchecked")
    public static <T> T createService(Class<T> serviceClass) {
        T service = (T) serviceCache.get(serviceClass);
        if (service == null) {
            if(retrofit == null) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.setDateFormat(1);
                gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
                // Gson is built first because CacheInterceptor and the converter factory both need
                // it; dates are parsed by DateDeserializer.
                gson = gsonBuilder.create();

                CookieStore cookieStore = new CookieStore(BaseApplication.instance);
                cookieStore.loadCookies();

                // Timeouts are 20 s to connect and 30 s for each read and each write.
                OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                        .addInterceptor(new CacheInterceptor(gson))
                        .addInterceptor(new DeviceHeaderInterceptor(BaseApplication.instance))
                        .addNetworkInterceptor(new StethoInterceptor())
                        .hostnameVerifier(AppHostnameVerifier.instance)
                        .connectTimeout(20L, TimeUnit.SECONDS)
                        .writeTimeout(30L, TimeUnit.SECONDS)
                        .readTimeout(30L, TimeUnit.SECONDS);

                // The cookie jar is attached only when the application object exists.
                // CookieJarStore.instance is created once and kept across rebuilds, so cookies
                // survive changeBaseUrl.
                if (BaseApplication.instance != null) {
                    SetCookieCache cookieCache = new SetCookieCache();
                    SharedPrefsCookiePersistor cookiePersistor = new SharedPrefsCookiePersistor(BaseApplication.instance);
                    if (CookieJarStore.instance == null) {
                        CookieJarStore.instance = new CookieJarStore(cookieCache, cookiePersistor);
                    }
                    okHttpClientBuilder = okHttpClientBuilder.cookieJar(CookieJarStore.instance);
                }

                // force TLS 1.2 below API level 22
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                    try {
                        String tlsString = "TLSv1.2";

                        // Uses a TLSv1.2 context with the default key and trust managers, and
                        // wraps its socket factory in TlsEnablingSocketFactory.
                        SSLContext sc = SSLContext.getInstance(tlsString);
                        sc.init(null, null, null);
                        okHttpClientBuilder.sslSocketFactory(new TlsEnablingSocketFactory(sc.getSocketFactory()));

                        ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                                .tlsVersions(TlsVersion.TLS_1_2)
                                .build();

                        // The list offers modern ciphers limited to TLS 1.2, then compatible TLS,
                        // then cleartext so plain http URLs still connect.
                        ArrayList<ConnectionSpec> specs = new ArrayList<>();
                        specs.add(cs);
                        specs.add(ConnectionSpec.COMPATIBLE_TLS);
                        specs.add(ConnectionSpec.CLEARTEXT);

                        okHttpClientBuilder.connectionSpecs(specs);
                    } catch (Exception exc) {
                        // If this fails, the client keeps its default TLS settings.
                        Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exc);
                    }
                }

                final OkHttpClient okClient = okHttpClientBuilder.build();

                Retrofit.Builder builder = new Retrofit.Builder()
                        .baseUrl(baseUrl);

                final Gson gsonReference = gson;

                if (instance == null)
                    instance = new ServiceFactory();

                // The shared instance becomes the BodyListener given to GsonConverterFactory2, so
                // parsed bodies arrive in onResponseBody.
                final ServiceFactory bodyListener = instance;

                if (gsonReference == null)
                    throw new NullPointerException("gson == null");

                retrofit =
                        builder.addConverterFactory(new GsonConverterFactory2(gsonReference, bodyListener))
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .client(okClient).build();
            }

            service = retrofit.create(serviceClass);
            serviceCache.put(serviceClass, service);
        }

        return service;
    }

    /**
     * Nulling retrofit and clearing serviceCache makes the next createService build a new Retrofit
     * for the new URL; each repository singleton listed is reset to null as well.
     */
    public static void changeBaseUrl(String baseUrl) {
        ServiceFactory.baseUrl = baseUrl;

        retrofit = null;

        if (ServiceFactory.instance != null) {
            ServiceFactory.instance = null;
        }

        serviceCache.clear();

        AccountRepository.instance = null;
        AgreementRepository.instance = null;
        BannerServiceHolder.instance = null;
        CampaignServiceHolder.instance = null;
        CartRepository.instance = null;
        CategoryServiceHolder.instance = null;
        CheckoutRepository.instance = null;
        FeedbackRepository.instance = null;
        DeviceRepository.instance = null;
        LocationRepository.instance = null;
        DynamicPageServiceHolder.instance = null;
        OrderRepository.instance = null;
        ProductRepository.instance = null;
        StateServiceHolder.instance = null;
        UserServiceProvider.instance = null;
        ScreenViewRepository.instance = null;
    }

    @Override
    public void onResponseBody(Object response, String jsonString) {
        AppResponse appResponse = (AppResponse) response;

        if (appResponse.getSuccessful()) {
            String url = ApiUtils.buildUrl(jsonString);
            ApiUtils.cache.put(url, appResponse);
        }
    }

    /**
     * Delegates to the platform's default HttpsURLConnection verifier.
     */
    public static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    @Override
    public void onRequestBody(RequestBody requestBody) {

    }
}
