/*
 * Runs a bottom-sheet flow whose pages sit in a ViewFlipper: the first page lists campaign
 * categories, the second offers quota cards, and the third is shown after success. The presenter
 * holds the flow's state as LiveData. This fragment binds that state to observer classes and sends
 * taps to one listener class, identified by integer codes. When the view is created it starts the
 * category request, whose results and errors go back into the presenter. Back navigation works
 * from the flipper's child positions, so the layout's page order is part of the logic.
 */
package com.valrizo.selrozo.ui.campaigns.create

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ViewFlipper

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.card.MaterialCardView
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.response.campaign.Campaign

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import app.campaigns.create.ui.CampaignCategoryAdapter
import app.campaigns.create.ui.CategoriesConsumer
import app.campaigns.create.ui.CategoriesObserver
import app.campaigns.create.ui.CategoryObserver
import app.campaigns.create.ui.ErrorConsumer
import app.campaigns.create.ui.ErrorMessageObserver
import app.campaigns.create.ui.FlipperObserver
import app.campaigns.create.ui.LoadingObserver
import app.campaigns.create.ui.RewardObserver
import app.campaigns.create.ui.SuccessObserver
import app.ui.GridItemDecoration
import app.util.rx2.HideLoadingBiConsumer
import app.util.rx2.ShowLoadingConsumer
import app.util.AppUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import unnamed.CreateCampaignClickListener

class CreateCampaignFragment : BottomSheetDialogFragment(), HasAndroidInjector {

    @Inject
    lateinit var presenter: CreateCampaignPresenter

