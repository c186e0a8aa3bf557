package app.updatetime.selection

import app.network.ErrorCallback

/**
 * Error callback to pass data to view model on time slot API failure
 */
class TimeSlotsErrorCallback(private val viewModel: TimeSlotsViewModel) : ErrorCallback {
    override fun onError(error: Throwable?) {
        // Shares errorLive with reschedule failures, so one observer handles both.
        viewModel.errorLive.value = error
    }
}
