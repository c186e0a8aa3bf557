/*
 * Handles clicks on login screen menu items and ignores every item except FAQ. For FAQ it pushes a
 * full-screen FaqFragment through the HomeActivity delegate, hides the keyboard and clears focus
 * from the phone number field.
 */
package app.login

import android.view.MenuItem
import com.google.android.material.textfield.TextInputEditText
import com.valrizo.selrozo.R
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.ui.faq.FaqFragment
import com.valrizo.selrozo.ui.login.LoginFragment
import app.util.hideKeyboard

class LoginMenuItemListener(private val fragment: LoginFragment) : ((MenuItem) -> Unit) {
    override fun invoke(item: MenuItem) {
        when(item.itemId) {
            R.id.action_faq -> {
                val activity = fragment.delegate
                val faqFragment = FaqFragment()
                (activity as HomeActivity).pushFullScreenFragment(faqFragment)
                fragment.activity.hideKeyboard()
                (fragment.findCachedViewById(R.id.phoneNumberEditText) as TextInputEditText).clearFocus()
            }
        }
    }
}
