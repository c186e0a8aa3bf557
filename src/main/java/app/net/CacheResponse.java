/*
 * Runtime-visible method marker that makes the Gson converters pass request bodies and parsed
 * responses to their BodyListener.
 */
package app.net;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface CacheResponse {
}
