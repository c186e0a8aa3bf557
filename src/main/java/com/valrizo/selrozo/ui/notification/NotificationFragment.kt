/*
 * Lists the inbox messages stored in the "wis_messages" shared preferences, grouped under date
 * headers. It also lets the user delete all of them. When the view is created, it reads all
 * messages and hands them to the presenter's list callbacks through LoadingManager. It then marks
 * every stored message as read and reports the outcome to the mark-read callbacks.
 * showNotifications and showEmptyState switch the screen between the list and the empty state, and
 * tell HomeActivity whether to enable the delete button. Bus events are received only between
 * onStart and onStop.
 */
package com.valrizo.selrozo.ui.notification

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.AppUtils
import app.network.LoadingManager
import app.events.EmptyHolder
import app.home.navigation.FilterState
import app.home.navigation.NotificationKind
import app.di.notification.NotificationAdapter
import app.di.notification.NotificationDateComparator
import app.di.notification.NotificationDeleteCallback
import app.di.notification.NotificationDeleteErrorCallback
import app.di.notification.NotificationListCallback
import app.di.notification.NotificationListErrorCallback
import app.di.notification.NotificationMarkReadCallback
import app.di.notification.NotificationMarkReadErrorCallback
import app.di.notification.NotificationOpenCampaignListener
import app.di.notification.NotificationView
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.valrizo.selrozo.R
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.common.BaseHomeFragment
import com.valrizo.selrozo.custom.DeleteDialog
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_notification.*
import org.json.JSONObject
import app.tracking.InboxMessage
import app.tracking.MessageInbox
import app.tracking.WisUtil
import java.util.Collections
import javax.inject.Inject

class NotificationFragment : BaseHomeFragment(), NotificationView, HasAndroidInjector {

    lateinit var notificationAdapter: NotificationAdapter
    @Inject lateinit var presenter: NotificationPresenter
    private lateinit var deleteDialog: DeleteDialog

    /**
     * The returned state is always marked dirty and not visible.
     */
    override fun getHomeItem(): FilterState =
        FilterState(viewPagerIndex, true, getString(R.string.notification_fragment_title)).apply {
            dirty = true
            visible = false
        }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    @Inject lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * Returns true when the formatted date of date equals currentDate, meaning the message falls
     * on the same day as the one added before it.
     */
    private fun isFirstNotification(currentDate: String, date: String) = currentDate == notificationAdapter.formatDate(date)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.fragment_notification,
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadNotifications()

