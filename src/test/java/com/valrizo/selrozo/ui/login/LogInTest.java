package com.valrizo.selrozo.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tapadoo.alerter.Alert;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.account.AccountFragment;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.activity.SplashActivity;
import com.valrizo.selrozo.data.user.model.UserInfo;
import com.valrizo.selrozo.ui.otp.LoginOtpFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.host.HostedApplication;
import app.host.Screens;
import app.host.StandInBackend;

/** Logging in with the phone and the SMS code, from the account hub's log-in button, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class)
public class LogInTest {
    @Rule
    public final StandInBackend stand = new StandInBackend();

    private HomeActivity home;

    /** Home logged out, as the splash opens it on a later run. */
    @Before
    public void homeLoggedOut() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("SharedPrefHandler", Context.MODE_PRIVATE).edit().putBoolean("ONBOARDING_SHOWN", true)
                .putString("API_URL", "http://localhost:" + stand.backend.port() + "/").commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        settle();
        // Home receives the intent the splash recorded, so it starts just as the splash would open
        // it.
        home = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settle();
    }

    /** Runs what is due on the main looper, a while later than the last tap (taps are debounced). */
    private static void settle() {
        // Moves the main looper's clock two seconds ahead and runs all tasks that fall due,
        // clearing the tap debounce.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private <T extends Fragment> T shown(Class<T> type) {
        // Returns null when the fragment isn't shown, which lets tests assert that a screen has
        // gone.
        return Screens.shown(home.getSupportFragmentManager(), type);
    }

    private static void type(Fragment fragment, int id, String text) {
        ((TextView) fragment.requireView().findViewById(id)).setText(text);
    }

    private static void tap(Fragment fragment, int id) {
        fragment.requireView().findViewById(id).performClick();
        settle();
    }

    /** The code screen for Ayşe's phone, reached through the account hub and the log-in screen. */
    private LoginOtpFragment codeScreen() {
        // The account tab in home's layout opens the account hub.
        home.findViewById(R.id.cl_account_layout).performClick();
        settle();
        tap(shown(AccountFragment.class), R.id.loginOrSignUpButton);
        LoginFragment login = shown(LoginFragment.class);
        type(login, R.id.phoneNumberEditText, "5321234567");
        tap(login, R.id.loginButton);
        LoginOtpFragment otp = shown(LoginOtpFragment.class);
        // Because `shown` returns null here rather than throwing, the code screen's presence is
        // asserted explicitly.
        assertNotNull("the code screen is shown", otp);
        return otp;
    }

    @Test
    public void theSmsCodeLogsInAndTheHubShowsTheUser() {
        LoginOtpFragment otp = codeScreen();
        type(otp, R.id.otpNumberTextInputEditText, stand.backend.lastCode("5321234567"));
        tap(otp, R.id.verifyButton);

        // Once the code verifies, the code screen is no longer shown.
        assertNull(shown(LoginOtpFragment.class));
        assertTrue(home.userFromIntent);
        UserInfo user = stand.users().getUser().blockingGet();
        assertTrue(user.isLoggedIn());
        assertEquals("Ayşe", user.getUser().getFirstName());
        // The hub shows the first and last names joined by a space.
        assertEquals("Ayşe Yılmaz", ((TextView) shown(AccountFragment.class).requireView().findViewById(R.id.usernameTextView)).getText().toString());
    }

    @Test
    public void aWrongCodeShowsTheStandInsErrorAndStaysOnTheCodeScreen() {
        LoginOtpFragment otp = codeScreen();
        // Picks a code sure to differ from the issued one: 222222 if the issued code is 111111,
        // otherwise 111111.
        String wrong = stand.backend.lastCode("5321234567").equals("111111") ? "222222" : "111111";
        type(otp, R.id.otpNumberTextInputEditText, wrong);
        otp.requireView().findViewById(R.id.verifyButton).performClick();
        // `idle()` runs only tasks due now, without advancing the clock as `settle` would, so the
        // alert is checked right after the failed attempt.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Doğrulama kodu hatalı.", alertText());
        // The code screen stays attached after the refusal.
        assertTrue(otp.isAdded());
        // The failed attempt leaves the session logged out.
        assertFalse(stand.users().getUser().blockingGet().isLoggedIn());
    }

    /** The text of the alert shown at the top of the window. */
    private String alertText() {
        // Searches the decor view's direct children for an `Alert`; returns null if none is
        // attached.
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof Alert) return ((Alert) decor.getChildAt(i)).getText().toString();
        }
        return null;
    }
}
