/*
 * Shows the campaigns screen, either as a bottom-navigation tab or as a separate "all campaigns"
 * page when showBackButton is true. CampaignPresenter answers refreshCampaigns by calling
 * showCampaigns through CampaignView. That method sorts campaigns by type into three lists: "mny"
 * goes to the main RecyclerView adapter, while "tbg"/"tbgkky" and "iyiyasam" each get a horizontal
 * pager header. The first call builds the adapters and the header or footer views, and later calls
 * only swap in new lists while keeping scroll positions. Bus events registered in onCreateView and
 * released in onDestroyView trigger reloads, and card clicks either open campaign creation or send
 * an enroll request whose response goes back to the presenter.
 */
package com.valrizo.selrozo.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.common.BaseHomeFragment;
import com.valrizo.selrozo.custom.PagerCircleStrip;
import com.valrizo.selrozo.data.model.request.CampaignEnrollRequest;
import com.valrizo.selrozo.data.model.response.campaign.BaseCampaign;
import com.valrizo.selrozo.data.model.response.campaign.Campaign;
import com.valrizo.selrozo.data.model.response.campaign.MigroskopCampaign;
import com.valrizo.selrozo.data.model.response.product.ProductListCriteria;
import com.valrizo.selrozo.presenter.CampaignPresenter;
import com.valrizo.selrozo.ui.campaigns.create.CreateCampaignFragment;
import com.valrizo.selrozo.ui.productlist.ProductListFragment;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.CampaignHeaderAdapter;
import app.ui.adapter.CampaignListAdapter;
import app.ui.adapter.MoneyCampaignAdapter;
import app.analytics2.WebStatsTracker;
import app.ui.callback.CampaignsScroller;
import app.events.CampaignHolder;
import app.events.DeliveryHolder;
import app.events.EmptyHolder;
import app.home.navigation.FilterState;
import app.network.LoadingManager;
import app.di.module.UserServiceProvider;
import app.update.UpdateFlags;
import shared.app.core.view.CampaignView;
import app.util.AppUtils;

public class CampaignsFragment extends BaseHomeFragment implements CampaignView {

    /**
     * Bundle key written by newInstance and read back in onCreate.
     */
    private static final String ARG_SHOW_BACK_BTN = "ARG_SHOW_BACK_BTN";

    /**
     * When non-null, showCampaigns marks every campaign with the same promo number as promotion
     * used (flag 1).
     */
    public Campaign usedPromotion = null;

    @BindView(R.id.rv_campaigns)
    public RecyclerView rvCampaigns;

    @BindView(R.id.empty_campaigns_layout)
    public LinearLayout emptyLayout;

    @BindView(R.id.campaign_list_view)
    public ListView campaignsListView;

    /**
     * Set from the arguments in onCreate. It decides which call refreshCampaigns makes and whether
     * login events are ignored. It also picks the back navigation target and whether getHomeItem
     * returns a state.
     */
    public boolean showBackButton = false;
    public boolean hasSpecialCampaign;
    /**
     * Last list passed to showCampaigns. When it is null, the next showCampaigns rebuilds all
     * adapters and header views instead of only replacing their data.
     */
    public List<Campaign> campaigns;
    /**
     * Copied from each showCampaigns call. It decides how bindCampaignItem wires card clicks and
     * is pushed into detailsEnabled on every adapter.
     */
    public boolean isOptInMode;
    public CampaignListAdapter campaignListAdapter;
    public MoneyCampaignAdapter campaignAdapter;
    public CampaignHeaderAdapter moneyPagerAdapter;
    public CampaignHeaderAdapter iyiYasamPagerAdapter;

    /**
     * The three type buckets are cleared and refilled on each valid showCampaigns call.
     * tbgCampaigns holds both "tbg" and "tbgkky" campaigns, and the pager adapters are built on
     * these same list objects.
     */
    public ArrayList<Campaign> tbgCampaigns = new ArrayList<>();
    public ArrayList<Campaign> iyiYasamCampaigns = new ArrayList<>();
    public ArrayList<Campaign> moneyCampaigns = new ArrayList<>();
    /**
     * Each getPagerView call overwrites this field. When both pager headers exist, it refers to
     * the "iyiyasam" slider, so only that slider's scroll state is saved and restored during a
     * refresh.
     */
    public DiscreteScrollView campaignPager;

