/*
 * Any failed delete request makes the presenter's view show its error state.
 */
package app.di.notification

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.notification.NotificationPresenter

class NotificationDeleteErrorCallback(private val presenter: NotificationPresenter) : ErrorCallback {
    override fun onError(e: Throwable) {
        presenter.notificationView.showError()
    }
}
