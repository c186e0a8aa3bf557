/*
 * Drives the campaigns screen and registers itself on the view's lifecycle when constructed. One
 * chain loads the user's campaigns into the fragment. Another first checks for a special campaign
 * and then loads the campaign shopping lists. showShoppingLists builds the list adapter with
 * optional banner, static-campaign and title headers, then shows either the list or the empty
 * layout. The special-campaign result must be stored on the fragment before showShoppingLists
 * reads it, and chaining the second request inside the first callback ensures this. Callbacks cast
 * the view to concrete fragment classes.
 */
package com.valrizo.selrozo.presenter;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.common.BaseHomeFragment;
import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.response.campaign.BaseCampaign;
import com.valrizo.selrozo.data.model.response.campaign.Campaign;
import com.valrizo.selrozo.data.model.response.campaign.CrossDiscountCampaign;
import com.valrizo.selrozo.data.model.response.campaign.MccOrMigroskopCampaign;
import com.valrizo.selrozo.data.model.response.product.ShoppingListInfo;
import com.valrizo.selrozo.fragment.CampaignsFragment;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.CampaignListAdapter;
import app.ui.adapter.StaticCampaignAdapter;
import app.network.LoadingManager;
import app.di.service.CampaignServiceHolder;
import app.di.module.CampaignsMapper;
import app.di.module.UserServiceProvider;
import app.update.UpdateFlags;
import shared.app.core.view.CampaignView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import timber.log.Timber;

public class CampaignPresenter implements LifecycleObserver {

  public CampaignView view;

  public CampaignPresenter(CampaignView view) {
    this.view = view;
    ((LifecycleOwner) view).getLifecycle().addObserver(this);
  }

  public void checkSpecialCampaign() {
    LoadingManager loadingManager = LoadingManager.getInstance();
    // The holder is created lazily in a shared static field on first use, and later calls reuse
    // it.
    if (CampaignServiceHolder.instance == null) {
      CampaignServiceHolder.instance = new CampaignServiceHolder();
    }
    loadingManager.subscribeWithLoadingAndError(
        CampaignServiceHolder.instance.campaignService.checkForSpecialCampaing(),
        this::onSpecialCampaignChecked,
        this::onError
    );
  }

  public final void onSpecialCampaignChecked(AppResponse<Boolean> response) {
    CampaignsFragment fragment = (CampaignsFragment) view;
    // Stored before the list request starts, because showShoppingLists reads this flag to decide
    // on the placeholder item.
    fragment.hasSpecialCampaign = response.getData();
    // The list results go to the presenter held by the fragment.
    CampaignPresenter presenter = fragment.presenter;
    LoadingManager loadingManager = LoadingManager.getInstance();
    if (CampaignServiceHolder.instance == null) {
      CampaignServiceHolder.instance = new CampaignServiceHolder();
    }
    loadingManager.subscribeWithLoadingAndError(
        CampaignServiceHolder.instance.campaignService.getCampaignList(),
        presenter::showShoppingLists,
        presenter::onError
    );
  }

  public void loadCampaigns() {
    LoadingManager loadingManager = LoadingManager.getInstance();
    UserServiceProvider provider = UserServiceProvider.getInstance();
    Observable campaigns;
    // Which endpoint is used depends on UpdateFlags.fetched at the moment of the call.
    if (UpdateFlags.fetched) {
      campaigns = provider.userService.userCampaigns();
    } else {
      // The old endpoint's response is mapped to the new campaign form
      campaigns = provider.userService.userCampaignsOld().map(CampaignsMapper.INSTANCE);
    }
    loadingManager.subscribeWithLoadingAndError(
        campaigns,
        this::onCampaignsLoaded,
        this::onCampaignsError
    );
  }

  public void onCampaignOptInConfirmed(Campaign campaign, Object result) {
    optIn(campaign);
  }

  public final void optIn(Campaign campaign) {
    // Only marks the campaign as opted in on the local object and redraws the list; no request is
    // sent here.
    campaign.setOptinFlag(1);
    ((CampaignsFragment) view).refreshCampaigns();
  }

