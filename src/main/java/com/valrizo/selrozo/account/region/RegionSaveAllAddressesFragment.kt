/*
 * Lists saved addresses handed in under the "ARG_ADDRESSES" argument and reports the one the user
 * picks. Tapping an entry posts it on the app bus under "TAG_DELIVERY_ADDRESS_SELECTED" and then
 * removes this screen. The new-address button opens an empty delivery form as an overlay. While
 * the fragment is started, a "TAG_ACCOUNT_ADDRESS_SAVED" event refetches delivery addresses
 * through the presenter's repository. showAddresses replaces the list and rebuilds the adapter.
 * The other view callbacks are empty, since this screen only deals with addresses.
 */
package com.valrizo.selrozo.account.region

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.valrizo.selrozo.R
import com.valrizo.selrozo.account.addresses.AddressFormFragment
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.common.BaseHomeFragment
import com.valrizo.selrozo.data.model.response.location.Address
import com.valrizo.selrozo.data.model.response.location.City
import com.valrizo.selrozo.data.model.response.location.DefaultLocation
import com.valrizo.selrozo.data.model.response.location.District
import com.valrizo.selrozo.data.model.response.location.Street
import com.valrizo.selrozo.data.model.response.location.Town

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_region_save_all_addresses.*

import app.events.AddressHolder
import app.events.EmptyHolder
import app.home.navigation.ChangeType
import app.home.navigation.FilterState
import app.home.navigation.InvoiceType
import app.network.LoadingManager
import app.region.AddressAdapter
import app.region.RegionSaveAddressesCallback
import app.region.RegionSaveLoadFailureCallback
import app.region.RegionSaveView
import app.ui.GridSpacingDecoration
import app.util.AppUtils

class RegionSaveAllAddressesFragment : BaseHomeFragment(), RegionSaveView, HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var regionSavePresenter: RegionSavePresenter

    /**
     * Stays null when no arguments or no "ARG_ADDRESSES" value were given; the adapter then
     * receives null as is.
     */
    @JvmField
    var addresses: ArrayList<Address>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        // The argument is read once to test it and again to store it, so a missing key leaves the
        // field untouched.
        if (arguments != null && arguments.getSerializable("ARG_ADDRESSES") != null) {
            addresses = arguments.getSerializable("ARG_ADDRESSES") as ArrayList<Address>
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_region_save_all_addresses, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvAddresses.layoutManager = LinearLayoutManager(context,
            RecyclerView.VERTICAL, false)
        val spacing = AppUtils.dpToPixels(8.0f, context).toInt()
        // Span count 1 matches the single-column vertical layout, so the 8 dp spacing is applied
        // around one column.
        rvAddresses.addItemDecoration(GridSpacingDecoration(spacing, 1))
        setupAddressAdapter()

        btnNewAddress.setOnClickListener {
            // Opens an empty delivery address form on top of this screen
            val bundle = Bundle()
            val addressFormFragment = AddressFormFragment()
            // A null address with the ADD operation and no checkout flag asks the form for a
            // brand-new delivery address.
            bundle.putSerializable("ARG_ADDRESS", null)
            bundle.putSerializable("ARG_ADDRESS_TYPE", InvoiceType.DELIVERY)
            bundle.putSerializable("ARG_OPERATION_TYPE", ChangeType.ADD)
            bundle.putBoolean("ARG_IS_CHECKOUT", false)
            addressFormFragment.arguments = bundle
            addressFormFragment.isOverlay = true
            (homeActivity as HomeActivity).showFragment(addressFormFragment)
        }
    }

    /**
     * Builds a fresh adapter each time rather than updating the old one; onViewCreated and
     * showAddresses both rely on this to show the current list.
     */
    private fun setupAddressAdapter() {
        rvAddresses.adapter = AddressAdapter(addresses, object : AddressAdapter.AddressSelectListener {
            override fun onAddressSelected(address: Address) {
                notifyAddressSelected(address)
            }
        })
    }

    /**
     * The selection is posted before the fragment is removed, so subscribers receive the address
     * while this screen is still attached.
     */
    private fun notifyAddressSelected(selectedAddress: Address) {
        AppUtils.getBus().post("TAG_DELIVERY_ADDRESS_SELECTED", AddressHolder(selectedAddress))
        (homeActivity as HomeActivity).removeFragment(this@RegionSaveAllAddressesFragment)
    }

    override fun showAddresses(addresses: List<Address>) {
        // The cast needs the runtime list to be an ArrayList; any other List implementation throws
        // ClassCastException here.
        this.addresses = addresses as ArrayList<Address>
        setupAddressAdapter()
    }

    override fun showShipToAddresses(shipToAddresses: List<Address>) {}

    override fun showNoAddresses() {

    }

    @Subscribe(
        tags = [Tag("TAG_ACCOUNT_ADDRESS_SAVED")],
        thread = EventThread.MAIN_THREAD)
    /**
     * The holder carries nothing; the event only triggers a refetch with a null argument, shown
     * with a loading indicator and error handling.
     */
    fun refreshAddresses(holder: EmptyHolder) {
        val presenter = regionSavePresenter
        LoadingManager.getInstance().subscribeWithLoadingAndError(
            AppUtils.applySchedulers(presenter.locationRepository.locationService.getDeliveryAddresses(null)).toObservable(),
            RegionSaveAddressesCallback(presenter),
            RegionSaveLoadFailureCallback(presenter)
        )
    }

    /**
     * Back closes only this screen through the home activity instead of the default back
     * behaviour.
     */
    override fun onBackPressed() {
        (homeActivity as HomeActivity).removeFragment(this)
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields are set before any
        // base-class attach code could use them.
        AppUtils.inject(this)
        super.onAttach(context)
    }

    /**
     * The entry is titled "my addresses", marked expanded and hidden, at this fragment's view
     * pager index.
     */
    override fun getHomeItem(): FilterState {
        val homeItem = FilterState(viewPagerIndex, false, getString(R.string.my_addresses))
        homeItem.expanded = true
        homeItem.visible = false
        return homeItem
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop limits bus events to the visible period, so
        // saves made while stopped trigger no refresh.
        AppUtils.getBus().register(this)
    }

    override fun onStop() {
        super.onStop()
        AppUtils.getBus().unregister(this)
    }

    /**
     * Location lookups are not used on this screen, so these callbacks ignore their data.
     */
    override fun showDefaultLocation(location: DefaultLocation) {}
    override fun showCities(cities: List<City>) {}
    override fun showCityOptions(cities: List<City>) {}
    override fun showDistrictTowns(towns: List<Town>) {}
    override fun showDistricts(districts: List<District>) {}
    override fun showTowns(towns: List<Town>) {}
    override fun showStreets(streets: List<Street>) {}


    override fun hideProgress() {

    }
}
