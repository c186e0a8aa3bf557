/*
 * Retrofit converter factory that hands out Gson-based request and response converters for every
 * type, as neither method returns null. Each converter shares this factory's Gson and its
 * BodyListener, which may be null. The annotations Retrofit passes in let each converter decide
 * whether the method carries CacheResponse and, for responses, which GET path to report.
 */
package app.net;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverterFactory2 extends Converter.Factory {
    public final Gson gson;
    public final BodyListener listener;

    public GsonConverterFactory2(Gson gson, BodyListener l) {
        this.gson = gson;
        this.listener = l;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // A new adapter lookup and converter are made for each call; only method annotations are
        // passed on, so CacheResponse must be on the method, not on a parameter.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter, type, methodAnnotations, listener);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter, type, annotations, listener);
    }
}
