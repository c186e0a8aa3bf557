package app.di.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valrizo.selrozo.data.user.model.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.checkout.apierror.ApiErrorState;
import app.host.HostedApplication;
import app.host.StandInBackend;

/** Log-in with a phone number and the one-time code that the SMS brings, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class)
public class LoginTest {
    @Rule
    public final StandInBackend stand = new StandInBackend();

    @Test
    public void theCodeSentLogsInAndAnyOtherIsRefused() {
        UserInfo user = stand.logIn("5321234567");
        assertTrue(user.isLoggedIn());
        assertEquals("Ayşe", user.getUser().getFirstName());

        String claim = stand.askCode("5321234567");
        // Picks whichever of two fixed codes differs from the last one sent for this number, so
        // the wrong code can never match by chance.
        String wrong = stand.backend.lastCode("5321234567").equals("111111") ? "222222" : "111111";
        Throwable error = stand.logIn(claim, wrong).test().errors().get(0);

        assertTrue(error instanceof ApiErrorState);
        assertEquals("00400", ((ApiErrorState) error).getErrorCode());
    }
}
