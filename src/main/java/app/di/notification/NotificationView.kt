/*
 * Callbacks through which the presenter drives the notification screen's states.
 */
package app.di.notification

import app.tracking.InboxMessage

interface NotificationView{
    fun showNotifications(notifications: List<InboxMessage>)
    fun showEmptyState()
    fun showError()
    fun showSuccess()
}
