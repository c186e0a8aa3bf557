/*
 * Runs a two-sheet delivery-preference screen: a preference bottom sheet and an address-selection
 * bottom sheet, only one of which is shown at a time. onViewCreated requests the user through
 * LoadingManager, binds both sheet behaviors, gives each clickable view a numbered
 * DeliveryPreferenceClickListener and observes thirteen presenter LiveData streams. The listener
 * and observer objects are all handed this fragment, and its public fields (state, cityId, townId
 * and the names) hold the selection between calls. onBackPressed reads state to decide whether to
 * restore the preference sheet, collapse it, or ask the presenter for a city or town list again.
 */
package com.valrizo.selrozo.ui.deliveryPreference

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.valrizo.selrozo.R
import com.valrizo.selrozo.common.BaseHomeFragment
import com.valrizo.selrozo.custom.UserLockBottomSheetBehavior
import com.valrizo.selrozo.data.model.response.location.Address
import com.valrizo.selrozo.data.model.ServiceArea
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferencePresenter.DeliveryPreferenceState as PreferenceState

import app.analytics2.WebStatsTracker
import app.delivery.preference.CityAdapter
import app.delivery.preference.DeliveryAddressAdapter
import app.delivery.preference.UserInfoCallback
import app.delivery.preference.DeliveryRetryErrorCallback
import app.delivery.preference.BottomSheetStateListener
import app.delivery.preference.ExpandBottomSheetRunnable
import app.delivery.preference.CityIdObserver
import app.delivery.preference.SavedAddressesObserver
import app.delivery.preference.ErrorMessageObserver
import app.delivery.preference.ViewStateObserver
import app.delivery.preference.CityItemsObserver
import app.delivery.preference.TownItemsObserver
import app.delivery.preference.DistrictItemsObserver
import app.delivery.preference.PickPointItemsObserver
import app.delivery.preference.FoundationItemsObserver
import app.delivery.preference.ShowHomeObserver
import app.delivery.preference.CloseHomeObserver
import app.delivery.preference.WelcomeMessageObserver
import app.delivery.preference.RegionPairObserver
import app.delivery.preference.DeliveryRegionListener
import app.delivery.preference.DeliveryAddressListener
import app.home.navigation.FilterState
import app.network.LoadingManager
import app.update.UpdateFlags
import app.util.AppUtils

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import kotlinx.android.synthetic.main.fragment_delivery_preference.*

import unnamed.DeliveryPreferenceClickListener

class DeliveryPreferenceFragment : BaseHomeFragment(), HasAndroidInjector {
    /**
     * Must be set before onViewCreated, which reads presenter.userRepository and every observed
     * LiveData; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: DeliveryPreferencePresenter
    /**
     * Assigned only in onViewCreated, so onBackPressed or showAddressSelection called before the
     * view exists throws instead of acting.
     */
    lateinit var deliveryPreferenceBehavior: BottomSheetBehavior<ConstraintLayout>
    lateinit var addressSelectionBehavior: UserLockBottomSheetBehavior<ConstraintLayout>
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
    var cityAdapter: CityAdapter? = null
    var deliveryAddressAdapter: DeliveryAddressAdapter? = null
    /**
     * One list instance is kept for the fragment's life; showAddresses clears and refills it, and
     * every CityAdapter it creates receives this same list.
     */
    val addressItems = arrayListOf<CityAdapter.City2>()

    /**
     * Starts at 0 until set, and onBackPressed passes it to presenter.loadTowns for ordinals 6 and
     * 7.
     */
    var cityId = 0L
    var townId = 0L
    @JvmField var showAddresses = false
    var cityName: String? = null
    var townName: String? = null
    var firstName: String? = null
    @JvmField var foundationId = 0L
    /**
     * Reading this before anything assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var foundationName: String


    /**
     * Starts at the preference state; onBackPressed reads it and sets it back to this value or to
     * DONATION_STATE.
     */
    @JvmField var state = PreferenceState.DELIVERY_PREFERENCE_STATE

    /**
     * Each card shows only while its UpdateFlags value is true; GONE also removes it from layout,
     * so the remaining cards close up.
     */
    fun updateCardVisibility() {
        storePickCardView.visibility =
            if (UpdateFlags.checkedOnStart) View.VISIBLE else View.GONE
        donationCardView.visibility =
            if (UpdateFlags.restartPending) View.VISIBLE else View.GONE
    }

