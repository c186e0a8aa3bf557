/*
 * Declares a cache contract whose nested Entry holds a cached response's bytes and header
 * metadata.
 */
package sdk.mivetra.net;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface Cache {

    class Entry {
        public byte[] data;

        public String etag;

        public long serverDate;

        public long ttl;

        public long softTtl;

        public List<Header2> responseHeaders;

        public long lastModified;

        public Map<String, String> allResponseHeaders;

        public Entry() {
            // Starts as an immutable empty map, so this field is never null but must be replaced
            // rather than added to.
            allResponseHeaders = Collections.emptyMap();
        }
    }

}
