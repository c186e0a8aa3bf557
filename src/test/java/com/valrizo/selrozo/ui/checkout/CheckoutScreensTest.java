/*
 * Runs a logged-in checkout under Robolectric in two cases. In the first, the address step's add
 * button, pressed with the local profile cleared and the backend stopped, must leave a dialog
 * showing. In the second, an address is added, the time step is shown to refuse continuing without
 * a slot, and a coupon code is refused inside the coupon dialog. A listed coupon then lowers the
 * amount, and the order is paid at the door. That order is read back from the order service, and
 * its first payment's price must match both the total shown before paying and the success screen's
 * total.
 */
package com.valrizo.selrozo.ui.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static app.host.Screens.idle;
import static app.host.Screens.shown;
import static app.host.Screens.chooseFirstOpenSlot;
import static app.host.Screens.home;
import static app.host.Screens.payAtTheDoor;
import static app.host.Screens.started;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.account.addresses.AddressFormFragment;
import com.valrizo.selrozo.custom.AddCouponDialog;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.ui.cart.CartFragment;
import com.valrizo.selrozo.ui.checkout.address.CheckoutAddressFragment;
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentFragment;
import com.valrizo.selrozo.ui.checkout.timeselection.CheckoutTimeSelectionFragment;
import com.valrizo.selrozo.ui.checkoutSuccess.CheckoutSuccessFragment;
import com.valrizo.selrozo.data.model.response.campaign.ChequeInfo;
import com.valrizo.selrozo.data.model.response.order.OrderInfo;
import com.valrizo.selrozo.data.model.request.checkout.PaymentType;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.di.service.OrderRepository;
import app.host.HostedApplication;
import app.host.StandInBackend;
import app.util.AppUtils;
import io.reactivex.android.plugins.RxAndroidPlugins;