    fun trackEvent(category: String?, action: String?, label: String?) {
        // Joins the three values with commas, and a null prints as the text null, so ("home",
        // "tap", null) gives "home,tap,null".
        WebStatsTracker.INSTANCE.setLocation("$category,$action,$label")
    }

    /**
     * Hides the preference sheet and expands the address sheet, and also swaps the title for the
     * logo.
     */
    fun showAddressSelection() {
        loginUserConstraint.visibility = View.GONE
        whereToDeliverOrderTextView.visibility = View.VISIBLE
        addressesRecyclerView.visibility = View.VISIBLE
        topBarDeliveryPreferenceTitle.visibility = View.GONE
        logoImageView.visibility = View.VISIBLE
        deliveryPreferenceBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        addressSelectionBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        white_top_background_view.visibility = View.VISIBLE
    }

    /**
     * Builds a new adapter on each call instead of updating the old one, so the recycler always
     * shows exactly the latest list.
     */
    fun showAddresses(list: List<CityAdapter.City2>) {
        addressItems.clear()
        addressItems.addAll(list)
        cityAdapter = CityAdapter(addressItems, DeliveryRegionListener(this))
        addressesRecyclerView.adapter = cityAdapter
        cityAdapter!!.notifyDataSetChanged()
    }

    /**
     * Like showAddresses, replaces the adapter on every call.
     */
    fun showSavedAddresses(list: List<Address>) {
        deliveryAddressAdapter = DeliveryAddressAdapter(list, DeliveryAddressListener(this))
        savedAddressesRecyclerView.adapter = deliveryAddressAdapter
        deliveryAddressAdapter!!.notifyDataSetChanged()
    }


