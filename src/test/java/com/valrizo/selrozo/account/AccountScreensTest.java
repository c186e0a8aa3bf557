/*
 * Checks the account hub opened from home's profile button, and the screens reached from it,
 * against the StandInBackend rule. Tests that need a member log in through stand first; the FAQ
 * test stays a guest. account() opens home with home(stand) and clicks into the hub. click and
 * text press views and read TextViews, and idle runs pending work before shown looks a fragment
 * up. Data set up or changed through the app's services is read back the same way.
 */
package com.valrizo.selrozo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.host.Screens.idle;
import static app.host.Screens.shown;
import static app.host.Screens.home;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.account.addresses.AddressFormFragment;
import com.valrizo.selrozo.account.addresses.AddressListFragment;
import com.valrizo.selrozo.account.settings.SettingsFragment;
import com.valrizo.selrozo.account.settings.personal.PersonalDetailsFragment;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.data.model.request.address.AddressSaveRequest;
import com.valrizo.selrozo.data.model.request.address.DeliveryAddressSaveRequest;
import com.valrizo.selrozo.data.model.response.location.Address;
import com.valrizo.selrozo.ui.faq.FaqFragment;
import com.valrizo.selrozo.ui.login.LoginFragment;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.di.service.LocationRepository;
import app.host.HostedApplication;
import app.host.StandInBackend;
import app.util.AppUtils;

/** The account hub opened from home's profile button, and the screens it leads to: settings, addresses, the FAQ. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class)
public class AccountScreensTest {
    /**
     * A fresh backend per test; stand.logIn and cartInModa set up its member and cart.
     */
    @Rule
    public final StandInBackend stand = new StandInBackend();

    /** Home as the splash opens it on a later run (the onboarding seen), with the account hub opened by the profile button. */
    private AccountFragment account() {
        HomeActivity home = home(stand);
        // idle lets the fragment transaction triggered by the click complete before shown looks
        // the hub up.
        home.findViewById(R.id.cl_account_layout).performClick();
        idle();
        return shown(home.getSupportFragmentManager(), AccountFragment.class);
    }

    /**
     * Presses the view, lets the transaction run, then returns the fragment of the requested class
     * from the host activity.
     */
    private static <T extends Fragment> T click(Fragment on, int id, Class<T> opened) {
        on.requireView().findViewById(id).performClick();
        idle();
        return shown(on.requireActivity().getSupportFragmentManager(), opened);
    }

    private static String text(Fragment in, int id) {
        return ((TextView) in.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void theHubShowsTheLoggedInUser() {
        stand.logIn("5321234567");

        AccountFragment account = account();

        // The hub shows the member's full name and e-mail once logged in.
        assertEquals("Ayşe Yılmaz", text(account, R.id.usernameTextView));
        assertEquals("ayse.yilmaz@example.com", text(account, R.id.emailTextView));
    }

    @Test
    public void loggingOutFromTheHubEndsTheSession() {
        stand.logIn("5321234567");
        // Puts two items in the member's cart, so the badge reads "2" before logout.
        stand.cartInModa();
        AccountFragment account = account();
        HomeActivity home = (HomeActivity) account.requireActivity();
        assertEquals("2", home.cartBadgeTextView.getText().toString());

        account.requireView().findViewById(R.id.logoutButton).performClick();
        // Logout asks for confirmation first, and the positive button of that dialog carries it
        // out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Logging out starts HomeActivity again, and the stored user is no longer logged in.
        assertEquals(HomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(stand.users().getUser().blockingGet().isLoggedIn());
        // The guest's empty cart replaces the member's.
        assertEquals(View.GONE, home.cartBadgeTextView.getVisibility());
    }

    @Test
    public void settingsOpenThePersonalDetailsFilledWithTheUser() {
        stand.logIn("5321234567");

        SettingsFragment settings = click(account(), R.id.accountSettingsButton, SettingsFragment.class);
        PersonalDetailsFragment details = click(settings, R.id.updatePersonalDetailsButton, PersonalDetailsFragment.class);

        // The details form reached through settings is filled with the member's first and last
        // name.
        assertEquals("Ayşe", text(details, R.id.etName));
        assertEquals("Yılmaz", text(details, R.id.etLastName));
    }

    @Test
    public void theAddressListShowsTheUsersAddressesEditsOneWithItsOwnRecipientAndDeletesIt() {
        stand.logIn("5321234567");
        AddressSaveRequest fields = new AddressSaveRequest();
        fields.name = "Ev";
        fields.districtId = 340101L;
        fields.streetId = 1L;
        fields.detail = "No: 5 D: 3";
        fields.phoneNumber = "5321234567";
        // Adds one delivery address through the app's service, with Zeynep Kaya as its recipient,
        // before the list opens.
        AppUtils.<Address>applySchedulers(LocationRepository.getInstance().locationService.addDeliveryAddress(
                new DeliveryAddressSaveRequest(fields, "Zeynep", "Kaya", true, null)).singleOrError()).blockingGet();

        AddressListFragment addresses = click(account(), R.id.addressesButton, AddressListFragment.class);

        RecyclerView delivery = addresses.requireView().findViewById(R.id.rvDeliveryAddresses);
        RecyclerView bill = addresses.requireView().findViewById(R.id.rvBillAddresses);
        // The one address added above appears once in the delivery list and once in the bill list.
        assertEquals(1, delivery.getAdapter().getItemCount());
        assertEquals(1, bill.getAdapter().getItemCount());

        // the edit form shows the address's recipient, not the profile's, and saves it so
        delivery.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.editButton).performClick();
        idle();
        AddressFormFragment form = shown(addresses.requireActivity().getSupportFragmentManager(), AddressFormFragment.class);
        assertEquals("Zeynep", text(form, R.id.nameEditText));
        form.requireView().findViewById(R.id.btnSave).performClick();
        idle();
        // Reads the delivery addresses back from the service, and not from the screen, to check
        // that the save kept the recipient's own name.
        Address saved = AppUtils.<List<Address>>applySchedulers(LocationRepository.getInstance().locationService.getDeliveryAddresses(null)).blockingGet().get(0);
        assertEquals("Zeynep Kaya", saved.getFirstName() + " " + saved.getLastName());

        // the delivery list's delete deletes it as a delivery address
        delivery.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_address).performClick();
        // Delete asks for confirmation; after the positive button, the delivery list is empty.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, delivery.getAdapter().getItemCount());
    }

    @Test
    public void theLogInMenusFaqShowsTheStandInsQuestions() {
        // No login here, so the hub's button opens the log-in screen.
        LoginFragment login = click(account(), R.id.loginOrSignUpButton, LoginFragment.class);
        // performIdentifierAction returns true only if the FAQ menu item was handled.
        assertTrue(login.getToolbar().getMenu().performIdentifierAction(R.id.action_faq, 0));
        idle();

        FaqFragment faq = shown(login.requireActivity().getSupportFragmentManager(), FaqFragment.class);
        RecyclerView questions = faq.requireView().findViewById(R.id.faqRecyclerView);
        // The FAQ lists three questions.
        assertEquals(3, questions.getAdapter().getItemCount());
    }
}
