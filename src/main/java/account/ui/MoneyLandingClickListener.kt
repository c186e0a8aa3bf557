/*
 * Opens the money landing page through the host activity on click. The fragment's delegate must be
 * a HomeActivity, or the cast throws.
 */
package account.ui

import android.view.View
import com.valrizo.selrozo.account.AccountFragment
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.fragment.MoneyLandingPageFragment

class MoneyLandingClickListener(val fragment: AccountFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        (fragment.delegate as HomeActivity).showFragment(MoneyLandingPageFragment.newInstance())
    }
}
