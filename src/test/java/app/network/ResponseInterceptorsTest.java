/*
 * Calls each response interceptor directly with hand-built AppResponse objects; no network or
 * Android runtime is involved. reply builds a response with fixed detail text. thrownBy returns
 * whatever intercept throws. passesOtherReplies checks two cases that must pass through unchanged:
 * a successful reply carrying the interceptor's own code, and a failed reply with an unrelated
 * code. Together these show that an error is raised only when failure and the matching code occur
 * together.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.response.agreement.EnforcementInfoData;

import org.junit.Test;

import app.cart.error.InvalidCartException;
import app.checkout.ExitCheckoutErrorHandler;
import app.checkout.cartstate.CartEmptyState;
import app.checkout.cartstate.CartLockedState;
import app.data.interceptor.ErrorCodeInterceptor;
import app.di.RegionErrorInterceptor;
import app.di.database.Code92003ErrorHandler;
import app.di.module.BadRequestErrorHandler;
import app.di.module.Code40002ErrorHandler;
import app.di.module.EnforcementErrorHandler;
import app.domain.exception.EnforcementException;
import app.domain.exception.MessageException;
import app.domain.exception.UnknownException;
import app.region.exception.RegionSaveException;
import io.reactivex.subjects.CompletableSubject;

/** Each interceptor turns only a failed reply with its own error code into its error. */
public class ResponseInterceptorsTest {

    /**
     * The detail is always "detay", so a test can check that an error carrying a message copied it
     * from the reply.
     */
    private static <T> AppResponse<T> reply(boolean successful, String errorCode, T data) {
        AppResponse<T> response = new AppResponse<>();
        response.setSuccessful(successful);
        response.setErrorCode(errorCode);
        response.setErrorDetail("detay");
        response.setData(data);
        return response;
    }

    private static Throwable thrownBy(ResponseInterceptor interceptor, AppResponse<?> response) {
        try {
            interceptor.intercept(response);
        } catch (Throwable e) {
            return e;
        }
        // fail sits outside the try, so its AssertionError is not caught and handed back as a
        // result; the return below is never reached and only satisfies the return type.
        fail("no error for code " + response.getErrorCode());
        return null;
    }

    private static void passesOtherReplies(ResponseInterceptor interceptor, String code) throws Exception {
        AppResponse<Object> succeeded = reply(true, code, null);
        // Identity, not equality: a reply that passes must be the very object given, not a rebuilt
        // one. "99999" is a code none of these interceptors react to.
        assertSame(succeeded, interceptor.intercept(succeeded));
        AppResponse<Object> otherFailure = reply(false, "99999", null);
        assertSame(otherFailure, interceptor.intercept(otherFailure));
    }

    @Test
    public void eachCodeBecomesItsError() throws Exception {
        // These errors are singletons, so identity is enough to tell which one was thrown.
        assertSame(UnknownException.INSTANCE, thrownBy(new Code40002ErrorHandler(), reply(false, "40002", null)));
        passesOtherReplies(new Code40002ErrorHandler(), "40002");

        // The message of the thrown error is the reply's errorDetail.
        assertEquals("detay", thrownBy(new BadRequestErrorHandler(), reply(false, "00400", null)).getMessage());
        assertTrue(thrownBy(new BadRequestErrorHandler(), reply(false, "00400", null)) instanceof MessageException);
        passesOtherReplies(new BadRequestErrorHandler(), "00400");

        assertSame(CartLockedState.INSTANCE, thrownBy(new Code92003ErrorHandler(), reply(false, "92003", null)));
        passesOtherReplies(new Code92003ErrorHandler(), "92003");

        assertSame(RegionSaveException.INSTANCE, thrownBy(new RegionErrorInterceptor(), reply(false, "11049", null)));
        passesOtherReplies(new RegionErrorInterceptor(), "11049");

        assertSame(InvalidCartException.INSTANCE, thrownBy(new ErrorCodeInterceptor(), reply(false, "31061", null)));
        // This interceptor maps a second code, 11049, to the same cart error, while
        // RegionErrorInterceptor turns 11049 into a region error.
        assertSame(InvalidCartException.INSTANCE, thrownBy(new ErrorCodeInterceptor(), reply(false, "11049", null)));
        passesOtherReplies(new ErrorCodeInterceptor(), "31061");
    }

    @Test
    public void enforcementNeedsItsDataToBeRaised() throws Exception {
        EnforcementInfoData data = new EnforcementInfoData();
        // The cast below fails the test with a ClassCastException if a different error type is
        // raised.
        Throwable error = thrownBy(new EnforcementErrorHandler(), reply(false, "21023", data));
        assertSame(data, ((EnforcementException) error).getEnforcementInfoData());

        // The same code without data comes back unchanged, so the code alone does not raise the
        // error.
        AppResponse<Object> withoutData = reply(false, "21023", null);
        assertSame(withoutData, new EnforcementErrorHandler().intercept(withoutData));
    }

    @Test
    public void exitCodeEndsTheCheckout() throws Exception {
        CompletableSubject exit = CompletableSubject.create();
        ExitCheckoutErrorHandler handler = new ExitCheckoutErrorHandler(exit);

        // No throw is expected here, so intercept is called directly rather than through thrownBy.
        handler.intercept(reply(false, "99999", null));
        assertFalse(exit.hasComplete());

        // Code 11052 does two things at once: it completes the exit subject and throws the
        // empty-cart state.
        assertSame(CartEmptyState.INSTANCE, thrownBy(handler, reply(false, "11052", null)));
        assertTrue(exit.hasComplete());
    }
}
