/*
 * Checks the cookie store across two instances that share the app's shared-preferences persistor.
 * The first instance saves one live and one expired cookie for a URL. A second instance, built
 * with an empty in-memory cache, replaces the static instance. The test then asserts what that
 * instance loads for the URL, what the static counter reader returns, and how many cookies the
 * persistor still holds.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The session cookies the backend sets come back on later requests, after a restart too. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CookieJarStoreTest {

    @Test
    public void cookiesOutliveTheJarAndExpiredOnesAreDropped() {
        Context context = RuntimeEnvironment.getApplication();
        // The host matches the domain of both cookies, so both could be sent to this URL.
        HttpUrl url = HttpUrl.get("https://rest.shop.example/carts");
        long now = System.currentTimeMillis();
        // The counter cookie lives an hour more (3,600,000 ms), while the other ran out a second
        // ago, so only l90c should come back.
        Cookie counter = new Cookie.Builder().name("l90c").value("3").domain("rest.shop.example").expiresAt(now + 3_600_000).build();
        Cookie expired = new Cookie.Builder().name("old").value("x").domain("rest.shop.example").expiresAt(now - 1_000).build();
        new CookieJarStore(new SetCookieCache(), new SharedPrefsCookiePersistor(context))
                .saveFromResponse(url, Arrays.asList(counter, expired));

        // The new cache starts empty, so whatever loads must have been read back from shared
        // preferences. The static field is set because readCounterCookie below is static.
        CookieJarStore.instance = new CookieJarStore(new SetCookieCache(), new SharedPrefsCookiePersistor(context));

        List<String> sent = new ArrayList<>();
        for (Cookie cookie : CookieJarStore.instance.loadForRequest(url)) {
            sent.add(cookie.name() + "=" + cookie.value());
        }
        assertEquals(Arrays.asList("l90c=3"), sent);
        // The counter's value "3" is read back as the number 3.
        assertEquals(3, CookieJarStore.readCounterCookie());
        // A fresh persistor reads the stored entries directly; a single entry means the expired
        // cookie is not kept on disk.
        assertEquals(1, new SharedPrefsCookiePersistor(context).loadAll().size());
    }
}
