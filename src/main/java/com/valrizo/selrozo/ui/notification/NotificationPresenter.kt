/*
 * Registers itself as a lifecycle observer of its view. The view must also be a LifecycleOwner, or
 * the cast in init throws.
 */
package com.valrizo.selrozo.ui.notification

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.di.service.InstanceHolder
import app.di.notification.NotificationView

class NotificationPresenter(
    val notificationView: NotificationView,
    val notificationRepository: InstanceHolder
) : LifecycleObserver {

    init {
        (notificationView as LifecycleOwner).lifecycle.addObserver(this)
    }
}
