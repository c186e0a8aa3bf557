/*
 * Binds ExpiredCampaignFragment's bottom-sheet views and its two buttons. The go-campaign button
 * swaps this fragment for a campaigns list shown as an overlay, and the close button behaves like
 * the back key. The button views are kept so unbind can detach their listeners; a second unbind
 * throws.
 */
package com.valrizo.selrozo.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.common.BaseHomeFragment;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExpiredCampaignFragment_ViewBinding implements Unbinder {

    public ExpiredCampaignFragment target;
    public View goCampaignButton;
    public View closeButton;

    @UiThread
    public ExpiredCampaignFragment_ViewBinding(ExpiredCampaignFragment target, View source) {
        this.target = target;
        target.clMainBottomSheet = Utils.findRequiredViewAsType(source, R.id.cl_main_bottom_sheet, "field 'clMainBottomSheet'", ConstraintLayout.class);
        // The result is discarded; the lookup only makes binding fail if this view is missing or
        // is not a ConstraintLayout.
        Utils.findRequiredViewAsType(source, R.id.cl_main_constraint, "field 'clMain'", ConstraintLayout.class);
        View view = Utils.findRequiredView(source, R.id.btn_go_campaign_bottom_sheet, "method 'clickGoCampaignButton'");
        goCampaignButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                BaseHomeFragment fragment = target;
                ((HomeActivity) fragment.homeActivity).removeFragment(fragment);
                BaseHomeFragment campaignsFragment = CampaignsFragment.newInstance(true);
                // isOverlay is set before showFragment so the new page is already marked as an
                // overlay when it is handed over.
                campaignsFragment.isOverlay = true;
                ((HomeActivity) fragment.homeActivity).showFragment(campaignsFragment);
            }
        });

        View view2 = Utils.findRequiredView(source, R.id.btn_close, "method 'onBackPressed'");
        closeButton = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Close reuses the fragment's own back handling instead of repeating it here.
                target.onBackPressed();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpiredCampaignFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.clMainBottomSheet = null;

        goCampaignButton.setOnClickListener(null);
        goCampaignButton = null;

        closeButton.setOnClickListener(null);
        closeButton = null;
    }
}
