/*
 * Binds DistrictDemandFragment's views and drives its cascade of selections. Choosing a city loads
 * its towns, choosing a town loads its districts, and the save button sends the chosen district.
 * Every load goes through LoadingManager, with results and errors routed to the fragment's
 * RegionDemandCallbacks, so the callbacks field must be set before a selection fires. A city or
 * town change hides the warning text, and picking the placeholder entry resets the lower spinners
 * to empty adapters. unbind removes the listeners, clears every bound field and throws if called
 * twice.
 */
package com.valrizo.selrozo.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.request.RegionRequest;
import com.valrizo.selrozo.data.model.response.DistrictBase;
import com.valrizo.selrozo.data.model.response.location.City;
import com.valrizo.selrozo.data.model.response.location.District;
import com.valrizo.selrozo.data.model.response.location.Town;
import com.valrizo.selrozo.data.repository.FeedbackRepository;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.selrozo.callbacks.RegionDemandCallbacks;
import app.network.LoadingManager;
import app.di.service.LocationRepository;
import app.util.AppUtils;

public class DistrictDemandFragment_ViewBinding implements Unbinder {

    public DistrictDemandFragment target;
    public View cityView;
    public View townView;
    public View saveRegionButton;

    @UiThread
    public DistrictDemandFragment_ViewBinding(DistrictDemandFragment target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.citySpinner, "field 'citySpinner' and method 'citySelected'");
        target.citySpinner = Utils.castView(view, R.id.citySpinner, "field 'citySpinner'", Spinner.class);
        cityView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long rowId) {
                target.warningTextView.setVisibility(View.GONE);
                // Position 0 counts as the placeholder entry unless the city adapter holds exactly
                // one item, in which case that item is a real city. Example: with count 1,
                // position 0 loads towns for that city; with count 5, position 0 empties both
                // lower spinners; a null adapter also empties them.
                if (position == 0 && (target.citySpinner.getAdapter() == null
                        || target.citySpinner.getAdapter().getCount() != 1)) {
                    target.townSpinner.setAdapter(AppUtils.createEmptyAdapter(target.getContext()));
                    target.districtSpinner.setAdapter(AppUtils.createEmptyAdapter(target.getContext()));
                } else {
                    // The cast requires the city adapter to hold City objects at every selectable
                    // position.
                    DistrictBase selectedCity = (City) target.citySpinner.getItemAtPosition(position);
                    RegionDemandCallbacks callbacks = target.callbacks;
                    long cityId = selectedCity.getId();
                    LoadingManager.getInstance().execute(
                            LocationRepository.getInstance().locationService.getUndeliverableTowns(cityId),
                            callbacks::onTownsLoaded, callbacks::onError);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        View view2 = Utils.findRequiredView(source, R.id.townSpinner, "field 'townSpinner' and method 'townSelected'");
        target.townSpinner = Utils.castView(view2, R.id.townSpinner, "field 'townSpinner'", Spinner.class);
        townView = view2;
        ((AdapterView<?>) view2).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long rowId) {
                // The warning is hidden on every town change, including a reset to position 0.
                target.warningTextView.setVisibility(View.GONE);
                // Here position 0 is always the placeholder: it clears the district spinner
                // instead of loading districts.
                if (position != 0) {
                    DistrictBase selectedTown = (Town) target.townSpinner.getItemAtPosition(position);
                    RegionDemandCallbacks callbacks = target.callbacks;
                    long townId = selectedTown.getId();
                    LoadingManager.getInstance().execute(
                            LocationRepository.getInstance().locationService.getUndeliverableDistricts(townId),
                            callbacks::onDistrictsLoaded, callbacks::onError);
                } else {
                    target.districtSpinner.setAdapter(AppUtils.createEmptyAdapter(target.getContext()));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The district spinner gets no selection listener; its choice is only read when the save
        // button is clicked.
        target.districtSpinner = Utils.findRequiredViewAsType(source, R.id.districtSpinner, "field 'districtSpinner'", Spinner.class);
        target.warningTextView = Utils.findRequiredViewAsType(source, R.id.tv_no_undeliverable_districts, "field 'warningTextView'", TextView.class);

        View view3 = Utils.findRequiredView(source, R.id.btn_demand_region, "method 'saveRegion'");
        saveRegionButton = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Saving needs all three spinners to have adapters and a selected district whose
                // id is not -1. Otherwise the pick-region message is shown. For example, a
                // district with id -1, or no selection at all, gives the message instead of a
                // request.
                if (target.citySpinner.getAdapter() != null && target.townSpinner.getAdapter() != null
                        && target.districtSpinner.getAdapter() != null) {
                    DistrictBase selectedDistrict = (District) target.districtSpinner.getSelectedItem();
                    if (selectedDistrict != null && selectedDistrict.getId().longValue() != -1L) {
                        RegionDemandCallbacks callbacks = target.callbacks;
                        RegionRequest request = new RegionRequest();
                        // Only the district id is sent; the city and town choices serve only to
                        // narrow the district list.
                        request.setServiceAreaObjectId(selectedDistrict.getId());
                        LoadingManager.getInstance().execute(FeedbackRepository.getInstance().demandRegion(request),
                                callbacks::onRegionDemandSent, callbacks::onError);
                    } else if (target.getActivity() != null && target.isAdded()) {
                        AppUtils.showMessage(target.getContext(), target.getString(R.string.error_message_pick_region));
                    }
                } else if (target.getActivity() != null && target.isAdded()) {
                    AppUtils.showMessage(target.getContext(), target.getString(R.string.error_message_pick_region));
                }
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DistrictDemandFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.citySpinner = null;
        target.townSpinner = null;
        target.districtSpinner = null;
        target.warningTextView = null;

        ((AdapterView<?>) cityView).setOnItemSelectedListener(null);
        cityView = null;
        ((AdapterView<?>) townView).setOnItemSelectedListener(null);
        townView = null;

        saveRegionButton.setOnClickListener(null);
        saveRegionButton = null;
    }
}