/**
 * The checkout as Ayşe goes through it from her cart (milk and cheese over the minimum, in
 * Moda): the cart's button opens CheckoutActivity, then the address, the delivery time and the
 * payment steps to the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class)
public class CheckoutScreensTest {
    @Rule
    public final StandInBackend stand = new StandInBackend();

    private HomeActivity home;

    @Before
    public void cartOverTheMinimum() {
        // Logged in before the home activity is built, so the cart's send button starts checkout
        // directly.
        stand.logIn("5321234567");
        stand.cartInModa();
        // From here main-thread work waits on the main looper, as on a device.
        RxAndroidPlugins.setMainThreadSchedulerHandler(null);
        home = home(stand);
    }

    @Test
    public void aNewAddressFormWhoseProfileCannotBeFetchedSaysSo() {
        home.bottomNavigation.findViewById(R.id.action_cart).performClick();
        idle();
        CartFragment cart = shown(home.getSupportFragmentManager(), CartFragment.class);
        cart.sendCartButton.performClick();
        idle();
        // `started` returns the checkout activity the send button launched; its fragment manager
        // holds the steps.
        CheckoutActivity checkout = started(CheckoutActivity.class);
        CheckoutAddressFragment address = shown(checkout.getSupportFragmentManager(), CheckoutAddressFragment.class);
        // the profile is no longer kept, and the server can't be reached to fetch it
        cart.cartPresenter.userInfoProvider.clearLocalUser();
        stand.backend.stop();
        address.requireView().findViewById(R.id.btnAddNewDeliveryAddress).performClick();
        idle();

        // The failure is reported through a dialog, which is the latest one Robolectric saw.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anOrderPaidAtTheDoorFromTheCart() {
        home.bottomNavigation.findViewById(R.id.action_cart).performClick();
        idle();
        shown(home.getSupportFragmentManager(), CartFragment.class).sendCartButton.performClick();
        idle();
        CheckoutActivity checkout = started(CheckoutActivity.class);
        CheckoutAddressFragment address = shown(checkout.getSupportFragmentManager(), CheckoutAddressFragment.class);
        address.requireView().findViewById(R.id.btnAddNewDeliveryAddress).performClick();
        idle();
        // The add button opens the address form in the checkout activity's fragment manager.
        AddressFormFragment form = shown(checkout.getSupportFragmentManager(), AddressFormFragment.class);
        View fields = form.requireView();
        type(fields, R.id.addressNameEditText, "Ev");
        type(fields, R.id.nameEditText, "Ayşe");
        type(fields, R.id.surnameEditText, "Yılmaz");
        type(fields, R.id.phoneNumberEditText, "5321234567");
        type(fields, R.id.addressDetailEditText, "No: 5 D: 3");
        // the city, town and district come from the delivery region; the street is picked
        ((Spinner) fields.findViewById(R.id.streetSpinner)).setSelection(1);
        // Lets the spinner's selection listener run before save.
        idle();
        fields.findViewById(R.id.btnSave).performClick();
        // Saving returns to the address step, whose list then holds exactly the saved address.
        idle();
        RecyclerView addresses = address.requireView().findViewById(R.id.rvDeliveryAddresses);
        assertEquals(1, addresses.getAdapter().getItemCount());
        // The row must be selected before continue.
        addresses.findViewHolderForAdapterPosition(0).itemView.performClick();
        address.requireView().findViewById(R.id.continueButton).performClick();
        idle();
        CheckoutTimeSelectionFragment time = shown(checkout.getSupportFragmentManager(), CheckoutTimeSelectionFragment.class);
        View step = time.requireView();
        step.findViewById(R.id.continueButton).performClick(); // no slot chosen yet
        idle();
        // `shows` searches the whole window for the message, not just the step's view.
        assertTrue(shows(checkout, checkout.getString(R.string.select_time_slot)));
        RecyclerView hours = step.findViewById(R.id.hoursIntervalRecyclerView);
        // After a slot is picked, the same continue button moves on to payment.
        chooseFirstOpenSlot(hours);
        step.findViewById(R.id.continueButton).performClick();
        idle();

        CheckoutPaymentFragment payment = shown(checkout.getSupportFragmentManager(), CheckoutPaymentFragment.class);
        View pay = payment.requireView();
        // Kept to compute the expected total after the coupon.
        String before = text(pay, R.id.amountToPayTextView);
        // a code typed in the coupon dialog (the spinner's first row), refused with the server's reason
        pay.findViewById(R.id.useChequeButton).performClick();
        idle();
        // The coupon dialog is the latest dialog opened by the button.
        AddCouponDialog dialog = (AddCouponDialog) ShadowDialog.getLatestDialog();
        dialog.couponCodeEditText.setText("YOKBOYLEKOD");
        dialog.findViewById(R.id.tv_add_coupon).performClick();
        idle();
        // A refused code keeps the dialog open and shows the server's reason in its error view.
        assertEquals("Kupon kodu geçersiz.", dialog.errorTextView.getText().toString());
        // Cancel closes the dialog so the next press of the same button uses the chosen list
        // coupon.
        dialog.findViewById(R.id.tv_cancel).performClick();
        idle();
        // a coupon of the list, used; it travels in the payment request
        Spinner coupons = pay.findViewById(R.id.couponsSpinner);
        // Position 1 is the first real coupon, since position 0 opens the dialog.
        coupons.setSelection(1);
        idle();
        // The expected total uses the selected coupon's own discount, not a fixed number.
        ChequeInfo coupon = (ChequeInfo) coupons.getSelectedItem();
        pay.findViewById(R.id.useChequeButton).performClick();
        idle();
        String toPay = text(pay, R.id.amountToPayTextView);
        // Both sides go through `formatCurrency` plus " TL", so the check compares exactly what
        // the screen shows.
        assertEquals(AppUtils.formatCurrency(amount(before) - coupon.discountValue) + " TL", toPay);
        payAtTheDoor(pay);

        CheckoutSuccessFragment success = shown(checkout.getSupportFragmentManager(), CheckoutSuccessFragment.class);
        // Reads the placed order back from the service, blocking on the first emission and taking
        // the first entry of its data.
        OrderInfo order = OrderRepository.getInstance().orderService.getOrders(12, 0, 10).blockingFirst().getData().get(0);
        String charged = AppUtils.formatCurrency(order.getPayments().get(0).getPrice()) + " TL";
        // The charged price must equal the discounted total the payment step showed and the
        // success screen's total.
        assertEquals(charged, toPay);
        assertEquals(charged, text(success.requireView(), R.id.totalPriceTextView));
        assertEquals(PaymentType.CASH_ON_DELIVERY, order.getPayments().get(0).getType());
    }

    private static int amount(String shown) {
        // Drops every non-digit, so separators and the currency suffix vanish: "1.234,50 TL" gives
        // 123450. It throws `NumberFormatException` if no digits remain or the number exceeds the
        // int range.
        return Integer.parseInt(shown.replaceAll("\\D", ""));
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** Whether a view of the window shows the text (the messages' bar is added to the decor view). */
    private static boolean shows(android.app.Activity activity, String text) {
        // Breadth-first walk from the decor view. Each ViewGroup's children are queued and each
        // TextView is compared with `contentEquals`, which needs the whole text to match. The
        // first match returns true; an emptied queue returns false.
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(activity.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) views.add(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
        return false;
    }

    /**
     * The cast throws `ClassCastException` if the id isn't an EditText.
     */
    private static void type(View in, int id, String text) {
        ((EditText) in.findViewById(id)).setText(text);
    }
}
