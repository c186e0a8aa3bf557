/*
 * Checks that PreferencesHandler reads a default API URL before anything is stored, that a URL set
 * through one instance is read back by a fresh instance on the same context, and that a null
 * context still gives the default.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The backend address chosen by the endpoint switch is what the next start reads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PreferencesHandlerTest {

    @Test
    public void storedApiUrlOutlivesTheHandlerAndDefaultsWithoutContext() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("https://rest.shop.example", new PreferencesHandler(context).getApiUrl());

        new PreferencesHandler(context).setApiUrl("http://localhost:8080/");

        assertEquals("http://localhost:8080/", new PreferencesHandler(context).getApiUrl());
        // This runs after a URL has been stored and still gets the default, so without a context
        // the stored value is not reached.
        assertEquals("https://rest.shop.example", new PreferencesHandler(null).getApiUrl());
    }
}