    @Inject
    lateinit var campaignCategoryAdapter: CampaignCategoryAdapter
    /**
     * Only launch sets this field, before the sheet is shown. Reading it on an instance created
     * any other way throws UninitializedPropertyAccessException.
     */
    lateinit var campaign: Campaign

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so presenter and campaignCategoryAdapter are set
        // before any later lifecycle callback, such as onViewCreated, reads them.
        AppUtils.inject(this)
        super.onAttach(context)
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetTheme_SanalMarket
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This passes the same theme as getTheme. The anonymous subclass exists only to replace
        // back-button handling.
        return object : BottomSheetDialog(requireContext(), R.style.BottomSheetTheme_SanalMarket) {
            // Back steps to the previous page; on the first and the success page it closes the sheet.
            override fun onBackPressed() {
                // The views are looked up on the dialog with !!, so a layout without
                // R.id.viewSwitcher makes back throw. For example, with child 1 showing, back
                // slides to child 0; with child 0 or 2 showing, the sheet is dismissed.
                if (!isFirstPageShowing(findViewById<ViewFlipper>(R.id.viewSwitcher)!!) &&
                    !isSuccessPageShowing(findViewById<ViewFlipper>(R.id.viewSwitcher)!!)
                ) {
                    showPreviousPage(findViewById<ViewFlipper>(R.id.viewSwitcher)!!)
                } else {
                    dismiss()
                }
            }
        }
    }

    /**
     * Returns null before onCreateView or after the view is destroyed, because the lookup goes
     * through the fragment's current view.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    private fun isFirstPageShowing(flipper: ViewFlipper): Boolean =
        flipper.currentView == flipper.getChildAt(0)

    /**
     * The success page is the flipper's third child. Reordering the layout's children changes
     * which page closes the sheet on back.
     */
    private fun isSuccessPageShowing(flipper: ViewFlipper): Boolean =
        flipper.currentView == flipper.getChildAt(2)

    fun showPreviousPage(flipper: ViewFlipper) {
        // The animations are set before showPrevious, so this step slides from left to right. They
        // also stay on the flipper for later page changes until something sets them again.
        flipper.setInAnimation(flipper.context, R.anim.slide_in_left)
        flipper.setOutAnimation(flipper.context, R.anim.slide_out_right)
        flipper.showPrevious()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_create_campaign, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so this fragment is a bus subscriber only while
        // started.
        AppUtils.getBus().register(this)
    }

    override fun onStop() {
        super.onStop()
        AppUtils.getBus().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The span count of 2 must match the first argument of GridItemDecoration below, or the
        // spacing is laid out for the wrong number of columns.
        requireView().findViewById<RecyclerView>(R.id.rvCategories).adapter = campaignCategoryAdapter
        requireView().findViewById<RecyclerView>(R.id.rvCategories).layoutManager = GridLayoutManager(requireContext(), 2)
        // 16dp is converted to pixels and truncated by toInt. For example, at a density of 2.5
        // that gives 40 pixels.
        requireView().findViewById<RecyclerView>(R.id.rvCategories)
            .addItemDecoration(
                GridItemDecoration(
                    2, AppUtils.dpToPixels(
                        16f, requireContext()
                    ).toInt(),
                    true
                )
            )
        // Every tappable view gets the same listener class with its own code from 0 to 7, plus
        // this fragment, so one class handles all of the sheet's taps.
        requireView().findViewById<AppCompatButton>(R.id.selectCategoryButton)
            .setOnClickListener(CreateCampaignClickListener(0, this))
        requireView().findViewById<ImageView>(R.id.backImageView)
            .setOnClickListener(CreateCampaignClickListener(1, this))
        requireView().findViewById<MaterialCardView>(R.id.firstQuotaCardView)
            .setOnClickListener(CreateCampaignClickListener(2, this))
        requireView().findViewById<MaterialCardView>(R.id.secondQuotaCardView)
            .setOnClickListener(CreateCampaignClickListener(3, this))
        requireView().findViewById<MaterialCardView>(R.id.thirdQuotaCardView)
            .setOnClickListener(CreateCampaignClickListener(4, this))
        requireView().findViewById<AppCompatButton>(R.id.createCampaignButton)
            .setOnClickListener(CreateCampaignClickListener(5, this))
        requireView().findViewById<AppCompatButton>(R.id.startShoppingButton)
            .setOnClickListener(CreateCampaignClickListener(6, this))
        requireView().findViewById<ImageView>(R.id.closeImageView)
            .setOnClickListener(CreateCampaignClickListener(7, this))

        // Observing with viewLifecycleOwner removes these observers when the view is destroyed. A
        // recreated view therefore does not stack a second set on the same presenter.
        presenter.error.observe(viewLifecycleOwner, ErrorMessageObserver(this))
        presenter.campaigns.observe(viewLifecycleOwner, CategoriesObserver(this))
        presenter.selectedCampaign.observe(viewLifecycleOwner, CategoryObserver(this))
        presenter.loadingState.observe(viewLifecycleOwner, LoadingObserver(this))
        presenter.progress.observe(viewLifecycleOwner, FlipperObserver(this))
        presenter.selectedOption.observe(viewLifecycleOwner, RewardObserver(this))
        presenter.enrollResult.observe(viewLifecycleOwner, SuccessObserver(this))

        // This runs on every onViewCreated, so a recreated view fetches the categories again.
        // doOnEvent hides the loading state on both success and error. Results and errors are
        // handed to the presenter, whose LiveData reaches the observers above.
        val disposable = AppUtils.applySchedulers(presenter.userRepository.userService.kkyCampaigns())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(ShowLoadingConsumer(presenter))
            .doOnEvent(HideLoadingBiConsumer(presenter))
            .subscribe(CategoriesConsumer(presenter), ErrorConsumer(presenter))
        // The presenter's disposables own this request, so cancelling it is the presenter's job.
        presenter.disposables.add(disposable)
    }

    companion object Launcher {
        @JvmStatic
        fun launch(fragment: Fragment, campaign: Campaign) {
            // campaign must be assigned before show, because nothing else sets it. The caller
            // becomes the target fragment with request code 0, and the sheet goes on the caller's
            // parent FragmentManager under a fixed tag.
            CreateCampaignFragment().apply {
                this.campaign = campaign
                setTargetFragment(fragment, 0)
            }.show(
                fragment.parentFragmentManager,
                "CreateCampaignFragment"
            )
        }
    }

}
