/*
 * Builds a new OkHttpClient on every call, with 30 seconds to connect and 60 seconds each to read
 * and write.
 */
package com.lantefen.mobil.bexflowsdk.util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The HTTP client of the BKM API calls.
 */
public class HttpClientFactory {

    public static OkHttpClient createClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }
}
