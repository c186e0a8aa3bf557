package app.register

import android.view.MenuItem
import app.util.hideKeyboard
import com.valrizo.selrozo.R
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.ui.faq.FaqFragment
import com.valrizo.selrozo.ui.register.RegisterFragment

/** The register screen's menu: the FAQ item opens the questions over the screen. */
class FaqMenuListener(private val fragment: RegisterFragment) : ((MenuItem) -> Unit) {

    override fun invoke(item: MenuItem) {
        if (item.itemId == R.id.action_faq) {
            (fragment.delegate as HomeActivity).pushFullScreenFragment(FaqFragment())
            fragment.activity.hideKeyboard()
        }
    }
}
