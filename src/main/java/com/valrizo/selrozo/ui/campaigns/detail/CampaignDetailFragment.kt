/*
 * Shows one campaign's image, title and description and keeps them in step with a presenter.
 * newInstance packs the campaign and flags into arguments, onCreate unpacks them, and
 * onViewCreated wires the presenter's LiveData streams to observer classes before asking the
 * presenter to update the campaign. Bus events received between onStart and onStop change local
 * state and start another update: one for a saved money card, one for an enrolled campaign. The
 * static helpers bind the views and post the enrolment event.
 */
package com.valrizo.selrozo.ui.campaigns.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.valrizo.selrozo.R
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.common.BaseHomeFragment
import com.valrizo.selrozo.data.model.response.campaign.BaseCampaign
import com.valrizo.selrozo.data.model.response.campaign.Campaign
import com.valrizo.selrozo.data.model.response.campaign.CampaignLinkType
import com.squareup.picasso.Picasso

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import app.campaigns.detail.CampaignDetailViewModel as CampaignDetailPresenter
import app.campaigns.detail.CampaignReloadObserver
import app.campaigns.detail.MoneyCardVisibilityObserver
import app.campaigns.detail.CampaignLoadedObserver
import app.campaigns.detail.CreateCampaignObserver
import app.campaigns.detail.MoneyCardStateObserver
import app.campaigns.detail.CampaignErrorObserver
import app.campaigns.detail.EmptyEventObserver
import app.campaigns.detail.ProductListClickListener
import app.events.CampaignHolder
import app.events.EmptyHolder
import app.home.navigation.FilterState
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_campaign_detail.*
import app.util.AppUtils

class CampaignDetailFragment : BaseHomeFragment(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var presenter: CampaignDetailPresenter

    /**
     * Set only in onCreate from the "Campaign" argument. Without arguments it stays uninitialized,
     * and any later read throws.
     */
    lateinit var campaign: BaseCampaign

    /**
     * Starts false, is copied from ARG_IS_ENROLLABLE in onCreate and switches to true once a money
     * card is saved. It is passed to every updateCampaign call except the one in moneyCardSaved,
     * which passes true directly.
     */
    private var enrollable = false

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    /**
     * Runs on the main thread when a money card is saved. It remembers enrollability, so later
     * updates from the enrolment event or a new view also pass true.
     */
    @Subscribe(tags = [Tag("TAG_MONEY_CARD_SAVED")], thread = EventThread.MAIN_THREAD)
    fun moneyCardSaved(event: EmptyHolder) {
        enrollable = true
        presenter.updateCampaign(campaign, true)
    }

    /**
     * Receives the event that postCampaignAddedEvent posts, so this fragment hears its own
     * enrolment while registered. It marks the campaign as opted in (optinFlag 1) before updating,
     * and the cast requires campaign to be a Campaign at runtime.
     */
    @Subscribe(tags = [Tag("TAG_CAMPAIGN_ADDED_TO_MONEY_CLUB_CARD")], thread = EventThread.MAIN_THREAD)
    fun campaignEnrollEventReceived(holder: CampaignHolder) {
        (campaign as Campaign).optinFlag = 1
        presenter.updateCampaign(campaign, enrollable)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected fields are ready for onCreate and
        // later callbacks.
        AppUtils.inject(this)
        super.onAttach(context)
    }

    override fun onBackPressed() {
        (homeActivity as HomeActivity).navigateBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            campaign = it.getSerializable("Campaign") as BaseCampaign
            enrollable = it.getBoolean("ARG_IS_ENROLLABLE", false)
            it.getBoolean("ARG_IS_TBG_CAMPAIGN", false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_campaign_detail, container, false)

    override fun onStart() {
        super.onStart()
        // Because the fragment is registered only while started, the bus handlers fire only
        // between onStart and onStop.
        AppUtils.getBus().register(this)
    }

    override fun onStop() {
        super.onStop()
        AppUtils.getBus().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        detailButton.setOnClickListener(ProductListClickListener(this))
        // Binding to viewLifecycleOwner detaches these observers when the view is destroyed, so a
        // recreated view does not collect duplicates.
        presenter.enrolled.observe(viewLifecycleOwner, CampaignReloadObserver(this))
        presenter.loading.observe(viewLifecycleOwner, MoneyCardVisibilityObserver(presenter, this))
        presenter.loginRequired.observe(viewLifecycleOwner, EmptyEventObserver)
        presenter.campaignLive.observe(viewLifecycleOwner, CampaignLoadedObserver(this))
        presenter.createCampaignEvent.observe(viewLifecycleOwner, CreateCampaignObserver(this))
        presenter.buttonState.observe(viewLifecycleOwner, MoneyCardStateObserver(this))
        presenter.errorLive.observe(viewLifecycleOwner, CampaignErrorObserver(this))

        // Loading starts true only for MCC or a missing link type. For example, linkType null
        // gives true and SPECIAL_DISCOUNT gives false.
        presenter.loading.value = (campaign.linkType == null || campaign.linkType == CampaignLinkType.MCC)
        presenter.updateCampaign(campaign, enrollable)
    }

    override fun getHomeItem(): FilterState =
            FilterState(viewPagerIndex, true, getString(R.string.label_bottom_nav_campaigns))

    override fun getScreenName(): String? {
        return "Campaign_Detail"
    }

    companion object {

        @JvmStatic
        fun newInstance(
            campaign: BaseCampaign,
            isEnrollable: Boolean,
            isTbgCampaign: Boolean,
        ): CampaignDetailFragment {
            // These argument keys must match the ones onCreate reads, and the campaign goes into
            // the Bundle as a Serializable.
            return CampaignDetailFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("Campaign", campaign)
                    putBoolean("ARG_IS_ENROLLABLE", isEnrollable)
                    putBoolean("ARG_IS_TBG_CAMPAIGN", isTbgCampaign)
                }
            }
        }

        /**
         * Reads the fragment's synthetic views, so call it only while the fragment's view exists.
         * SPECIAL_DISCOUNT campaigns show a bundled drawable, and every other link type, null
         * included, loads imageUrl with Picasso.
         */
        @JvmStatic
        fun bindCampaign(fragment: CampaignDetailFragment, campaign: BaseCampaign) {
            when (campaign.linkType) {
                CampaignLinkType.SPECIAL_DISCOUNT -> {
                    fragment.campaignImage.setImageResource(R.drawable.gorinan)
                }
                else -> {
                    Picasso.with(fragment.context).load(campaign.imageUrl)
                            .into(fragment.campaignImage, null)
                }
            }

            fragment.campaignTitle.text = campaign.title
            fragment.campaignDesc.text = campaign.description

        }

        /**
         * Casts to Campaign just as campaignEnrollEventReceived does. The event goes to every
         * registered subscriber of the tag, including this fragment while it is started.
         */
        @JvmStatic
        fun postCampaignAddedEvent(fragment: CampaignDetailFragment) {
            AppUtils.getBus().post("TAG_CAMPAIGN_ADDED_TO_MONEY_CLUB_CARD", CampaignHolder(fragment.campaign as Campaign))
        }
    }


}
