/*
 * Shows an overlay landing page with five text views and a join button. Each text view joins
 * several string resources and styles chosen pieces of them. onViewCreated builds every text, and
 * applySpanStyle gives each chosen range the same colour, bold and underline. The join tap opens
 * MccRegistrationFragment and then closes the overlay; back also closes it. The fragment is
 * registered on the bus only between onStart and onStop.
 */
package com.valrizo.selrozo.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.common.BaseHomeFragment;
import com.valrizo.selrozo.data.model.MccSource;
import com.valrizo.selrozo.ui.mccregistration.MccRegistrationFragment;

import app.home.navigation.FilterState;
import app.util.AppUtils;

public class MoneyLandingPageFragment extends BaseHomeFragment {

    @BindView(R.id.migroskopTextView)
    public TextView migroskopTextView;
    @BindView(R.id.moneyTextView)
    public TextView moneyTextView;
    @BindView(R.id.tamBanaGoreTextView)
    public TextView tamBanaGoreTextView;
    @BindView(R.id.petrolOfisiTextView)
    public TextView petrolOfisiTextView;
    @BindView(R.id.garantiTextView)
    public TextView garantiTextView;
    @BindView(R.id.joinMoneyButton)
    public TextView joinMoneyButton;
    public Unbinder unbinder;

    public static MoneyLandingPageFragment newInstance() {
        MoneyLandingPageFragment moneyLandingPageFragment = new MoneyLandingPageFragment();
        // The overlay flag is set only through this factory; closeOverlay is used both on back and
        // on join.
        moneyLandingPageFragment.isOverlay = true;
        return moneyLandingPageFragment;
    }

    @Nullable
    @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_money_landing_page, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String migroskopStr1 = getString(R.string.money_desc_migroskop_1) + " \n";
        String migroskopStr2 = getString(R.string.money_desc_migroskop_2);
        // Only the second piece is styled: a 2-char first resource becomes 4 chars with the added
        // space and line break, so a 3-char second piece gets the range 4 to 7.
        SpannableString migroskopSpannableString = new SpannableString(migroskopStr1 + migroskopStr2);
        applySpanStyle(migroskopSpannableString, migroskopStr1.length(), (migroskopStr1 + migroskopStr2).length());
        migroskopTextView.setText(migroskopSpannableString);

        String moneyStr1 = getString(R.string.money_desc_money_1) + "\n";
        String moneyStr2 = getString(R.string.money_desc_money_2) + "\n";
        String moneyStr3 = getString(R.string.money_desc_money_3);
        SpannableString moneySpannableString = new SpannableString(moneyStr1 + moneyStr2 + moneyStr3);
        // The middle piece, including its trailing line break, is styled: pieces of 5, 4 and 3
        // chars give the range 5 to 9 out of 12.
        applySpanStyle(moneySpannableString, moneyStr1.length(), (moneyStr1 + moneyStr2).length());
        moneyTextView.setText(moneySpannableString);

        String tbgStr1 = getString(R.string.money_desc_tbg_1) + " ";
        String tbgStr2 = getString(R.string.money_desc_tbg_2) + " ";
        String tbgStr3 = getString(R.string.money_desc_tbg_3);
        SpannableString tbgSpannableString = new SpannableString(tbgStr1 + tbgStr2 + tbgStr3);
        // Same pattern with spaces as separators; only the middle piece is styled.
        applySpanStyle(tbgSpannableString, tbgStr1.length(), (tbgStr1 + tbgStr2).length());
        tamBanaGoreTextView.setText(tbgSpannableString);

        String po1 = getString(R.string.money_desc_po_1) + " ";
        String po2 = getString(R.string.money_desc_po_2) + "\n";
        String po3 = getString(R.string.money_desc_po_3) + " ";
        String po4 = getString(R.string.money_desc_po_4);
        SpannableString poSpannableString = new SpannableString(po1 + po2 + po3 + po4);
        // Four pieces, with the second and fourth styled: lengths 5, 4, 3 and 2 give the ranges 5
        // to 9 and 12 to 14, leaving the third piece plain.
        applySpanStyle(poSpannableString, po1.length(), (po1 + po2).length());
        applySpanStyle(poSpannableString, (po1 + po2).length() + po3.length(),
                (po1 + po2 + po3 + po4).length());
        petrolOfisiTextView.setText(poSpannableString);

        String bonus1 = getString(R.string.money_desc_bonus_1) + " ";
        String bonus2 = getString(R.string.money_desc_bonus_2) + "\n";
        String bonus3 = getString(R.string.money_desc_bonus_3) + " ";
        String bonus4 = getString(R.string.money_desc_bonus_4);
        SpannableString bonusSpannableString = new SpannableString(bonus1 + bonus2 + bonus3 + bonus4);
        // Same two ranges as the text above, built from the bonus resources.
        applySpanStyle(bonusSpannableString, bonus1.length(), (bonus1 + bonus2).length());
        applySpanStyle(bonusSpannableString, (bonus1 + bonus2).length() + bonus3.length(),
                (bonus1 + bonus2 + bonus3 + bonus4).length());
        garantiTextView.setText(bonusSpannableString);

        joinMoneyButton.setOnClickListener(v -> {
            ((HomeActivity) homeActivity).showFragment(MccRegistrationFragment.newInstance(null, false, MccSource.ACCOUNT_PAGE));
            closeOverlay();
        });
    }

    public final void applySpanStyle(SpannableString moneySpannableString, int start, int end) {
        // Each span covers start inclusive to end exclusive, and the EXCLUSIVE_EXCLUSIVE flag
        // keeps text inserted at either edge unstyled; a start past the end, or an end past the
        // length, makes setSpan throw.
        moneySpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.money_text_color)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        moneySpannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        moneySpannableString.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override public void onBackPressed() {
        closeOverlay();
    }

    @Override public FilterState getHomeItem() {
        // This uses the constructor without a view pager index.
        FilterState filterState = new FilterState(false, getString(R.string.welcome_to_money));
        filterState.expanded = true;
        filterState.visible = false;
        return filterState;
    }

    @Override public void onStart() {
        super.onStart();
        // Paired with onStop, so the fragment receives bus events only while it is started and
        // each register is undone.
        AppUtils.getBus().register(this);
    }

    @Override public void onStop() {
        super.onStop();
        AppUtils.getBus().unregister(this);
    }
}
