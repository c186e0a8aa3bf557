/*
 * A failed list request makes the presenter's view show its error state.
 */
package app.di.notification

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.notification.NotificationPresenter

class NotificationListErrorCallback(private val presenter: NotificationPresenter) : ErrorCallback {
    override fun onError(e: Throwable) {
        presenter.notificationView.showError()
    }

}
