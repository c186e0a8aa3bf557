/*
 * Fills the three location spinners of a DistrictDemandFragment (city, district and town) from
 * network responses, and handles the result of sending the demand. Each successful list gets a
 * placeholder with id -1 and the pick prompt at index 0, which is then selected without animation.
 * Failed responses show the error detail, or the error code when no detail is present. Thrown
 * errors are logged and shown as a general error.
 */
package app.selrozo.callbacks;

import android.view.View;

import app.ui.callback.CityAdapter;
import app.ui.callback.DistrictAdapter;
import app.ui.callback.TownAdapter;
import app.events.EmptyHolder;
import app.core.base.view.HeaderProvider;
import app.util.AppUtils;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.common.BaseHomeFragment;
import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.response.DistrictBase;
import com.valrizo.selrozo.data.model.response.location.City;
import com.valrizo.selrozo.data.model.response.location.District;
import com.valrizo.selrozo.data.model.response.location.Town;
import com.valrizo.selrozo.fragment.DistrictDemandFragment;

import java.util.List;

import timber.log.Timber;

public class RegionDemandCallbacks {

    public HeaderProvider view;

    public RegionDemandCallbacks(HeaderProvider view) { this.view = view; }

    public final void onCitiesLoaded(AppResponse<List<City>> appResponse) {
        if (appResponse.getSuccessful()) {
            HeaderProvider headerProvider = this.view;
            // The placeholder is inserted into this response list in place, so the list must be
            // mutable.
            List cities = appResponse.getData();
            DistrictDemandFragment fragment = (DistrictDemandFragment)headerProvider;
            if (fragment == null) {
                throw null;
            }
            else {
                // Placeholder entry prompting the user to pick a city
                if (cities.size() > 1) {
                    // Only two or more cities get a placeholder. With one city, that city sits at
                    // index 0 and becomes the selection. An empty list reaches the adapter empty.
                    DistrictBase dummyCity = new City();
                    dummyCity.setId(-1L);
                    dummyCity.setName(fragment.getString(R.string.info_prompt_pick));
                    cities.add(0, dummyCity);
                }
                CityAdapter cityAdapter = new CityAdapter(fragment, cities, fragment.getContext());
                fragment.citySpinner.setAdapter(cityAdapter);
                fragment.citySpinner.setSelection(0, false);
            }
        }
        else {
            // The error detail is preferred and the error code is the fallback. A response with
            // neither passes null to showErrorMessage.
            String errorMessage = appResponse.getErrorDetail() != null ? appResponse.getErrorDetail() : appResponse.getErrorCode();
            ((BaseHomeFragment) view).showErrorMessage(errorMessage);
        }
    }

    public final void onDistrictsLoaded(AppResponse<List<District>> appResponse) {
        // A successful but empty district list takes the else branch, so no spinner is built that
        // holds only the placeholder.
        if (appResponse.getSuccessful() && !appResponse.getData().isEmpty()) {
            HeaderProvider headerProvider = this.view;
            List districts = appResponse.getData();
            DistrictDemandFragment fragment = (DistrictDemandFragment)headerProvider;
            if (fragment == null) {
                throw null;
            }

            DistrictBase pickDistrict = new District();
            pickDistrict.setId(-1L);
            pickDistrict.setName(fragment.getString(R.string.info_prompt_pick));
            districts.add(0, pickDistrict);
            DistrictAdapter districtAdapter = new DistrictAdapter(fragment, districts, fragment.getContext());
            fragment.districtSpinner.setAdapter(districtAdapter);
            fragment.districtSpinner.setSelection(0, false);
        }
        else {
            String errorMessage;
            if (appResponse.getSuccessful()) {
                // A fixed message is shown for the successful-but-empty case, and it does not come
                // from the response.
                errorMessage = "Seçtiğiniz ilçenin tüm mahallelerine hizmet veriyoruz.";
            }
            else {
                errorMessage = appResponse.getErrorDetail() != null ? appResponse.getErrorDetail() : appResponse.getErrorCode();
            }
            // Both the empty-list case and the failure case use the inline warning view rather
            // than showErrorMessage, unlike the city and town handlers.
            DistrictDemandFragment fragment = (DistrictDemandFragment) view;
            fragment.warningTextView.setText(errorMessage);
            fragment.warningTextView.setVisibility(View.VISIBLE);
        }
    }

    public final void onTownsLoaded(AppResponse<List<Town>> appResponse) {
        if (appResponse.getSuccessful()) {
            HeaderProvider headerProvider = this.view;
            List towns = appResponse.getData();
            DistrictDemandFragment fragment = (DistrictDemandFragment)headerProvider;
            if (fragment == null) {
                throw null;
            }
            DistrictBase pickTown = new Town();
            pickTown.setId(-1L);
            pickTown.setName(fragment.getString(R.string.info_prompt_pick));
            // Unlike cities, towns always get the placeholder, even when the list is empty or has
            // one entry.
            towns.add(0, pickTown);
            TownAdapter townAdapter = new TownAdapter(fragment, towns, fragment.getContext());
            fragment.townSpinner.setAdapter(townAdapter);
            fragment.townSpinner.setSelection(0, false);
        }
        else {
            String errorMessage = appResponse.getErrorDetail() != null ? appResponse.getErrorDetail() : appResponse.getErrorCode();
            ((BaseHomeFragment) view).showErrorMessage(errorMessage);
        }
    }

    public final void onError(Throwable throwable) {
        Timber.e(throwable);
        ((BaseHomeFragment) view).showGeneralError();
    }

    /**
     * Only the success path requires a non-null fragment. Failure shows the detail-or-code message
     * the same way the loaders do.
     */
    public final void onRegionDemandSent(AppResponse appResponse) {
        if (appResponse.getSuccessful()) {
            HeaderProvider headerProvider = this.view;
            DistrictDemandFragment fragment = (DistrictDemandFragment)headerProvider;
            if (fragment == null) {
                throw null;
            }
            AppUtils.getBus().post("TAG_REGION_DEMAND_SUCCESSFUL", new EmptyHolder());
            fragment.closeOverlay();
        }
        else {
            String errorMessage = appResponse.getErrorDetail() != null ? appResponse.getErrorDetail() : appResponse.getErrorCode();
            ((BaseHomeFragment) view).showErrorMessage(errorMessage);
        }
    }
}
