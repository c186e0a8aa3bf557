/*
 * Shows the user's delivery and invoice addresses in two vertical lists and lets the user add,
 * edit or delete entries. Lists arrive when the injected presenter's fetchAddresses calls back
 * into showAddressLists, which keeps the latest AddressLists in a field so that
 * onSaveInstanceState can carry it across recreation. Adding and editing both open an
 * AddressFormFragment through HomeActivity, and deleting first shows a confirmation dialog. The
 * fragment is on the app bus only between onStart and onStop, so a saved-address event triggers a
 * refetch only while it is started and still has a view.
 */
package com.valrizo.selrozo.account.addresses

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.address.AddressListAdapter
import app.account.address.AddressListView
import app.account.address.DeleteAddressRunnable
import app.events.EmptyHolder
import app.util.AppUtils
import app.home.navigation.ChangeType
import app.home.navigation.FilterState
import app.home.navigation.InvoiceType
import app.ui.GridSpacingDecoration
import app.util.UpdateListener
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.valrizo.selrozo.R
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.common.BaseHomeFragment
import com.valrizo.selrozo.data.model.response.location.Address
import com.valrizo.selrozo.data.model.response.location.AddressLists
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import kotlinx.android.synthetic.main.account_my_addresses.*

class AddressListFragment : BaseHomeFragment(), AddressListView, HasAndroidInjector {

    // Latest lists handed to showAddressLists, null until a result arrives; it is written to the
    // saved state under ARG_ADDRESS_LIST and read back from it.
    private var addressLists: AddressLists? = null
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
    @Inject
    lateinit var presenter: AddressListPresenter

    override fun isOverlayMode(): Boolean = true

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    // Injection runs before super.onAttach, so the presenter and injector are set before any later
    // lifecycle step uses them.
    override fun onAttach(context: Context) {
        AppUtils.inject(this)
        super.onAttach(context)
    }

    // Back removes this fragment through HomeActivity, so the host must be a HomeActivity or the
    // cast throws.
    override fun onBackPressed() {
        (homeActivity as HomeActivity).removeFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.account_my_addresses, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("ARG_ADDRESS_LIST", addressLists)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Registration here is paired with unregistering in onStop, so bus events are delivered
        // only while the fragment is started.
        AppUtils.getBus().register(this)
    }

    override fun onStop() {
        super.onStop()
        AppUtils.getBus().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        btnAddNewDeliveryAddress.setOnClickListener { addAddress(true) }
        btnAddNewBillAddress.setOnClickListener { addAddress(false) }

        // With nested scrolling off, the lists hand scroll gestures on to a scrolling parent
        // instead of consuming them.
        ViewCompat.setNestedScrollingEnabled(rvDeliveryAddresses, false)
        ViewCompat.setNestedScrollingEnabled(rvBillAddresses, false)

        // Converts 16 dp to pixels; at a density of 2.0 that is 32 px, and the same decoration
        // instance is then added to both lists.
        val space = AppUtils.dpToPixels(16f, requireActivity()).toInt()
        val itemDecoration = GridSpacingDecoration(space, 1)

        rvDeliveryAddresses.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvDeliveryAddresses.addItemDecoration(itemDecoration)
        rvBillAddresses.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvBillAddresses.addItemDecoration(itemDecoration)

        // A first creation fetches; after recreation the saved value is shown, and a null
        // saved value shows two empty lists until a new fetch returns.
        if (savedInstanceState == null) {
            presenter.fetchAddresses()
        } else {
            addressLists = savedInstanceState.getSerializable("ARG_ADDRESS_LIST") as AddressLists?
            showAddressLists(addressLists)
            if (addressLists == null) presenter.fetchAddresses()
        }
    }

    // Each call rebuilds both adapters, and a null argument or null field becomes an empty list.
    // The synthetic view lookups return null once the fragment has no view, so a result that
    // arrives after that only updates the field.
    override fun showAddressLists(addressLists: AddressLists?) {
        this.addressLists = addressLists
        val deliveryAddresses = addressLists?.deliveryAddresses ?: arrayListOf()
        val billAddresses = addressLists?.invoiceAddresses ?: arrayListOf()

        if (rvDeliveryAddresses != null && rvBillAddresses != null) {
            // The second argument flags the list, false here for delivery and true below for bill
            // addresses, and the listeners get that flag back as isBillAddress.
            rvDeliveryAddresses.adapter = AddressListAdapter(deliveryAddresses, false,
                    object : AddressListAdapter.AddressDeleteListener {
                        override fun onDeleteClick(item: Address, isBillAddress: Boolean) {
                            item?.let { confirmDeleteAddress(this@AddressListFragment, it, isBillAddress) }
                        }
                    }, object : AddressListAdapter.AddressEditListener {
                override fun onEditClick(item: Address, isBillAddress: Boolean) {
                    item?.let { openAddressForm(this@AddressListFragment, it, isBillAddress) }
                }
            })

            rvBillAddresses.adapter = AddressListAdapter(billAddresses, true,
                    object : AddressListAdapter.AddressDeleteListener {
                        override fun onDeleteClick(item: Address, isBillAddress: Boolean) {
                            item?.let { confirmDeleteAddress(this@AddressListFragment, it, isBillAddress) }
                        }
                    }, object : AddressListAdapter.AddressEditListener {
                override fun onEditClick(item: Address, isBillAddress: Boolean) {
                    item?.let { openAddressForm(this@AddressListFragment, it, isBillAddress) }
                }
            })
        }
    }

