/*
 * Shows an overlay where the user picks a city, a town and a district in turn, then sends the
 * chosen district as a region request. onCreateView binds the three spinners and the warning text,
 * creates RegionDemandCallbacks for this fragment and starts loading the city list, whose result
 * and error go to those callbacks. Selection handling and the save action live in
 * DistrictDemandFragment_ViewBinding.
 */
package com.valrizo.selrozo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.common.BaseHomeFragment;

import app.core.base.view.HeaderProvider;
import app.home.navigation.FilterState;
import app.selrozo.callbacks.RegionDemandCallbacks;
import app.network.LoadingManager;
import app.di.service.LocationRepository;

public class DistrictDemandFragment extends BaseHomeFragment implements HeaderProvider {

    public Unbinder unbinder;
    public RegionDemandCallbacks callbacks;

    @BindView(R.id.citySpinner)
    public Spinner citySpinner;
    @BindView(R.id.townSpinner)
    public Spinner townSpinner;
    @BindView(R.id.districtSpinner)
    public Spinner districtSpinner;
    @BindView(R.id.tv_no_undeliverable_districts)
    public TextView warningTextView;

    @Override
    public void onBackPressed() {
        closeOverlay();
    }

    @Override
    public FilterState getHomeItem() {
        // Unlike the other pages, this state carries no pager index, only the flag and the region
        // label; it is then marked not visible.
        FilterState filterState = new FilterState(true, getString(R.string.demand_region_label));
        filterState.visible = false;
        return filterState;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_district_demand, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Load cities
        callbacks = new RegionDemandCallbacks(this);
        LoadingManager.getInstance().execute(LocationRepository.getInstance().locationService.getUndeliverableCities(),
                callbacks::onCitiesLoaded, callbacks::onError);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view fields are cleared after the base class has handled view teardown.
        unbinder.unbind();
    }
}
