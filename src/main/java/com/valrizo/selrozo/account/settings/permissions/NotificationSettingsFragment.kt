/*
 * Shows and edits the user's SMS and email notification permissions on an overlay screen. On a
 * fresh view the checkboxes are filled from the held user, and if none is held the user is
 * requested through the presenter's repository; showUserInfo stores any user that arrives and
 * fills the boxes from it. After recreation, the saved checkbox states win, and keepRestoredChecks
 * stops a later user delivery from overwriting them. The update button writes the checkbox values
 * into the user and sends an update request. onUserInfo closes the overlay and posts the result on
 * the app bus under the account-settings-updated tag.
 */
package com.valrizo.selrozo.account.settings.permissions

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import account.ui.PersonalDetailsCallback
import account.ui.ProfileErrorCallback
import account.ui.UserInfoErrorCallback
import account.ui.UserInfoUpdateCallback
import app.account.settings.flow.UserInfoCallback
import app.events.UserInfoHolder
import app.home.navigation.FilterState
import app.network.LoadingManager
import app.util.AppUtils
import com.valrizo.selrozo.R
import com.valrizo.selrozo.account.AccountPresenter
import com.valrizo.selrozo.common.BaseHomeFragment
import com.valrizo.selrozo.data.model.request.NotificationSettingsUpdateRequest
import com.valrizo.selrozo.data.model.response.User
import com.valrizo.selrozo.data.user.model.UserInfo
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import kotlinx.android.synthetic.main.account_notification_settings.*

class NotificationSettingsFragment : BaseHomeFragment(), UserInfoCallback, HasAndroidInjector {

    @Inject
    lateinit var presenter: AccountPresenter

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    private var user: User? = null

    // Set once checkbox states are restored from a saved bundle, so that showUserInfo keeps them
    // instead of resetting them to the user's stored values.
    private var keepRestoredChecks = false

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach, so the presenter is set before later lifecycle
        // calls use it.
        AppUtils.inject(this)
        super.onAttach(context)
    }

    override fun onBackPressed() {
        closeOverlay()
    }

    override fun showEmptyState() {}

    override fun isOverlayMode() = true

    override fun getHomeItem() = FilterState(viewPagerIndex, true, getString(R.string.update_contact)).apply {
        visible = true
    }

    override fun showPoints(moneyAmountString: String) {}

    override fun showUserInfo(userInfo: UserInfo?) {
        // A null userInfo leaves user null, and populateCheckBoxes then leaves the boxes as they
        // are.
        user = userInfo?.user
        if (!keepRestoredChecks) populateCheckBoxes()
    }

    override fun onUserInfo(userInfo: UserInfo) {
        closeOverlay()
        AppUtils.getBus().post("TAG_ACCOUNT_SETTINGS_UPDATED", UserInfoHolder(userInfo))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.account_notification_settings, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saving both states lets onViewCreated bring back edits that were not yet sent after the
        // view is recreated.
        outState.putBoolean("ARG_SMS_IS_CHECKED", smsCheckBox.isChecked)
        outState.putBoolean("ARG_EMAIL_IS_CHECKED", emailCheckBox.isChecked)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateButton.setOnClickListener {
            user?.let {
                // The held user is changed locally before sending, and the request carries the
                // same two flags plus a fixed true third argument.
                it.setPermitEmail(emailCheckBox.isChecked)
                it.setPermitSms(smsCheckBox.isChecked)
                val request = NotificationSettingsUpdateRequest(emailCheckBox.isChecked, smsCheckBox.isChecked, true)
                LoadingManager.getInstance().execute(
                        presenter.accountRepository.accountService.updateNotificationSettings(request),
                        PersonalDetailsCallback(presenter),
                        ProfileErrorCallback(presenter)
                )
            }

            // With no user held, nothing is sent and a general error is shown instead.
            if (user == null) showGeneralError()
        }

        // Restore the checkbox state after recreation, otherwise show the known user; load the user if missing
        if (savedInstanceState != null) {
            smsCheckBox.isChecked = savedInstanceState.getBoolean("ARG_SMS_IS_CHECKED", false)
            emailCheckBox.isChecked = savedInstanceState.getBoolean("ARG_EMAIL_IS_CHECKED", false)
            keepRestoredChecks = true
        } else if (user != null) populateCheckBoxes()
        // This runs after either branch whenever no user is held, so a restored screen still gets
        // a user to submit with while keeping its restored checks.
        if (user == null) LoadingManager.getInstance().execute(
                presenter.userRepositoryV2.getUser().toObservable(),
                UserInfoUpdateCallback(presenter),
                UserInfoErrorCallback(presenter)
        )
    }

    private fun populateCheckBoxes() {
        user?.let { user ->
            smsCheckBox.isChecked = user.isPermitSms
            emailCheckBox.isChecked = user.isPermitEmail
        }
    }
}
