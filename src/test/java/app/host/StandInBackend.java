package app.host;

import org.junit.rules.ExternalResource;

import backend.Backend;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * The backend stand-in of stubs/backend, started on a free port of this machine for one test, with
 * the app pointed at it as the endpoint picker would; background work runs at once.
 */
public class StandInBackend extends ExternalResource {
    public Backend backend;

    @Override
    protected void before() throws Throwable {
        backend = new Backend().start(0);
        LocalBackend.pointAt("http://localhost:" + backend.port() + "/");
    }

    @Override
    protected void after() {
        backend.stop();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}
