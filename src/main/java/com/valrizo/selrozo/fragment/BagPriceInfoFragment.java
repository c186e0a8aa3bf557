/*
 * Shows an overlay screen with two tabs, "how" and "reason", that explain bag pricing. The tab
 * text comes from the static `UpdateFlags.url` and `UpdateFlags.message` values. The view binder
 * wires the two tab buttons so a click calls `selectSection`, which keeps exactly one tab's
 * button, title and question selected and only that tab's content layout visible. The bound view
 * fields are valid only between `onCreateView` and `onDestroyView`. Back presses close the overlay
 * instead of popping normally.
 */
package com.valrizo.selrozo.fragment;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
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
import com.valrizo.selrozo.common.BaseHomeFragment;

import app.home.navigation.FilterState;
import app.update.UpdateFlags;

public class BagPriceInfoFragment extends BaseHomeFragment {

    public Unbinder unbinder;

    @BindView(R.id.cl_bag_price_how_button)
    public View bagPriceHowButton;

    @BindView(R.id.tv_how_title)
    public TextView howTitleTextView;

    @BindView(R.id.tv_how_question)
    public TextView howQuestionTextView;

    @BindView(R.id.cl_bag_price_reason_button)
    public View bagPriceReasonButton;

    @BindView(R.id.tv_reason_title)
    public TextView reasonTitleTextView;

    @BindView(R.id.tv_reason_question)
    public TextView reasonQuestionTextView;

    @BindView(R.id.how_layout)
    public View howLayout;

    @BindView(R.id.why_layout)
    public View whyLayout;

    @BindView(R.id.tv_reason_text)
    public TextView reasonTextView;

    @BindView(R.id.tv_how_text)
    public TextView howTextView;

    /**
     * Builds the fragment with an empty argument bundle and marks it as an overlay, so the home
     * screen hosts it above its pages.
     */
    public static BagPriceInfoFragment newInstance() {
        Bundle args = new Bundle();

        BagPriceInfoFragment fragment = new BagPriceInfoFragment();
        fragment.setArguments(args);
        fragment.isOverlay = true;
        return fragment;
    }

    @Override
    public void onBackPressed() {
        closeOverlay();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bag_info, null, false);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding runs once per view; a second call on the same binder throws
        // `IllegalStateException`.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the selected state of the reason tab is set here, without calling `selectSection`,
        // so the visibility of the two content layouts stays as inflated until a tab is clicked.
        bagPriceReasonButton.setSelected(true);
        reasonTitleTextView.setSelected(true);
        reasonQuestionTextView.setSelected(true);
        howTextView.setText(UpdateFlags.url);
        reasonTextView.setText(UpdateFlags.message);
        // Each `TextView` gets its own scrolling movement method, so long text scrolls inside the
        // view.
        howTextView.setMovementMethod(new ScrollingMovementMethod());
        reasonTextView.setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * Passing true selects the "how" tab and shows `howLayout`; false selects the "reason" tab and
     * shows `whyLayout`, so the two tabs are always set to opposite states.
     */
    public final void selectSection(boolean how) {
        bagPriceHowButton.setSelected(how);
        howTitleTextView.setSelected(how);
        howQuestionTextView.setSelected(how);
        bagPriceReasonButton.setSelected(!how);
        reasonTitleTextView.setSelected(!how);
        reasonQuestionTextView.setSelected(!how);
        whyLayout.setVisibility(how ? View.GONE : View.VISIBLE);
        howLayout.setVisibility(how ? View.VISIBLE : View.GONE);
    }

    @Override
    public FilterState getHomeItem() {
        // The second argument is true and the toolbar title comes from a string resource.
        FilterState homeItem = new FilterState(viewPagerIndex, true, getString(R.string.toolbar_bag_info_title));
        // The cart is hidden while this screen is shown; the header has no other flag to clear.
        homeItem.visible = false;
        return homeItem;
    }

}
