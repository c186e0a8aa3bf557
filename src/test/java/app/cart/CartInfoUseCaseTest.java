/*
 * Checks how CartInfoUseCase fetches the cart from a MockWebServer held by the LocalBackend rule
 * and sorts the answers. A successful cart is returned and pushed to the cart subject. Error code
 * 31061 yields DefaultMarketCartInfo, 30001 is published on the stock-error subject and fails the
 * call, and any other failure ends in ApiErrorState. Each test queues one JSON body with reply,
 * builds a use case with useCase and blocks on it or reads its error through failure. It then
 * inspects the two subjects and the request the server recorded.
 */
package app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valrizo.selrozo.data.model.response.cart.CartInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.cart.model.DefaultMarketCartInfo;
import app.checkout.apierror.ApiErrorState;
import app.checkout.cartstate.CartUpdateState;
import app.di.service.CartRepository;
import app.host.HostedApplication;
import app.host.LocalBackend;
import app.network.ServiceFactory;
import io.reactivex.Single;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The cart is fetched from the backend that ServiceFactory points at, and its failures are sorted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class)
public class CartInfoUseCaseTest {
    @Rule
    public final LocalBackend backend = new LocalBackend();
    /**
     * Read in a field initialiser, so it depends on backend being declared, and so built, above
     * it.
     */
    private final MockWebServer server = backend.server;
    /**
     * A BehaviorSubject keeps the latest cart, so getValue shows what the use case published and
     * stays null when nothing was.
     */
    private final BehaviorSubject<CartInfo> cartSubject = BehaviorSubject.create();
    /**
     * A PublishSubject delivers only to observers already subscribed, so a test must subscribe
     * before it runs the use case.
     */
    private final PublishSubject<CartUpdateState> stockErrors = PublishSubject.create();

    /**
     * CartRepository.getInstance is looked up on every call, so a repository rebuilt after
     * changeBaseUrl is picked up.
     */
    private CartInfoUseCase useCase() {
        return new CartInfoUseCase(cartSubject, CartRepository.getInstance(), stockErrors);
    }

    /** The error the call ends with; rethrown from onErrorReturn, it arrives inside a CompositeException. */
    private static Throwable failure(Single<CartInfo> call) {
        // Takes the first error the TestObserver recorded, unwraps a CompositeException to its
        // first wrapped error and returns any other error as it is.
        Throwable error = call.test().errors().get(0);
        return error instanceof CompositeException ? ((CompositeException) error).getExceptions().get(0) : error;
    }

    private void reply(String json) {
        // MockResponse answers with status 200 unless told otherwise, so every failure here is
        // signalled only by successful:false in the body.
        server.enqueue(new MockResponse().setBody(json));
    }

    @Test
    public void cartIsFetchedAndPublished() throws Exception {
        reply("{\"successful\":true,\"data\":{\"priceLeftForCheckout\":15}}");

        CartInfo cart = useCase().execute(new CartInfoUseCase.Params(true)).blockingGet();

        // The 15 in the body comes back as priceLeftForCheckout, and the very same object is what
        // the subject now holds.
        assertEquals(Integer.valueOf(15), cart.getPriceLeftForCheckout());
        assertSame(cart, cartSubject.getValue());
        RecordedRequest request = server.takeRequest();
        // Params(true) becomes the isCartPage=true query, and the path starts at the server root,
        // unlike after changeBaseUrl below.
        assertEquals("/carts?isCartPage=true", request.getPath());
        assertEquals("ANDROID", request.getHeader("X-Device-Platform"));
    }

    @Test
    public void changingTheHostRebuildsTheServices() throws Exception {
        CartRepository before = CartRepository.getInstance();
        // Pointing ServiceFactory at /v2/ on the same server must produce a new repository, and
        // the next request then carries that prefix.
        ServiceFactory.changeBaseUrl(server.url("/v2/").toString());
        assertNotSame(before, CartRepository.getInstance());

        reply("{\"successful\":true,\"data\":{}}");
        useCase().execute(new CartInfoUseCase.Params(false)).blockingGet();
        assertEquals("/v2/carts?isCartPage=false", server.takeRequest().getPath());
    }

    @Test
    public void invalidCartFallsBackToTheDefaultMarketCart() {
        reply("{\"successful\":false,\"errorCode\":\"31061\"}");

        // Code 31061 is not an error to the caller: the default market cart singleton is both
        // returned and published.
        assertSame(DefaultMarketCartInfo.INSTANCE, useCase().execute(new CartInfoUseCase.Params(true)).blockingGet());
        assertSame(DefaultMarketCartInfo.INSTANCE, cartSubject.getValue());
    }

    @Test
    public void stockProblemsArePublishedAndFailTheCall() {
        reply("{\"successful\":false,\"errorCode\":\"30001\",\"errorDetail\":\"Stokta yok\",\"data\":{\"unavailableItems\":[{}]}}");
        TestObserver<CartUpdateState> published = stockErrors.test();

        // The failure is itself the CartUpdateState, while the published copy keeps errorDetail
        // and the cart subject gets nothing.
        assertTrue(failure(useCase().execute(new CartInfoUseCase.Params(true))) instanceof CartUpdateState);

        assertEquals("Stokta yok", published.values().get(0).getErrorDetail());
        assertNull(cartSubject.getValue());
    }

    @Test
    public void otherFailuresEndInApiErrorState() {
        reply("{\"successful\":false,\"errorCode\":\"12345\",\"errorDetail\":\"Sepet alınamadı\"}");

        // Any other code: ApiErrorState carries errorDetail as its message and the code exactly as
        // sent, leading digits included.
        ApiErrorState error = (ApiErrorState) failure(useCase().execute(new CartInfoUseCase.Params(true)));
        assertEquals("Sepet alınamadı", error.getMessage());
        assertEquals("12345", error.getErrorCode());
    }
}
