/*
 * OkHttp interceptor that rebuilds each outgoing request with a JSON content type and device
 * headers: platform, a MOBILE or TABLET type, a fixed version string and the Android ID read once
 * at construction. It then passes the request down the chain.
 */
package app.net.device;

import android.content.Context;
import android.provider.Settings;

import com.valrizo.selrozo.common.BaseApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DeviceHeaderInterceptor implements Interceptor {
    public String deviceId;

    /**
     * With a null context the identifier header is still sent, but its value is empty.
     */
    public DeviceHeaderInterceptor(Context context) {
         if (context != null) {
             deviceId = Settings.Secure.getString(context.getContentResolver(),
                     Settings.Secure.ANDROID_ID);
         } else {
             deviceId = "";
         }
    }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            String deviceType = "MOBILE";

            // isTablet is read on every request, so a later change to it affects the following
            // calls without rebuilding the interceptor.
            if (BaseApplication.isTablet)
                deviceType = "TABLET";

            // Request customization: add request headers
            Request.Builder requestBuilder = originalRequest.newBuilder()
                    .addHeader("Content-type", "application/json")
                    .addHeader("X-Device-Platform", "ANDROID")
                    .addHeader("X-Device-Type", deviceType)
                    .addHeader("X-Device-Version", "2.1.1")
                    .addHeader("X-Device-Identifier", deviceId);
            Request request = requestBuilder.build();
            return chain.proceed(request);
        }
}
