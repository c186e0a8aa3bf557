/*
 * Builds one inflated page per card, in array order, and returns the page itself as the pager's
 * key. That makes isViewFromObject an identity check and lets destroyItem just remove the view. A
 * card whose id is ADD gets the add-card text and image with no owner. Any other card shows its
 * masked number, the session's name and its image by URL.
 */
package com.lantefen.mobil.bexflowsdk.ui.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.n.bexdomain.card.CardInfo;
import com.lantefen.mobil.bexflowsdk.ui.ac.FlowActivity;
import com.lantefen.mobil.bexflowsdk.ui.ac.FlowSession;
import com.lantefen.mobil.bexflowsdk.util.FormatterUtil;
import com.lantefen.mobil.bexflowsdk.util.ImageLoader;

/**
 * The user's cards as pages: each card's image, masked number and holder; the page of the card id
 * "ADD" stands for adding a new card. A tap on a page is told to the selection listener.
 */
public class CardsPagerAdapter extends PagerAdapter {

    public interface CardSelectionListener {
        void onCardSelected(CardInfo card);
    }

    public final FlowActivity activity;
    public final CardInfo[] cards;
    public CardSelectionListener cardSelectionListener;

    public CardsPagerAdapter(FlowActivity activity, CardInfo[] cards) {
        this.activity = activity;
        this.cards = cards;
    }

    public void setCardSelectionListener(CardSelectionListener cardSelectionListener) {
        this.cardSelectionListener = cardSelectionListener;
    }

    /**
     * Indexes the array directly, so a position outside 0 to getCount() - 1 throws.
     */
    public CardInfo getCard(int position) {
        return cards[position];
    }

    @Override
    public int getCount() {
        return cards.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final CardInfo card = cards[position];
        // Inflated unattached so the container's layout params apply; the page is added by hand
        // further down.
        View page = LayoutInflater.from(activity).inflate(R.layout.bxflow_item_card, container, false);
        TextView number = page.findViewById(R.id.aftxt_card_number);
        TextView owner = page.findViewById(R.id.aftxt_owner_name);
        ImageView image = page.findViewById(R.id.appimg_card);
        // The literal comes first, so a card with a null id takes the normal branch instead of
        // throwing here.
        if ("ADD".equals(card.getCardId())) {
            number.setText(R.string.bxflow_add_card);
            owner.setText("");
            image.setImageResource(R.drawable.credit_card_active);
        } else {
            number.setText(FormatterUtil.maskCardNumber(card.getCcFirst6Digits(), card.getCcLast4Digits()));
            // Every real card shows the same owner, the name held in FlowSession, not a holder of
            // its own.
            owner.setText(FlowSession.getInstance().getName());
            ImageLoader.getInstance().displayImage(activity, card.getCardImageUrl(), image, null, R.drawable.credit_card_active);
        }
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read on each tap, so one set after the pages were built still
                // receives it. With none set, taps do nothing.
                if (cardSelectionListener != null) {
                    cardSelectionListener.onCardSelected(card);
                }
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
