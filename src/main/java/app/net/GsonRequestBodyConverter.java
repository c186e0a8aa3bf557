/*
 * Turns an outgoing value into a JSON request body. The adapter writes UTF-8 JSON into an okio
 * buffer, the bytes become a BufferedRequestBody, and that body goes to the listener when the
 * Retrofit method carries CacheResponse. The media type constant is also used by CacheInterceptor
 * for the responses it builds.
 */
package app.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;
import timber.log.Timber;

public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody>{
    public static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
    public static final Charset utf8 = Charset.forName("UTF-8");

    public final Gson gson;
    public final TypeAdapter<T> adapter;
    public final BodyListener listener;

    /**
     * Fixed at construction from the method annotations, so a converter either notifies the
     * listener on every call or on none.
     */
    public final boolean cacheResponse;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter, Type type, Annotation[] n, BodyListener l) {
        this.gson = gson;
        this.adapter = adapter;
        this.listener = l;
        this.cacheResponse = ApiUtils.hasCacheAnnotation(n);

        // Logs the simple name of the Type object's own class, for example "Class" for a plain
        // class, not the name of the converted type.
        Timber.d(type.getClass().getSimpleName());
    }

    @Override
    public RequestBody convert(T t) throws IOException {
        Buffer buff = new Buffer();

        RequestBody body;

        try {
            OutputStreamWriter writer1 = new OutputStreamWriter(buff.outputStream(), utf8);
            JsonWriter writer = gson.newJsonWriter(writer1);
            adapter.write(writer, t);
            // Closing flushes the OutputStreamWriter; without it, readByteString could miss bytes
            // still held in the writer.
            writer.close();
            // readByteString drains the buffer into an immutable ByteString, which lets the body
            // be written more than once.
            body = new BufferedRequestBody(mediaType, buff.readByteString());
        } catch (Throwable e) {
            throw e;
        }

        BodyListener l = listener;
        if(l != null && cacheResponse){
            // Called only after the body is fully built, with the same object that is returned to
            // Retrofit.
            l.onRequestBody(body);
        }
        return body;
    }
}
