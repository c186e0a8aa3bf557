/*
 * Routes a fetched inbox list to the view: an empty list shows the empty state, and any other list
 * is shown as notifications. A null or non-list response throws at the cast.
 */
package app.di.notification

import app.network.SuccessCallback
import app.tracking.InboxMessage
import com.valrizo.selrozo.ui.notification.NotificationPresenter

class NotificationListCallback<T>(private val presenter: NotificationPresenter) : SuccessCallback<T?> {
    override fun onSuccess(list: T?) {
        list as List<InboxMessage>
        if(list.isEmpty()){
            presenter.notificationView.showEmptyState()
        } else {
            presenter.notificationView.showNotifications(list)
        }
    }

}
