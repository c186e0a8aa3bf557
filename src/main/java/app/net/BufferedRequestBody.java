/*
 * Request body backed by an in-memory ByteString, so its length is known up front and writeTo can
 * run more than once, writing the same bytes each time.
 */
package app.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.ByteString;

public class BufferedRequestBody extends RequestBody {
    public final ByteString content;
    public final MediaType contentType;

    public BufferedRequestBody(MediaType mediaType, ByteString byteString) {
        contentType = mediaType;
        content = byteString;
    }

    @Override
    public long contentLength() throws IOException {
        // Returns the exact byte count, which lets OkHttp send a Content-Length header instead of
        // chunked encoding.
        return content.size();
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        bufferedSink.write(content);
    }
}
