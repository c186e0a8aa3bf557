/*
 * Drives the home screen under Robolectric through checking out without an account, from the
 * cart's send button to the success screen. The path runs through the not-logged-in dialog, the
 * account-free form, the SMS code screen, and then the checkout activity's address, time and
 * payment steps. The `stand` rule seeds the cart before the home activity is built and supplies
 * the code sent to the typed phone number. Clicks are followed by `idle()` so queued main-looper
 * work runs before `shown` looks up the next fragment.
 */
package com.valrizo.selrozo.ui.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static app.host.Screens.chooseFirstOpenSlot;
import static app.host.Screens.home;
import static app.host.Screens.payAtTheDoor;
import static app.host.Screens.started;
import static app.host.Screens.idle;
import static app.host.Screens.shown;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.ui.cart.CartFragment;
import com.valrizo.selrozo.ui.cart.usernotloggedin.UserNotLoggedInDialogFragment;
import com.valrizo.selrozo.ui.checkout.address.CheckoutAddressFragment;
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentFragment;
import com.valrizo.selrozo.ui.checkout.timeselection.CheckoutTimeSelectionFragment;
import com.valrizo.selrozo.ui.checkoutSuccess.CheckoutSuccessFragment;
import com.valrizo.selrozo.ui.continueCheckoutAnonymously.ContinueCheckoutAnonymouslyFragment;
import com.valrizo.selrozo.ui.otp.AnonymousUserOtpFragment;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.host.HostedApplication;
import app.host.StandInBackend;
import io.reactivex.android.plugins.RxAndroidPlugins;

/**
 * The anonymous checkout of a logged-out buyer with a cart over the minimum in Moda: the
 * cart's button offers to go on without an account, the form and the code that the SMS brings
 * open CheckoutActivity, whose address step lists the buyer's address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class)
public class AnonymousCheckoutTest {
    @Rule
    public final StandInBackend stand = new StandInBackend();

    private HomeActivity home;

    @Before
    public void loggedOutCartOverTheMinimum() {
        // Seeded before the activity exists, so the cart the home screen first loads is already
        // over the minimum, with no login done.
        stand.cartInModa();
        // From here main-thread work waits on the main looper, as on a device.
        RxAndroidPlugins.setMainThreadSchedulerHandler(null);
        // Every fragment lookup up to the checkout activity goes through this activity's fragment
        // manager.
        home = home(stand);
    }

    @Test
    public void aLoggedOutBuyerChecksOutWithTheFormsAddress() {
        home.bottomNavigation.findViewById(R.id.action_cart).performClick();
        idle();
        shown(home.getSupportFragmentManager(), CartFragment.class).sendCartButton.performClick();
        idle();
        // With no logged-in user the send button shows this dialog instead of starting checkout;
        // its continue button leads to the form.
        tap(shown(home.getSupportFragmentManager(), UserNotLoggedInDialogFragment.class), R.id.logoutContinueButton);

        ContinueCheckoutAnonymouslyFragment form = shown(home.getSupportFragmentManager(), ContinueCheckoutAnonymouslyFragment.class);
        // `setText` is synchronous, so the fields are filled without idling in between.
        View fields = form.requireView();
        type(fields, R.id.firstNameEditText, "Zeynep");
        type(fields, R.id.surnameEditText, "Kaya");
        type(fields, R.id.emailEditText, "zeynep.kaya@example.com");
        // The same number is later passed to `backend.lastCode` to read the code sent to it.
        type(fields, R.id.phoneNumberEditText, "5351112233");
        // The address row checked later must start with the street followed by this text and a
        // space.
        type(fields, R.id.buildingNoEditText, "No: 7 D: 2");
        type(fields, R.id.addressDetailEditText, "Bahçe kapısından");
        // the street, picked from the district's suggestions that its typed start leaves (the second street, alone)
        AutoCompleteTextView street = fields.findViewById(R.id.streetSpinner);
        // The view needs focus so the key events sent below reach it.
        street.requestFocus();
        street.setText("Şair");
        street.showDropDown();
        // Lets the filter triggered by `setText` publish its results to the drop-down before keys
        // are sent.
        idle();
        // DPAD_DOWN moves onto the first remaining suggestion and ENTER commits it, replacing the
        // typed start "Şair" with the full name.
        press(street, KeyEvent.KEYCODE_DPAD_DOWN);
        press(street, KeyEvent.KEYCODE_ENTER);
        assertEquals("Şair Nefi Sokak", street.getText().toString());
        ((CompoundButton) fields.findViewById(R.id.agreementCheckBox)).setChecked(true);
        tap(form, R.id.continueButton);

        AnonymousUserOtpFragment otp = shown(home.getSupportFragmentManager(), AnonymousUserOtpFragment.class);
        // The code is read back from the backend for that number rather than fixed in the test.
        type(otp.requireView(), R.id.otpNumberTextInputEditText, stand.backend.lastCode("5351112233"));
        tap(otp, R.id.verifyButton);

        // From here the steps live in the checkout activity's own fragment manager, not the home
        // activity's.
        CheckoutActivity checkout = started(CheckoutActivity.class);
        CheckoutAddressFragment address = shown(checkout.getSupportFragmentManager(), CheckoutAddressFragment.class);
        RecyclerView addresses = address.requireView().findViewById(R.id.rvDeliveryAddresses);
        // Only the address entered in the form is listed.
        assertEquals(1, addresses.getAdapter().getItemCount());
        View buyers = addresses.findViewHolderForAdapterPosition(0).itemView;
        // `startsWith` because the row's text goes on after the building part.
        assertTrue(((TextView) buyers.findViewById(R.id.address_detail_text_view)).getText().toString().startsWith("Şair Nefi Sokak No: 7 D: 2 "));
        // Selects the row before continuing; `tap` then idles once for both clicks.
        buyers.performClick();
        tap(address, R.id.continueButton);
        CheckoutTimeSelectionFragment time = shown(checkout.getSupportFragmentManager(), CheckoutTimeSelectionFragment.class);
        RecyclerView hours = time.requireView().findViewById(R.id.hoursIntervalRecyclerView);
        chooseFirstOpenSlot(hours);
        tap(time, R.id.continueButton);

        View pay = shown(checkout.getSupportFragmentManager(), CheckoutPaymentFragment.class).requireView();
        // The success fragment being found after this is the test's only check on the order.
        payAtTheDoor(pay);
        assertNotNull(shown(checkout.getSupportFragmentManager(), CheckoutSuccessFragment.class));
    }

    /**
     * Click then idle, so a following `shown` sees whatever the click opened.
     */
    private static void tap(Fragment fragment, int id) {
        fragment.requireView().findViewById(id).performClick();
        idle();
    }

    /**
     * Does not idle; callers idle when they next click.
     */
    private static void type(View in, int id, String text) {
        ((TextView) in.findViewById(id)).setText(text);
    }

    /**
     * Sends both the down and the up event, so a handler acting on either one sees the key.
     */
    private static void press(View view, int key) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
    }
}
