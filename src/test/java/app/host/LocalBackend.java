package app.host;

import org.junit.rules.ExternalResource;

import app.network.ServiceFactory;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * A backend on this machine that the app is pointed at, as the endpoint picker would; background and
 * main-thread work runs at once, so a call has ended when the step that made it returns.
 */
public class LocalBackend extends ExternalResource {
    public final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws Throwable {
        server.start();
        pointAt(server.url("/").toString());
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    static void pointAt(String url) {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        ServiceFactory.changeBaseUrl(url);
    }

    public void reply(String json) {
        server.enqueue(new MockResponse().setBody(json));
    }
}
