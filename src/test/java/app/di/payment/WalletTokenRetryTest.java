/*
 * Checks repeatOnRetry around a wallet call that fetches the pre-payment token from the
 * MockWebServer and then fails once with a chosen error code. The computation scheduler is swapped
 * for a TestScheduler, so the pause before a retry passes only when a test moves the clock. Two
 * token replies are queued: a retry receives t2, and a code that is not retried leaves the second
 * reply unused.
 */
package app.di.payment;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.checkout.CheckoutRepository;
import app.checkout.apierror.ApiErrorState;
import app.common.rx.RetryExtensionsKt;
import app.host.HostedApplication;
import app.host.LocalBackend;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** A wallet call refused with 1419 drops the pre-payment token and runs again with a fresh one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class)
public class WalletTokenRetryTest {
    @Rule
    public final LocalBackend backend = new LocalBackend();
    private final MockWebServer server = backend.server;
    private final TestScheduler clock = new TestScheduler();
    /**
     * Counts wallet runs across resubscriptions, so only the first run fails.
     */
    private final AtomicInteger walletCalls = new AtomicInteger();

    @Before
    public void pointAtLocalServer() throws Exception {
        // Every computation scheduler RxJava hands out becomes the test clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        server.enqueue(new MockResponse().setBody("{\"successful\":true,\"data\":{\"token\":\"t1\"}}"));
        server.enqueue(new MockResponse().setBody("{\"successful\":true,\"data\":{\"token\":\"t2\"}}"));
    }

    /** The wallet's first answer is the given error; later ones accept the token. */
    private TestObserver<String> payWithWalletFailingFirstWith(String errorCode) {
        CheckoutRepository repository = CheckoutRepository.getInstance();
        // The token fetch sits inside the retried Single, so each retry asks the server for a
        // token again.
        Single<String> walletCall = repository.getMasterpassToken(7L).flatMap(token ->
                walletCalls.incrementAndGet() == 1 ? Single.error(new ApiErrorState("red", errorCode)) : Single.just(token));
        return RetryExtensionsKt.repeatOnRetry(walletCall, new RetryDependencies(repository)).test();
    }

    @Test
    public void expiredTokenIsFetchedAgainAfterAPause() throws Exception {
        TestObserver<String> payment = payWithWalletFailingFirstWith("1419");
        // Nothing yet: the retry waits on the clock.
        payment.assertNoValues();

        // One second of test time is enough for the retry to fire.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);

        payment.assertValue("t2");
        // Two token requests were made, and the first went to the token path of checkout 7.
        assertEquals(2, server.getRequestCount());
        assertEquals("/checkouts/7/token/masterpass", server.takeRequest().getPath());
    }

    @Test
    public void otherRefusalsAreNotRetried() {
        TestObserver<String> payment = payWithWalletFailingFirstWith("1500");
        // Even after five seconds only one request was made: 1500 fails at once.
        clock.advanceTimeBy(5, TimeUnit.SECONDS);

        payment.assertError(ApiErrorState.class);
        assertEquals(1, server.getRequestCount());
    }
}
