/*
 * Walks a log-in and a phone-number change through the real screens from the home activity, with
 * main-thread Rx work queued on the looper and the looper run two seconds ahead after each tap.
 * tap clicks a view of a fragment and returns the fragment of the expected class that is then
 * added, or null, so a test can check with assertNotNull that a screen opened. SMS codes are read
 * back from the StandInBackend by phone number, and results are checked on the stored user as well
 * as on the screen.
 */
package com.valrizo.selrozo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.host.Screens.home;
import static app.host.Screens.shown;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.account.AccountFragment;
import com.valrizo.selrozo.account.settings.SettingsFragment;
import com.valrizo.selrozo.account.settings.personal.PersonalDetailsFragment;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.data.user.model.UserInfo;
import com.valrizo.selrozo.ui.login.LoginFragment;
import com.valrizo.selrozo.ui.otp.LoginOtpFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.host.HostedApplication;
import app.host.StandInBackend;
import io.reactivex.android.plugins.RxAndroidPlugins;

/**
 * The forced agreement update of a log-in and a new phone number in the personal details,
 * through the screens from home against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class)
public class AgreementAndPhoneTest {
    @Rule
    public final StandInBackend stand = new StandInBackend();

    private HomeActivity home;

    /** Home as the splash opens it, with main-thread work queued on the main looper from now on, as on a device. */
    private void openHome() {
        // A null handler clears any main-thread scheduler override, so
        // AndroidSchedulers.mainThread() posts to the main looper; it is set before home(stand) so
        // the activity's subscriptions are made with it.
        RxAndroidPlugins.setMainThreadSchedulerHandler(null);
        home = home(stand);
    }

    /** Runs what is due on the main looper, a while later than the last tap (taps are debounced). */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Returns null rather than failing when the expected screen is not added, and leaves the check
     * to the caller.
     */
    private <T extends Fragment> T tap(Fragment on, int id, Class<T> opened) {
        on.requireView().findViewById(id).performClick();
        settle();
        return shown(home.getSupportFragmentManager(), opened);
    }

    /**
     * The view is cast to TextView, which covers the EditText fields typed into.
     */
    private static void type(Fragment in, int id, String text) {
        ((TextView) in.requireView().findViewById(id)).setText(text);
    }

    private AccountFragment account() {
        // The account entry is a view of the activity, not of the current fragment, so it is
        // looked up on home.
        home.findViewById(R.id.cl_account_layout).performClick();
        settle();
        return shown(home.getSupportFragmentManager(), AccountFragment.class);
    }

    @Test
    public void mehmetAcceptsTheUpdatedAgreementAndIsLoggedIn() {
        openHome();
        LoginFragment login = tap(account(), R.id.loginOrSignUpButton, LoginFragment.class);
        type(login, R.id.phoneNumberEditText, "5331234567");
        LoginOtpFragment otp = tap(login, R.id.loginButton, LoginOtpFragment.class);
        // The code typed is the last one the backend issued for this number, so the log-in request
        // must have gone out with the tap before.
        type(otp, R.id.otpNumberTextInputEditText, stand.backend.lastCode("5331234567"));
        ForceAgreementUpdateFragment agreement = tap(otp, R.id.verifyButton, ForceAgreementUpdateFragment.class);

        assertNotNull("the agreement update is shown", agreement);
        // The agreement is loaded into the WebView as data, and the shadow keeps the last
        // loadDataWithBaseURL call so its text can be searched.
        assertTrue(shadowOf(agreement.agreementWebView).getLastLoadDataWithBaseURL().data.contains("Üyelik Sözleşmesi"));
        // Verifying the code does not log the user in while the agreement is still waiting to be
        // confirmed.
        assertFalse(stand.users().getUser().blockingGet().isLoggedIn());

        AccountFragment hub = tap(agreement, R.id.btn_confirm_agreement, AccountFragment.class);
        // Confirming removes both the agreement screen and the code screen, and the account hub
        // then shows the user's full name.
        assertNull(shown(home.getSupportFragmentManager(), ForceAgreementUpdateFragment.class));
        assertNull(shown(home.getSupportFragmentManager(), LoginOtpFragment.class));
        assertTrue(home.userFromIntent);
        UserInfo user = stand.users().getUser().blockingGet();
        assertTrue(user.isLoggedIn());
        assertEquals("Mehmet", user.getUser().getFirstName());
        assertEquals("Mehmet Demir", ((TextView) hub.requireView().findViewById(R.id.usernameTextView)).getText().toString());
    }

    @Test
    public void aNewPhoneNumberConfirmedByTheSmsCodeReplacesTheOld() {
        // The user is logged in before home is opened, so the account hub already has them.
        stand.logIn("5321234567");
        openHome();
        SettingsFragment settings = tap(account(), R.id.accountSettingsButton, SettingsFragment.class);
        PersonalDetailsFragment details = tap(settings, R.id.updatePersonalDetailsButton, PersonalDetailsFragment.class);
        type(details, R.id.etPhone, "5351234567");
        OTPFragment otp = tap(details, R.id.btnUpdate, OTPFragment.class);

        assertNotNull("the code screen is shown", otp);
        // The code goes into the OTP screen's fields directly, without using tap.
        otp.etSmsCode.setText(stand.backend.lastCode("5351234567"));
        otp.btnSendSmsCode.performClick();
        settle();

        // The check goes through the user store, not the screen, so the new number must have been
        // kept after the code was accepted.
        assertEquals("5351234567", stand.users().syncAndSaveUser().blockingGet().getUser().getPhoneNumber());
    }
}
