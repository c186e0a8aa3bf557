/*
 * Parses a response body into the target type with a Gson adapter. For methods marked
 * CacheResponse that also have a GET path, the parsed object and that path go to the BodyListener.
 * Any parse or listener exception is logged and yields a null result instead of an error, and the
 * body is closed in every case.
 */
package app.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.http.GET;
import timber.log.Timber;

public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;
    public final BodyListener listener;
    /**
     * Both cacheResponse and path are set only in the constructor; path stays null when the method
     * has no GET annotation.
     */
    public boolean cacheResponse;
    public String path;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Type type, Annotation[] n, BodyListener l) {
        this.gson = gson;
        this.adapter = adapter;
        this.listener = l;
        this.cacheResponse = false;

        // Reads the cache marker and the GET path from the method's annotations
        for(Annotation ann: n){
             if(ann.annotationType().equals(CacheResponse.class)){
                 this.cacheResponse = true;
             } else if(ann.annotationType().equals(GET.class)){
                try {
                    // The GET value is read through its value method by reflection; if that fails,
                    // the error is logged, path stays null and the listener call is skipped.
                    Method m = ann.annotationType().getMethod("value");
                    this.path = (String) m.invoke(ann);
                } catch (Exception e) {
                    Timber.e(e);
                 }
             }
        }

        Timber.d(type.getClass().getSimpleName());
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        ResponseBody body = value;
        JsonReader reader = gson.newJsonReader(body.charStream());

        T obj;

        try {
            obj = adapter.read(reader);

            BodyListener l = listener;
            // path is the raw GET value, for example "users/{id}", with placeholders left
            // unresolved.
            if(l != null && cacheResponse && path != null){
                l.onResponseBody(obj, path);
            }
        } catch(Exception ex){
            // Catching Exception also covers IOException from reading, so callers get null instead
            // of an error.
            Timber.e(ex);
            obj = null;
        } finally {
            // Closing releases the response stream even when parsing or the listener throws.
            body.close();
        }

        return obj;
    }
}
