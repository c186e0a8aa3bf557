/*
 * Dispatches eight clicks of the delivery-preference screen by mode, with the target cast to
 * DeliveryPreferenceFragment and most work passed to its presenter. Modes 0, 1 and 6 load either
 * saved delivery addresses or cities for one service-area kind, and mode 2 fetches deliverable
 * foundations. Modes 3 and 4 always go back; mode 7 goes back only in DELIVERY_PREFERENCE_STATE.
 * Mode 5 saves the chosen foundation as the region and records an analytics event when the
 * donation box is ticked, and otherwise shows a warning. Network calls go through the shared
 * LoadingManager, with callback objects bound to the presenter.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import app.util.AppUtils;
import app.core.ResourceIds;
import app.network.LoadingManager;
import app.di.service.LocationRepository;
import app.di.cart.RegionSaveUseCase;
import app.analytics2.AnalyticsTracker;
import app.delivery.preference.AddressErrorCallback;
import app.delivery.preference.AddressListCallback;
import app.delivery.preference.DonationErrorCallback;
import app.delivery.preference.DonationListCallback;
import app.delivery.preference.RegionSavedCallback;
import app.delivery.preference.SaveRegionErrorHandler;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.common.BaseApplication;
import com.valrizo.selrozo.data.model.ServiceArea;
import com.valrizo.selrozo.data.model.request.RegionRequest;
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferenceFragment;
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferencePresenter;

import io.reactivex.Completable;
import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

public final class DeliveryPreferenceClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public DeliveryPreferenceClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                DeliveryPreferenceFragment deliveryPreferenceFragment = (DeliveryPreferenceFragment) this.target;
                // showAddresses picks the data source. When it is set, the saved delivery
                // addresses are fetched with null as the argument; otherwise, DISTRICT cities are
                // loaded, as in mode 6.
                if (deliveryPreferenceFragment.showAddresses) {
                    DeliveryPreferencePresenter presenter = deliveryPreferenceFragment.getPresenter();
                    // A null presenter throws a NullPointerException before any request is
                    // subscribed.
                    if (presenter == null) {
                        throw null;
                    }
                    LoadingManager.getInstance()
                            .subscribeWithLoadingAndError(presenter.locationRepository.getDeliveryAddresses(null).toObservable(),
                            new AddressListCallback<>(presenter), new AddressErrorCallback(presenter));
                } else {
                    deliveryPreferenceFragment.getPresenter().loadCities(ServiceArea.DISTRICT);
                }
                return;
            case 1:
                ((DeliveryPreferenceFragment) this.target).getPresenter().loadCities(ServiceArea.PICK_POINT);
                return;
            case 2:
                DeliveryPreferencePresenter presenter2 = ((DeliveryPreferenceFragment) this.target).getPresenter();
                if (presenter2 == null) {
                    throw null;
                }
                // This request gets AppUtils.applySchedulers here, before it is turned into an
                // Observable. DonationListCallback receives the foundations and
                // DonationErrorCallback receives the failure.
                LoadingManager.getInstance()
                        .subscribeWithLoadingAndError(AppUtils.applySchedulers(presenter2.locationRepository.locationService.getDeliverableFoundations()).toObservable(),
                        new DonationListCallback<>(presenter2), new DonationErrorCallback(presenter2));
                return;
            case 3:
                ((DeliveryPreferenceFragment) this.target).onBackPressed();
                return;
            case 4:
                ((DeliveryPreferenceFragment) this.target).onBackPressed();
                return;
            case 5:
                // The donation checkbox acts as a confirmation step: the foundation is saved only
                // while the box is ticked.
                CheckBox donationCheckBox = (MaterialCheckBox) ((DeliveryPreferenceFragment) this.target).findCachedViewById(ResourceIds.donationCheckBox);
                Intrinsics.checkExpressionValueIsNotNull(donationCheckBox, "donationCheckBox");
                if (donationCheckBox.isChecked()) {
                    DeliveryPreferencePresenter presenter3 = ((DeliveryPreferenceFragment) this.target).getPresenter();
                    DeliveryPreferenceFragment deliveryPreferenceFragment2 = (DeliveryPreferenceFragment) this.target;
                    long foundationId = deliveryPreferenceFragment2.foundationId;
                    String str = deliveryPreferenceFragment2.foundationName;
                    // A null foundationName throws UninitializedPropertyAccessException before the
                    // request is built, so the fragment must hold a foundation name first.
                    if (str == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("foundationName");
                        throw null;
                    }
                    if (presenter3 == null) {
                        throw null;
                    }
                    Intrinsics.checkParameterIsNotNull(str, "foundationName");
                    // The foundation is saved as a region whose type is ServiceArea.FOUNDATION and
                    // whose id is the fragment's foundationId.
                    RegionRequest regionRequest = new RegionRequest();
                    regionRequest.setServiceAreaObjectId(Long.valueOf(foundationId));
                    regionRequest.setServiceAreaObjectType(ServiceArea.FOUNDATION);
                    LoadingManager loadingManager = LoadingManager.getInstance();
                    RegionSaveUseCase regionSaveUseCase = presenter3.regionSaveUseCase;
                    Intrinsics.checkParameterIsNotNull(regionRequest, "regionRequest");
                    LocationRepository locationRepository = regionSaveUseCase.locationRepository;
                    if (locationRepository == null) {
                        throw null;
                    }
                    Intrinsics.checkParameterIsNotNull(regionRequest, "regionSaveRequest");
                    // This save chain matches the one in the checkout-success screen: two
                    // repository error transformers, the app schedulers, then the use case's
                    // success and error consumers, which run before the callbacks below.
                    Single single = AppUtils.applySchedulers(AppUtils.composeWith(AppUtils.composeWith(
                            locationRepository.locationService.saveRegion(regionRequest),
                            locationRepository.saveRegionErrorHandler), locationRepository.unAvailableItemsErrorHandler))
                            .doOnSuccess(regionSaveUseCase.new RegionSaveSuccessConsumer())
                            .doOnError(regionSaveUseCase.new RegionSaveErrorConsumer());
                    Intrinsics.checkExpressionValueIsNotNull(single, "locationRepository.saveR\u2026)\n        }\n      }\n    }");
                    // RegionSavedCallback and SaveRegionErrorHandler both receive the foundation
                    // name along with the presenter.
                    loadingManager.subscribeWithLoadingAndError(single.toObservable(), new RegionSavedCallback<>(presenter3, str), new SaveRegionErrorHandler(presenter3, str));
                    AnalyticsTracker dataHelper = BaseApplication.getDataHelper();
                    // The analytics event is queued right after the save is subscribed, not in its
                    // callbacks. It is therefore recorded whether or not the save later succeeds.
                    dataHelper.execute(Completable.fromAction(dataHelper::trackDonationStarted));
                    return;
                }
                // An unticked box sends nothing and only shows the donation_confirm_warning_text
                // message.
                DeliveryPreferenceFragment deliveryPreferenceFragment3 = (DeliveryPreferenceFragment) this.target;
                deliveryPreferenceFragment3.showMessage(deliveryPreferenceFragment3.getString(R.string.donation_confirm_warning_text));
                return;
            case 6:
                ((DeliveryPreferenceFragment) this.target).getPresenter().loadCities(ServiceArea.DISTRICT);
                return;
            case 7:
                DeliveryPreferenceFragment deliveryPreferenceFragment4 = (DeliveryPreferenceFragment) this.target;
                // In any other state this click has no effect.
                if (deliveryPreferenceFragment4.state == DeliveryPreferencePresenter.DeliveryPreferenceState.DELIVERY_PREFERENCE_STATE) {
                    deliveryPreferenceFragment4.onBackPressed();
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
