/*
 * Tests `ShortfallInformationDialogFragment` built through `newInstance` for one undeliverable
 * item, with an amount still missing and a proceed text. Before each test, the `LocalBackend`
 * rule's `MockWebServer` is queued with a response carrying the location info. `show` wires each
 * listener to append a label to `calls`, and the tests check the shown texts, the order in which
 * the listeners fire, and what survives an activity being recreated.
 */
package com.valrizo.selrozo.ui.shortfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.response.cart.UnavailableLineItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.host.HostedApplication;
import app.host.LocalBackend;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The dialog for cart lines that can't be delivered: the app's component injects it, it tells the
 * user's region and the amount still missing, and each control closes it and reports to its listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class)
public class ShortfallInformationDialogTest {
    /**
     * The rule owns the mock server's lifecycle for each test; the tests only queue responses on
     * it and build URLs from it.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();
    private final MockWebServer server = backend.server;
    /**
     * Listener labels in the order the listeners fire.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void pointAtLocalServer() throws Exception {
        // A single queued response; the information text is expected to show "İstanbul - Kadıköy,
        // Moda", leaving out the fourth comma-separated part.
        server.enqueue(new MockResponse().setBody("{\"successful\":true,\"data\":{\"locationInfo\":"
                + "{\"fullServiceAreaObjectName\":\"İstanbul,Kadıköy,Moda,Merkez\"}}}"));
    }

    /** The dialog for one milk that can't be delivered, as the app makes it. */
    private ShortfallInformationDialogFragment dialog(int priceLeftForCheckout) {
        UnavailableLineItem item = new UnavailableLineItem();
        item.name = "Süt";
        // The item's new quantity is zero.
        item.newQuantity = 0;
        // The image URL under this key points at the local mock server, not an outside host.
        item.dimensionImageUrlMap = Collections.singletonMap("PRODUCT_LIST_2", server.url("/img.png").toString());
        // "Sepete Git" is the proceed text that `withNothingMissingTheButtonCarriesTheProceedText`
        // expects on the go-to-cart button.
        return ShortfallInformationDialogFragment.newInstance(Collections.singletonList(item), priceLeftForCheckout, "Sepete Git");
    }

    private ShortfallInformationDialogFragment show(int priceLeftForCheckout) {
        ShortfallInformationDialogFragment dialog = dialog(priceLeftForCheckout);
        // Each listener appends its own label, as named here, so `calls` records which listener
        // each control triggers.
        dialog.proceedListener = () -> calls.add("cancel");
        dialog.closeListener = () -> calls.add("confirm");
        dialog.dismissListener = () -> calls.add("retry");
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        dialog.show(activity.getSupportFragmentManager(), "shortfall");
        // Runs the pending transaction so the dialog's view exists when the test reads it.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void regionAndMissingAmountAreShownAndEachControlReportsToItsListener() {
        // The amount 2550 is expected to be shown as "25,50".
        ShortfallInformationDialogFragment dialog = show(2550);
        View root = dialog.requireView();

        assertEquals("Sepetindeki bazı ürünler İstanbul - Kadıköy, Moda bölgesinde şu an satışta değil.",
                text(root, R.id.tv_information));
        assertTrue(text(root, R.id.tv_price_left_for_checkout).contains("25,50"));
        // One unavailable item gives one row.
        assertEquals(1, ((RecyclerView) root.findViewById(R.id.rv_unavailable_items)).getAdapter().getItemCount());

        // Clicking go-to-cart, continue-shopping and close in that order yields "confirm",
        // "cancel", "retry", which pairs each control with its listener.
        root.findViewById(R.id.btn_go_to_cart).performClick();
        root.findViewById(R.id.tv_continue_shopping).performClick();
        root.findViewById(R.id.iv_close).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("confirm", "cancel", "retry"), calls);
        // The controls also close the dialog, so it is no longer added once the looper has run.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void withNothingMissingTheButtonCarriesTheProceedText() {
        // A missing amount of zero.
        View root = show(0).requireView();

        // With nothing missing, the missing-amount line is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.tv_price_left_for_checkout).getVisibility());
        assertEquals("Sepete Git", text(root, R.id.btn_go_to_cart));
    }

    @Test
    public void aDialogTheSystemRecreatesKeepsWhatItsCallerSet() {
        // The fields are set after `newInstance` and before `show`, the state a recreation has to
        // carry over.
        ShortfallInformationDialogFragment dialog = dialog(2550);
        dialog.returnToCart = true;
        dialog.setUnavailableItemsMessage("Süt bu adrese gelemiyor.");
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        dialog.show(controller.get().getSupportFragmentManager(), "shortfall");
        ShadowLooper.idleMainLooper();

        // Destroys and rebuilds the activity; the fragment manager restores the dialog under its
        // tag.
        controller.recreate();
        ShadowLooper.idleMainLooper();

        // The dialog is looked up in the new activity's fragment manager, since the old one is
        // gone.
        View root = controller.get().getSupportFragmentManager().findFragmentByTag("shortfall").requireView();
        // `returnToCart` set to true hides the go-to-cart button, and still does after recreation.
        assertEquals(View.GONE, root.findViewById(R.id.btn_go_to_cart).getVisibility());
        assertEquals("Süt bu adrese gelemiyor.", text(root, R.id.tv_unavailable_items));
    }
}