  public final void onCampaignsLoaded(AppResponse<List<Campaign>> response) {
    List<Campaign> allCampaigns = response.getData();
    ((CampaignsFragment) view).showCampaigns(allCampaigns, true);
  }

  public final void onCampaignsError(Throwable throwable) {
    // On failure the fragment gets an empty list with false, instead of the general error that
    // onError shows.
    Timber.e(throwable);
    ((CampaignsFragment) view).showCampaigns(new ArrayList<>(0), false);
  }

  public final void onError(Throwable throwable) {
    Timber.e(throwable);
    ((BaseHomeFragment) view).showGeneralError();
  }

  public final void showShoppingLists(AppResponse<List<ShoppingListInfo>> ressponse) {
    List<ShoppingListInfo> data = ressponse.getData();
    CampaignsFragment fragment = (CampaignsFragment) view;
    if (fragment.hasSpecialCampaign) {
      // Placeholder item for the locally shown special campaign
      ShoppingListInfo info = new ShoppingListInfo();
      info.setCampaignTypeForLocal("LOCAL_STATIC");
      // Inserted at index 0 so it appears first; this changes the response's list in place.
      data.add(0, info);
    }
    CampaignListAdapter campaignListAdapter = fragment.campaignListAdapter =
        new CampaignListAdapter(fragment.getContext(), fragment.homeActivity, data);
    // The banner header is added only when the cache flag is set and the screen is not showing a
    // back button.
    if (UpdateFlags.cacheValid && !fragment.showBackButton) {
      campaignListAdapter.addHeaderView(fragment.createBannerView());
    }
    // This is the same adapter as campaignListAdapter. Headers are added in the order banner,
    // static campaigns, title, and they appear above the campaigns in that order.
    BaseQuickAdapter headerAdapter = fragment.campaignListAdapter;
    View staticView = fragment.getLayoutInflater()
        .inflate(R.layout.campaigns_static, (ViewGroup) fragment.rvCampaigns.getParent(), false);
    ArrayList<BaseCampaign> baseCampaigns = new ArrayList<>();
    StaticCampaignAdapter staticCampaignAdapter;
    // Both static campaigns need a context. Without push enabled or a context, the grid gets no
    // adapter, but the static header is still added.
    if (UpdateFlags.pushEnabled && fragment.getContext() != null) {
      baseCampaigns.add(new MccOrMigroskopCampaign(fragment.getContext()));
      baseCampaigns.add(new CrossDiscountCampaign(fragment.getContext()));
      staticCampaignAdapter = new StaticCampaignAdapter(baseCampaigns);
      staticCampaignAdapter.clickListener = baseCampaign -> fragment.openProductList(baseCampaign);
    } else {
      staticCampaignAdapter = null;
    }
    RecyclerView baseCampaignsView = (RecyclerView) staticView.findViewById(R.id.rv_base_campaigns);
    // The span count is the number of static campaigns (at least 1), e.g. 2 when both are added.
    baseCampaignsView.setLayoutManager(new GridLayoutManager(fragment.getContext(), Math.max(1, baseCampaigns.size())));
    if (staticCampaignAdapter != null) {
      baseCampaignsView.setAdapter(staticCampaignAdapter);
    }
    headerAdapter.addHeaderView(staticView);
    fragment.campaignListAdapter.addHeaderView(fragment.getLayoutInflater()
        .inflate(R.layout.item_campaign_title, (ViewGroup) fragment.rvCampaigns.getParent(), false));
    fragment.rvCampaigns.setAdapter(fragment.campaignListAdapter);
    // The empty layout appears only when push is off, there is no special campaign and no campaign
    // came back. Any one of these keeps the list visible.
    if (!UpdateFlags.pushEnabled && !fragment.hasSpecialCampaign && data.isEmpty()) {
      fragment.rvCampaigns.setVisibility(View.GONE);
      fragment.emptyLayout.setVisibility(View.VISIBLE);
    } else {
      fragment.rvCampaigns.setVisibility(View.VISIBLE);
      fragment.emptyLayout.setVisibility(View.GONE);
    }
  }

}
