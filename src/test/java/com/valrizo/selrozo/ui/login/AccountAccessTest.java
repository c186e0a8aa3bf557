package com.valrizo.selrozo.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tapadoo.alerter.Alert;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.activity.SplashActivity;
import com.valrizo.selrozo.data.user.model.UserInfo;
import com.valrizo.selrozo.ui.cannotlogin.CannotLoginFragment;
import com.valrizo.selrozo.ui.cart.usernotloggedin.UserNotLoggedInDialogFragment;
import com.valrizo.selrozo.ui.otp.RegisterOtpFragment;
import com.valrizo.selrozo.ui.otp.ZalvoLiaOtpFragment;
import com.valrizo.selrozo.ui.productdetail.ProductDetailFragment;
import com.valrizo.selrozo.ui.register.RegisterFragment;
import com.valrizo.selrozo.ui.verifyEmail.EmailVerifyFragment;
import com.valrizo.selrozo.ui.zalvolia.ZalvoLiaFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.deeplink.DeepLinkHandler;
import app.host.HostedApplication;
import app.host.Screens;
import app.host.StandInBackend;

/**
 * Getting in while logged out: the not-logged-in gate, registering a new phone and
 * recovering an account by e-mail onto a new phone, through the screens against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class)
public class AccountAccessTest {
    @Rule
    public final StandInBackend stand = new StandInBackend();

    HomeActivity home;

    @Before
    public void homeLoggedOut() {
        Application app = RuntimeEnvironment.getApplication();
        // `commit()` writes synchronously, so the API address and onboarding flag are stored
        // before the splash reads them.
        app.getSharedPreferences("SharedPrefHandler", Context.MODE_PRIVATE).edit()
                .putString("API_URL", "http://localhost:" + stand.backend.port() + "/")
                .putBoolean("ONBOARDING_SHOWN", true).commit();
        // The static handler is reset so each test starts without one left over from an earlier
        // test.
        DeepLinkHandler.instance = null;
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Lets the splash's posted and delayed work run so it starts its next activity.
        settle();
        // The intent the splash tried to start; Robolectric records it instead of launching it.
        Intent next = shadowOf(app).getNextStartedActivity();
        // Home is built from the splash's own intent, so it receives whatever extras the splash
        // put in.
        home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        settle();
    }

    /** Runs what is due on the main looper, a while later than the last tap (taps are debounced). */
    private static void settle() {
        // Advances the main looper's clock by two seconds and runs every task that falls due
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Unlike a bare lookup, this turns a missing fragment into an `AssertionError` naming its
     * class, so calling it alone serves as an assertion.
     */
    private <T extends Fragment> T shown(Class<T> type) {
        T fragment = Screens.shown(home.getSupportFragmentManager(), type);
        if (fragment == null) throw new AssertionError(type.getSimpleName() + " is not shown");
        return fragment;
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    private static void type(Fragment fragment, int id, String text) {
        ((TextView) fragment.requireView().findViewById(id)).setText(text);
    }

    /**
     * Each tap is followed by a two-second settle, past the debounce, so the click's effects have
     * run before the next step.
     */
    private static void tap(Fragment fragment, int id) {
        fragment.requireView().findViewById(id).performClick();
        settle();
    }

    private UserInfo sessionUser() {
        return stand.users().getUser().blockingGet();
    }

    @Test
    public void aFavouriteWhileLoggedOutAsksToLogInAndItsButtonOpensTheLogIn() {
        // The product id and the two strings that follow are passed as they stand to the factory.
        home.showFragment(ProductDetailFragment.newInstanceForProductId(2101L, "home", "banner"));
        settle();

        // Tapping the favourite icon while logged out is what brings up the log-in gate.
        tap(shown(ProductDetailFragment.class), R.id.favorite_image_view);
        UserNotLoggedInDialogFragment gate = shown(UserNotLoggedInDialogFragment.class);
        // The gate offers no continue option here, only log-in.
        assertEquals(View.GONE, gate.requireView().findViewById(R.id.continueButtonView).getVisibility());

        tap(gate, R.id.loginButton);
        // The call throws unless the log-in screen is shown, so it is the assertion.
        shown(LoginFragment.class);
    }

    @Test
    public void registeringANewPhoneWithItsCodeLogsIn() {
        home.addFragmentWithAnimation(new LoginFragment(), R.anim.slide_in_bottom, R.anim.slide_out_top);
        settle();
        // The create-account button leads from log-in to registration.
        tap(shown(LoginFragment.class), R.id.btn_create_account);

        RegisterFragment register = shown(RegisterFragment.class);
        type(register, R.id.phoneNumberEditText, "5351112233");
        type(register, R.id.emailEditText, "zeynep.kaya@example.com");
        ((CompoundButton) register.requireView().findViewById(R.id.privacyAgreementCheckBox)).setChecked(true);
        tap(register, R.id.registerButton);

        RegisterOtpFragment otp = shown(RegisterOtpFragment.class);
        type(otp, R.id.otpNumberTextInputEditText, stand.backend.lastCode("5351112233"));
        tap(otp, R.id.verifyButton);

        // Home's `userFromIntent` flag is expected to be set once the code verifies.
        assertTrue(home.userFromIntent);
        UserInfo user = sessionUser();
        assertTrue(user.isLoggedIn());
        // The session user carries the phone exactly as it was typed.
        assertEquals("5351112233", user.getUser().getPhoneNumber());
    }

    /** From the log-in screen through "cannot log in" to the screen for the code mailed to Ayşe. */
    private EmailVerifyFragment mailedCodeScreen() {
        home.addFragmentWithAnimation(new LoginFragment(), R.anim.slide_in_bottom, R.anim.slide_out_top);
        settle();
        // "Cannot log in" leads to the screen that takes an e-mail address.
        tap(shown(LoginFragment.class), R.id.cannotLoginTextView);

        CannotLoginFragment cannotLogin = shown(CannotLoginFragment.class);
        type(cannotLogin, R.id.emailTextInputEditText, "ayse.yilmaz@example.com");
        tap(cannotLogin, R.id.verifyButton);
        return shown(EmailVerifyFragment.class);
    }

    @Test
    public void cannotLogInRecoversTheAccountByMailOntoANewPhone() {
        EmailVerifyFragment mail = mailedCodeScreen();
        type(mail, R.id.tie_verification_code, stand.backend.lastCode("ayse.yilmaz@example.com"));
        tap(mail, R.id.btn_verify);

        // A verified mail code leads to entering a new phone number.
        ZalvoLiaFragment newPhone = shown(ZalvoLiaFragment.class);
        type(newPhone, R.id.phoneNumberEditText, "5359998877");
        tap(newPhone, R.id.verifyButton);

        ZalvoLiaOtpFragment otp = shown(ZalvoLiaOtpFragment.class);
        type(otp, R.id.otpNumberTextInputEditText, stand.backend.lastCode("5359998877"));
        tap(otp, R.id.verifyButton);

        assertTrue(home.userFromIntent);
        UserInfo user = sessionUser();
        assertTrue(user.isLoggedIn());
        assertEquals("Ayşe", user.getUser().getFirstName());
        assertEquals("5359998877", user.getUser().getPhoneNumber());
    }

    @Test
    public void aWrongMailedCodeIsRefusedWithTheStandInsMessageAndGoesNoFurther() {
        EmailVerifyFragment mail = mailedCodeScreen();
        // Picks a code that is sure to differ from the issued one: if the issued code is 111111 it
        // types 222222, otherwise 111111.
        String wrong = stand.backend.lastCode("ayse.yilmaz@example.com").equals("111111") ? "222222" : "111111";
        type(mail, R.id.tie_verification_code, wrong);
        mail.requireView().findViewById(R.id.btn_verify).performClick();
        // `idle()` runs only what is due now, without moving the clock two seconds as `settle`
        // would, so the alert is read before any delayed work runs.
        shadowOf(Looper.getMainLooper()).idle();

        // Uses `Screens.shown` directly, because the local `shown` would throw on the expected
        // absence.
        assertNull(Screens.shown(home.getSupportFragmentManager(), ZalvoLiaFragment.class));
        assertEquals("Doğrulama kodu hatalı.", alertText());
    }

    /** The text of the alert shown at the top of the window. */
    private String alertText() {
        // Alerts are attached as children of the window's decor view; this returns the text of the
        // first one found, or null when none is attached.
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof Alert) return ((Alert) decor.getChildAt(i)).getText().toString();
        }
        return null;
    }
}
