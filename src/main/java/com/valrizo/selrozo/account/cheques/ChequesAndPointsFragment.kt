/*
 * Shows a user's cheques and points in two lists on an overlay screen. When the view is created,
 * both lists are set up and cheques and points are requested together, each failure replaced by a
 * fallback value. The two results are zipped into one, which the loading manager hands to
 * callbacks built around the presenter. showRewards then picks which sections to show. Copying
 * shows a status banner that the shared hideStatusRunnable clears after a second, and that
 * runnable is unposted when the screen is left.
 */
package com.valrizo.selrozo.account.cheques

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import app.core.ResourceIds
import account.cheques.ChequeActionListener
import account.cheques.ChequeAdapter
import app.main.core.account.cheques.ChequesErrorCallback
import app.main.core.account.cheques.ChequesFallback
import app.main.core.account.cheques.ChequesSuccessCallback
import account.cheques.PointAdapter
import app.main.core.account.cheques.PointsFallback
import account.cheques.RewardInfoCombiner
import account.cheques.RewardInfoView
import app.network.LoadingManager
import app.home.navigation.FilterState
import com.valrizo.selrozo.R
import com.valrizo.selrozo.common.BaseHomeFragment
import com.valrizo.selrozo.data.model.response.campaign.UserRewardInfo
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import io.reactivex.Observable
import javax.inject.Inject

class ChequesAndPointsFragment : BaseHomeFragment(), RewardInfoView, HasAndroidInjector {

    // Hides the status banner, if the view still exists.
    private val hideStatusRunnable = Runnable {
        val statusLayout = view?.findViewById<RelativeLayout>(ResourceIds.itemStatusLayout)
        statusLayout?.visibility = View.GONE
    }

    /**
     * Filled in onAttach, and must be set before onViewCreated reads its repository.
     */
    @Inject
    internal lateinit var presenter: ChequesAndPointsPresenter

    /**
     * Returned by androidInjector(), so objects injected through this fragment use it.
     */
    @Inject
    internal lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    /**
     * Injection runs before super.onAttach so the injected fields are ready for every later
     * callback.
     */
    override fun onAttach(context: Context) {
        AppUtils.inject(this)
        super.onAttach(context)
    }

    /**
     * Drops any pending banner hide before closing the overlay, so the runnable is not left queued
     * on the view.
     */
    override fun onBackPressed() {
        view?.findViewById<RelativeLayout>(ResourceIds.itemStatusLayout)?.removeCallbacks(hideStatusRunnable)
        closeOverlay()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.account_cheques_and_points, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<RelativeLayout>(ResourceIds.itemStatusLayout).removeCallbacks(hideStatusRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both lists get a vertical linear layout, no nested scrolling and a fixed size. Their
        // adapters are attached only later, in showRewards.
        requireView().findViewById<RecyclerView>(ResourceIds.userChequesRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@ChequesAndPointsFragment.context)
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
        }
        requireView().findViewById<RecyclerView>(ResourceIds.userPointsRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@ChequesAndPointsFragment.context)
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
        }
        // The empty message stays visible until a result reaches showRewards and that method
        // decides otherwise.
        requireView().findViewById<TextView>(ResourceIds.tvNoChequesOrPoints).visibility = View.VISIBLE

        // Each request's error is turned into its fallback item, so a failure on one side still
        // lets the zip below emit.
        val chequesObservable = presenter.userRepository.userService.retrieveCheques().onErrorReturn(ChequesFallback.INSTANCE)
        val pointsObservable = presenter.userRepository.userService.retrievePoints().onErrorReturn(PointsFallback.INSTANCE)
        // zip waits for one item from each source and merges the pair with the combiner into a
        // single result.
        val combinedObservable = Observable.zip(chequesObservable, pointsObservable, RewardInfoCombiner.INSTANCE)
        LoadingManager.getInstance()
            .subscribeWithLoadingAndError(combinedObservable, ChequesSuccessCallback(presenter), ChequesErrorCallback(presenter))
    }

    /**
     * With both lists empty, both sections are hidden and the empty message is shown. With, say,
     * no cheques and three points, the message is hidden, the points section is shown with its
     * adapter, and the cheque views are left untouched.
     */
    override fun showRewards(userRewardInfo: UserRewardInfo) {
        if (userRewardInfo.chequeInfoList.isEmpty() && userRewardInfo.pointInfoList.isEmpty()) {
            requireView().findViewById<TextView>(ResourceIds.tvChequesTitle).visibility = View.GONE
            requireView().findViewById<RecyclerView>(ResourceIds.userChequesRecyclerView).visibility = View.GONE
            requireView().findViewById<TextView>(ResourceIds.tvPointsTitle).visibility = View.GONE
            requireView().findViewById<RecyclerView>(ResourceIds.userPointsRecyclerView).visibility = View.GONE
            requireView().findViewById<TextView>(ResourceIds.tvNoChequesOrPoints).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(ResourceIds.tvNoChequesOrPoints).visibility = View.GONE
            if (userRewardInfo.pointInfoList.isNotEmpty()) {
                requireView().findViewById<TextView>(ResourceIds.tvPointsTitle).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(ResourceIds.userPointsRecyclerView).visibility = View.VISIBLE
                val pointAdapter = PointAdapter(userRewardInfo.pointInfoList)
                requireView().findViewById<RecyclerView>(ResourceIds.userPointsRecyclerView).apply {
                    adapter = pointAdapter
                }
            }
            if (userRewardInfo.chequeInfoList.isNotEmpty()) {
                requireView().findViewById<TextView>(ResourceIds.tvChequesTitle).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(ResourceIds.userChequesRecyclerView).visibility = View.VISIBLE
                // The cheque adapter gets a listener wrapping this fragment, which is how cheque
                // actions reach showCopiedMessage.
                val chequeAdapter = ChequeAdapter(context, ChequeActionListener(this), userRewardInfo.chequeInfoList)
                requireView().findViewById<RecyclerView>(ResourceIds.userChequesRecyclerView).apply {
                    adapter = chequeAdapter
                }
            }
        }
    }

    /**
     * Builds the header state from viewPagerIndex and the points-and-cheques title, forced to
     * visible.
     */
    override fun getHomeItem(): FilterState {
        return FilterState(viewPagerIndex, true, getString(R.string.my_points_and_checks)).apply {
            visible = true
        }
    }

    override fun isOverlayMode(): Boolean {
        return true
    }

    override fun showCopiedMessage() {
        showCopiedMessage(this)
    }

    companion object {

        /**
         * Acts only while the banner is hidden. A copy at 0 ms shows it and posts a hide for 1000
         * ms. A second copy at 500 ms does nothing, so the banner still hides at about 1000 ms
         * with no extension. Removing callbacks before posting keeps at most one hide queued.
         */
        fun showCopiedMessage(fragment: ChequesAndPointsFragment) {
            if (fragment.requireView().findViewById<RelativeLayout>(ResourceIds.itemStatusLayout).visibility == View.GONE) {
                fragment.requireView().findViewById<TextView>(ResourceIds.itemStatusTextView).text = fragment.getString(R.string.copied_to_clipboard_mesage)
                fragment.requireView().findViewById<RelativeLayout>(ResourceIds.itemStatusLayout).visibility = View.VISIBLE
                fragment.requireView().findViewById<RelativeLayout>(ResourceIds.itemStatusLayout)
                    .removeCallbacks(fragment.hideStatusRunnable)
                fragment.requireView().findViewById<RelativeLayout>(ResourceIds.itemStatusLayout)
                    .postDelayed(fragment.hideStatusRunnable, 1000L)
            }

        }
    }
}