    override fun onAttach(context: Context) {
        // Runs before super.onAttach, so whatever it sets, including presenter, is in place before
        // the base class attach logic and before onViewCreated.
        AppUtils.inject(this)
        super.onAttach(context)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onBackPressed() {
        // States are matched by their position in PreferenceState
        when (state.ordinal) {
            // These ordinals restore the preference view: cards, title and welcome text return,
            // donation controls hide, the address sheet hides, and state resets to the preference
            // state.
            0, 2, 3, 8 -> {
                updateCardVisibility()
                deliveryPreferenceTitleTextView.text = "Teslimat Yöntemini Belirle"
                lastMileCardView.visibility = View.VISIBLE
                welcomeTextView.visibility = View.VISIBLE
                headLineTextView.visibility = View.VISIBLE
                donationCheckBox.visibility = View.GONE
                donationConfirmButton.visibility = View.GONE
                white_top_background_view.visibility = View.GONE
                addressSelectionBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                deliveryPreferenceBehavior.state = BottomSheetBehavior.STATE_EXPANDED

                state = PreferenceState.DELIVERY_PREFERENCE_STATE
            }
            // Collapses the preference sheet and leaves state unchanged.
            1 -> {
                deliveryPreferenceBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }

            // Ordinals 4 to 7 only ask the presenter for a list again, picking cities or, using
            // cityId, towns for the district or pick-point service area; state is not changed
            // here.
            4 -> {
                presenter.loadCities(ServiceArea.DISTRICT)
            }

            5 -> {
                presenter.loadCities(ServiceArea.PICK_POINT)
            }

            6 -> {
                presenter.loadTowns(cityId, ServiceArea.DISTRICT)
            }

            7 -> {
                presenter.loadTowns(cityId, ServiceArea.PICK_POINT)
            }

            // Hides the preference sheet, restyles the address sheet with a white background and
            // rounded top, and sets state to DONATION_STATE.
            9 -> {
                deliveryPreferenceBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                addressSelectionBottomSheet.setBackgroundColor(resources.getColor(R.color.white))
                topConstraint.setBackgroundResource(R.drawable.rounded_corner_white_background)
                divider.setBackgroundColor(Color.parseColor("#f5f3f2"))

                state = PreferenceState.DONATION_STATE
            }
        }
        // Runs after every branch, including an ordinal that matches none of them, so the content
        // always returns to the top.
        nestedScrollView.scrollTo(0, 0)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val contentView: View = requireActivity().window.decorView.findViewById(android.R.id.content)
        return inflater.inflate(R.layout.fragment_delivery_preference, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns no home filter item, and the screen asks for a toolbar.
     */
    override fun getHomeItem(): FilterState? = null

    override fun hasToolbar(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads the current user through LoadingManager; the success and error callbacks are both
        // given the presenter, not the fragment.
        LoadingManager.getInstance().subscribeSilentlyWithError(
            presenter.userRepository.getUser().toObservable(),
            UserInfoCallback(presenter),
            DeliveryRetryErrorCallback(presenter)
        )

        updateCardVisibility()

        deliveryPreferenceBehavior =
            BottomSheetBehavior.from(deliveryPreferenceBottomSheet).also {
                it.addBottomSheetCallback(BottomSheetStateListener(this))
                // Posts ExpandBottomSheetRunnable to run 50 ms later on this thread's Handler
                // instead of running it immediately inside onViewCreated.
                Handler().postDelayed(ExpandBottomSheetRunnable(this@DeliveryPreferenceFragment), 50)
            }


        // The cast needs the address sheet's layout to carry a UserLockBottomSheetBehavior; any
        // other behavior type throws ClassCastException here.
        addressSelectionBehavior =
            BottomSheetBehavior.from(addressSelectionBottomSheet) as UserLockBottomSheetBehavior<ConstraintLayout>

        // The address sheet starts locked and hidden, so only the preference sheet is visible on
        // entry.
        addressSelectionBehavior.apply {
            locked = true
            state = BottomSheetBehavior.STATE_HIDDEN
        }

        // All eight views share one listener class, and the integer code 0 to 7 is the only
        // argument that differs between them.
        lastMileCardView.setOnClickListener(
                DeliveryPreferenceClickListener(0, this)
        )
        storePickCardView.setOnClickListener(
                DeliveryPreferenceClickListener(1, this)
        )

        donationCardView.setOnClickListener(
                DeliveryPreferenceClickListener(2, this)
        )

        backButton.setOnClickListener(
                DeliveryPreferenceClickListener(3, this)
        )

        closeButton.setOnClickListener(
                DeliveryPreferenceClickListener(4, this)
        )

        donationConfirmButton.setOnClickListener(
            DeliveryPreferenceClickListener(5, this)
        )

        chooseDifferentRegionButton.setOnClickListener(
            DeliveryPreferenceClickListener(6, this)
        )
        containerCoordinatorLayout.setOnClickListener(
            DeliveryPreferenceClickListener(7, this)
        )

        // Every observer is bound to viewLifecycleOwner, so each one stops receiving updates once
        // the view is destroyed and is attached again if the view is recreated.
        presenter.cities.observe(viewLifecycleOwner, CityItemsObserver(this))
        presenter.towns.observe(viewLifecycleOwner, TownItemsObserver(this))
        presenter.districts.observe(viewLifecycleOwner, DistrictItemsObserver(this))
        presenter.pickPoints.observe(viewLifecycleOwner, PickPointItemsObserver(this))
        presenter.foundations.observe(viewLifecycleOwner, FoundationItemsObserver(this))
        presenter.regionSaved.observe(viewLifecycleOwner, ShowHomeObserver(this))
        presenter.requestTracker.observe(viewLifecycleOwner, CloseHomeObserver(this))
        presenter.userInfo.observe(viewLifecycleOwner, WelcomeMessageObserver(this))
        presenter.serviceAreaSelection.observe(viewLifecycleOwner, RegionPairObserver(this))
        presenter.cityId.observe(viewLifecycleOwner, CityIdObserver(this))
        presenter.addresses.observe(viewLifecycleOwner, SavedAddressesObserver(this))
        presenter.errors.observe(viewLifecycleOwner, ErrorMessageObserver(this))
        presenter.viewState.observe(viewLifecycleOwner, ViewStateObserver(this))
    }

    companion object {
        @JvmStatic
        fun newInstance(): DeliveryPreferenceFragment {
            val deliveryPreferenceFragment = DeliveryPreferenceFragment()
            // Instances made through this factory are always marked as an overlay before they are
            // returned.
            deliveryPreferenceFragment.isOverlay = true
            return deliveryPreferenceFragment
        }
    }
}
