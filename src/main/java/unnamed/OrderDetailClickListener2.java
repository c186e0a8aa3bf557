/*
 * Handles clicks on the order detail screen, with the action code choosing one of eight operations
 * on the OrderDetailFragment passed as target. The operations are: offering order cancellation,
 * loading feedback reasons, rating the order, fetching the delivery form, saving the order's
 * region, opening the invoice-address editor, opening the delivery-time editor, and showing the
 * discount details. The network actions pass a repository call or use case to LoadingManager with
 * a success callback and an error callback, both bound to the fragment's OrderDetailPresenter. The
 * editor actions build a fragment from the current order line and show it as an overlay through
 * the host HomeActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.custom.RateOrderDialog;
import com.valrizo.selrozo.data.model.DeliveryModel;
import com.valrizo.selrozo.data.model.ServiceArea;
import com.valrizo.selrozo.data.model.request.RegionRequest;
import com.valrizo.selrozo.data.model.response.LineBase;
import com.valrizo.selrozo.data.model.response.order.OrderExtraInfo;
import com.valrizo.selrozo.data.model.response.order.OrderInfo;
import com.valrizo.selrozo.data.model.response.order.OrderLine;
import com.valrizo.selrozo.ui.orderDetail.OrderDetailFragment;
import com.valrizo.selrozo.ui.orderDetail.OrderDetailPresenter;
import com.valrizo.selrozo.ui.updateinvoiceaddress.UpdateInvoiceAddressFragment;
import com.valrizo.selrozo.ui.updatetimeselection.UpdateTimeSelectionFragment;

import java.util.Date;

import io.reactivex.Single;

import app.network.LoadingManager;
import app.di.service.LocationRepository;
import app.di.service.OrderRepository;
import app.di.cart.RegionSaveUseCase;
import app.di.orderdetail.CancelOrderAction;
import app.di.orderdetail.CartInfoCallback;
import app.di.orderdetail.OrderResponseCallback;
import app.di.orderdetail.PresenterErrorCallback;
import app.di.orderdetail.PresenterErrorHandler;
import app.di.orderdetail.PresenterErrorListener;
import app.di.orderdetail.StringResponseCallback;
import app.util.AppUtils;
import app.util.OnCancelListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Every handled action casts target to OrderDetailFragment, so the listener only works with that
 * fragment.
 */
public final class OrderDetailClickListener2 implements View.OnClickListener {
    public final int action;
    public final Object target;

