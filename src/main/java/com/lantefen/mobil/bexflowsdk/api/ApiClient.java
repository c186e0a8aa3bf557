package com.lantefen.mobil.bexflowsdk.api;

import com.lantefen.mobil.bexflowsdk.util.HttpClientFactory;
import com.lantefen.mobil.bexflowsdk.enums.Environment;
import com.lantefen.mobil.bexflowsdk.ui.register.EnvironmentResolver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static Retrofit retrofit;
    public static Environment environment;
    public static RFM service;
    /**
     * The address of the BKM API. Left null, it is the chosen environment's address (below); the
     * tests point it at the payment stand-in of stubs/backend.
     */
    public static String baseUrl;

    // Rebuilds the Retrofit client whenever the selected environment or the set address has changed.
    public static RFM getService() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Gson gson = gsonBuilder.create();
        // Also rebuilds on the first call, while retrofit or environment is still null; service is
        // replaced together with retrofit.
        if (retrofit == null || environment == null || !EnvironmentResolver.getEnvironment().equals(environment)
                || (baseUrl != null && !baseUrl.equals(retrofit.baseUrl().toString()))) {
            environment = EnvironmentResolver.getEnvironment();
            // Any environment other than TEST or PROD, including null, falls back to the preprod
            // base URL.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl != null ? baseUrl : environment == Environment.TEST ? "https://test-api.payments.example/v1/" : environment == Environment.PROD ? "https://api.payments.example/v1/" : "https://preprod-api.payments.example/v1/")
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(HttpClientFactory.createClient()).build();
            service = retrofit.create(RFM.class);
        }
        return service;
    }

    /**
     * Returns null until getService has run once.
     */
    public static Retrofit getRetrofit() {
        return retrofit;
    }

}
