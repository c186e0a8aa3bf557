/*
 * Drives an addition-mode banner inside a given view: the constructor binds its layout, info text
 * and three dividers through ButterKnife. Tapping the cancel view calls quitAdditionMode, which
 * drops the held OrderInfo, clears the active flag, hides the views and posts a quit event on the
 * app bus.
 */
package com.valrizo.selrozo.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.response.order.OrderInfo;

import app.events.EmptyHolder;
import app.util.AppUtils;

public class AdditionToOrderHelper {
    public Context context;

    @BindView(R.id.cl_order_addition_mode_layout)
    public View additionLayout;
    @BindView(R.id.tv_addition_mode_info)
    public TextView additionInfoTextView;
    @BindView(R.id.addition_divider_left)
    public View leftDivider;
    @BindView(R.id.addition_divider_right)
    public View rightDivider;
    @BindView(R.id.addition_divider_bottom)
    public View bottomDivider;

    public OrderInfo orderInfo;
    public boolean additionModeActive;

    public AdditionToOrderHelper(Context context, View view) {
        this.context = context;
        // Every view field stays null until this bind completes, so hideAdditionViews and
        // quitAdditionMode depend on it having run first.
        ButterKnife.bind(this, view);
    }

    public void hideAdditionViews() {
        additionLayout.setVisibility(View.GONE);
        leftDivider.setVisibility(View.GONE);
        rightDivider.setVisibility(View.GONE);
        bottomDivider.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_cancel_addition)
    public void quitAdditionMode() {
        // State is reset before the bus event is posted, so anything reacting to the event already
        // finds no order and the mode off.
        orderInfo = null;
        additionModeActive = false;
        hideAdditionViews();
        AppUtils.getBus().post("TAG_QUIT_ORDER_ADDITION_MODE", new EmptyHolder());
    }
}
