/*
 * Drives HomeActivity through taps against the StandInBackend rule, then checks what each opened
 * screen shows and what reached the backend. The helpers share one pattern: perform the click,
 * idle the main looper, then look up the fragment now displayed. placeOrder and signUp set up
 * backend state by calling the services directly and blocking on each single. Each test does this
 * before home(stand), so home opens with that state already in place.
 */
package com.valrizo.selrozo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static app.host.Screens.idle;
import static app.host.Screens.shown;
import static app.host.Screens.home;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.account.AccountFragment;
import com.valrizo.selrozo.account.orders.list.OrderListFragment;
import com.valrizo.selrozo.custom.StepIndicatorView;
import com.valrizo.selrozo.data.model.request.OtpVerificationRequest;
import com.valrizo.selrozo.data.model.request.PhoneAuthRequest;
import com.valrizo.selrozo.data.model.request.checkout.OfflinePaymentRequest;
import com.valrizo.selrozo.data.model.response.EmailOtpResponse;
import com.valrizo.selrozo.data.model.response.campaign.Campaign;
import com.valrizo.selrozo.data.model.response.order.OrderInfo;
import com.valrizo.selrozo.data.user.UserService;
import com.valrizo.selrozo.data.user.model.UserInfo;
import com.valrizo.selrozo.fragment.CampaignsFragment;
import com.valrizo.selrozo.fragment.MoneyLandingPageFragment;
import com.valrizo.selrozo.ui.campaigns.detail.CampaignDetailFragment;
import com.valrizo.selrozo.ui.home.HomeFragment;
import com.valrizo.selrozo.ui.mccregistration.MccRegistrationFragment;
import com.valrizo.selrozo.ui.notification.NotificationFragment;
import com.valrizo.selrozo.ui.orderDetail.OrderDetailFragment;
import com.valrizo.selrozo.ui.productlist.ProductListFragment;
import com.valrizo.selrozo.ui.rateorder.RateOrderFragment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.checkout.CheckoutRepository;
import app.di.module.UserServiceProvider;
import app.host.HostedApplication;
import app.host.StandInBackend;
import app.tracking.PushSdk;
import app.util.AppUtils;
import mivetra.android_wis.MivetraMessagingService;

