/*
 * Connects CampaignsFragment's fields to views in its layout by id and wires the "start shopping"
 * button. findRequiredView lookups throw if a view is missing, so the layout must contain every id
 * used here, campaigns_layout included. unbind nulls the fragment's list fields and detaches the
 * button listener, and it can run only once.
 */
package com.valrizo.selrozo.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;

public class CampaignsFragment_ViewBinding implements Unbinder {
    public CampaignsFragment target;

    public View startShoppingButton;

    @UiThread
    public CampaignsFragment_ViewBinding(final CampaignsFragment target, View source) {
        this.target = target;

        target.campaignsListView = Utils.findRequiredViewAsType(source, R.id.campaign_list_view, "field 'campaignsListView'", ListView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_campaigns_layout, "field 'emptyLayout'", LinearLayout.class);
        LinearLayout campaignsLayout = Utils.findRequiredViewAsType(source, R.id.campaigns_layout, "field 'campaignsLayout'", LinearLayout.class);
        target.rvCampaigns = Utils.findRequiredViewAsType(source, R.id.rv_campaigns, "field 'rvCampaigns'", RecyclerView.class);

        startShoppingButton = Utils.findRequiredView(source, R.id.start_shopping_button, "method 'navigateToCategoryTreeFrgment'");
        // The debouncing listener ignores a click that arrives too soon after the previous one.
        startShoppingButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The all-campaigns page first navigates back and then selects the products tab.
                // The tab instance only selects the products tab.
                if (target.showBackButton) {
                    ((HomeActivity) target.homeActivity).navigateBack();
                    ((HomeActivity) target.homeActivity).bottomNavigation.setSelectedItemId(R.id.action_products);
                } else {
                    ((HomeActivity) target.homeActivity).bottomNavigation.setSelectedItemId(R.id.action_products);

                }
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CampaignsFragment target = this.target;
        // A second unbind call throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyLayout = null;
        target.rvCampaigns = null;

        startShoppingButton.setOnClickListener(null);
        startShoppingButton = null;
    }
}
