/*
 * Drives a screen for picking a new time for an order: it sets a title that depends on the service
 * area, wires the update button and three presenter LiveData streams to their observers, and
 * starts loading the order's time slots. Injection happens in onAttach, so the injected presenter
 * exists by onViewCreated, where `orderId` and `serviceArea` are read and so must already be
 * assigned. The time-slot subscription is tied to the view's lifecycle, while the event bus
 * registration spans onStart to onStop.
 */
package com.valrizo.selrozo.ui.updatetimeselection

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import app.home.navigation.FilterState
import app.network.LoadingManager
import app.di.service.TimeSlotsMapper
import app.updatetime.selection.RescheduleSuccessObserver
import app.updatetime.selection.TimeSlotsErrorCallback
import app.updatetime.selection.TimeSlotsObserver
import app.updatetime.selection.TimeSlotsSuccessCallback
import app.updatetime.selection.TimeSlotsViewModel
import app.updatetime.selection.UpdateTimeErrorObserver
import app.updatetime.selection.UpdateTimeSlotClickListener

import com.valrizo.selrozo.R
import com.valrizo.selrozo.common.BaseHomeFragment
import com.valrizo.selrozo.data.model.ServiceArea

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import app.util.AppUtils

import java.util.Date

import javax.inject.Inject

class UpdateTimeSelectionFragment : BaseHomeFragment(), HasAndroidInjector {
    /**
     * Passed to retrieveTimeSlotsForOrder in onViewCreated; stays 0 unless the caller assigns it
     * before the view is created.
     */
    var orderId: Long = 0

    var timeSlotId: Long = 0

    var selectedDate: Date? = null

    /**
     * Read in onViewCreated, so it must be assigned before then; reading an unassigned lateinit
     * throws UninitializedPropertyAccessException.
     */
    lateinit var serviceArea: ServiceArea

    @Inject
    lateinit var updateTimeSelectionPresenter: TimeSlotsViewModel

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * Returns the injected dispatching injector, which meets the HasAndroidInjector contract for
     * components injected through this fragment.
     */
    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onAttach(context: Context) {
        // Dependencies are injected before the fragment attaches.
        AppUtils.inject(this)
        super.onAttach(context)
    }

    override fun onBackPressed() {
        // Back is routed to closeOverlay rather than to the inherited back handling.
        closeOverlay()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_update_time_selection, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only while the fragment is started; the matching unregister in onStop
        // keeps the bus from delivering events to a stopped fragment.
        AppUtils.getBus().register(this)
    }

    override fun onStop() {
        super.onStop()
        AppUtils.getBus().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The checks use reference equality against the two enum constants; any other area keeps
        // whatever title the layout defines.
        if (serviceArea === ServiceArea.DISTRICT) {
            val deliveryTimeTitleTextView: TextView = requireView().findViewById(R.id.deliveryTimeTitleTextView)
            deliveryTimeTitleTextView.setText(R.string.pick_delivery_time_title)
        } else if (serviceArea === ServiceArea.PICK_POINT) {
            val deliveryTimeTitleTextView: TextView = requireView().findViewById(R.id.deliveryTimeTitleTextView)
            deliveryTimeTitleTextView.setText(R.string.pick_delivery_time_from_pick_point_title)
        }
        val button: AppCompatButton = requireView().findViewById(R.id.updateButton)
        button.setOnClickListener(UpdateTimeSlotClickListener(this))
        val presenter = updateTimeSelectionPresenter
        // All three observers are bound to viewLifecycleOwner, so they detach when the view is
        // destroyed and a recreated view adds a fresh set.
        presenter.errorLive.observe(viewLifecycleOwner, UpdateTimeErrorObserver(this))
        presenter.timeSlotsLive.observe(viewLifecycleOwner, TimeSlotsObserver(this))
        presenter.rescheduleDone.observe(viewLifecycleOwner, RescheduleSuccessObserver(this))
        // Load the time slots of the order and hand the result back to the presenter.
        val timeSlotsRequest = AppUtils.applySchedulers(presenter.orderRepository.orderService.retrieveTimeSlotsForOrder(orderId))
            .map(TimeSlotsMapper)
        // The handle is kept so it can be disposed later; success and failure are both routed into
        // the presenter through the two callbacks.
        val timeSlotsSubscription = LoadingManager.getInstance().subscribeWithLoadingAndError(
            timeSlotsRequest.toObservable(),
            TimeSlotsSuccessCallback(presenter),
            TimeSlotsErrorCallback(presenter)
        )
        // Disposing on the view's ON_DESTROY stops a request that is still pending from delivering
        // its result after the view is gone.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                timeSlotsSubscription.dispose()
            }
        })
    }

    override fun getHomeItem(): FilterState {
        // The item is titled with update_order_date and is then marked expanded but not visible.
        val tab: FilterState = FilterState(false, getString(R.string.update_order_date))
        tab.expanded = true
        tab.visible = false
        return tab
    }
}
