// Stand-in for Stetho's OkHttp 3 interceptor (com.facebook.stetho:stetho-okhttp3), which no
// registry here serves: only what this app calls.
package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stetho showed network traffic in Chrome's developer tools. Without Stetho there is nothing to
 * report to, so this interceptor only passes each request on unchanged.
 */
public class StethoInterceptor implements Interceptor {

    public StethoInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