    public static CampaignsFragment newInstance (boolean showBackButton) {

        CampaignsFragment fragment = new CampaignsFragment();

        Bundle arguments = new Bundle();
        arguments.putBoolean(ARG_SHOW_BACK_BTN, showBackButton);
        fragment.setArguments(arguments);

        return fragment;
    }

    public Unbinder unbinder;

    /**
     * Built once at field initialisation with this fragment as its view, so it lives as long as
     * the fragment instance.
     */
    public CampaignPresenter presenter = new CampaignPresenter(this);

    public CampaignsFragment () {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getArguments();
        if (extras != null) {
            // Missing arguments leave the default of false, which makes this the tab instance.
            showBackButton = extras.getBoolean(ARG_SHOW_BACK_BTN, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView (@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_campaigns, container, false);
        // Registering here makes the @Subscribe methods below receive bus events until the
        // matching unregister in onDestroyView.
        AppUtils.getBus().register(this);
        // Fills the @BindView fields from the inflated view and keeps the Unbinder so
        // onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView () {
        super.onDestroyView();
        AppUtils.getBus().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState (@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void logScreenView () {
        WebStatsTracker.INSTANCE.trackPageView(this, null);
    }

    @Override
    public boolean shouldLogScreen () {
        return false;
    }

    @Override
    public void onViewCreated (@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the load before the layout manager is set. Adapters are attached only later, when
        // showCampaigns runs.
        refreshCampaigns();

        // Tablets show the main campaign list in two columns, phones in a single column.
        if (getResources().getBoolean(R.bool.isTablet)) {
            rvCampaigns.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        } else {
            rvCampaigns.setLayoutManager(new LinearLayoutManager(getActivity()));
        }

        rvCampaigns.setHasFixedSize(true);

        // The scroller is given this fragment and the context, and no reference to it is kept
        // here.
        new CampaignsScroller(this, getContext());
    }

    /**
     * Reloads the campaigns when the delivery region is saved.
     */
    @Subscribe(tags = @Tag("TAG_DELIVERY_REGION_SAVED"), thread = EventThread.MAIN_THREAD)
    public void deliveryRegionSaved (DeliveryHolder val) {
        refreshCampaigns();
    }

    /**
     * Refresh campaigns displayed on the page. Both for campaigns tab and all campaigns page.
     */
    public final void refreshCampaigns () {
        // Only the tab instance with HomeActivity.userFromIntent set loads the campaign list
        // directly. For example, a page opened through openCampaignsPage has showBackButton true
        // and always goes to checkSpecialCampaign.
        if (!showBackButton && ((HomeActivity) homeActivity).userFromIntent) {
            presenter.loadCampaigns();
        } else {
            presenter.checkSpecialCampaign();
        }
    }

    @Subscribe(tags = @Tag("TAG_MONEY_CARD_SAVED"), thread = EventThread.MAIN_THREAD)
    public void moneyCardSaved (EmptyHolder empty) {
        // Clearing the list makes the next showCampaigns take the full rebuild path.
        campaigns = null;
        refreshCampaigns();
    }

    @Subscribe(tags = @Tag("TAG_LOGIN_OR_REGISTER_SUCCESSFULL"), thread = EventThread.MAIN_THREAD)
    public void loginSuccessful (EmptyHolder empty) {
        // The all-campaigns page ignores login events, and only the tab instance reloads.
        if (showBackButton) {return;}
        if (presenter != null) {
            campaigns = null;
            presenter.loadCampaigns();
        }
    }

    /**
     * Marks the enrolled campaign as opted in and reloads the campaigns.
     *
     * @param holder event carrying the enrolled campaign
     */
    @Subscribe(tags = @Tag("TAG_CAMPAIGN_ADDED_TO_MONEY_CLUB_CARD"), thread = EventThread.MAIN_THREAD)
    public void campaignEnrollEventReceived (CampaignHolder holder) {
        Campaign enrollCampaign = holder.campaign;
        // Marks matching campaigns in place, matching on both offer and promo number, so the
        // refresh that follows binds them in the "added to card" state.
        for (Campaign c : campaigns) {
            if (c.getOfferNo() == enrollCampaign.getOfferNo()
                    && c.getPromoNo() == enrollCampaign.getPromoNo()) {
                c.setOptinFlag(1);
            }
        }
        refreshCampaigns();
    }

    /**
     * Opens the create campaign page for "tbgkky" campaigns,
     * otherwise sends an enroll request for the campaign to the server.
     *
     * @param campaign the selected Campaign
     */
    public final void enrollCampaign (Campaign campaign) {
        if (campaign != null) {
            // "tbgkky" campaigns need the user to build the campaign first, so they open the
            // create page instead of enrolling directly.
            if (campaign.getType().equals("tbgkky")) {
                CreateCampaignFragment.launch(this, campaign);
            } else {
                CampaignEnrollRequest request = new CampaignEnrollRequest();
                request.setOfferNo(campaign.getOfferNo());
                request.setPromoNo(campaign.getPromoNo());
                // Runs the enroll call with the loading indicator and the app's schedulers. The
                // original campaign goes to the presenter together with the server response.
                LoadingManager.getInstance().subscribeWithLoading(
                        AppUtils.applySchedulers(UserServiceProvider.getInstance().userService.enrollCampaign(request)).toObservable(),
                        response -> presenter.onCampaignOptInConfirmed(campaign, response));
            }
        }
    }

    /**
     * Launch ProductListFragment for the given campaign.
     *
     * @param campaign the campaign whose products are listed
     */
    public final void openProductList (BaseCampaign campaign) {
        ProductListCriteria productListCriteria = ProductListCriteria.createFromCampaign(campaign);
        // Flags the criteria as a campaign listing so the product list knows its source.
        productListCriteria.setCampaign(true);

        ProductListFragment productListFragment = ProductListFragment.newInstance(productListCriteria);
        ((HomeActivity) homeActivity).pushChildFragment(productListFragment);
    }

    /**
     * Binds the click listener and the 'add to card' state of a campaign card.
     * Each card is controlled by the campaign's own optinFlag.
     *
     * @param view the inflated item view
     * @param campaign the campaign bound to the item
     */
    public final void bindCampaignItem (View view, Campaign campaign) {
        // An optinFlag of 1 means the campaign is already on the card.
        boolean addedToMcc = campaign.getOptinFlag() == 1;

        // Outside opt-in mode only a click listener is set. The method then returns, so the
        // selected state, label, colour and icon below are not touched.
        if (!isOptInMode) {
            view.setOnClickListener(v -> enrollCampaign(null));
            return;
        } else if (addedToMcc) {
            // Already added to the card
            view.setOnClickListener(null);
        } else {
            view.setOnClickListener(v -> enrollCampaign(campaign));
        }
        view.setSelected(addedToMcc);

        TextView tvAddToMcc = view.findViewById(R.id.tv_add_to_mcc);

        // For a "tbgkky" card that is not yet added, the label reads "create your campaign"; other
        // types read "add to card". Once added, both types show the same "added" text.
        if (campaign.getType().equals("tbgkky")) {
            tvAddToMcc.setText(!addedToMcc ? R.string.create_your_campaign : R.string.added_to_money_club_card);
        } else {
            tvAddToMcc.setText(!addedToMcc ? R.string.add_to_money_club_card : R.string.added_to_money_club_card);
        }
        // Added cards get white text and all others use the login button text colour.
        tvAddToMcc.setTextColor(
                ContextCompat.getColor(
                        getContext(),
                        addedToMcc ? R.color.white : R.color.login_button_text_color
                )
        );

        view.findViewById(R.id.iv_added_to_mcc).setVisibility(addedToMcc ? View.VISIBLE : View.GONE);

    }

    /**
     * Sorts the campaigns by type and shows them. The list is built on the first call
     * and only refreshed on later calls.
     *
     * @param campaigns      the campaigns to show
     * @param isOptInMode    whether the cards offer adding the campaign
     */
    @Override
    public void showCampaigns (List<Campaign> campaigns, boolean isOptInMode) {
        // True on the first call or after campaigns was reset. For example, after moneyCardSaved
        // sets campaigns to null, the next call rebuilds the adapters even though campaignAdapter
        // already exists.
        boolean refreshAll = this.campaigns == null || campaignAdapter == null;
        // Read once per call. An invalid cache, a null list or an empty list skips drawing and
        // falls through to checkSpecialCampaign.
        boolean cacheValid = UpdateFlags.cacheValid;
        this.campaigns = campaigns;
        this.isOptInMode = isOptInMode;

        if (cacheValid && campaigns != null && !campaigns.isEmpty()) {
            moneyCampaigns.clear();
            tbgCampaigns.clear();
            iyiYasamCampaigns.clear();
            if (!this.campaigns.isEmpty()) {
                for (Campaign campaign : this.campaigns) {
                    if (usedPromotion != null) {
                        if (usedPromotion.getPromoNo() == campaign.getPromoNo()) {
                            campaign.setPromotionUsed(1);
                        }
                    }
                    // Campaigns whose type matches none of the four strings are not added to any
                    // list and are never shown.
                    if ("mny".equals(campaign.getType())) {
                        moneyCampaigns.add(campaign);
                    } else if ("tbg".equals(campaign.getType())) {
                        tbgCampaigns.add(campaign);
                    } else if ("tbgkky".equals(campaign.getType())) {
                        tbgCampaigns.add(campaign);
                    } else if ("iyiyasam".equals(campaign.getType())) {
                        iyiYasamCampaigns.add(campaign);
                    }
                }
            }

            if (refreshAll) {
                // The main adapter starts empty. The banner and "others" views go in as footers or
                // headers depending on the is_ocb_at_footer resource, and in the header case the
                // pager headers are added after them.
                campaignAdapter = new MoneyCampaignAdapter(getContext(), homeActivity, new ArrayList<>(), this::bindCampaignItem);
                rvCampaigns.setAdapter(campaignAdapter);

                if (getResources().getBoolean(R.bool.is_ocb_at_footer)) {
                    if (cacheValid) {
                        campaignAdapter.addFooterView(createBannerView());
                    }
                    campaignAdapter.addFooterView(createOthersView());
                } else  {
                    if (cacheValid) {
                        campaignAdapter.addHeaderView(createBannerView());
                    }
                    campaignAdapter.addHeaderView(createOthersView());
                }

                if (!moneyCampaigns.isEmpty()) {
                    campaignAdapter.addData(moneyCampaigns);
                }

                if (!tbgCampaigns.isEmpty()) {
                    // The tbg pager title shows only when money campaigns exist and there are no
                    // iyiyasam campaigns. For example, 3 mny, 2 tbg and 0 iyiyasam shows it, while
                    // adding 1 iyiyasam hides it there and shows it on the iyiyasam pager instead.
                    boolean title = !moneyCampaigns.isEmpty() && iyiYasamCampaigns.isEmpty();
                    moneyPagerAdapter = new CampaignHeaderAdapter(getContext(), homeActivity, tbgCampaigns, this::bindCampaignItem);
                    campaignAdapter.addHeaderView(getPagerView(title, R.string.create_your_campaign, moneyPagerAdapter));
                }

                if (!iyiYasamCampaigns.isEmpty()) {
                    iyiYasamPagerAdapter = new CampaignHeaderAdapter(getContext(), homeActivity, iyiYasamCampaigns, this::bindCampaignItem);
                    campaignAdapter.addHeaderView(getPagerView(!moneyCampaigns.isEmpty(), R.string.label_iyi_yasam, iyiYasamPagerAdapter));
                }
            } else {
                // Keep the scroll positions while the adapters get the new lists
                Parcelable mainSavedState = rvCampaigns.getLayoutManager().onSaveInstanceState();
                campaignAdapter.setNewData(moneyCampaigns);
                campaignAdapter.notifyDataSetChanged();
                rvCampaigns.getLayoutManager().onRestoreInstanceState(mainSavedState);

                // Pager headers are created only on the rebuild path. A type that was empty then
                // has a null pager adapter here and gets no header until campaigns is reset.
                if (campaignPager != null) {
                    Parcelable parcelable = campaignPager.getLayoutManager().onSaveInstanceState();
                    if (moneyPagerAdapter != null) {
                        moneyPagerAdapter.setNewData(tbgCampaigns);
                        moneyPagerAdapter.notifyDataSetChanged();
                    }
                    if (iyiYasamCampaigns.size() > 0 && iyiYasamPagerAdapter != null) {
                        iyiYasamPagerAdapter.setNewData(iyiYasamCampaigns);
                        iyiYasamPagerAdapter.notifyDataSetChanged();
                    }
                    campaignPager.getLayoutManager().onRestoreInstanceState(parcelable);
                }
            }

            // Opt-in mode is pushed into every existing adapter on each call, whether the list was
            // rebuilt or only refreshed.
            campaignAdapter.detailsEnabled = isOptInMode;
            if (moneyPagerAdapter != null) {
                moneyPagerAdapter.detailsEnabled = isOptInMode;
            }
            if (iyiYasamCampaigns.size() > 0 && iyiYasamPagerAdapter != null) {
                iyiYasamPagerAdapter.detailsEnabled = isOptInMode;
            }

            // The empty layout is only hidden in this method, never shown.
            rvCampaigns.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            // With no usable data, the special-campaign check runs instead of drawing the list.
            presenter.checkSpecialCampaign();
        }
    }

    public final View createBannerView () {
        // Inflated against the RecyclerView's parent for layout params but not attached, because
        // the adapter adds it as a header or footer.
        View flatBanner = getLayoutInflater().inflate(R.layout.banner_single_campaign,
                ((ViewGroup) rvCampaigns.getParent()), false);

        // The banner's click opens a product list for a MigroskopCampaign built from the context.
        BaseCampaign campaign = new MigroskopCampaign(getContext());

        flatBanner.setOnClickListener(
                v -> openProductList(campaign));

        return flatBanner;
    }

    public final View createOthersView () {
        View othersView = getLayoutInflater().inflate(R.layout.campaign_item_view_others,
                ((ViewGroup) rvCampaigns.getParent()), false);

        // The "others" entry opens another instance of this fragment with the back button enabled.
        othersView.setOnClickListener(
                v -> openCampaignsPage());

        return othersView;
    }

    /**
     * Inflates a campaign pager header, sets up its slider with the given adapter
     * and attaches the page indicator.
     */
    private View getPagerView (boolean title, int campaignTypeName, CampaignHeaderAdapter pagerAdapter) {
        View pagerView = getLayoutInflater().inflate(R.layout.layout_campaigns_pager,
                ((ViewGroup) rvCampaigns.getParent()), false);

        TextView tvMoneyCampaignTitle = (TextView) pagerView.findViewById(R.id.tv_money_campaigns_title);
        tvMoneyCampaignTitle.setVisibility(title ? View.VISIBLE : View.GONE);

        // Overwrites the shared campaignPager field, so the last pager built is the one whose
        // scroll state showCampaigns keeps.
        campaignPager = pagerView.findViewById(R.id.slider_campaign_pager);
        campaignPager.setOrientation(DSVOrientation.HORIZONTAL);
        campaignPager.setItemTransitionTimeMillis(150);
        // Neighbouring items shrink to 80% of full size, and item transitions take 150 ms.
        ScaleTransformer scaleTransformer = new ScaleTransformer.Builder()
                .setMinScale(0.8F)
                .build();
        campaignPager.setItemTransformer(scaleTransformer);

        // Only the iyi yasam label replaces the layout's title. Any other campaignTypeName keeps
        // the layout's default text.
        if (campaignTypeName == R.string.label_iyi_yasam) {
            ((TextView) pagerView.findViewById(R.id.title)).setText(R.string.label_iyi_yasam);
        }

        // The slider receives the infinite wrapper, not pagerAdapter itself. Data changes still go
        // through pagerAdapter.setNewData in showCampaigns.
        InfiniteScrollAdapter wrapperAdapter = new InfiniteScrollAdapter<>(pagerAdapter);
        campaignPager.setAdapter(wrapperAdapter);
        pagerAdapter.detailsEnabled = isOptInMode;

        PagerCircleStrip strip = pagerView.findViewById(R.id.pcs_campaign);
        strip.setIndicatorResources(R.drawable.active_indicator_dot, R.drawable.default_indicator_dot);
        // Binds the dot indicator to the slider so the active dot follows the current page.
        strip.setRecyclerView(campaignPager);

        return pagerView;
    }

    public void openCampaignsPage () {
        ((HomeActivity) homeActivity).pushChildFragment(newInstance(true));
    }

    @Override
    public void onBackPressed () {
        // An overlay removes itself, the all-campaigns page navigates back, and the tab switches
        // the bottom navigation to the action_valrizo item. The back event is posted in all three
        // cases.
        if (isOverlay) {
            ((HomeActivity) homeActivity).removeFragment(this);
        } else if (showBackButton) {
            ((HomeActivity) homeActivity).navigateBack();
        } else {
            ((HomeActivity) homeActivity).bottomNavigation.setSelectedItemId(R.id.action_valrizo);
        }

        AppUtils.getBus().post("TAG_CAMPAIGN_ON_BACK_PRESSED", new EmptyHolder());

    }

    @Override
    public FilterState getHomeItem () {
        // Only the all-campaigns page supplies a filter state, visible when it is shown as an
        // overlay. The tab instance returns null.
        if (showBackButton) {
            FilterState filterState = new FilterState(viewPagerIndex, true, getString(R.string.label_bottom_nav_campaigns));
            filterState.visible = this.isOverlay;
            return filterState;
        } else {
            return null;
        }
    }

    @Override
    public String getScreenName () {
        return "Campaigns";
    }
}
