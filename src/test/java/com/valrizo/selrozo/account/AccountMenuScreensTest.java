/*
 * Opens the account menu's screens, logged in as the member with phone 5321234567, and checks what
 * each one shows and what it saves. Screens are reached by clicks: home(stand) opens HomeActivity,
 * and the profile layout opens the AccountFragment. click presses a view, runs pending work with
 * idle and returns the fragment that shown finds in the activity's fragment manager. Saved changes
 * are read back with held(), which asks the StandInBackend rule's user source for the member as it
 * now stands.
 */
package com.valrizo.selrozo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.host.Screens.idle;
import static app.host.Screens.shown;
import static app.host.Screens.home;
import static app.host.Screens.homeController;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.account.settings.SettingsFragment;
import com.valrizo.selrozo.account.settings.email.ChangeEmailFragment;
import com.valrizo.selrozo.account.settings.email.emailotp.ChangeEmailOtpFragment;
import com.valrizo.selrozo.account.settings.permissions.NotificationSettingsFragment;
import com.valrizo.selrozo.account.settings.personal.PersonalDetailsFragment;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.data.model.UpdateEmailRequest;
import com.valrizo.selrozo.data.model.response.User;
import com.valrizo.selrozo.fragment.DemandFormFragment;
import com.valrizo.selrozo.fragment.OTPFragment;
import com.valrizo.selrozo.ui.healthylifejourney.HealthyLifeJourneyFragment;
import com.valrizo.selrozo.ui.healthylifejourney.SelectCategoryFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.host.HostedApplication;
import app.di.module.UserServiceProvider;
import app.host.StandInBackend;
import app.update.UpdateFlags;