        btnGoCampaign.setOnClickListener(NotificationOpenCampaignListener(this))
    }

    /**
     * A new adapter is built on every call, so items from an earlier call do not pile up.
     */
    override fun showNotifications(messages: List<InboxMessage>) {
        notificationAdapter = NotificationAdapter(context, delegate)
        // currentDate starts empty, so the first message's formatted date differs from it and the
        // first message gets a header.
        var currentDate = ""

        // Collections.sort sorts the list in place, so messages must be backed by a mutable list
        // or the sort throws.
        Collections.sort(messages, NotificationDateComparator)

        messages.forEach {
            // For three messages whose formatted dates are A, A and B, the items become HEADER(A),
            // ITEM, ITEM, HEADER(B), ITEM: five entries in all.
            if (isFirstNotification(currentDate, it.messageDate)) {
                // same date as the previously added notification: only the item is added
                notificationAdapter.items
                    .add(NotificationAdapter.AdapterItem(it, NotificationAdapter.ItemType.ITEM))
            } else {
                // add header and also add item
                notificationAdapter.items
                    .add(NotificationAdapter.AdapterItem(it, NotificationAdapter.ItemType.HEADER))
                notificationAdapter.items
                    .add(NotificationAdapter.AdapterItem(it, NotificationAdapter.ItemType.ITEM))
            }
            // The next comparison uses the formatted date of this message.
            currentDate = notificationAdapter.formatDate(it.messageDate)
        }

        notificationAdapter.notifyDataSetChanged()

        rvNotification.adapter = notificationAdapter

        (delegate as HomeActivity).updateDeleteButton(true, NotificationKind.NOTIFICATION)
    }

    /**
     * The list is hidden and the empty-state views are shown. The delete button is disabled with
     * the STANDARD kind.
     */
    override fun showEmptyState() {
        rvNotification.visibility = View.GONE
        ivBellOrange.visibility = View.VISIBLE
        tvNoNotificationTitle.visibility = View.VISIBLE
        tvNoNotificationDescription.visibility = View.VISIBLE
        btnGoCampaign.visibility = View.VISIBLE

        (delegate as HomeActivity).updateDeleteButton(false, NotificationKind.STANDARD)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so presenter and androidInjector are set before
        // the base class's onAttach and every later callback.
        AppUtils.inject(this)
        super.onAttach(context)
    }

    override fun onStart() {
        super.onStart()
        // The bus registration is paired with the unregister in onStop, so
        // onCampaignFragmentOnBackPressed fires only while the fragment is started.
        AppUtils.getBus().register(this)
    }

    override fun onStop() {
        super.onStop()
        AppUtils.getBus().unregister(this)
    }

    override fun onBackPressed() {
        (delegate as HomeActivity).removeFragment(this@NotificationFragment)
    }

    /**
     * When the campaign screen posts its back event, the delete button is enabled again for
     * notifications.
     */
    @Subscribe(tags = [Tag("TAG_CAMPAIGN_ON_BACK_PRESSED")], thread = EventThread.MAIN_THREAD)
    @Suppress("unused")
    fun onCampaignFragmentOnBackPressed(event: Any?) {
        (delegate as HomeActivity).updateDeleteButton(true, NotificationKind.NOTIFICATION)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The delete button opens the delete confirmation.
     */
    override fun deleteClicked() {
        deleteNotifications()
    }

    /**
     * Failures are not shown here. Instead, a message-changed event is posted on the bus.
     */
    override fun showError() {
        AppUtils.getBus().post("TAG_NOTIFICATION_MESSAGE_CHANGED", EmptyHolder())
    }

    override fun showSuccess() {
        showEmptyState()
    }
    /**
     * Observable.just evaluates MessageInbox.getAllMessages(context) right away, so the list is read before the loop below
     * rewrites the entries.
     */
    private fun loadNotifications() {
        val context = context
        // The messages are read once, and LoadingManager delivers them to the list callbacks.
        LoadingManager.getInstance().subscribeWithLoadingAndError(
                Observable.just(MessageInbox.getAllMessages(context)),
                NotificationListCallback(presenter),
                NotificationListErrorCallback(presenter)
        )

        val loadingManager = LoadingManager.getInstance()
        // marks every stored inbox message as read
        WisUtil.log(context, "WisInbox markReadAllMessages called.")
        // This stays false if any step throws. Entries rewritten before the failure remain
        // committed.
        var allMarkedRead = false
        try {
            // Mode 0 is MODE_PRIVATE. If the fragment is not attached, context!! throws, the catch
            // below handles it, and allMarkedRead stays false.
            MessageInbox.prefs = context!!.getSharedPreferences("wis_messages", 0)
            for ((key, value) in MessageInbox.prefs.all) {
                // This key is skipped, so only the other entries are parsed as messages.
                if (key == "store_expired_messages") {
                    continue
                }
                // Each stored value must be a JSON object. A value that is not throws
                // JSONException, which ends the loop through the catch.
                val message = JSONObject(value.toString())
                message.put("wisibxr", "1")
                // commit writes each entry synchronously before the next key is handled.
                MessageInbox.prefs.edit().putString(key, message.toString()).commit()
            }
            allMarkedRead = true
        } catch (e: Exception) {
            e.message
            WisUtil.log(context, "WisInbox markReadAllMessages failed.")
        }
        // The mark-read result goes through LoadingManager to its own success and error callbacks.
        loadingManager.subscribeWithLoadingAndError(
                Observable.just(allMarkedRead),
                NotificationMarkReadCallback(presenter),
                NotificationMarkReadErrorCallback(presenter)
        )
    }

    private fun deleteNotifications() {
        // A new dialog is created on each click and kept in deleteDialog. Nothing is deleted until
        // the user confirms.
        deleteDialog = DeleteDialog(delegate as HomeActivity, null, getString(R.string.delete_notifications_title), getString(R.string.delete_notifications_description),
            object : DeleteDialog.DeleteListener {
                override fun onDeleteConfirmed() {
                    val context = this@NotificationFragment.context
                    val loadingManager = LoadingManager.getInstance()
                    WisUtil.log(context, "WisInbox deleteAllMessages called.")
                    try {
                        // clear removes every key in "wis_messages", including
                        // "store_expired_messages".
                        MessageInbox.prefs = context!!.getSharedPreferences("wis_messages", 0)
                        MessageInbox.prefs.edit().clear().commit()
                    } catch (e: Exception) {
                        e.message
                        WisUtil.log(context, "WisInbox deleteAllMessages failed.")
                    }
                    // The delete callbacks are reached through LoadingManager with the value true.
                    loadingManager.subscribeWithLoadingAndError(
                            Observable.just(true),
                            NotificationDeleteCallback(presenter),
                            NotificationDeleteErrorCallback(presenter)
                    )
                }
            })

        deleteDialog.show()
    }
}
