package app.di.notification

import app.network.SuccessCallback
import com.valrizo.selrozo.ui.notification.NotificationPresenter

class NotificationMarkReadCallback<T>(private val presenter: NotificationPresenter) : SuccessCallback<T> {
    override fun onSuccess(success: T) {
        // The result must be a Boolean; showError (the unread count read anew) runs whether it is true or false.
        success as Boolean
        presenter.notificationView.showError()
    }
}
