/*
 * Handles three clicks on the checkout-success screen, chosen by mode, with the target cast to
 * CheckoutSuccessFragment. Mode 0 returns to home through a static helper. Mode 1 copies the order
 * line's service-area id and type into a RegionRequest and saves it through the presenter's
 * RegionSaveUseCase and that use case's LocationRepository; the result goes to CartInfoListener or
 * PresenterErrorHandler. Mode 2 opens a CompleteRegistrationDialogFragment keyed by the order line
 * id. Any other mode throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import app.util.AppUtils;
import app.network.LoadingManager;
import app.di.service.LocationRepository;
import app.di.cart.RegionSaveUseCase;
import app.checkout.success.CartInfoListener;
import app.checkout.success.PresenterErrorHandler;
import com.valrizo.selrozo.data.model.ServiceArea;
import com.valrizo.selrozo.data.model.request.RegionRequest;
import com.valrizo.selrozo.data.model.response.LineBase;
import com.valrizo.selrozo.data.model.response.order.OrderLine;
import com.valrizo.selrozo.ui.checkoutSuccess.CheckoutSuccessFragment;
import com.valrizo.selrozo.ui.checkoutSuccess.CheckoutSuccessPresenter;
import com.valrizo.selrozo.ui.checkoutSuccess.completeRegistration.CompleteRegistrationDialogFragment;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

public final class CheckoutSuccessClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public CheckoutSuccessClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        switch (this.mode) {
            case 0:
                CheckoutSuccessFragment checkoutSuccessFragment = (CheckoutSuccessFragment) this.target;
                CheckoutSuccessFragment.returnToHome(checkoutSuccessFragment, false, true, false, false, null);
                return;
            case 1:
                CheckoutSuccessFragment checkoutSuccessFragment2 = (CheckoutSuccessFragment) this.target;
                CheckoutSuccessPresenter checkoutSuccessPresenter = checkoutSuccessFragment2.presenter;
                // A null presenter means the lateinit property was never set, so
                // UninitializedPropertyAccessException is raised before the request is built.
                if (checkoutSuccessPresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                // The region to save is taken from the completed order. The line's service-area id
                // and service-area type become the two RegionRequest fields.
                LineBase line = checkoutSuccessFragment2.getOrderInfo().getLine();
                Intrinsics.checkExpressionValueIsNotNull(line, "orderInfo.line");
                Long serviceAreaObjectId = line.getServiceAreaObjectId();
                OrderLine line2 = ((CheckoutSuccessFragment) this.target).getOrderInfo().getLine();
                Intrinsics.checkExpressionValueIsNotNull(line2, "orderInfo.line");
                ServiceArea serviceAreaObjectType = line2.getServiceAreaObjectType();
                RegionRequest regionRequest = new RegionRequest();
                regionRequest.setServiceAreaObjectId(serviceAreaObjectId);
                regionRequest.setServiceAreaObjectType(serviceAreaObjectType);
                LoadingManager loadingManager = LoadingManager.getInstance();
                RegionSaveUseCase regionSaveUseCase = checkoutSuccessPresenter.saveRegionUseCase;
                Intrinsics.checkParameterIsNotNull(regionRequest, "regionRequest");
                LocationRepository locationRepository = regionSaveUseCase.locationRepository;
                // A use case without a repository throws a NullPointerException before any save
                // request is made.
                if (locationRepository == null) {
                    throw null;
                }
                Intrinsics.checkParameterIsNotNull(regionRequest, "regionSaveRequest");
                // The save call passes through two error transformers from the repository,
                // saveRegionErrorHandler and then unAvailableItemsErrorHandler, and then moves
                // onto the app schedulers. The use case's success and error consumers come next;
                // as doOnSuccess and doOnError side effects, they run before the LoadingManager
                // callbacks receive the same result.
                Single single = AppUtils.applySchedulers(AppUtils.composeWith(AppUtils.composeWith(
                        locationRepository.locationService.saveRegion(regionRequest),
                        locationRepository.saveRegionErrorHandler), locationRepository.unAvailableItemsErrorHandler))
                        .doOnSuccess(regionSaveUseCase.new RegionSaveSuccessConsumer())
                        .doOnError(regionSaveUseCase.new RegionSaveErrorConsumer());
                Intrinsics.checkExpressionValueIsNotNull(single, "locationRepository.saveR\u2026)\n        }\n      }\n    }");
                // CartInfoListener handles a successful save and PresenterErrorHandler handles a
                // failure, and both are bound to the presenter.
                loadingManager.subscribeWithLoadingAndError(single.toObservable(), new CartInfoListener(checkoutSuccessPresenter), new PresenterErrorHandler(checkoutSuccessPresenter));
                return;
            case 2:
                CheckoutSuccessFragment checkoutSuccessFragment4 = (CheckoutSuccessFragment) this.target;
                LineBase line3 = checkoutSuccessFragment4.getOrderInfo().getLine();
                Intrinsics.checkExpressionValueIsNotNull(line3, "orderInfo.line");
                // The line id must be non-null. The check below throws IllegalStateException
                // before the unboxing, so a null id never reaches longValue().
                Long id = line3.getId();
                Intrinsics.checkExpressionValueIsNotNull(id, "orderInfo.line.id");
                long orderLineId = id.longValue();
                Intrinsics.checkParameterIsNotNull(checkoutSuccessFragment4, "fragment");
                CompleteRegistrationDialogFragment completeRegistrationDialogFragment = new CompleteRegistrationDialogFragment();
                completeRegistrationDialogFragment.setPendingRegistrationId(orderLineId);
                // The dialog is made a child target of this fragment with request code 0, so it
                // can reach the fragment back through getTargetFragment.
                completeRegistrationDialogFragment.setTargetFragment(checkoutSuccessFragment4, 0);
                completeRegistrationDialogFragment.show(checkoutSuccessFragment4.getParentFragmentManager(), "CompleteRegistrationDialogFragment");
                return;
            default:
                throw null;
        }
    }
}
