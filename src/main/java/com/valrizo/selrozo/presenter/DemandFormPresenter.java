/*
 * Handles the demand form screen's results. Feedback reasons fill the spinner, and a logged-in
 * user's details prefill the form. A sent suggestion posts an event on the app bus and closes the
 * screen. Failed responses show the server's error detail, and thrown errors show a general error.
 * Callbacks cast the stored view back to the fragment classes.
 */
package com.valrizo.selrozo.presenter;

import androidx.lifecycle.LifecycleObserver;

import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.common.BaseHomeFragment;
import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.FeedbackReason;
import com.valrizo.selrozo.data.model.response.User;
import com.valrizo.selrozo.data.user.model.UserInfo;
import com.valrizo.selrozo.fragment.DemandFormFragment;

import java.util.List;

import app.events.EmptyHolder;
import app.di.module.UserRepository;
import app.ui.callback.DemandFeedbackAdapter;
import shared.app.core.view.SubscriberHost;
import app.util.AppUtils;

import timber.log.Timber;

public class DemandFormPresenter implements LifecycleObserver {

  public SubscriberHost view;
  public UserRepository repository;

  /**
   * Takes the concrete fragment so it can register on its lifecycle, and stores it as the host
   * interface, which each callback casts back.
   */
  public DemandFormPresenter(DemandFormFragment view,
                             UserRepository repository) {
    this.view = view;
    this.repository = repository;

    view.getLifecycle().addObserver(this);
  }

  public final void onError(Throwable throwable) {
    Timber.e(throwable);
    ((BaseHomeFragment) view).showGeneralError();
  }

  public final void onReasonsLoaded(AppResponse<List<FeedbackReason>> response) {
    if (response.getSuccessful()) {
      List<FeedbackReason> reasons = response.getData();
      DemandFormFragment fragment = (DemandFormFragment) view;
      fragment.reasons = reasons;
      DemandFeedbackAdapter adapter = new DemandFeedbackAdapter(fragment, reasons, fragment.getContext());
      fragment.reasonsSpinner.setAdapter(adapter);
      // The first reason is preselected.
      fragment.reasonsSpinner.setSelection(0);
    } else {
      ((BaseHomeFragment) view).showErrorMessage(response.getErrorDetail());
    }
  }

  public final void onUserInfoLoaded(UserInfo userInfo) {
    // For guests nothing is filled in, and the fields keep whatever they hold.
    if (userInfo.isLoggedIn()) {
      User user = userInfo.getUser();
      DemandFormFragment fragment = (DemandFormFragment) view;
      ((HomeActivity) fragment.homeActivity).setUser(user);
      fragment.nameEditText.setText(user.getFirstName());
      fragment.surnameEditText.setText(user.getLastName());
      fragment.emailEditText.setText(user.getEmail());
      fragment.phoneEditText.setText(user.getPhoneNumber());
    }
  }

  public final void onSuggestionSent(AppResponse appResponse) {
    if (appResponse.getSuccessful()) {
      BaseHomeFragment fragment = (DemandFormFragment) view;
      // Posts an empty holder under this tag before the screen closes through its back handling.
      AppUtils.getBus().post("TAG_DEMAND_SUGGESTION_SENT", new EmptyHolder());
      fragment.onBackPressed();
    } else {
      ((BaseHomeFragment) view).showErrorMessage(appResponse.getErrorDetail());
    }
  }
}
