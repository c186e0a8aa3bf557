/*
 * After a delete succeeds, casts the response to Boolean, throwing otherwise, and shows success on
 * the view.
 */
package app.di.notification

import app.network.SuccessCallback
import com.valrizo.selrozo.ui.notification.NotificationPresenter

class NotificationDeleteCallback<T>(private val presenter: NotificationPresenter) : SuccessCallback<T> {
    override fun onSuccess(response: T) {
        response as Boolean
        presenter.notificationView.showSuccess()
    }

}
