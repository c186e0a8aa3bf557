/*
 * Shows the agreement texts a user must accept and sends that acceptance. onCreate takes the
 * enforcement data from the arguments. From the list of enforcements, onCreateView decides between
 * showing both agreements behind two tabs or a single one without tabs, and records which
 * agreement names will be accepted. Tab taps reload the web view through the presenter, and the
 * confirm button in the binding class passes the enforcement's e-mail and token to
 * acceptAgreements. On success the screen closes, loggedInUser receives the returned user, and a
 * log-in success event is posted on the bus.
 */
package com.valrizo.selrozo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.common.BaseHomeFragment;
import com.valrizo.selrozo.data.model.response.agreement.Enforcement;
import com.valrizo.selrozo.data.model.response.agreement.EnforcementInfoData;
import com.valrizo.selrozo.data.model.response.agreement.EnforcementType;
import com.valrizo.selrozo.data.model.response.User;
import com.valrizo.selrozo.presenter.ForceAgreementUpdatePresenter;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.events.EmptyHolder;
import app.home.navigation.FilterState;
import app.network.LoadingManager;
import app.util.AppUtils;

public class ForceAgreementUpdateFragment extends BaseHomeFragment implements HasAndroidInjector {

    @BindView(R.id.tv_membership_agreement_tab)
    public TextView membershipSegmentTextView;
    @BindView(R.id.tv_privacy_agreement_tab)
    public TextView privacyAgreementSegmentTextView;
    @BindView(R.id.wv_agreement)
    public WebView agreementWebView;

    public Unbinder unbinder;
    public EnforcementInfoData enforcementInfo;
    /**
     * Names sent on acceptance; onCreateView fills it with either both agreement type names or the
     * single enforcement's own name.
     */
    public List<String> selectedAgreements = new ArrayList<>();
    @Inject
    public ForceAgreementUpdatePresenter presenter;
    /** The user of the code screen that opened this one; its observer finishes that screen's log-in. */
    public MutableLiveData<User> loggedInUser;

    @Nullable
    @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_force_agreement_update, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Needs enforcementInfo set from the arguments and at least one enforcement, since the
        // branch below reads element 0.
        List<Enforcement> enforcements = enforcementInfo.getEnforcementInfo().getEnforcements();

        // Example: enforcements [MEMBERSHIP_AGREEMENT, PRIVACY_AGREEMENT], or a single MIGRATION,
        // take this branch, which shows both tabs with membership selected and accepts both type
        // names; a single PRIVACY_AGREEMENT goes to the else branch, which hides the tabs and
        // shows the privacy text.
        if (enforcements.size() >= 2 || enforcements.get(0).getType() == EnforcementType.MIGRATION) {
            membershipSegmentTextView.setSelected(true);
            selectedAgreements.add(EnforcementType.MEMBERSHIP_AGREEMENT.name());
            selectedAgreements.add(EnforcementType.PRIVACY_AGREEMENT.name());
            showAgreement(true);
        } else {
            membershipSegmentTextView.setVisibility(View.GONE);
            privacyAgreementSegmentTextView.setVisibility(View.GONE);
            // Here the enforcement's getName() is used, not a type's name as in the two-tab
            // branch.
            selectedAgreements.add(enforcements.get(0).getName());
            if (enforcements.get(0).getType() == EnforcementType.MEMBERSHIP_AGREEMENT) {
                showAgreement(true);
            } else {
                showAgreement(false);
            }
        }
        return rootView;
    }

    /** Shows the membership agreement's text, or else the privacy terms', in the web view. */
    public void showAgreement(boolean membership) {
        // LoadingManager handles the loading display and errors; on success the HTML text is
        // loaded as UTF-8 with no base URL, and on failure a message built by AppUtils is shown.
        LoadingManager.getInstance().subscribeWithLoadingAndError(presenter.agreement(membership).toObservable(),
                text -> agreementWebView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null),
                error -> showMessage(AppUtils.getErrorMessage(error, getContext())));
    }

    /**
     * Sends the selected agreements with the enforcement's e-mail and token. Then this screen
     * closes and the code screen's log-in ends as it does without an enforcement.
     */
    public void acceptAgreements(String email, String token) {
        LoadingManager.getInstance().subscribeWithLoadingAndError(presenter.acceptAgreements(email, token, selectedAgreements).toObservable(),
                userInfo -> {
                    ((HomeActivity) homeActivity).removeFragment(this);
                    loggedInUser.setValue(userInfo.getUser());
                    AppUtils.getBus().post("TAG_LOGIN_OR_REGISTER_SUCCESSFULL", new EmptyHolder());
                },
                error -> showMessage(AppUtils.getErrorMessage(error, getContext())));
    }

    @Override public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so presenter is set before any later lifecycle
        // step uses it.
        AppUtils.inject(this);
        super.onAttach(context);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null && bundle.getSerializable("ARG_ENFORCEMENT_INFO") != null)
            enforcementInfo = (EnforcementInfoData) bundle.getSerializable("ARG_ENFORCEMENT_INFO");
    }

    @OnClick
    public void clickedTab(View view) {
        if (view == membershipSegmentTextView && !membershipSegmentTextView.isSelected()) {
            membershipSegmentTextView.setSelected(true);
            privacyAgreementSegmentTextView.setSelected(false);
            showAgreement(true);
        } else if (view == privacyAgreementSegmentTextView && !privacyAgreementSegmentTextView.isSelected()) {
            privacyAgreementSegmentTextView.setSelected(true);
            membershipSegmentTextView.setSelected(false);
            showAgreement(false);
        }
    }

    @Override public FilterState getHomeItem() {
        String title;
        List<Enforcement> enforcements = enforcementInfo.getEnforcementInfo().getEnforcements();
        // Same condition as in onCreateView, so the title matches what the screen shows: the
        // confirmation title when both agreements appear, otherwise the title of the single one.
        if (enforcements.size() >= 2 || enforcements.get(0).getType() == EnforcementType.MIGRATION)
            title = getString(R.string.agreement_confirmation);
        else
            title = getString(enforcements.get(0).getType() == EnforcementType.MEMBERSHIP_AGREEMENT ? R.string.membership_agreement : R.string.privacy_terms);

        FilterState filterState = new FilterState(viewPagerIndex, true, title);
        filterState.visible = false;
        filterState.expanded = false;

        return filterState;
    }

    @Override public AndroidInjector<Object> androidInjector() {
        return null;
    }

    @Override public void onBackPressed() {
        ((HomeActivity) homeActivity).removeFragment(this);
    }
}
