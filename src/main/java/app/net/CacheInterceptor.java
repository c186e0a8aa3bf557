/*
 * Serves GET requests from ApiUtils.cache without using the network. When the full request URL has
 * a cached object, the object is written as UTF-8 JSON with the Gson adapter for its runtime class
 * and returned as a built 200 response whose body reads from that buffer. Other methods, and URLs
 * with no entry, go down the chain unchanged.
 */
package app.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

// Answers GET requests whose URL is in ApiUtils.cache with the cached object serialized as JSON
public class CacheInterceptor implements Interceptor {
    public Gson gson;

    public final static Charset utf8 = Charset.forName("UTF-8");

    public CacheInterceptor(Gson g){
        gson = g;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The method check ignores case; POST and other methods always reach the network even if
        // their URL is cached.
        if(chain.request().method().equalsIgnoreCase("GET")){
            String url = chain.request().url().toString();
            // The key is the complete URL string including the query, so "?page=1" and "?page=2"
            // are separate entries.
            final Object object = ApiUtils.cache.get(url);
            if(object != null){
                Buffer buff = new Buffer();

                OutputStreamWriter writer1 = new OutputStreamWriter(buff.outputStream(), utf8);
                // Closing the JsonWriter also closes and flushes the OutputStreamWriter, so every
                // byte is in the buffer before its size is taken for the response.
                try (JsonWriter writer = gson.newJsonWriter(writer1)) {
                    ((TypeAdapter) gson.getAdapter(object.getClass())).write(writer, object);
                }

                final Buffer buff2 = buff;
                // The built response carries no headers and always reports HTTP_2; its body uses
                // the JSON media type defined for request bodies.
                return new okhttp3.Response.Builder()
                        .code(200)
                        .protocol(Protocol.HTTP_2)
                        .message("OK")
                        .body(new ResponseBody() {
                            @Override
                            public MediaType contentType() {
                                return GsonRequestBodyConverter.mediaType;
                            }

                            @Override
                            public long contentLength() {
                                return buff2.size();
                            }

                            @Override
                            public BufferedSource source() {
                                // The buffer itself is the source, so the body can be read only
                                // once; reading consumes its bytes.
                                return buff2;
                            }
                        })
                        .request(chain.request())
                        .build();
            }
        }
        return chain.proceed(chain.request());
    }
}