/**
 * The account menu's screens, logged in as Ayşe: personal details, e-mail change and
 * verification, contact permissions, the healthy-life journey and the demand form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class)
public class AccountMenuScreensTest {
    /**
     * Each test starts with a fresh backend. The login in the setup and the codes the tests read
     * both come from it.
     */
    @Rule
    public final StandInBackend stand = new StandInBackend();

    /**
     * Every test here needs a logged-in member, so the login runs before each one.
     */
    @Before
    public void logIn() {
        stand.logIn("5321234567");
    }

    /** The app started as on a later run (the onboarding seen) and the account page opened by home's profile button. */
    private AccountFragment account() {
        return account(home(stand));
    }

    /**
     * idle lets the click's fragment transaction complete before shown looks up the
     * AccountFragment.
     */
    private static AccountFragment account(HomeActivity home) {
        home.findViewById(R.id.cl_account_layout).performClick();
        idle();
        return shown(home.getSupportFragmentManager(), AccountFragment.class);
    }

    /**
     * Clicks a view of the given fragment and returns the fragment of the requested class that the
     * host activity's manager then shows. The test in this file that expects nothing to be shown
     * uses shown directly with assertNull.
     */
    private static <T extends Fragment> T click(Fragment on, int id, Class<T> opened) {
        on.requireView().findViewById(id).performClick();
        idle();
        return shown(on.requireActivity().getSupportFragmentManager(), opened);
    }

    private static TextView view(Fragment in, int id) {
        return in.requireView().findViewById(id);
    }

    /** The member as the stand-in now holds it. */
    private User held() {
        // Syncs with the backend and blocks for the result, so each call reflects whatever the
        // last save stored.
        return stand.users().syncAndSaveUser().blockingGet().getUser();
    }

    private SettingsFragment settings() {
        return click(account(), R.id.accountSettingsButton, SettingsFragment.class);
    }

    @Test
    public void personalDetailsShowTheUserAndSaveAChangedName() {
        // The details form is filled with the member's first name.
        PersonalDetailsFragment details = click(settings(), R.id.updatePersonalDetailsButton, PersonalDetailsFragment.class);
        assertEquals("Ayşe", view(details, R.id.etName).getText().toString());

        view(details, R.id.etName).setText("Ayşegül");
        details.requireView().findViewById(R.id.btnUpdate).performClick();
        idle();

        // Only the edited first name changes; the last name is saved as it was.
        assertEquals("Ayşegül", held().getFirstName());
        assertEquals("Yılmaz", held().getLastName());
    }

    @Test
    public void aNewEmailConfirmedByTheMailedCodeReplacesTheOld() {
        ChangeEmailFragment email = click(settings(), R.id.updateEmailButton, ChangeEmailFragment.class);
        assertEquals("ayse.yilmaz@example.com", view(email, R.id.currentEmailEditText).getText().toString());

        view(email, R.id.newEmailEditText).setText("ayse@example.org");
        // Giving a new address and pressing update opens an OTPFragment. The code is the one
        // mailed to the new address, not the old one.
        OTPFragment otp = click(email, R.id.updateEmailButton, OTPFragment.class);
        otp.etSmsCode.setText(stand.backend.lastCode("ayse@example.org"));
        otp.btnSendSmsCode.performClick();
        idle();

        assertEquals("ayse@example.org", held().getEmail());
    }

    @Test
    public void withoutOtpLogInANewEmailIsSavedWithThePasswordUnverified() {
        // With this flag set to false, the same button saves the new address with the password
        // field, without any code step.
        UpdateFlags.setConsentGiven(false);
        ChangeEmailFragment email = click(settings(), R.id.updateEmailButton, ChangeEmailFragment.class);
        view(email, R.id.newEmailEditText).setText("ayse@example.org");
        view(email, R.id.passwordEditText).setText("Selrozo2024");
        email.requireView().findViewById(R.id.updateEmailButton).performClick();
        idle();

        // The change screen has closed, the new address is stored, and it is still marked
        // unverified.
        assertFalse(email.isAdded());
        assertEquals("ayse@example.org", held().getEmail());
        assertFalse(held().isEmailVerified());
    }

    @Test
    public void anUnverifiedEmailIsVerifiedWithTheMailedCode() {
        // Puts the member in the unverified state first, through the user service directly, so the
        // verify entry on the change screen has something to confirm.
        UpdateEmailRequest change = new UpdateEmailRequest();
        change.setEmail("ayse@example.org");
        change.setPassword("Selrozo2024");
        UserServiceProvider.getInstance().userService.updateEmail(change).blockingFirst();

        ChangeEmailFragment email = click(settings(), R.id.updateEmailButton, ChangeEmailFragment.class);
        // The verify entry opens its own code screen, and the code mailed to the unverified
        // address confirms it.
        ChangeEmailOtpFragment otp = click(email, R.id.cl_verify_email, ChangeEmailOtpFragment.class);
        view(otp, R.id.et_otp_code).setText(stand.backend.lastCode("ayse@example.org"));
        otp.requireView().findViewById(R.id.btn_confirm_otp).performClick();
        idle();

        assertTrue(held().isEmailVerified());
    }

    @Test
    public void contactPermissionsShowTheUsersAndSaveAToggledOne() {
        NotificationSettingsFragment permissions = click(settings(), R.id.updateContactButton, NotificationSettingsFragment.class);
        CheckBox sms = permissions.requireView().findViewById(R.id.smsCheckBox);
        // The SMS permission starts out granted. Only that box is toggled, so only it changes.
        assertTrue(sms.isChecked());

        sms.setChecked(false);
        permissions.requireView().findViewById(R.id.updateButton).performClick();
        idle();

        assertFalse(held().isPermitSms());
        // E-mail permission stays granted, which shows the save sent the other permissions
        // unchanged.
        assertTrue(held().isPermitEmail());
    }

    @Test
    public void theHealthyLifeJourneyShowsAndKeepsTheChosenCategory() {
        AccountFragment account = account();
        HealthyLifeJourneyFragment journey = click(account, R.id.healthyLifeJourneyButton, HealthyLifeJourneyFragment.class);
        // The journey opens on its first category.
        assertEquals("Meyve Sebze", journey.categoryTextView.getText().toString());

        SelectCategoryFragment select = click(journey, R.id.categoryCardView, SelectCategoryFragment.class);
        // Picks the second category card and applies it, which updates the journey screen in
        // place.
        select.requireView().findViewById(R.id.secondCategoryCardView).performClick();
        select.requireView().findViewById(R.id.applyButton).performClick();
        idle();
        assertEquals("Süt Ürünleri", journey.categoryTextView.getText().toString());

        // Going back and opening the journey again from the same account screen still shows the
        // applied category.
        journey.onBackPressed();
        idle();
        journey = click(account, R.id.healthyLifeJourneyButton, HealthyLifeJourneyFragment.class);
        assertEquals("Süt Ürünleri", journey.categoryTextView.getText().toString());
    }

    @Test
    public void aCategorySheetTheSystemRecreatesClosesWithoutACrash() {
        // Keeps the ActivityController so the activity can be recreated while the category sheet
        // is open.
        ActivityController<HomeActivity> controller = homeController(stand);
        HealthyLifeJourneyFragment journey = click(account(controller.get()), R.id.healthyLifeJourneyButton, HealthyLifeJourneyFragment.class);
        click(journey, R.id.categoryCardView, SelectCategoryFragment.class);

        // Recreating the activity while the sheet is open must not crash, and the sheet must not
        // be shown again afterwards.
        controller.recreate();
        idle();

        assertNull(shown(controller.get().getSupportFragmentManager(), SelectCategoryFragment.class));
    }

    @Test
    public void theDemandFormIsFilledWithTheUserAndSentToTheStandIn() {
        DemandFormFragment form = click(account(), R.id.demandSuggestionsButton, DemandFormFragment.class);
        // The form starts with the member's e-mail filled in and offers three reasons.
        assertEquals("ayse.yilmaz@example.com", form.emailEditText.getText().toString());
        assertEquals(3, form.reasonsSpinner.getAdapter().getCount());

        // Row 1 of the spinner becomes the reason "COMPLAINT" in the sent report.
        form.reasonsSpinner.setSelection(1);
        form.messageEditText.setText("Ürün çeşidiniz daha geniş olabilir.");
        form.requireView().findViewById(R.id.btn_send).performClick();
        idle();

        // Exactly one feedback report reaches the backend, carrying the chosen reason and the
        // member's first name.
        assertEquals(1, stand.backend.reports("feedback").size());
        assertEquals("COMPLAINT", stand.backend.reports("feedback").get(0).get("reason").getAsString());
        assertEquals("Ayşe", stand.backend.reports("feedback").get(0).get("firstName").getAsString());
    }
}
