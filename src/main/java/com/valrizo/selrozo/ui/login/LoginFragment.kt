/*
 * Builds the login screen: a formatted phone field, three clickable views sharing
 * LoginClickListener with codes 0 to 2, a toolbar menu routed through LoginMenuItemListener, and
 * observers on the presenter's login-result and error LiveData. It stays on the app's event bus
 * from view creation until onDestroy. It closes itself when the login-or-register success event
 * arrives, and it also vertically centres the phone field's prefix text.
 */
package com.valrizo.selrozo.ui.login

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.base.BaseActionBarFragment
import app.core.ResourceIds
import app.events.EmptyHolder
import app.login.LoginErrorObserver
import app.login.LoginMenuItemListener
import app.login.LoginOtpObserver
import app.ui.listeners.MenuItemClickListener
import phone.format.PhoneNumberTextWatcher
import app.util.AppUtils
import unnamed.LoginClickListener
import java.util.HashMap
import javax.inject.Inject

class LoginFragment : BaseActionBarFragment() {

    @Inject
    lateinit var presenter: LoginPresenter

    // Views looked up by id, kept until the view is destroyed.
    private var viewCache: HashMap<Int, View?>? = null

    override fun getLayoutId() = R.layout.fragment_login

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Unregistered only in onDestroy, so the subscription outlives onDestroyView while the
        // fragment sits on the back stack.
        AppUtils.getBus().register(this)

        showTitle(R.string.login)
        // Item clicks on this menu reach LoginMenuItemListener through the MenuItemClickListener
        // set below.
        toolbar.inflateMenu(R.menu.login_menu)

        (findViewCached<View>(ResourceIds.phoneNumberEditText) as TextInputEditText).addTextChangedListener(
            PhoneNumberTextWatcher()
        )

        (findViewCached<View>(ResourceIds.cannotLoginTextView) as MaterialTextView).setOnClickListener(
            LoginClickListener(0, this)
        )
        (findViewCached<View>(ResourceIds.loginButton) as MaterialButton).setOnClickListener(
            LoginClickListener(1, this)
        )
        (findViewCached<View>(ResourceIds.btn_create_account) as MaterialButton).setOnClickListener(
            LoginClickListener(2, this)
        )

        val loginMenuItemListener = LoginMenuItemListener(this)
        toolbar.setOnMenuItemClickListener(MenuItemClickListener(loginMenuItemListener))

        // Both observers are bound to viewLifecycleOwner and are dropped when the view is
        // destroyed.
        presenter.loginResultLiveData.observe(viewLifecycleOwner, LoginOtpObserver(this))
        presenter.errorLiveData.observe(viewLifecycleOwner, LoginErrorObserver(this))

        setNavigationIconRes(R.drawable.ic_chevron_down_black)

        // textinput_prefix_text is the prefix TextView inside the Material TextInputLayout. Giving
        // it full height and centre gravity lines the prefix up vertically with the typed number.
        // The !! throws if the layout is not found in this view.
        val inputLayout: TextInputLayout? =
            findViewCached(ResourceIds.phoneNumberTextInputLayout) as TextInputLayout?
        val prefixView: AppCompatTextView = inputLayout!!
            .findViewById(R.id.textinput_prefix_text)

        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )

        prefixView.layoutParams = params
        prefixView.gravity = Gravity.CENTER
    }

    /**
     * Both animations slide from the bottom, matching the downward chevron used as the navigation
     * icon.
     */
    override fun getEnterAnimation(): Int = R.anim.slide_in_bottom

    override fun getExitAnimation(): Int = R.anim.slide_out_bottom

    /**
     * The bus calls this on the main thread for the tagged success event, so onBackPressed can
     * change the UI. The payload is ignored.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("TAG_LOGIN_OR_REGISTER_SUCCESSFULL")])
    fun loginSuccessful(obj: EmptyHolder?) {
        onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()

        AppUtils.getBus().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * A stored null is treated as a miss and searched again. With no view the call returns null
     * and stores nothing. The cast to T is unchecked, so a mismatch only shows up where the caller
     * uses the result.
     */
    override fun <T : View> findViewCached(id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache?.get(id)
        if (cachedView == null) {
            val root = this.view ?: return null
            cachedView = root.findViewById<View>(id)
            viewCache?.put(id, cachedView)
        }
        return cachedView as T?
    }
}
