/*
 * Shows the user's invoice addresses in a one-column list and lets one be picked, handing clicks
 * and selection to helper classes that receive the fragment. The caller must assign deliveryModel,
 * and may assign orderId and preselectedAddressId, before the view is created, because
 * onViewCreated reads them once. The presenter loads the list and publishes results, errors,
 * selection and change events as live data, which helper observers turn into UI updates. A bus
 * event reloads the list, but only while the fragment is started.
 */
package com.valrizo.selrozo.ui.updateinvoiceaddress

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.valrizo.selrozo.R
import com.valrizo.selrozo.common.BaseHomeFragment
import com.valrizo.selrozo.data.model.DeliveryModel
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import app.ui.adapter.AddressAdapter
import app.events.EmptyHolder
import app.ui.invoiceaddress.AddAddressClickListener
import app.ui.invoiceaddress.AddressFormObserver
import app.ui.invoiceaddress.AddressItemClickListener
import app.ui.invoiceaddress.AddressListObserver
import app.ui.invoiceaddress.AddressSelectionCallback
import app.ui.invoiceaddress.ErrorMessageObserver
import app.ui.invoiceaddress.SaveInvoiceAddressClickListener
import app.ui.invoiceaddress.TimeOrAddressObserver
import app.home.navigation.FilterState
import app.util.AppUtils
import app.ui.GridSpacingDecoration

class UpdateInvoiceAddressFragment : BaseHomeFragment(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var presenter: UpdateInvoiceAddressPresenter

    /**
     * lateinit and not set here, so it must be assigned before onViewCreated builds the adapter,
     * otherwise that access throws.
     */
    lateinit var deliveryModel: DeliveryModel

    var orderId: Long = 0
    /**
     * Copied into the adapter once at view creation; changing it later does not move the
     * selection.
     */
    var preselectedAddressId: Long? = null

    lateinit var invoiceAddressRecyclerViewAdapter: AddressAdapter

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onAttach(context: Context) {
        AppUtils.inject(this)
        super.onAttach(context)
    }

    override fun onBackPressed() {
        closeOverlay()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_update_invoice_address, container, false)

    override fun onStart() {
        super.onStart()
        // Registration lasts only from onStart to onStop, so address-saved events posted while the
        // fragment is stopped never reach refreshAddresses.
        AppUtils.getBus().register(this)
    }

    override fun onStop() {
        super.onStop()
        AppUtils.getBus().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val spanCount = 1
        // 8 dp converted to pixels; at density 2.0 that is 16, and toInt drops any fraction.
        val spacing = AppUtils.dpToPixels(8f, activity).toInt()

        val itemDecoration = GridSpacingDecoration(spacing, spanCount)
        requireView().findViewById<RecyclerView>(R.id.invoiceAddressesRecyclerView).addItemDecoration(itemDecoration)

        invoiceAddressRecyclerViewAdapter = AddressAdapter(null, deliveryModel).apply {
            onItemChildClickListener = AddressItemClickListener(this@UpdateInvoiceAddressFragment)
            selectionListener = AddressSelectionCallback(this@UpdateInvoiceAddressFragment)
            selectedAddressId = preselectedAddressId
            // Redraws so the rows pick up the preselected id set just before.
            notifyDataSetChanged()
        }
        requireView().findViewById<RecyclerView>(R.id.invoiceAddressesRecyclerView).adapter = invoiceAddressRecyclerViewAdapter

        requireView().findViewById<TextView>(R.id.addNewBillAddressButton).setOnClickListener(AddAddressClickListener(this))
        requireView().findViewById<AppCompatButton>(R.id.continueButton).setOnClickListener(SaveInvoiceAddressClickListener(this))

        // This must be set before loading. orderId is 0 unless it was assigned before
        // the view was created.
        presenter.orderId = orderId
        // The request starts before the observers below attach; MutableLiveData keeps the last
        // value, so a result that arrives first still reaches them once they are active.
        this.presenter.loadInvoiceAddresses()

        // Observers use viewLifecycleOwner, so they are removed with the view and added again on
        // each view creation.
        this.presenter.errorLiveData.observe(viewLifecycleOwner, ErrorMessageObserver(this))
        this.presenter.addressesLiveData.observe(viewLifecycleOwner, AddressListObserver(this))
        this.presenter.invoiceAddressChangedLiveData.observe(viewLifecycleOwner, TimeOrAddressObserver(this))
        this.presenter.selectedAddressLiveData.observe(viewLifecycleOwner, AddressFormObserver(this))
    }

    override fun getHomeItem(): FilterState {
        return FilterState(false, getString(R.string.change_delivery_invoice_address)).apply {
            expanded = true
            visible = false
        }
    }

    @Subscribe(tags = [Tag("TAG_ACCOUNT_ADDRESS_SAVED")], thread = EventThread.MAIN_THREAD)
    fun refreshAddresses(event: EmptyHolder) {
        presenter.loadInvoiceAddresses()
    }

}
