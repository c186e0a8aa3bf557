/*
 * Signals a finished reschedule by firing the view model's rescheduleDone event, ignoring the
 * response value.
 */
package app.updatetime.selection

import app.network.SuccessCallback

/**
 * Success callback for reschedule operation
 */
class RescheduleDoneCallback(private val viewModel: TimeSlotsViewModel) : SuccessCallback<Any> {

    override fun onSuccess(value: Any?) {
        viewModel.rescheduleDone.value = Unit
    }
}
