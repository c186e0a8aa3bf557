package app.updatetime.selection

import app.network.ErrorCallback

//Error callback to handle error on reschedule
class RescheduleErrorCallback(private val viewModel: TimeSlotsViewModel) : ErrorCallback {
    override fun onError(error: Throwable?) {
        // Writes to the same errorLive as time slot loading failures.
        viewModel.errorLive.value = error
    }
}
