/*
 * Drives the registration form fragment's user profile flow on top of AccountSettingsPresenter.
 * The constructor points the superclass's user, OTP and error callback fields at this class's
 * handlers and observes the fragment's lifecycle. Saving goes through updateUserInfo, which clears
 * the locally stored user before handleUserInfoResponse applies the new data to the fragment and
 * host activity, posts bus events and picks the next screen. The view field is typed as
 * BackPressHandler, but the methods that use it cast it to MccRegistrationFragment or
 * BaseHomeFragment, so the fragment must be both.
 */
package com.valrizo.selrozo.presenter;

import android.os.Bundle;

import androidx.lifecycle.LifecycleObserver;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.account.settings.personal.PersonalDetailsFragment;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.common.BaseApplication;
import com.valrizo.selrozo.common.BaseHomeFragment;
import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.response.User;
import com.valrizo.selrozo.data.user.model.UserInfo;
import com.valrizo.selrozo.fragment.WebViewFragment;
import com.valrizo.selrozo.ui.mccregistration.MccRegistrationFragment;

import java.util.Date;

import app.account.settings.flow.AccountSettingsPresenter;
import app.selrozo.callbacks.MccRegistrationOtpListener;
import app.analytics2.AnalyticsTracker;
import app.events.EmptyHolder;
import app.events.UserInfoHolder;
import app.network.LoadingManager;
import app.di.service.AccountRepository;
import app.di.module.UserRepository;
import app.util.AppUtils;
import app.view.BackPressHandler;

import io.reactivex.Completable;

public class MccRegistrationPresenter extends AccountSettingsPresenter implements LifecycleObserver {

    public BackPressHandler view;
    public UserRepository userService;

    public MccRegistrationPresenter(MccRegistrationFragment view,
                                    UserRepository userService,
                                    AccountRepository accountService,
                                    UserRepository userRepository) {
        // The superclass receives userService, while this class's own userService field is set
        // from userRepository; updateUserInfo uses that field.
        super(userService, accountService);
        this.view = view;
        this.userService = userRepository;

        view.getLifecycle().addObserver(this);

        // Assigns the superclass's callback fields to this class's handlers.
        this.userCallback = this::onUserUpdated;
        this.otpCallback = new MccRegistrationOtpListener(this);
        this.errorCallback = this::showError;
    }

    public final void updateUserInfo(AppResponse<UserInfo> response) {
        // The local user is cleared first. toSingleDefault turns the completion into one TRUE
        // item, so the observable emits once and only then is the response applied. A failure
        // while clearing goes to handleError, and the response is not applied.
        LoadingManager.getInstance().subscribeWithLoadingAndError(
                userService.clearLocalUser().toSingleDefault(Boolean.TRUE).toObservable(),
                o -> handleUserInfoResponse(response),
                this::handleError);
    }

    public final void openWebPage(String url) {
        MccRegistrationFragment fragment = (MccRegistrationFragment) view;
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        // The web view reads the address from ARG_CONTENT; isOverlay is set before the host
        // HomeActivity shows it.
        bundle.putString("ARG_CONTENT", url);
        webViewFragment.setArguments(bundle);
        webViewFragment.isOverlay = true;
        ((HomeActivity) fragment.homeActivity).showFragment(webViewFragment);
    }

    public final void showError(String message) {
        // A null message falls back to the generic error.
        if (message == null) {
            ((BaseHomeFragment) view).showGeneralError();
        } else {
            ((BaseHomeFragment) view).showErrorMessage(message);
        }
    }

    public void onUserUpdated(User user) {
        // The host activity gets the user only while attached; the fragment then stores it, turns
        // required-field mode off and refills its form.
        if (((MccRegistrationFragment) view).homeActivity != null) {
            ((HomeActivity) ((MccRegistrationFragment) view).homeActivity).setUser(user);
        }
        ((MccRegistrationFragment) view).user = user;
        ((MccRegistrationFragment) view).setRequiredFields(false);
        ((MccRegistrationFragment) view).fillUserInfo();
    }

    public final void handleUserInfoResponse(AppResponse<UserInfo> response) {
        if (response.getSuccessful()) {
            UserInfo data = response.getData();
            MccRegistrationFragment fragment = (MccRegistrationFragment) view;
            fragment.user = data.getUser();
            // Shift the birthdate back by twelve hours
            if (fragment.user != null && fragment.user.getBirthdate() != null) {
                // 43200000 ms is 12 h, so a birthdate stored as 12:00 becomes 00:00 the same day.
                fragment.user.setBirthdate(new Date(fragment.user.getBirthdate().getTime() - 43200000L));
            }
            if (fragment.user != null) {
                // Activity user and userInfo are updated only when the fragment has a host
                // activity.
                if (fragment.homeActivity != null) {
                    ((HomeActivity) fragment.homeActivity).setUser(data.getUser());
                    ((HomeActivity) fragment.homeActivity).userInfo = data;
                }
            }
            AppUtils.showToast(fragment.getString(R.string.message_user_info_updated), fragment.getContext());
            fragment.fillUserInfo();
            AnalyticsTracker dataHelper = BaseApplication.getDataHelper();
            // The profile update is wrapped in Completable.fromAction, so it runs only when
            // subscribeEvent subscribes to it.
            dataHelper.subscribeEvent(Completable.fromAction(() -> dataHelper.updateUserProfile(data)));
            AppUtils.getBus().post("TAG_ACCOUNT_SETTINGS_UPDATED", new UserInfoHolder(data));
            // A VERIFIED status also posts TAG_MONEY_CARD_SAVED on top of the settings update
            // above.
            if (fragment.user.getCrmStatus().equals(User.CrmStatus.VERIFIED)) {
                AppUtils.getBus().post("TAG_MONEY_CARD_SAVED", new EmptyHolder());
            }
            // Checkout continues when isCheckout is set. A status other than VERIFIED and
            // UNVERIFIED just closes the form. VERIFIED or UNVERIFIED closes it and opens personal
            // details as an overlay, without checkout and with a null ARG_USER.
            if (fragment.isCheckout) {
                fragment.proceedToCheckout();
            } else if (!fragment.user.getCrmStatus().equals(User.CrmStatus.VERIFIED)
                    && !fragment.user.getCrmStatus().equals(User.CrmStatus.UNVERIFIED)) {
                if (fragment.homeActivity != null) {
                    ((HomeActivity) fragment.homeActivity).removeFragment(fragment);
                }
            } else if (fragment.homeActivity != null) {
                ((HomeActivity) fragment.homeActivity).removeFragment(fragment);
                HomeActivity homeActivity = (HomeActivity) fragment.homeActivity;
                PersonalDetailsFragment detailsFragment = new PersonalDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("ARG_IS_CHECKOUT", false);
                bundle.putSerializable("ARG_USER", null);
                detailsFragment.isOverlay = true;
                detailsFragment.setArguments(bundle);
                homeActivity.showFragment(detailsFragment);
            }
        } else {
            // A failed response shows its error detail, or the generic error when there is none.
            String errorMessage = response.getErrorDetail();
            if (errorMessage == null) {
                ((BaseHomeFragment) view).showGeneralError();
            } else {
                ((BaseHomeFragment) view).showErrorMessage(errorMessage);
            }
        }
    }
}