    public OrderDetailClickListener2(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        // Action 0 (cancellation) is handled in the outermost else at the end, and action 1
        // (feedback reasons) in the else of this test.
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    // Rates the order whose id is on the current order line. requireContext throws
                    // IllegalStateException if the fragment is not attached when the click
                    // arrives.
                    Context requireContext = ((OrderDetailFragment) this.target).requireContext();
                    LineBase line = ((OrderDetailFragment) this.target).getOrderInfo().getLine();
                    Intrinsics.checkExpressionValueIsNotNull(line, "orderInfo.line");
                    new RateOrderDialog(requireContext, line.getId()).show();
                } else if (action == 3) {
                    OrderDetailPresenter presenter = ((OrderDetailFragment) this.target).getPresenter();
                    LineBase line = ((OrderDetailFragment) this.target).getOrderInfo().getLine();
                    Intrinsics.checkExpressionValueIsNotNull(line, "orderInfo.line");
                    Long id = line.getId();
                    // The check throws if the line has no id, because the value must be unboxed to
                    // a long for retrieveDeliveryForm.
                    Intrinsics.checkExpressionValueIsNotNull(id, "orderInfo.line.id");
                    long orderId = id.longValue();
                    if (presenter == null) {
                        throw null;
                    }
                    LoadingManager loadingManager = LoadingManager.getInstance();
                    // StringResponseCallback hands the delivery form on as the presenter's title
                    // text, which opens it; PresenterErrorListener handles failures.
                    loadingManager.subscribeWithLoadingAndError(AppUtils.applySchedulers(OrderRepository.Companion.getInstance().orderService.retrieveDeliveryForm(orderId)).toObservable(), new StringResponseCallback<>(presenter), new PresenterErrorListener(presenter));
                } else if (action == 4) {
                    OrderDetailPresenter presenter = ((OrderDetailFragment) this.target).getPresenter();
                    LineBase line = ((OrderDetailFragment) this.target).getOrderInfo().getLine();
                    Intrinsics.checkExpressionValueIsNotNull(line, "orderInfo.line");
                    // The service-area id and type of the order line are copied into a
                    // RegionRequest. The line itself is null-checked, but the id is passed on as
                    // it is, even when null.
                    Long serviceAreaObjectId = line.getServiceAreaObjectId();
                    OrderLine orderLine = ((OrderDetailFragment) this.target).getOrderInfo().getLine();
                    Intrinsics.checkExpressionValueIsNotNull(orderLine, "orderInfo.line");
                    ServiceArea serviceAreaObjectType = orderLine.getServiceAreaObjectType();
                    if (presenter == null) {
                        throw null;
                    }
                    RegionRequest regionRequest = new RegionRequest();
                    regionRequest.setServiceAreaObjectId(serviceAreaObjectId);
                    regionRequest.setServiceAreaObjectType(serviceAreaObjectType);
                    LoadingManager loadingManager = LoadingManager.getInstance();
                    RegionSaveUseCase regionSaveUseCase = presenter.getSaveRegionUseCase();
                    Intrinsics.checkParameterIsNotNull(regionRequest, "regionRequest");
                    // RegionSaveUseCase runs the save as a Single, which is turned into an
                    // Observable for LoadingManager. CartInfoCallback receives the result and
                    // PresenterErrorHandler any failure.
                    Single regionSave = regionSaveUseCase.execute(new RegionSaveUseCase.Params(regionRequest));
                    loadingManager.subscribeWithLoadingAndError(regionSave.toObservable(), new CartInfoCallback<>(presenter), new PresenterErrorHandler(presenter));
                } else if (action == 5) {
                    OrderLine line = ((OrderDetailFragment) this.target).getOrderInfo().getLine();
                    Intrinsics.checkExpressionValueIsNotNull(line, "line");
                    Long id = line.getId();
                    Intrinsics.checkExpressionValueIsNotNull(id, "line.id");
                    long orderId = id.longValue();
                    // The order's current invoice address id is preselected in the editor. Every
                    // value read from the line is null-checked first, so a line missing any of
                    // them throws before the editor opens.
                    Long invoiceAddressId = line.getInvoiceAddressId();
                    Intrinsics.checkExpressionValueIsNotNull(invoiceAddressId, "line.invoiceAddressId");
                    long invoiceAddressIdValue = invoiceAddressId.longValue();
                    DeliveryModel deliveryModel = line.getDeliveryModel();
                    Intrinsics.checkExpressionValueIsNotNull(deliveryModel, "line.deliveryModel");
                    ServiceArea serviceAreaObjectType = line.getServiceAreaObjectType();
                    Intrinsics.checkExpressionValueIsNotNull(serviceAreaObjectType, "line.serviceAreaObjectType");
                    Intrinsics.checkParameterIsNotNull(deliveryModel, "deliveryModel");
                    Intrinsics.checkParameterIsNotNull(serviceAreaObjectType, "serviceArea");
                    UpdateInvoiceAddressFragment updateInvoiceAddressFragment = new UpdateInvoiceAddressFragment();
                    updateInvoiceAddressFragment.setOrderId(orderId);
                    updateInvoiceAddressFragment.setPreselectedAddressId(invoiceAddressIdValue);
                    updateInvoiceAddressFragment.deliveryModel = deliveryModel;
                    updateInvoiceAddressFragment.isOverlay = true;
                    ((HomeActivity) ((OrderDetailFragment) this.target).getHostActivity()).showFragment(updateInvoiceAddressFragment);
                } else if (action == 6) {
                    OrderLine line = ((OrderDetailFragment) this.target).getOrderInfo().getLine();
                    Intrinsics.checkExpressionValueIsNotNull(line, "line");
                    Long id = line.getId();
                    Intrinsics.checkExpressionValueIsNotNull(id, "line.id");
                    long orderId = id.longValue();
                    // Same pattern for the delivery-time editor: order id, current time slot,
                    // delivery date and service area all come from the order line.
                    Long timeSlotId = line.getTimeSlotId();
                    Intrinsics.checkExpressionValueIsNotNull(timeSlotId, "line.timeSlotId");
                    long timeSlotIdValue = timeSlotId.longValue();
                    Date deliveryDate = line.getDeliveryDate();
                    Intrinsics.checkExpressionValueIsNotNull(deliveryDate, "line.deliveryDate");
                    ServiceArea serviceAreaObjectType = line.getServiceAreaObjectType();
                    Intrinsics.checkExpressionValueIsNotNull(serviceAreaObjectType, "line.serviceAreaObjectType");
                    Intrinsics.checkParameterIsNotNull(deliveryDate, "orderDate");
                    Intrinsics.checkParameterIsNotNull(serviceAreaObjectType, "serviceArea");
                    UpdateTimeSelectionFragment updateTimeSelectionFragment = new UpdateTimeSelectionFragment();
                    updateTimeSelectionFragment.setOrderId(orderId);
                    updateTimeSelectionFragment.setTimeSlotId(timeSlotIdValue);
                    updateTimeSelectionFragment.setSelectedDate(deliveryDate);
                    updateTimeSelectionFragment.serviceArea = serviceAreaObjectType;
                    updateTimeSelectionFragment.isOverlay = true;
                    ((HomeActivity) ((OrderDetailFragment) this.target).getHostActivity()).showFragment(updateTimeSelectionFragment);
                } else if (action != 7) {
                    throw null;
                } else {
                    ((OrderDetailFragment) this.target).showDiscountDetailDialog();
                }
            } else {
                OrderDetailPresenter presenter = ((OrderDetailFragment) this.target).getPresenter();
                if (presenter == null) {
                    throw null;
                }
                // Asks the feedback service for reasons under the fixed key "ORDER_DETAIL".
                // OrderResponseCallback receives the reply and PresenterErrorCallback any error.
                LoadingManager.getInstance().subscribeWithLoadingAndError(presenter.getFeedbackRepository().feedbackService.getReasons("ORDER_DETAIL"), new OrderResponseCallback<>(presenter), new PresenterErrorCallback(presenter));
            }
        } else {
            OrderDetailFragment orderDetailFragment = (OrderDetailFragment) this.target;
            OrderInfo orderInfo = orderDetailFragment.orderInfo;
            // orderInfo is read straight from the field; if it is still null, an
            // UninitializedPropertyAccessException is raised before anything is shown.
            if (orderInfo == null) {
                Intrinsics.throwUninitializedPropertyAccessException("orderInfo");
                throw null;
            }
            LineBase line = orderInfo.getLine();
            Intrinsics.checkExpressionValueIsNotNull(line, "orderInfo.line");
            Long orderId = line.getId();
            OrderInfo currentOrderInfo = orderDetailFragment.orderInfo;
            if (currentOrderInfo != null) {
                OrderExtraInfo extra = currentOrderInfo.getExtra();
                Intrinsics.checkExpressionValueIsNotNull(extra, "orderInfo.extra");
                Boolean cancellable = extra.getCancellable();
                Intrinsics.checkExpressionValueIsNotNull(cancellable, "orderInfo.extra.cancellable");
                // Only orders marked cancellable get the confirmation dialog. Otherwise an
                // order_cancel_error dialog is shown and nothing is sent.
                if (cancellable.booleanValue()) {
                    Context context = orderDetailFragment.getContext();
                    // Holds the fragment and the order id, so the cancellation runs only from the
                    // dialog's cancel button and not on this first click.
                    OnCancelListener cancelOrderAction = new CancelOrderAction(orderDetailFragment, orderId);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // The context is cast to Activity to reach its layout inflater, so the
                    // fragment must be attached to an Activity at this point.
                    View dialogView = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_cancel_order, null);
                    builder.setView(dialogView);
                    Button cancelOrderButton = (Button) dialogView.findViewById(R.id.btn_cancel_order);
                    TextView dismissText = (TextView) dialogView.findViewById(R.id.tv_dismiss_cancellation);
                    // The dialog is created before the listeners are set because both lambdas
                    // capture it. The cancel button passes it, with the cancel action, to
                    // AppUtils.handleDialogButtonClick, and the dismiss text passes it to
                    // AppUtils.dismissDialog.
                    AlertDialog dialog = builder.create();
                    cancelOrderButton.setOnClickListener(clickedView -> AppUtils.handleDialogButtonClick(cancelOrderAction, dialog, clickedView));
                    dismissText.setOnClickListener(clickedView -> AppUtils.dismissDialog(dialog, clickedView));
                    dialog.show();
                } else {
                    AppUtils.showErrorDialog(orderDetailFragment.getContext(), R.string.order_cancel_error);
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("orderInfo");
                throw null;
            }
        }
    }
}
