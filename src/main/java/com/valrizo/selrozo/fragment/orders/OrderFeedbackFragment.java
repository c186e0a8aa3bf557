/*
 * Shows an overlay form for sending feedback about one order, with a read-only order summary, a
 * topic spinner and a message box. onCreate reads the order id, amount and preselected reason from
 * the arguments. onCreateView binds the views and creates the OrderFeedbackCallbacks presenter.
 * onViewCreated fills the summary and requests the ORDER_DETAIL feedback reasons, handing the
 * response or error to the presenter. Sending is wired in the binding class, which reads reasons,
 * presenter and orderId from this fragment.
 */
package com.valrizo.selrozo.fragment.orders;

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

import java.util.List;

import app.home.navigation.FilterState;
import app.network.LoadingManager;
import app.selrozo.callbacks.OrderFeedbackCallbacks;
import app.core.base.view.OrderFeedbackView;
import app.util.AppUtils;

public class OrderFeedbackFragment extends BaseHomeFragment implements OrderFeedbackView {

    @BindView(R.id.et_order_info)
    public EditText orderInfoEditText;
    @BindView(R.id.et_message)
    public EditText messageEditText;
    @BindView(R.id.sp_topic)
    public Spinner reasonsSpinner;

    /**
     * Set only from arguments: with no ARG_ORDER_ID key Bundle.getLong yields 0, and with no
     * arguments at all it stays null.
     */
    public Long orderId;
    public Integer orderAmount;
    /**
     * Stays empty when there are no arguments or no ARG_SELECTED_REASON key.
     */
    public String selectedReason = "";
    public OrderFeedbackCallbacks presenter;
    public Unbinder unbinder;
    public List<FeedbackReason> reasons;


    @Override
    public void onBackPressed() {
        closeOverlay();
    }

    @Override
    public boolean isOverlayMode() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            selectedReason = args.getString("ARG_SELECTED_REASON", "");
            orderId = args.getLong("ARG_ORDER_ID");
            orderAmount = args.getInt("ARG_ORDER_AMOUNT");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_feedback, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Created here so it exists before onViewCreated captures it for the reasons request; each
        // new view gets a new presenter.
        presenter = new OrderFeedbackCallbacks(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Disabled so the order summary can be read but not edited.
        orderInfoEditText.setEnabled(false);
        orderInfoEditText.setText(getString(R.string.order_feedback_order_info_text, orderId, AppUtils.formatCurrency(orderAmount)));

        // Copied into a local so both callbacks use the presenter that existed when the request
        // started.
        OrderFeedbackCallbacks presenter = this.presenter;
        // Uses the same ORDER_DETAIL category that the send handler puts into FeedbackRequest.
        LoadingManager.getInstance().execute(FeedbackRepository.getInstance().api.getReasons("ORDER_DETAIL"),
                response -> presenter.onReasonsLoaded(response), error -> presenter.onError(error));
    }

    @Override
    public FilterState getHomeItem() {
        FilterState filterState = new FilterState(viewPagerIndex, true, getString(R.string.order_feedback_page_title_text));
        filterState.visible = false;
        return filterState;
    }
}
