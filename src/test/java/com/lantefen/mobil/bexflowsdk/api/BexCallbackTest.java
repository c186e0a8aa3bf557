/*
 * Checks what a BexCallback hands to onError when a check-bin request fails. One case uses a port
 * with nothing listening on it, the other a 502 with an HTML body served by MockWebServer.
 * checkBin points SdkScreens at the port and enqueues the request through ApiClient's service.
 * Each FlowError goes into the shared errors list, and checkBin returns the first one. A call to
 * onSuccess fails the test at once.
 */
package com.lantefen.mobil.bexflowsdk.api;

import static com.lantefen.mobil.bexflowsdk.SdkScreens.settle;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.SdkScreens;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.BaseResponse;
import com.lantefen.mobil.bexflowsdk.n.bexdomain.error.FlowError;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** What a BKM call that did not go through tells its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BexCallbackTest {
    /**
     * As a JUnit rule, MockWebServer is started before each test and shut down after it, so each
     * test gets a fresh port and an empty response queue.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Written by the callback and read by checkBin. It only needs one entry, but it must not be
     * read before that entry arrives.
     */
    private final List<FlowError> errors = new ArrayList<>();

    /**
     * The port is set before the request is built, so the request goes to whichever server the
     * test chose.
     */
    private FlowError checkBin(int port) {
        SdkScreens.pointAt(port);
        ApiClient.getService().requestCheckBin("card/bin/check", "454360").enqueue(new BexCallback<BaseResponse>(context) {
            @Override
            public void onSuccess(BaseResponse body) {
                // Any success means the failure path was never taken, so it fails the test instead
                // of being ignored.
                throw new AssertionError("went through");
            }

            @Override
            public void onError(FlowError flowError) {
                errors.add(flowError);
            }
        });
        // settle is given the condition that an error has arrived, and get(0) below needs the list
        // to be non-empty.
        settle(() -> !errors.isEmpty());
        return errors.get(0);
    }

    @Test
    public void unreachableServiceIsTheNoConnectionError() throws Exception {
        int closed;
        // Port 0 lets the system pick a free port. Closing the socket right away leaves that port
        // with no listener, so the request's connect fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        FlowError error = checkBin(closed);

        // A connection that never reaches the service gives the status "fail" and the
        // no-connection text.
        assertEquals("fail", error.getStatus());
        assertEquals(context.getString(R.string.bxflow_no_connection), error.getError());
    }

    @Test
    public void refusalThatIsNotTheServicesShapeIsTheGeneralError() {
        // A 502 whose body is HTML and not the service's own reply format gives the status "XXX"
        // and the general network message below.
        server.enqueue(new MockResponse().setResponseCode(502).setBody("<html>Bad Gateway</html>"));

        FlowError error = checkBin(server.getPort());

        assertEquals("XXX", error.getStatus());
        assertEquals(context.getString(R.string.bxflow_general_network_exception), error.getError());
    }
}
