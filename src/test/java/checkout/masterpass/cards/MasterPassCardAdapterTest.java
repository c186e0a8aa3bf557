/*
 * Builds MasterPassCardAdapter rows by hand, without a RecyclerView, for a wallet of two cards
 * where only the first card's masked number has an instant discount. Each listener turns its
 * callback into a line of text in heard, so each test compares the whole order of selection,
 * apply, cancel and delete callbacks in one assertion. The tests cover how rows are bound, how the
 * discount toggles between apply and cancel, and what choosing another card does to an applied
 * discount.
 */
package checkout.masterpass.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.valrizo.selrozo.data.model.request.checkout.InstantDiscount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pelriren.masterpass.data.MasterPassCard;

/**
 * The wallet's cards on the payment choice: one row per card and one for another card, the
 * chosen card's instant discount opened, applied and cancelled, and a card deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MasterPassCardAdapterTest {
    /**
     * Callbacks are recorded in the order they happen, so one list equality checks both which
     * callbacks ran and their sequence.
     */
    private final List<String> heard = new ArrayList<>();
    private MasterPassCardAdapter adapter;
    /**
     * Rows are inflated into this parent, whose context comes from a started AppCompatActivity.
     */
    private FrameLayout list;

    /**
     * Only name, masked number and product name are set; the masked number is what the discount
     * map in the setup matches on.
     */
    private static MasterPassCard card(String name, String maskedPan) {
        MasterPassCard card = new MasterPassCard();
        card.setName(name);
        card.setMaskedPan(maskedPan);
        card.setProductName("Bonus");
        return card;
    }

    @Before
    public void walletWithTwoCardsOneDiscounted() {
        InstantDiscount discount = new InstantDiscount();
        discount.id = 7;
        discount.name = "Masterpass'e özel";
        discount.amount = 1500;
        ArrayList<MasterPassCard> cards = new ArrayList<>();
        cards.add(card("Bonus Kartım", "540061******5678"));
        cards.add(card("Maaş Kartım", "454360******1234"));
        list = new FrameLayout(Robolectric.setupActivity(AppCompatActivity.class));
        // The map has one entry, keyed by the first card's masked number, so only the Bonus card
        // has a discount; the last two arguments are passed as they stand.
        adapter = new MasterPassCardAdapter(list.getContext(), cards, Collections.singletonMap("540061******5678", discount),
                position -> heard.add("selected " + position),
                card -> heard.add("delete " + card.getName()),
                (apply, id, name, amount) -> heard.add((apply ? "apply " : "cancel ") + id + " " + name + " " + amount),
                false, -1);
    }

    private MasterPassCardAdapter.CardViewHolder row(int position) {
        // Every row, the another-card row included, is created as a CardViewHolder from view type
        // 0 and then bound to its position.
        MasterPassCardAdapter.CardViewHolder holder = (MasterPassCardAdapter.CardViewHolder) adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void cardsAndAnotherCardRowWithTheChosenCardsDiscount() {
        // Two wallet cards plus one row for paying with another card make 3.
        assertEquals(3, adapter.getItemCount());
        MasterPassCardAdapter.CardViewHolder bonus = row(0);
        MasterPassCardAdapter.CardViewHolder other = row(2);

        assertEquals("Bonus Kartım", bonus.getRadioButton().getText().toString());
        // Binding the first card, the one with the discount, leaves it checked with its discount
        // detail open.
        assertTrue(bonus.getRadioButton().isChecked());
        assertTrue(bonus.getDiscountDetailLayout().isExpanded());
        assertEquals("Başka bir kartla öde", other.getRadioButton().getText().toString());
        assertEquals(View.GONE, other.getDeleteButton().getVisibility());
        // Only the binding has reported a selection so far, and only for position 0; the
        // another-card row hides its delete button.
        assertEquals(List.of("selected 0"), heard);

        // The apply view toggles: the first click reports apply with the discount's id, name and
        // amount, and the second click reports cancel with the same values.
        bonus.getApplyDiscountView().performClick();
        bonus.getApplyDiscountView().performClick();
        assertEquals(List.of("selected 0", "apply 7 Masterpass'e özel 1500", "cancel 7 Masterpass'e özel 1500"), heard);
    }

    @Test
    public void choosingAnotherCardClosesTheDiscountAndDeleteNamesTheCard() {
        MasterPassCardAdapter.CardViewHolder bonus = row(0);
        MasterPassCardAdapter.CardViewHolder salary = row(1);
        bonus.getApplyDiscountView().performClick();

        // A click on the other card's row first cancels the applied discount and only then reports
        // position 1 as selected.
        salary.itemView.performClick();
        salary.getDeleteButton().performClick();

        // The Bonus row's discount detail has collapsed after the other card was chosen, and
        // delete names the card whose row it sits on.
        assertFalse(bonus.getDiscountDetailLayout().isExpanded());
        assertEquals(List.of("selected 0", "apply 7 Masterpass'e özel 1500", "cancel 7 Masterpass'e özel 1500",
                "selected 1", "delete Maaş Kartım"), heard);
    }
}
