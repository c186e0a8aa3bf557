package com.valrizo.selrozo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.common.BaseHomeFragment;

import app.home.navigation.FilterState;
import app.ui.callback.ExpiredCampaignSheetCallback;

/**
 * The sheet a notification of a campaign that has ended opens: it says so and offers the
 * campaigns page (its binding wires the two buttons). Hiding the sheet closes it like back.
 */
public class ExpiredCampaignFragment extends BaseHomeFragment {

    @BindView(R.id.cl_main_bottom_sheet)
    public ConstraintLayout clMainBottomSheet;
    public Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expired_campaign, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BottomSheetBehavior<ConstraintLayout> behavior = BottomSheetBehavior.from(clMainBottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.addBottomSheetCallback(new ExpiredCampaignSheetCallback(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        ((HomeActivity) homeActivity).removeFragment(this);
    }

    @Override
    public FilterState getHomeItem() {
        return null;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }
}