    // Navigation entry for this screen, titled with the my-addresses string, built for the current
    // viewPagerIndex and marked visible.
    override fun getHomeItem(): FilterState {
        return FilterState(viewPagerIndex, true, getString(R.string.my_addresses)).apply { visible = true }
    }

    // A finished delete refetches both lists rather than removing the row locally.
    override fun onAddressDeleted() {
        presenter.fetchAddresses()
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = [(Tag("TAG_ACCOUNT_ADDRESS_SAVED"))]
    )
    // Handles TAG_ACCOUNT_ADDRESS_SAVED on the main thread and ignores the payload; the view check
    // skips the fetch when there are no lists left to update.
    fun setAddressListDirty(event: EmptyHolder) {
        if (view != null) {
            presenter.fetchAddresses()
        }
    }

    // A delivery address opens the form at once with no address and ChangeType.ADD. A bill address
    // first asks for the invoice type: onRequiredUpdate leads to a corporate invoice form and
    // onOptionalUpdate to a personal one.
    fun addAddress(isDeliveryAddress: Boolean) {
        if (isDeliveryAddress) {
            val bundle = Bundle()
            val addressFormFragment = AddressFormFragment()
            bundle.putSerializable("ARG_ADDRESS", null)
            bundle.putSerializable("ARG_ADDRESS_TYPE", InvoiceType.DELIVERY)
            bundle.putSerializable("ARG_OPERATION_TYPE", ChangeType.ADD)
            bundle.putBoolean("ARG_IS_CHECKOUT", false)
            addressFormFragment.arguments = bundle
            addressFormFragment.isOverlay = true
            (homeActivity as HomeActivity).showFragment(addressFormFragment)
        } else {
            AppUtils.showInvoiceTypeDialog(activity, object : UpdateListener {

                override fun onRequiredUpdate() {
                    (homeActivity as HomeActivity).showFragment(AddressFormFragment.newInstance(InvoiceType.CORPORATE_INVOICE, false, ChangeType.ADD, null))
                }

                override fun onOptionalUpdate() {
                    (homeActivity as HomeActivity).showFragment(AddressFormFragment.newInstance(InvoiceType.PERSONAL_INVOICE, false, ChangeType.ADD, null))
                }
            }).show()
        }
    }

    // Takes the fragment as an explicit argument and passes a DeleteAddressRunnable, built from
    // the fragment, the item and the list flag, to the dialog together with two null arguments.
    fun confirmDeleteAddress(addressListFragment: AddressListFragment, item: Address, isBillAddress: Boolean) {
        AppUtils.showDialog(addressListFragment.context, null, addressListFragment.getString(R.string.delete_address_confirmation),
                DeleteAddressRunnable(addressListFragment, item, isBillAddress), null)
    }

    private fun openAddressForm(fragment: AddressListFragment, item: Address, isBillAddress: Boolean) {
        // Bill addresses are split by tax number: an item with a null taxNumber opens as
        // PERSONAL_INVOICE and any other as CORPORATE_INVOICE, while items from the delivery list
        // always open as DELIVERY.
        val invoiceType = if (isBillAddress) {
            if (item.taxNumber == null) InvoiceType.PERSONAL_INVOICE else InvoiceType.CORPORATE_INVOICE
        } else InvoiceType.DELIVERY

        // Same arguments as the delivery add path, but carrying the item and ChangeType.UPDATE so
        // the form edits it.
        val bundle = Bundle()
        val addressFormFragment = AddressFormFragment()
        bundle.putSerializable("ARG_ADDRESS", item)
        bundle.putSerializable("ARG_ADDRESS_TYPE", invoiceType)
        bundle.putSerializable("ARG_OPERATION_TYPE", ChangeType.UPDATE)
        bundle.putBoolean("ARG_IS_CHECKOUT", false)
        addressFormFragment.arguments = bundle
        addressFormFragment.isOverlay = true
        (fragment.homeActivity as HomeActivity).showFragment(addressFormFragment)
    }
}