/**
 * Screens over home, opened as the user opens them: the orders and the Money card's landing
 * page from the account hub, the campaigns tab with a campaign's detail and the push inbox
 * behind the bell; from the feed, the Money card and the rating of a delivered order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class)
public class HomeScreensTest {
    @Rule
    public final StandInBackend stand = new StandInBackend();

    /**
     * Idling after the click lets the fragment transaction run before the lookup; shown returns
     * null when no fragment of that class is displayed, which one test below asserts.
     */
    private static <T extends Fragment> T click(HomeActivity home, View view, Class<T> opened) {
        view.performClick();
        idle();
        return shown(home.getSupportFragmentManager(), opened);
    }

    /**
     * requireView throws if the fragment has no view; the id must belong to a TextView or the cast
     * fails.
     */
    private static String text(Fragment in, int id) {
        return ((TextView) in.requireView().findViewById(id)).getText().toString();
    }

    /** Ayşe's order of a checkout paid at the door. */
    private OrderInfo placeOrder() {
        // The checkout id comes from the stand rule; paying it offline with CASH_ON_DELIVERY
        // places the order, and blockingGet waits so the order exists before home is opened.
        long checkoutId = stand.checkoutToPay();
        OfflinePaymentRequest atTheDoor = new OfflinePaymentRequest();
        atTheDoor.setPaymentType("CASH_ON_DELIVERY");
        return AppUtils.<OrderInfo>applySchedulers(
                CheckoutRepository.getInstance().getCheckoutService().payOffline(checkoutId, atTheDoor)).blockingGet();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first makes the RecyclerView bind a holder at that position;
        // findViewHolderForAdapterPosition returns null for a position without one.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theOrderListShowsTheUsersOrderAndATapOpensItsDetail() {
        // The order is placed before home opens, so the list holds exactly one order.
        OrderInfo placed = placeOrder();
        HomeActivity home = home(stand);
        AccountFragment account = click(home, home.findViewById(R.id.cl_account_layout), AccountFragment.class);

        OrderListFragment orders = click(home, account.requireView().findViewById(R.id.myOrdersButton), OrderListFragment.class);
        RecyclerView list = orders.requireView().findViewById(R.id.orderListRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());

        // The detail's orderInfo must carry the same line id as the order payOffline returned,
        // with two products matching the count text.
        OrderDetailFragment detail = click(home, list.findViewHolderForAdapterPosition(0).itemView, OrderDetailFragment.class);
        assertEquals(placed.getLine().getId(), detail.orderInfo.getLine().getId());
        assertEquals("2 Adet", text(detail, R.id.productCountTextView));
        assertEquals(2, ((RecyclerView) detail.requireView().findViewById(R.id.productsRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void theOrderDetailsStepIndicatorDrawsWithTwoSteps() {
        // Set up as the order detail screen sets it up, with two titles.
        StepIndicatorView steps = new StepIndicatorView(RuntimeEnvironment.getApplication());
        steps.setSize(2);
        steps.setActiveIndex(0);
        steps.setStepTitleList(List.of("Sipariş alındı", "Yolda"));
        // The width is fixed at 600 px and the height left unspecified, so the view picks its own
        // height; layout and the bitmap both use that measured height.
        steps.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        steps.layout(0, 0, 600, steps.getMeasuredHeight());

        steps.draw(new Canvas(Bitmap.createBitmap(600, steps.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));

        // After drawing, textContainer is expected to hold one child per title, here 2.
        assertEquals(2, steps.textContainer.getChildCount());
    }

    /** A new member, signed up with the code that the SMS brings: no Money card yet. */
    private void signUp(String phone, String email) {
        // Registration takes two calls: sendOtpForRegister returns claim ids and a token, and
        // registerWithOtp sends them back with the code that lastCode reads for that phone.
        UserService users = stand.users().getUserRemoteDataSource().getUserService();
        PhoneAuthRequest request = new PhoneAuthRequest();
        request.phoneNumber = phone;
        request.email = email;
        EmailOtpResponse claim = AppUtils.<EmailOtpResponse>applySchedulers(users.sendOtpForRegister(request)).blockingGet();
        AppUtils.<UserInfo>applySchedulers(users.registerWithOtp(new OtpVerificationRequest(claim.phoneNumberClaimId,
                stand.backend.lastCode(phone), claim.emailClaimId, claim.emailClaimToken))).blockingGet();
    }

    @Test
    public void aMemberWithoutTheCardOpensTheMoneyLandingPageFromTheAccount() {
        // The new member has no Money card, so the account hub's Money entry is expected to open
        // the landing page.
        signUp("5351234567", "zeynep.kaya@example.com");
        HomeActivity home = home(stand);
        AccountFragment account = click(home, home.findViewById(R.id.cl_account_layout), AccountFragment.class);

        MoneyLandingPageFragment money = click(home, account.requireView().findViewById(R.id.moneyLayout), MoneyLandingPageFragment.class);

        // The landing text must be the three description strings joined by newlines.
        assertEquals(home.getString(R.string.money_desc_money_1) + "\n" + home.getString(R.string.money_desc_money_2) + "\n"
                + home.getString(R.string.money_desc_money_3), money.moneyTextView.getText().toString());
    }

    @Test
    public void theCampaignsTabListsTheCardsCampaignsByKind() {
        // This number's data is expected to hold four campaigns, two in the Money pager and one in
        // the iyiYasam pager.
        stand.logIn("5321234567");
        HomeActivity home = home(stand);

        CampaignsFragment campaigns = click(home, home.findViewById(R.id.action_campaigns), CampaignsFragment.class);

        assertEquals(4, campaigns.campaigns.size());
        assertEquals("Meyvede %20 Money İndirimi", ((Campaign) campaigns.campaignAdapter.getData().get(0)).offerName);
        assertEquals(2, campaigns.moneyPagerAdapter.getData().size());
        assertEquals(1, campaigns.iyiYasamPagerAdapter.getData().size());

        // The first campaign of type tbg is used; it starts with optin flag 0.
        Campaign offer = campaigns.campaigns.stream().filter(c -> "tbg".equals(c.getType())).findFirst().get();
        assertEquals(0, offer.getOptinFlag());
        // The card is inflated without a parent and bound directly, so the click goes to the
        // listener that bindCampaignItem sets.
        View card = LayoutInflater.from(home).inflate(R.layout.item_money_campaign, null);
        campaigns.bindCampaignItem(card, offer); // as the card list binds the offer's card

        // The tap must set the flag to 1 on the local object and on the server, checked by reading
        // userCampaigns back and matching by offer number.
        card.performClick();
        idle();
        assertEquals(1, offer.getOptinFlag());
        List<Campaign> held = UserServiceProvider.getInstance().userService.userCampaigns().blockingFirst().getData();
        assertEquals(1, held.stream().filter(c -> c.getOfferNo() == offer.getOfferNo()).findFirst().get().getOptinFlag());
    }

    @Test
    public void theBellListsTheMessagesThatPushesLeftInTheInbox() {
        HomeActivity home = home(stand);
        // settle is called on both sides of delivery, so the inbox opens only after both stages
        // have run.
        PushSdk.settle();
        // The message goes straight to onMessageReceived of a service that Robolectric built, as a
        // delivered push would.
        Robolectric.setupService(MivetraMessagingService.class).onMessageReceived(new RemoteMessage.Builder("selrozo@fcm.googleapis.com")
                .addData("zbid", "501").addData("title", "Haftanın fırsatları").addData("message", "Meyvede %20 indirim")
                .addData("wisibxttl", "60").build());
        PushSdk.settle();

        NotificationFragment inbox = click(home, home.findViewById(R.id.cl_notifications), NotificationFragment.class);

        RecyclerView messages = inbox.requireView().findViewById(R.id.rvNotification);
        assertEquals(View.VISIBLE, messages.getVisibility());
        // Two items are expected though one push was sent, with the pushed title at index 1.
        assertEquals(2, messages.getAdapter().getItemCount());
        assertEquals("Haftanın fırsatları", inbox.notificationAdapter.getItems().get(1).getMessage().caption);
    }

    @Test
    public void aShoppingListCampaignsDetailShowsItsTitleAndItsProducts() {
        HomeActivity home = home(stand);
        CampaignsFragment campaigns = click(home, home.findViewById(R.id.action_campaigns), CampaignsFragment.class);
        // The first card is the special discounts' own, then the stand-in's campaign shopping lists.
        View banner = row(campaigns.rvCampaigns, campaigns.campaignListAdapter.getHeaderLayoutCount() + 1).findViewById(R.id.banner);

        // The row position adds the adapter's header count to 1, skipping header rows and the
        // first card; the detail must show that shopping list's title and description.
        CampaignDetailFragment detail = click(home, banner, CampaignDetailFragment.class);
        assertEquals("Sütaş Ürünlerinde Fırsat", text(detail, R.id.campaignTitle));
        assertEquals("Seçili Sütaş ürünlerinde indirim", text(detail, R.id.campaignDesc));

        // The detail button is expected to open the campaign's products, three of them.
        ProductListFragment products = click(home, detail.requireView().findViewById(R.id.detailButton), ProductListFragment.class);
        assertEquals(3, products.products.size());
    }

    @Test
    public void aMemberWithoutAGenderSeesTheMoneyCardOnTheFeedAndItsFormAsksForTheBoxesWhenJoining() {
        signUp("5351234567", "zeynep.kaya@example.com");
        HomeActivity home = home(stand);
        // Right after home opens, the current child fragment is the feed, where a member without
        // the card sees the Money layout.
        HomeFragment feed = (HomeFragment) home.getCurrentChildFragment();
        assertEquals(View.VISIBLE, feed.moneyLinearLayout.getVisibility());

        MoneyLandingPageFragment money = click(home, feed.moneyLinearLayout, MoneyLandingPageFragment.class);
        MccRegistrationFragment form = click(home, money.joinMoneyButton, MccRegistrationFragment.class);
        // The form opens with the switch off and the kvkk box hidden; turning the switch on must
        // show the three consent boxes.
        assertFalse(form.subToMccSwitch.isChecked());
        assertEquals(View.GONE, form.kvkkCheckbox.getVisibility());

        form.subToMccSwitch.performClick();
        assertEquals(View.VISIBLE, form.permitAgreementCheckBox.getVisibility());
        assertEquals(View.VISIBLE, form.kvkkCheckbox.getVisibility());
        assertEquals(View.VISIBLE, form.communicationCheckbox.getVisibility());
    }

    @Test
    public void aMemberWithoutABirthdateSavesTheMoneyCardsFormWithoutJoining() {
        signUp("5351234567", "zeynep.kaya@example.com");
        HomeActivity home = home(stand);
        MoneyLandingPageFragment money = click(home, ((HomeFragment) home.getCurrentChildFragment()).moneyLinearLayout, MoneyLandingPageFragment.class);
        MccRegistrationFragment form = click(home, money.joinMoneyButton, MccRegistrationFragment.class);
        // Only the name is filled and the switch stays off, so continuing saves the user info
        // without joining: a toast, and no MccRegistrationFragment left displayed.
        form.userNameEditText.setText("Zeynep");

        click(home, form.requireView().findViewById(R.id.btn_continue), MccRegistrationFragment.class);

        assertEquals(home.getString(R.string.message_user_info_updated), ShadowToast.getTextOfLatestToast());
        assertNull(shown(home.getSupportFragmentManager(), MccRegistrationFragment.class));
    }

    /** Taps the star of the bar, as a finger does. */
    private static void rate(RatingBar bar, int stars) {
        // x is the centre of the chosen star, with the width between paddings split into numStars
        // equal cells; with 5 stars, a width of 500 and no padding, 2 stars gives 500 * 1.5 / 5 =
        // 150.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (stars - 0.5f) / bar.getNumStars();
        long now = SystemClock.uptimeMillis();
        // A down then an up at the same point and time, halfway down the bar; idle lets the rating
        // change reach the fragment.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        idle();
    }

    @Test
    public void aDeliveredOrderRatedTwoStarsFromTheFeedIsSentWithItsReason() {
        OrderInfo placed = placeOrder();
        // pass takes milliseconds, here seven days; the order is then expected among the feed's
        // unrated orders.
        stand.backend.pass(TimeUnit.DAYS.toMillis(7));
        HomeActivity home = home(stand);
        HomeFragment feed = (HomeFragment) home.getCurrentChildFragment();

        RateOrderFragment rating = click(home, row(feed.unratedOrdersRecyclerView, 0), RateOrderFragment.class);
        rate(rating.requireView().findViewById(R.id.rb_order), 2);
        RecyclerView reasons = rating.requireView().findViewById(R.id.rv_order_reasons);
        // Two stars must show the reasons list; the reason at position 1 is expected to be sent as
        // WRONG_PRODUCT.
        assertEquals(View.VISIBLE, reasons.getVisibility());
        row(reasons, 1).findViewById(R.id.reasonTextView).performClick();
        rate(rating.requireView().findViewById(R.id.rb_courier), 5);
        rating.requireView().findViewById(R.id.btn_send).performClick();
        idle();

        // Only the ORDER_SCORE entry of the orderFeedback reports is checked; its path must name
        // the placed order's line id.
        JsonObject sent = stand.backend.reports("orderFeedback").stream()
                .filter(f -> "ORDER_SCORE".equals(f.get("category").getAsString())).findFirst().get();
        assertEquals(2, sent.get("score").getAsInt());
        assertEquals("WRONG_PRODUCT", sent.get("reason").getAsString());
        assertEquals("/feedback/order/" + placed.getLine().getId(), sent.get("path").getAsString());
    }
}
