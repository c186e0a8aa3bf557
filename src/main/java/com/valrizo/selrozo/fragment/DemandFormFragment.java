/*
 * Shows a feedback form in overlay mode and starts the two loads it needs once its view exists:
 * the user's details and the list of feedback reasons. AppUtils.inject runs in onAttach, before
 * onViewCreated reads the presenter. ButterKnife binds the form views in onCreateView and releases
 * them in onDestroyView. Results of both loads go to the presenter. The send action is wired in
 * DemandFormFragment_ViewBinding.
 */
package com.valrizo.selrozo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.common.BaseHomeFragment;
import com.valrizo.selrozo.data.model.FeedbackReason;
import com.valrizo.selrozo.data.repository.FeedbackRepository;
import com.valrizo.selrozo.presenter.DemandFormPresenter;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import java.util.List;

import shared.app.core.view.SubscriberHost;
import app.home.navigation.FilterState;
import app.network.LoadingManager;
import app.util.AppUtils;

/**
 * Form for sending a feedback message with a chosen reason.
 */
public class DemandFormFragment extends BaseHomeFragment implements SubscriberHost, HasAndroidInjector {

    /**
     * Injector handed back by androidInjector; it is not assigned anywhere in this class, so it
     * has to be filled in by the injection call in onAttach.
     */
    public DispatchingAndroidInjector<Object> subscriber;
    public DemandFormPresenter presenter;
    public Unbinder unbinder;
    /**
     * Reason list that the send handler indexes with the spinner's selected position; this class
     * never assigns it.
     */
    public List<FeedbackReason> reasons;

    @BindView(R.id.et_name)
    public EditText nameEditText;
    @BindView(R.id.et_last_name)
    public EditText surnameEditText;
    @BindView(R.id.et_email)
    public EditText emailEditText;
    @BindView(R.id.et_phone_number)
    public EditText phoneEditText;
    @BindView(R.id.et_message)
    public EditText messageEditText;
    @BindView(R.id.sp_topic)
    public Spinner reasonsSpinner;

    @Override
    public AndroidInjector<Object> androidInjector() {
        return subscriber;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach so the presenter and subscriber fields are already
        // set when any later lifecycle step reads them.
        AppUtils.inject(this);
        super.onAttach(context);
    }

    @Override
    public FilterState getHomeItem() {
        // Built from the pager index, a true flag and the suggestion title, then marked not
        // visible.
        FilterState filterState = new FilterState(viewPagerIndex, true, getString(R.string.demand_suggestion_title));
        filterState.visible = false;
        return filterState;
    }

    @Override
    public void onBackPressed() {
        closeOverlay();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_demand_suggestion, container, false);
        // The unbinder kept here is released in onDestroyView; every view field stays null until
        // this bind has run.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the base class has handled view teardown; they stay
        // null until the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Load the user's details and the selectable feedback reasons
        LoadingManager.getInstance().execute(presenter.repository.getUser().toObservable(),
                presenter::onUserInfoLoaded, timber.log.Timber::e);
        // Reasons are requested with the fixed argument "DEFAULT" and their failures go to
        // presenter.onError, while a failed user load is only logged through Timber.
        LoadingManager.getInstance().execute(FeedbackRepository.getInstance().feedbackService.getReasons("DEFAULT"),
                presenter::onReasonsLoaded, presenter::onError);
    }

    @Override
    public boolean isOverlayMode() {
        return true;
    }
}
